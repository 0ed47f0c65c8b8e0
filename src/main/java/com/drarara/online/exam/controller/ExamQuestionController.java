/*
 * Exposes REST endpoints for the questions of one question bank. Search, detail, save, update and
 * remove go to IExamQuestionService. The Excel endpoints pair that service with ExcelExportUtils
 * and ExcelImportUtils, and getSchedule reports import progress counts read from a Redis entry
 * under a key the caller supplies. Page, list, detail, save and remove are also mapped under an
 * /oe prefix; update and the Excel and progress endpoints are not. The class-level PreAuth
 * expression guards every endpoint.
 */
package com.drarara.online.exam.controller;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.excel.listener.ExamQuestionTemplateReadListener;
import com.drarara.online.exam.excel.template.ExamQuestionExportTemplate;
import com.drarara.online.exam.excel.template.ExamQuestionImportTemplate;
import com.drarara.online.exam.param.search.SearchExamQuestionParam;
import com.drarara.online.exam.service.IExamQuestionBankService;
import com.drarara.online.exam.service.IExamQuestionService;
import com.drarara.online.exam.vo.ExamQuestionVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 考试题目控制器
 *
 */
@RestController
@RequestMapping("/question")
@PreAuth("permissionAllV2()")
@Api(value = "考试题目控制器", tags = "考试题目接口")
@AllArgsConstructor
public class ExamQuestionController extends BladeController {
    private static final Logger log = LoggerFactory.getLogger(ExamQuestionController.class);
    private IExamQuestionService examQuestionService;
    /**
     * Loads the bank entity that importExcel hands to the listener and exportExcel hands to
     * getExportData.
     */
    private IExamQuestionBankService examQuestionBankService;
    /**
     * Read only by getSchedule; nothing in this class writes to it.
     */
    private BladeRedis redisCache;

    @ApiLog("分页查询题目")
    @GetMapping({"/page", "/oe/page"})
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "分页查询题目", notes = "传入SearchExamQuestionParam")
    public R<IPage<ExamQuestionVO>> page(Query query, SearchExamQuestionParam param) {
        // Hutool's Assert throws IllegalArgumentException with this message, so a search without a
        // bank id fails before any query runs.
        Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
        // Condition.getPage turns the paging fields of Query into a MyBatis-Plus page, which the
        // service fills.
        return R.data(examQuestionService.selectPage(Condition.getPage(query), param));
    }

    @ApiLog("查询题目列表")
    @GetMapping({"/list", "/oe/list"})
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "查询题目列表，不分页，用于新增试卷时，获取题目列表", notes = "传入SearchExamQuestionParam")
    public R<List<ExamQuestionVO>> list(SearchExamQuestionParam param) {
        // Same bank rule as page, but every match comes back in one list.
        Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
        return R.data(examQuestionService.selectList(param));
    }

    @ApiLog("详情")
    @GetMapping({"/detail", "/oe/detail"})
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "详情", notes = "传入考试题目ID")
    public R<ExamQuestionVO> detail(@ApiParam(value = "考试题目ID", name = "id", required = true) Long id) {
        Assert.notNull(id, "ID不能为空");
        return R.data(examQuestionService.getDetail(id));
    }

    @ApiLog("保存")
    @PostMapping({"/save", "/oe/save"})
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "保存", notes = "传入ExamQuestionVO")
    public R save(@Valid @RequestBody ExamQuestionVO examQuestionVO) {
        Assert.notNull(examQuestionVO, "问题对象不能为空");
        // The bank id is required on save; R.status maps the service's boolean to a success or
        // failure result.
        Assert.notNull(examQuestionVO.getQuestionBankId(), "考试题库ID不能为空");
        return R.status(examQuestionService.saveQuestionAndOption(examQuestionVO));
    }

    @ApiLog("更新")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "更新", notes = "传入ExamQuestionVO")
    public R update(@Valid @RequestBody ExamQuestionVO examQuestionVO) {
        // Unlike save, this does not check the bank id, and it returns the R built by the service
        // as is.
        Assert.notNull(examQuestionVO, "问题对象不能为空");
        return examQuestionService.updateQuestionAndOption(examQuestionVO);
    }

    @ApiLog("删除")
    @PostMapping({"/remove", "/oe/remove"})
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键", required = true) @RequestParam String ids) {
        // ids arrives as one string; splitting it into ids is left to removeQuestion, whose R is
        // returned unchanged.
        Assert.notNull(ids, "ID集合不能为空");
        return examQuestionService.removeQuestion(ids);
    }

    @ApiLog("Excel模板导出")
    @GetMapping("/exportTemplate")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "Excel模板导出")
    public void exportExcelTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The help rows from the service are written together with an empty
        // ExamQuestionImportTemplate instance, which supplies the column type.
        List<ExamQuestionImportTemplate> helpList = examQuestionService.getExcelImportHelp();
        ExcelExportUtils.exportTemplate("题目数据导入", new ExamQuestionImportTemplate(), helpList, request, response);
    }

    @ApiLog("题目数据导入")
    @PostMapping("/importExcel")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "题目数据导入", notes = "上传文件")
    public R importExcel(@RequestParam("file") MultipartFile file, HttpServletRequest request) {
        // The current user is captured here and passed to the listener as a plain value.
        BladeUser user = AuthUtil.getUser();
        // The cast needs a multipart request. questionBankId is read from the request parameters
        // rather than bound as a method argument.
        MultipartHttpServletRequest multipartHttpServletRequest = (MultipartHttpServletRequest) request;
        Assert.notNull(multipartHttpServletRequest.getParameter("questionBankId"), "题库ID不能为空");
        // Long.valueOf throws NumberFormatException for a non-numeric value such as "12a"; "12"
        // gives 12.
        Long questionBankId = Long.valueOf(multipartHttpServletRequest.getParameter("questionBankId"));
        // getById returns null for an unknown bank id, and that null is passed to the listener
        // unchanged.
        ExamQuestionBank examQuestionBank = examQuestionBankService.getById(questionBankId);
        // The listener gets the current user, the question service and the bank entity; it turns
        // the dictionary labels of each row into keys. ExcelImportUtils drives the actual reading.
        ExamQuestionTemplateReadListener listener = new ExamQuestionTemplateReadListener(user, examQuestionService, examQuestionBank);
        // ExcelImportUtils reads the rows as ExamQuestionImportTemplate and feeds them to the
        // listener; its R becomes the response.
        return ExcelImportUtils.importExcel(file, listener, new ExamQuestionImportTemplate());
    }

    @ApiLog("查询导入的进度条")
    @GetMapping("/import/getScheduleNew")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "查询导入的进度条", notes = "传入scheduleKey")
    public R getSchedule(@RequestParam String scheduleKey) {
        log.info("scheduleKey={}", scheduleKey);
        // The key must exist and its value must not be blank; otherwise the call returns false
        // with a not-found message rather than failing.
        if (redisCache.exists(scheduleKey) && !StrUtil.isBlank(redisCache.get(scheduleKey))) {
            String str = redisCache.get(scheduleKey);
            // The stored value must hold at least four comma-separated parts, each with a colon
            // before its value. For example, "s:1,h:10,ok:8,err:2" yields status 1, handledNum 10,
            // successNum 8 and errorNum 2.
            String[] split = str.split(",");
            String status = split[0].split(":")[1];
            String handledNum = split[1].split(":")[1];
            String successNum = split[2].split(":")[1];
            String errorNum = split[3].split(":")[1];
            // The status part is replaced with a fixed label before the parts are joined back. In
            // the example, msg becomes that label followed by ",h:10,ok:8,err:2".
            split[0] = "本次导入";
            String msg = StrUtil.join(",", split);
            Map<String, Object> map = new HashMap<>(4);
            map.put("msg", msg);
            map.put("handledNum", handledNum);
            map.put("successNum", successNum);
            map.put("status", status);
            map.put("errorNum", errorNum);
            // timeOut is set to the same fixed text on every call, whatever the status is.
            map.put("timeOut", "导入失败--请下载错误信息(30)分钟内有效");
            return R.data(map);
        } else {
            return R.data(false, "您所查询的信息不存在");
        }
    }

    @ApiLog("错误数据导出")
    @GetMapping("/errorExport")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "错误数据导出", notes = "错误数据导出")
    public void errorExport(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The data list passed is null; which rows end up in the file is decided inside
        // ExcelExportUtils.exportErrorNew.
        ExcelExportUtils.exportErrorNew("题目导入错误数据", new ExamQuestionImportTemplate(), null, request, response);
    }

    @ApiLog("题目数据导出")
    @PreAuth("permissionAllV2()")
    @GetMapping("/export")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "题目数据导出", notes = "传入SearchExamQuestionParam")
    public void exportExcel(SearchExamQuestionParam param, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Same bank rule as page. The bank entity is passed along with the filters to the service
        // that builds the rows.
        Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
        String fileName = "题目导出数据";
        ExamQuestionBank examQuestionBank = examQuestionBankService.getById(param.getQuestionBankId());
        List<ExamQuestionExportTemplate> list = examQuestionService.getExportData(param, examQuestionBank);
        ExamQuestionExportTemplate template = new ExamQuestionExportTemplate();
        ExcelExportUtils.exportData(fileName, template, list, request, response);
    }
}
