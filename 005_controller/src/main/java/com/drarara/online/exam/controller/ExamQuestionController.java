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
 * 考试题目控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/question")
@PreAuth("permissionAllV2()")
@Api(value = "考试题目控制器", tags = "考试题目接口")
public class ExamQuestionController extends BladeController {

    private final static Logger log = LoggerFactory.getLogger(ExamQuestionController.class);

    /**
     * Final fields are injected through the constructor that AllArgsConstructor generates.
     */
    private final IExamQuestionService examQuestionService;

    /**
     * 考试题库
     */
    private final IExamQuestionBankService examQuestionBankService;


    /**
     * 分页查询题目
     *
     * @param query 内置参数对象
     * @param param 参数对象
     */
    @GetMapping("/oe/page")
    @ApiLog("分页查询题目")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "分页查询题目", notes = "传入SearchExamQuestionParam")
    public R<IPage<ExamQuestionVO>> page(Query query, SearchExamQuestionParam param) {
        // Every page query is scoped to a single question bank, and a request without a bank ID
        // fails here instead of searching all banks.
        Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
        // 1.获取分页的参数
        // 2.获取查询参数
        return R.data(examQuestionService.selectPage(Condition.getPage(query), param));
    }

    /**
     * 查询题目列表
     *
     * @param param 参数
     */
    @GetMapping("/oe/list")
    @ApiLog("查询题目列表")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "查询题目列表，不分页，用于新增试卷时，获取题目列表", notes = "传入SearchExamQuestionParam")
    public R<List<ExamQuestionVO>> list(SearchExamQuestionParam param) {
        Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
        // Returns all matching questions in the bank without paging, so the result grows with the
        // bank.
        return R.data(examQuestionService.selectList(param));
    }

    /**
     * 详情
     *
     * @param id 考试题目ID
     */
    @ApiLog("详情")
    @GetMapping("/oe/detail")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "详情", notes = "传入考试题目ID")
    public R<ExamQuestionVO> detail(@ApiParam(value = "考试题目ID", name = "id", required = true) Long id) {
        // The ApiParam required flag only documents the parameter and enforces nothing, so this
        // assert is the real check; hutool throws IllegalArgumentException when the id is missing.
        Assert.notNull(id, "ID不能为空");
        return R.data(examQuestionService.getDetail(id));
    }


    /**
     * 保存
     *
     * @param examQuestion 考试题目
     */
    @ApiLog("保存")
    @PostMapping("/oe/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "保存", notes = "传入ExamQuestionVO")
    public R save(@Valid @RequestBody ExamQuestionVO examQuestion) {
        // Spring rejects a missing body before this point, so this assert only guards a null that
        // gets past the binding.
        Assert.notNull(examQuestion, "问题对象不能为空");
        Assert.notNull(examQuestion.getQuestionBankId(), "考试题库ID不能为空");
        return R.status(examQuestionService.saveQuestionAndOption(examQuestion));
    }


    /**
     * 更新
     *
     * @param examQuestion 考试题目
     */
    @ApiLog("更新")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "更新", notes = "传入ExamQuestionVO")
    public R update(@Valid @RequestBody ExamQuestionVO examQuestion) {
        Assert.notNull(examQuestion, "问题对象不能为空");
        // The service builds the whole response, so its status and message pass through unchanged.
        return examQuestionService.updateQuestionAndOption(examQuestion);
    }

    /**
     * 删除
     *
     * @param ids 主键集合
     */
    @ApiLog("删除")
    @PostMapping("/oe/remove")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键", required = true) @RequestParam String ids) {
        // Spring already rejects a missing ids parameter; an empty string still passes this check.
        Assert.notNull(ids, "ID集合不能为空");
        return examQuestionService.removeQuestion(ids);
    }

    /**
     * 题目Excel导出
     *
     * @param param 查询参数
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("题目数据导出")
    @GetMapping("/export")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "题目数据导出", notes = "传入SearchExamQuestionParam")
    public void exportExcel(SearchExamQuestionParam param, HttpServletRequest request, HttpServletResponse response) throws IOException {
        Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
        String fileName = "题目导出数据";
        // 根据传入的题库ID查询题库
        ExamQuestionBank examQuestionBank = examQuestionBankService.getById(param.getQuestionBankId());
        // The bank is null when no row matches the ID, and it is passed on as is.
        List<ExamQuestionExportTemplate> list = examQuestionService.getExportData(param, examQuestionBank);
        ExamQuestionExportTemplate template = new ExamQuestionExportTemplate();
        // The file is written straight to the response, so the method returns nothing and no R
        // wrapper is sent.
        ExcelExportUtils.exportData(fileName, template, list, request, response);
    }


}
