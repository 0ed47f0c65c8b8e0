/*
 * Serves REST endpoints under /questionBank that list, save and delete question banks, each
 * delegating to IExamQuestionBankService after light checks. Listing passes the search parameters
 * straight through and wraps the result in R. Saving chooses between create and update by whether
 * the posted entity has an id, and stamps the matching audit fields from the current user before
 * calling saveOrUpdate. Deleting requires an id and returns the service's own response unchanged.
 */
package com.drarara.online.exam.controller;

import cn.hutool.core.lang.Assert;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.param.search.SearchExamQuestionBankParam;
import com.drarara.online.exam.service.IExamQuestionBankService;
import com.drarara.online.exam.vo.ExamQuestionBankVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.boot.tenant.TenantConstant;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.constant.BladeConstant;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description：考试题库控制器
 */
@RestController
@RequestMapping("/questionBank")
@PreAuth("permissionAllV2()")
@Api(value = "考试题库控制器", tags = "考试题库接口")
public class ExamQuestionBankController extends BladeController
{
    private static final Logger log = LoggerFactory.getLogger(ExamQuestionBankController.class);

    /**
     * Set once by the constructor, and every endpoint relies on it.
     */
    private IExamQuestionBankService examQuestionBankService;

    @ApiLog("查询题库列表")
    @GetMapping("/list")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "查询题库列表", notes = "传入SearchExamQuestionBankParam")
    public R<List<ExamQuestionBankVO>> selectList(SearchExamQuestionBankParam param)
    {
        return R.data(examQuestionBankService.selectList(param));
    }

    @ApiLog("保存或更新")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "保存或更新", notes = "传入ExamQuestionBank")
    public R save(@Valid @RequestBody ExamQuestionBank examQuestionBank)
    {
        // The caller's user id is written into the create or update audit fields below.
        BladeUser bladeUser=AuthUtil.getUser();
        // A non-null id is treated as an update: only the update user and time are set, and tenant
        // and create fields are left as the client sent them.
        if(examQuestionBank.getId()!=null)
        {
            examQuestionBank.setUpdateUser(bladeUser.getUserId());
            examQuestionBank.setUpdateTime(DateUtil.now());
        }
        else
        {
            examQuestionBank.setCreateUser(bladeUser.getUserId());
            examQuestionBank.setCreateTime(DateUtil.now());
            // New rows get the not-deleted marker and the default tenant, whatever the request
            // body held for these fields.
            examQuestionBank.setIsDeleted(BladeConstant.DB_NOT_DELETED);
            examQuestionBank.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
        }
        // R.status turns the boolean from saveOrUpdate into a success or failure response.
        return R.status(examQuestionBankService.saveOrUpdate(examQuestionBank));
    }

    @ApiLog("删除")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "删除", notes = "传入id")
    public R remove(@ApiParam(value = "主键", required = true) @RequestParam Long id)
    {
        Assert.notNull(id, "ID不能为空");

        // The service builds the R response itself, so it is returned without wrapping.
        return examQuestionBankService.removeById(id);
    }

    public ExamQuestionBankController(final IExamQuestionBankService examQuestionBankService)
    {
        this.examQuestionBankService = examQuestionBankService;
    }
}
