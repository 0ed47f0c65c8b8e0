/*
 * Serves a blank question-import workbook for POST export/template/question. It loads help rows
 * from the question service and passes them to ExcelExportUtils.exportTemplate with a titled
 * sheet. Since the method returns void, the file is delivered only through the servlet response.
 */
package com.drarara.online.exam.controller.excel;

import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.online.exam.excel.template.ExamQuestionImportTemplate;
import com.drarara.online.exam.service.IExamQuestionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;

import org.springblade.core.secure.annotation.PreAuth;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every endpoint here needs the permissionAllV2() check before it runs.
 */
@RestController
@AllArgsConstructor
@RequestMapping("export/template")
@PreAuth("permissionAllV2()")
@Api(tags = "excel导出模板接口")
public class ExportTemplateController {

    private final IExamQuestionService questionService;

    /**
     * 考试题目导入模板
     */
    @PostMapping("question")
    @ApiOperation(value = "考试题目导入模板")
    public void exportQuestionTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The same help rows feed the error-data export, so both downloads share one layout
        // source.
        List<ExamQuestionImportTemplate> helpList = questionService.getExcelImportHelp();
        // The empty template instance gives the export its row type.
        ExcelExportUtils.exportTemplate("题目数据导入",
                new ExamQuestionImportTemplate(),
                helpList,request,response);
    }

}
