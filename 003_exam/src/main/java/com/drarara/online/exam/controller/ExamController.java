package com.drarara.online.exam.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.online.exam.entity.ExamResultBaseInfo;
import com.drarara.online.exam.param.save.SaveExamResultBaseInfoParam;
import com.drarara.online.exam.service.IExamResultBaseInfoService;
import com.drarara.online.exam.vo.ExamResultBaseInfoVO;
import com.drarara.online.exam.vo.ExamVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 服务端-考试接口
 */
@RestController
@AllArgsConstructor
@RequestMapping("/exam")
@Api(value = "服务端-考试接口", tags = "服务端-考试接口")
public class ExamController extends BladeController {

    private static final Logger log = LoggerFactory.getLogger(ExamController.class);

    private IExamResultBaseInfoService examResultBaseInfoService;

    /**
     * 判断是不是留学生
     */
    @ApiLog("判断是不是留学生，0：不是，1：是留学生")
    @GetMapping("/isOverseasStudent")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "判断是不是留学生", notes = "无需传参")
    public R isOverseasStudent(){
        return R.data(examResultBaseInfoService.isOverseasStudent());
    }

    /**
     * 查询考试列表
     */
    @ApiLog("分页查询")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页查询试卷", notes = "传入SearchExamPaperBatchParam")
    public R<List<ExamVO>> list(){
        return R.data(examResultBaseInfoService.selectExamList());
    }

    /**
     * 开始考试/继续考试
     */
    @ApiLog("开始考试/继续考试")
    @PostMapping("/start")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "开始考试/继续考试", notes = "传入SaveExamResultBaseInfoParam")
    public R<ExamResultBaseInfoVO> startExam(@Valid @RequestBody SaveExamResultBaseInfoParam param) {
        return R.data(examResultBaseInfoService.startExam(param));
    }

    /**
     * 考试中自动保存试卷内容
     */
    @ApiLog("自动保存试卷")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "自动保存试卷", notes = "传入ExamResultBaseInfoVO")
    public R autoSaveExamPaper(@Valid @RequestBody ExamResultBaseInfoVO examResultBaseInfoVO) {
        return R.status(examResultBaseInfoService.autoSaveExamPaper(examResultBaseInfoVO));
    }

    /**
     * 正常交卷
     */
    @ApiLog("提交考试试卷")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "提交考试试卷", notes = "传入ExamResultBaseInfoVO")
    public R<ExamResultBaseInfoVO> submitExamPaper(@Valid @RequestBody ExamResultBaseInfoVO examResultBaseInfoVO) {
        return R.data(examResultBaseInfoService.submitExamPaper(examResultBaseInfoVO));
    }

    /**
     * 自动交卷
     */
    @ApiIgnore
    @ApiLog("自动提交考试试卷")
    @PostMapping("/autoSubmit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "自动提交考试试卷", notes = "无需传参")
    public R<ExamResultBaseInfoVO> autoSubmitExamPaper() {
        return R.status(examResultBaseInfoService.autoSubmitExamPaper());
    }

    @ApiLog("测试保存")
    @PostMapping("/save/test")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "测试保存", notes = "无需传参")
    public R testSave() {
        ExamResultBaseInfo baseInfo = new ExamResultBaseInfo();
        baseInfo.setStartExamTime(LocalDateTime.now());
        baseInfo.setCreateUser(1291902991546617857L);
        return R.status(examResultBaseInfoService.save(baseInfo));
    }

}
