package com.drarara.online.exam.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.online.exam.entity.ExamResultBaseInfo;
import com.drarara.online.exam.param.save.SaveExamResultBaseInfoParam;
import com.drarara.online.exam.param.search.SeachExamCheckParam;
import com.drarara.online.exam.service.IExamResultBaseInfoService;
import com.drarara.online.exam.vo.ExamCheckVO;
import com.drarara.online.exam.vo.ExamResultBaseInfoVO;
import com.drarara.online.exam.vo.ExamVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 考试流程控制器
 *
 */
@RestController
@RequestMapping("/exam")
@Api(value = "考试接口", tags = "考试接口")
@Slf4j
@AllArgsConstructor
public class ExamController extends BladeController {

	/**
	 * Lombok's all-args constructor takes this field as a parameter, so Spring injects it there.
	 * Any field added to this class also becomes a required constructor dependency.
	 */
	private IExamResultBaseInfoService examResultBaseInfoService;


	@ApiLog("判断是不是留学生，0：不是，1：是留学生")
	@GetMapping("/isOverseasStudent")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "判断是不是留学生", notes = "无需传参")
	public R isOverseasStudent() {
		// No input is read from the request. The service's result is returned as is.
		return R.data(examResultBaseInfoService.isOverseasStudent());
	}

	/**
	 * 考试列表
	 * @param examStatus
	 * @return
	 */
	@ApiLog("考试列表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "考试列表", notes = "传入examStatus")
	public R<List<ExamVO>> list(@ApiParam("考试状态") @RequestParam(required = false) Integer examStatus) {
		// examStatus is optional, so a missing value reaches the service as null.
		return R.data(examResultBaseInfoService.selectExamList(examStatus));
	}
	/**
	 * 完成学习
	 * @param batchId
	 * @return
	 */
	@ApiLog("完成学习")
	@GetMapping("/finishLearn")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "完成学习", notes = "传入batchId")
	public R finishLearn(@ApiParam("批次ID") @RequestParam Long batchId) {
		// batchId is required, so a request without it is rejected before this method runs.
		// R.status turns the service's boolean into a success or failure response.
		return R.status(examResultBaseInfoService.finishLearn(batchId));
	}
	/**
	 * 开始考试/继续考试
	 * @param param
	 * @return
	 */
	@ApiLog("开始考试/继续考试")
	@PostMapping("/start")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "开始考试/继续考试", notes = "传入SaveExamResultBaseInfoParam")
	public R<ExamResultBaseInfoVO> startExam(@Valid @RequestBody SaveExamResultBaseInfoParam param) {
		// @Valid rejects an invalid body before the service is called. One endpoint covers both
		// starting and resuming, so the service must tell the two cases apart.
		return R.data(examResultBaseInfoService.startExam(param));
	}
	/**
	 * 自动保存试卷
	 * @param examResultBaseInfoVO
	 * @return
	 */
	@ApiLog("自动保存试卷")
	@PostMapping("/save")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "自动保存试卷", notes = "传入ExamResultBaseInfoVO")
	public R autoSaveExamPaper(@Valid @RequestBody ExamResultBaseInfoVO examResultBaseInfoVO) {
		// Shares its body type and documentation order with the mobile variant below. Only the
		// service method called differs.
		return R.status(examResultBaseInfoService.autoSaveExamPaper(examResultBaseInfoVO));
	}

	@ApiLog("移动端自动保存试卷")
	@PostMapping("/saveMobile")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "移动端自动保存试卷", notes = "传入ExamResultBaseInfoVO")
	public R autoSaveMobileExamPaper(@Valid @RequestBody ExamResultBaseInfoVO examResultBaseInfoVO) {
		// Same validation as the desktop save. The separate service method is the only thing that
		// sets this endpoint apart.
		return R.status(examResultBaseInfoService.autoSaveMobileExamPaper(examResultBaseInfoVO));
	}

	/**
	 * 提交考试试卷
	 * @param examResultBaseInfoVO
	 * @return
	 */
	@ApiLog("提交考试试卷")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "提交考试试卷", notes = "传入ExamResultBaseInfoVO")
	public R<ExamResultBaseInfoVO> submitExamPaper(@Valid @RequestBody ExamResultBaseInfoVO examResultBaseInfoVO) {
		return R.data(examResultBaseInfoService.submitExamPaper(examResultBaseInfoVO));
	}

	/**
	 * 自动提交考试试卷
	 * @return
	 */
	@ApiIgnore
	@ApiLog("自动提交考试试卷")
	@PostMapping("/autoSubmit")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "自动提交考试试卷", notes = "无需传参")
	public R<ExamResultBaseInfoVO> autoSubmitExamPaper() {
		// Only the success flag from the service is sent back, with no paper data. No request
		// input is read.
		return R.status(examResultBaseInfoService.autoSubmitExamPaper());
	}


	@ApiLog("试卷批阅列表")
	@GetMapping("/checkList")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "试卷批阅列表", notes = "传入checkStatus")
	public R<List<ExamCheckVO>> checkList(@ApiParam("考试状态") @RequestBody SeachExamCheckParam seachExamCheckParam) {
		// The filters are bound from the JSON request body, not from query parameters.
		return R.data(examResultBaseInfoService.selectExamCheckList(seachExamCheckParam));
	}

	@ApiLog("根据考生批次获取考试结果列表")
	@GetMapping("/getExamResultInfoList")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "根据考生批次获取考试结果列表", notes = "传入ExamResultBaseInfoVO")
	public R<List<ExamResultBaseInfo>> getExamResultInfoList(@ApiParam("批次ID") @RequestParam Long batchId){
		// batchId is required. The list comes straight from the service for that batch.
		return R.data(examResultBaseInfoService.getExamResultInfoList(batchId));
	}

	@ApiLog("成绩详情")
	@GetMapping("/examResultDetail")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "成绩详情", notes = "传入ExamResultBaseInfoVO")
	public R<List<ExamResultBaseInfoVO>> getExamResultDetailList(@ApiParam("考试结果ID") @RequestParam Long id){
		// The ID is an exam result ID, yet the service returns a list for it.
		return R.data(examResultBaseInfoService.getExamResultDetailList(id));
	}

	/**
	 * 测试保存
	 * @return
	 */
	@ApiLog("测试保存")
	@PostMapping("/save/test")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "测试保存", notes = "无需传参")
	public R testSave() {
		// Each call inserts a new row. Only the start time and the creator are filled in.
		ExamResultBaseInfo baseInfo = new ExamResultBaseInfo();
		baseInfo.setStartExamTime(LocalDateTime.now());
		baseInfo.setCreateUser(1291902991546617857L);
		return R.status(examResultBaseInfoService.save(baseInfo));
	}

}
