package com.drarara.online.exam.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.excel.template.ExamQuestionExportTemplate;
import com.drarara.online.exam.param.search.SearchExamQuestionParam;
import com.drarara.online.exam.service.IExamQuestionBankService;
import com.drarara.online.exam.service.IExamQuestionService;
import com.drarara.online.exam.vo.ExamQuestionVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 考试题目 控制器
 *
 */
@RestController
@RequestMapping("/question")
@PreAuth("permissionAllV2()")
@AllArgsConstructor
@Api(value = "考试题目控制器", tags = "考试题目接口")
public class ExamQuestionController extends BladeController {
    /**
     * Both services are final and set through the Lombok all-args constructor, which Spring uses
     * as the only constructor.
     */
    private static final Logger log = LoggerFactory.getLogger(ExamQuestionController.class);

    private final IExamQuestionService examQuestionService;

    private final IExamQuestionBankService examQuestionBankService;

    /**
     * Pages the questions of one bank. Hutool's Assert throws IllegalArgumentException when the
     * bank id is null, so a request without it never reaches the query.
     */
    @ApiLog("分页查询题目")
    @GetMapping("/page")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "分页查询题目", notes = "传入SearchExamQuestionParam")
    public R<IPage<ExamQuestionVO>> page(Query query,SearchExamQuestionParam param) {
        Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
        // Condition.getPage turns the Query paging fields into a MyBatis-Plus page for the
        // service.
        return R.data(examQuestionService.selectPage(Condition.getPage(query),param));
    }

    /**
     * Has the same bank requirement as the page query but returns every matching question unpaged.
     * It is used when building a new paper, so the result grows with the bank.
     */
    @ApiLog("查询题目列表")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "查询题目列表，不分页，用于新增试卷时，获取题目列表", notes = "传入SearchExamQuestionParam")
    public R<List<ExamQuestionVO>> list(SearchExamQuestionParam param) {
        Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
        return R.data(examQuestionService.selectList(param));
    }

    @ApiLog("详情")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "详情", notes = "传入考试题目ID")
    public R<ExamQuestionVO> detail(@ApiParam(value = "考试题目ID", name = "id", required = true) Long id){
        Assert.notNull(id, "ID不能为空");
        return R.data(examQuestionService.getDetail(id));
    }

    @ApiLog("保存")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "保存", notes = "传入ExamQuestionVO")
    public R save(@Valid @RequestBody ExamQuestionVO examQuestionVO){
        Assert.notNull(examQuestionVO, "问题对象不能为空");
        // Unlike update, save refuses a question with no bank id.
        Assert.notNull(examQuestionVO.getQuestionBankId(), "考试题库ID不能为空");
        // Only the service's boolean comes back, turned into a status result.
        return R.status(examQuestionService.saveQuestionAndOption(examQuestionVO));
    }

    @ApiLog("更新")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "更新", notes = "传入ExamQuestionVO")
    public R update(@Valid @RequestBody ExamQuestionVO examQuestionVO){
        Assert.notNull(examQuestionVO, "问题对象不能为空");
        // The service builds the R itself, so its code and message reach the client unchanged.
        return examQuestionService.updateQuestionAndOption(examQuestionVO);
    }

    @ApiLog("删除")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键", required = true) @RequestParam String ids){
        // ids is one string handed over unparsed. @RequestParam already rejects a missing
        // parameter, and an empty string passes both checks.
        Assert.notNull(ids, "ID集合不能为空");
        return examQuestionService.removeQuestion(ids);
    }

    /**
     * 考试题目导出
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("题目数据导出")
    @GetMapping(value = "/export")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "题目数据导出", notes = "传入SearchExamQuestionParam")
    public void exportExcel(SearchExamQuestionParam param, HttpServletRequest request, HttpServletResponse response) throws IOException {
        Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
        String fileName = "题目导出数据";
        // The bank row is read first so the export service receives it together with the filter.
        ExamQuestionBank examQuestionBank = examQuestionBankService.getById(param.getQuestionBankId());
        List<ExamQuestionExportTemplate> list = examQuestionService.getExportData(param, examQuestionBank);
        ExamQuestionExportTemplate template = new ExamQuestionExportTemplate();
        // Writes the file straight into the response, which is why the method returns void rather
        // than an R.
        ExcelExportUtils.exportData(fileName,template,list,request,response);
    }

}
