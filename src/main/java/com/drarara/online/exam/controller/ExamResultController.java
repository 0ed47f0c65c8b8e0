/*
 * Serves one read endpoint that returns the stored detail of one exam result. It passes the
 * request id straight to the result service and wraps the answer in the standard R envelope.
 */
package com.drarara.online.exam.controller;

import cn.hutool.core.lang.Assert;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.online.exam.service.IExamResultBaseInfoService;
import com.drarara.online.exam.vo.ExamResultBaseInfoVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 考试结果 控制器
 *
 */
@RestController
@RequestMapping("/examResult")
@PreAuth("permissionAllV2()")
@AllArgsConstructor
@Api(value = "服务端-考试接口", tags = "服务端-考试接口")
public class ExamResultController extends BladeController {
    private static final Logger log = LoggerFactory.getLogger(ExamResultController.class);

    /**
     * Filled through the Lombok-generated all-args constructor, which Spring uses for injection;
     * it is the only collaborator the endpoint calls.
     */
    private IExamResultBaseInfoService examResultBaseInfoService;


    @ApiLog("详情")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入考试结果ID")
    public R<ExamResultBaseInfoVO> detail(@ApiParam(value = "考试结果ID", name = "id", required = true) Long id){
        // A missing id query parameter binds as null; hutool's Assert then throws
        // IllegalArgumentException with this message, so getDetail is never called with null.
        Assert.notNull(id, "ID不能为空");
        return R.data(examResultBaseInfoService.getDetail(id));
    }

}
