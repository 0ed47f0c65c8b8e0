/*
 * Exposes management-side score endpoints: a paged score list, summary figures for the same
 * filter, one result's detail, grading or regrading a result, the next paper's detail, and a
 * batch's grading detail. The list, the statistics and grading writes go to the score service,
 * while every detail lookup goes to the result service. Each handler only checks its required ids
 * and wraps the service return in R. Filtering, ordering and the choice of the "next" paper are
 * left entirely to the services.
 */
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 考试成绩 控制器
 *
 */
@RestController
@RequestMapping("/examScore")
@PreAuth("permissionAllV2()")
@AllArgsConstructor
@Api(value = "管理端-成绩管理接口", tags = "管理端-成绩管理接口")
public class ExamScoreController extends BladeController {
    private static final Logger log = LoggerFactory.getLogger(ExamScoreController.class);

    private IExamScoreService examScoreService;

    /**
     * The same service and method back /examResult/detail, so both detail endpoints return the
     * same view for the same result id.
     */
    private IExamResultBaseInfoService examResultBaseInfoService;


    /**
     * Repeats the class-level authorization expression, so this handler is checked by the same
     * rule as its siblings.
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("分页查询")
    @GetMapping("/page")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "分页查询成绩", notes = "传入SearchExamPaperBatchParam")
    public R<IPage<ExamScoreVO>> page(Query query, SearchExamScoreParam param) {
        // Condition.getPage turns the query's paging fields into a MyBatis-Plus page object, which
        // the service fills and returns with the filtered rows.
        return R.data(examScoreService.selectPage(Condition.getPage(query),param));
    }

    @ApiLog("考试成绩管理页统计")
    @GetMapping("/examScoreStatistic")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "考试成绩管理页统计", notes = "传入SearchExamPaperBatchParam")
    public R<Map<String, String>> examScoreStatistic(SearchExamScoreParam param) {
        // Takes the same filter type as the page endpoint but without paging, so the figures can
        // describe the same filter a listed page was built from.
        return R.data(examScoreService.examScoreStatistic(param));
    }

    @ApiLog("试卷详情")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "试卷详情", notes = "传入考试结果ID")
    public R<ExamResultBaseInfoVO> detail(@ApiParam(value = "考试结果ID", name = "examResultId", required = true) Long examResultId){
        // A null examResultId stops here with IllegalArgumentException carrying this message,
        // before the service is reached.
        Assert.notNull(examResultId, "考试结果ID不能为空");
        return R.data(examResultBaseInfoService.getDetail(examResultId));
    }

    @ApiLog("批改、重批试卷")
    @PostMapping("/checkExam")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "批改、重批试卷", notes = "传入ExamPaperBatch")
    public R checkExam(@Valid @RequestBody UpdateExamScoreParam updateExamScoreParam){
        // Runs after @Valid bean validation of the body has passed. A null examResultId fails
        // here. R.status maps the service's boolean to a success or failure response.
        Assert.notNull(updateExamScoreParam.getExamResultId(), "ID不能为空");
        return R.status(examScoreService.checkExam(updateExamScoreParam));
    }

    @ApiLog("下一份试卷详情")
    @GetMapping("/getNestDetail")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "下一份试卷详情", notes = "传入考试结果ID")
    public R<ExamResultBaseInfoVO> getNestDetail(SearchExamScoreParam param){
        // Both ids must be present before the service is asked for the next paper; the batch-level
        // check detail below needs only the batch id.
        Assert.notNull(param.getExamResultId(), "考试结果ID不能为空");
        Assert.notNull(param.getBatchId(), "批次ID不能为空");
        return R.data(examResultBaseInfoService.getNestDetail(param));
    }

    @ApiLog("试卷批改详情")
    @GetMapping("/getExamCheckDetail")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "试卷批改详情", notes = "")
    public R<ExamResultBaseInfoVO> getExamCheckDetail(SearchExamScoreParam param){
        Assert.notNull(param.getBatchId(), "批次ID不能为空");
        return R.data(examResultBaseInfoService.getExamCheckDetail(param));
    }

}
