/*
 * Imports exam questions from an uploaded Excel file into one question bank. The request must name
 * the bank. The cached question info is then cleared, and the current user and the loaded bank are
 * handed to an ExamQuestionTemplateReadListener. ExcelImportUtils reads the file through that
 * listener, so each row is handled there, and its R result is returned to the caller unchanged.
 */
package com.drarara.online.exam.controller.excel;

import cn.hutool.core.lang.Assert;

import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.excel.listener.ExamQuestionTemplateReadListener;
import com.drarara.online.exam.excel.template.ExamQuestionImportTemplate;
import com.drarara.online.exam.service.IExamQuestionBankService;
import com.drarara.online.exam.service.IExamQuestionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * All import endpoints require the permissionAllV2() authorisation expression.
 */
@RestController
@AllArgsConstructor
@RequestMapping("import/excel")
@PreAuth("permissionAllV2()")
@Api(tags = "excel 导入接口")
public class ImportDataController {

    /**
     * This service is used only to load the target bank by id.
     */
    private final IExamQuestionBankService questionBankService;
    /**
     * This service is not called here directly; it is passed into the listener, which does the
     * per-row work.
     */
    private final IExamQuestionService questionService;

    /**
     * 考试题目导入
     */
    @PostMapping("question")
    @ApiOperation(value = "考试题目导入")
    public R<?> importQuestion(@RequestParam("file") MultipartFile file, Long questionBankId) {
        // Hutool's Assert throws IllegalArgumentException on a null id, so a missing bank id stops
        // the request before the cache is touched or the database is read.
        Assert.notNull(questionBankId, "题库ID不能为空");
        // The examQuestion:info cache is emptied before reading, so stale question entries are not
        // served once the import changes the data.
        CacheUtil.clear("examQuestion:info");
        // The caller is captured here, on the request thread, and passed to the listener.
        BladeUser user = SecureUtil.getUser();
        ExamQuestionBank questionBank = questionBankService.getById(questionBankId);
        // Each import gets a new listener, so no row state carries over between uploads.
        ExamQuestionTemplateReadListener listener = new ExamQuestionTemplateReadListener(user, questionService, questionBank);
        // The empty template object gives the reader its row type for mapping sheet rows.
        return ExcelImportUtils.importExcel(file, listener, new ExamQuestionImportTemplate());
    }

}
