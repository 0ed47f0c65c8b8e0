/*
 * Serves a download of question rows that failed import, for POST export/error/question. The
 * question service supplies help rows, and ExcelExportUtils.exportErrorNew builds the workbook
 * from them. Because the method returns void, the file reaches the client only through the servlet
 * response.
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

@RestController
@AllArgsConstructor
@RequestMapping("export/error")
@PreAuth("permissionAllV2()")
@Api(tags = "excel导出错误数据")
public class ExportErrorController {

    /**
     * Lombok's generated constructor injects this final field.
     */
    private final IExamQuestionService questionService;

    /**
     *  考试题目错误数据导出
     */
    @PostMapping("question")
    @ApiOperation(value = "考试题目错误数据导出")
    public void exportQuestionError(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // These are the same help rows that the template download in ExportTemplateController
        // fetches.
        List<ExamQuestionImportTemplate> helpList = questionService.getExcelImportHelp();
        // A fresh, empty ExamQuestionImportTemplate is passed with the rows to give the export its
        // row type.
        ExcelExportUtils.exportErrorNew(
                "题目导入错误数据",
                new ExamQuestionImportTemplate(),
                helpList,request,response);
    }
}
