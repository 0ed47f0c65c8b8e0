/*
 * Exposes exam paper operations over HTTP under /paper: paged and unpaged search, detail by id,
 * save, update and batch removal. Each handler checks its required inputs with hutool Assert, then
 * hands off to the injected IExamPaperService. Query results are wrapped with R.data, while save,
 * update and remove return the service's own R unchanged. Every endpoint sits behind the
 * class-level PreAuth check and is recorded through ApiLog.
 */
package com.drarara.online.exam.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.online.exam.param.search.SearchExamPaperParam;
import com.drarara.online.exam.service.IExamPaperService;
import com.drarara.online.exam.vo.ExamPaperVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description：考试试卷控制器
 */
@RestController
@RequestMapping("/paper")
@PreAuth("permissionAllV2()")
@Api(value = "考试试卷控制器", tags = "考试试卷接口")
public class ExamPaperController extends BladeController
{
    private static final Logger log = LoggerFactory.getLogger(ExamPaperController.class);

    /**
     * Set once by the constructor below; every handler relies on it.
     */
    private IExamPaperService examPaperService;

    @ApiLog("分页查询试卷")
    @GetMapping("/page")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "分页查询试卷", notes = "传入SearchExamPaperParam")
    public R<IPage<ExamPaperVO>> page(Query query, SearchExamPaperParam param)
    {
        // Condition.getPage turns the paging fields of Query into a MyBatis-Plus page that the
        // service fills with matching papers.
        return R.data(examPaperService.selectPage(Condition.getPage(query), param));
    }

    /**
     * 查询试卷列表，用于新增批次时
     *
     * @param param
     * @return
     */
    @ApiLog("查询试卷列表")
    @GetMapping("/list")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "查询试卷列表，用于新增批次时获取试卷列表", notes = "传入SearchExamPaperParam")
    public R<List<ExamPaperVO>> list(SearchExamPaperParam param)
    {
        // Same filters as the paged search but without paging, so every match is returned in one
        // list.
        return R.data(examPaperService.selectList(param));
    }

    @ApiLog("详情")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "详情", notes = "传入考试试卷ID")
    public R<ExamPaperVO> detail(@ApiParam(value = "考试试卷ID", name = "id", required = true) Long id)
    {
        // A null id makes hutool Assert throw IllegalArgumentException before the service is
        // called.
        Assert.notNull(id, "ID不能为空");

        return R.data(examPaperService.getDetail(id));
    }

    @ApiLog("保存")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "保存", notes = "传入ExamPaperVO")
    public R save(@Valid @RequestBody ExamPaperVO examPaperVO)
    {
        Assert.notNull(examPaperVO, "考试试卷对象不能为空");

        // The service builds the response itself, so its success or failure result reaches the
        // caller as is.
        return examPaperService.saveExamPaper(examPaperVO);
    }

    @ApiLog("更新")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "更新", notes = "传入ExamQuestionVO")
    public R update(@Valid @RequestBody ExamPaperVO examPaperVO)
    {
        Assert.notNull(examPaperVO.getId(), "ID不能为空");
        Assert.notNull(examPaperVO, "考试试卷对象不能为空");

        // The id is required here, unlike save, because the service updates an existing paper.
        return examPaperService.updateExamPaper(examPaperVO);
    }

    @ApiLog("删除")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids)
    {
        // ids is one request parameter holding several keys, for example "3,7,9".
        Assert.notNull(ids, "ID集合不能为空");

        // Func.toLongList splits the string on commas into Long values, so "3,7,9" becomes [3, 7,
        // 9] for a single batch removal.
        return examPaperService.removeExamPaper(Func.toLongList(ids));
    }

    /**
     * The service is supplied through this constructor, which lets Spring inject it when it
     * creates the controller.
     */
    public ExamPaperController(final IExamPaperService examPaperService)
    {
        this.examPaperService = examPaperService;
    }
}
