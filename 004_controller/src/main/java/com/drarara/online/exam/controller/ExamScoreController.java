package com.drarara.online.exam.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.online.exam.param.search.SearchExamScoreParam;
import com.drarara.online.exam.param.update.UpdateExamScoreParam;
import com.drarara.online.exam.service.IExamResultBaseInfoService;
import com.drarara.online.exam.service.IExamScoreService;
import com.drarara.online.exam.vo.ExamResultBaseInfoVO;
import com.drarara.online.exam.vo.ExamScoreVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 管理端-成绩管理 控制器
 *
 */
@RestController
@RequestMapping("/examScore")
@Api(value = "管理端-成绩管理接口", tags = "管理端-成绩管理接口")
@Slf4j
@AllArgsConstructor
public class ExamScoreController extends BladeController {

	/**
	 * These fields are not final, but Lombok's all-args constructor still includes them, so both
	 * are constructor-injected.
	 */
	private IExamScoreService examScoreService;
	private IExamResultBaseInfoService examResultBaseInfoService;

	/**
	 * 分页查询
	 */
	@ApiLog("分页查询")
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页查询成绩", notes = "传入SearchExamPaperBatchParam")
	public R<IPage<ExamScoreVO>> page(Query query, SearchExamScoreParam param) {
		// Condition.getPage turns the paging request into a MyBatis-Plus page before the service
		// runs.
		return R.data(examScoreService.selectPage(Condition.getPage(query), param));
	}

	@ApiLog("考试成绩管理页统计")
	@GetMapping("/examScoreStatistic")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "考试成绩管理页统计", notes = "传入SearchExamPaperBatchParam")
	public R<Map<String,String>> examScoreStatistic(SearchExamScoreParam param) {
		// Takes the same filter object as the paged list, so the statistics can match the listed
		// scores. Values come back as strings.
		return R.data(examScoreService.examScoreStatistic(param));
	}

	/**
	 * 试卷详情
	 */
	@ApiLog("试卷详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "试卷详情", notes = "传入考试结果ID")
	public R<ExamResultBaseInfoVO> detail(@ApiParam(value = "考试结果ID", name = "examResultId", required = true) Long examResultId) {
		// examResultId has no @RequestParam, so a missing value binds as null. This assert rejects
		// it.
		Assert.notNull(examResultId, "考试结果ID不能为空");
		return R.data(examResultBaseInfoService.getDetail(examResultId));
	}


	/**
	 * 批改、重批试卷
	 */
	@ApiLog("批改、重批试卷")
	@PostMapping("/checkExam")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "批改、重批试卷", notes = "传入ExamPaperBatch")
	public R checkExam(@Valid @RequestBody UpdateExamScoreParam updateExamScoreParam) {
		// The result ID is required. @Valid checks the remaining fields, and one endpoint serves
		// both first marking and re-marking.
		Assert.notNull(updateExamScoreParam.getExamResultId(), "ID不能为空");
		return R.status(examScoreService.checkExam(updateExamScoreParam));
	}

	/**
	 * 下一份试卷详情
	 */
	@ApiLog("下一份试卷详情")
	@GetMapping("/getNestDetail")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "下一份试卷详情", notes = "传入考试结果ID")
	public R<ExamResultBaseInfoVO> getNestDetail(SearchExamScoreParam param) {
		// Both the current result ID and the batch ID are needed to locate the following paper.
		Assert.notNull(param.getExamResultId(), "考试结果ID不能为空");
		Assert.notNull(param.getBatchId(),"批次ID不能为空");
		return R.data(examResultBaseInfoService.getNestDetail(param));
	}


	/**
	 * 试卷批改详情
	 */
	@ApiLog("试卷批改详情")
	@GetMapping("/getExamCheckDetail")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "试卷批改详情", notes = "")
	public R<ExamResultBaseInfoVO> getExamCheckDetail(SearchExamScoreParam param) {
		// Only the batch ID is required here. The result ID may be left out, unlike in the
		// endpoint above.
		Assert.notNull(param.getBatchId(),"批次ID不能为空");
		return R.data(examResultBaseInfoService.getExamCheckDetail(param));
	}
}
