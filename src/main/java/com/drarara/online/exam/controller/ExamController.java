/*
 * Serves the exam-taking HTTP endpoints under /exam by passing each request to the one injected
 * result service and wrapping what it returns. Boolean outcomes go out through R.status as success
 * or failure, while lists and result objects go out through R.data. Request bodies marked @Valid
 * are checked by bean validation before the service runs. All endpoints except the test save and
 * auto-submit use the permissionAllV2 check; the test save requires the admin role, and
 * auto-submit is left out of the API docs.
 */
package com.drarara.online.exam.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.online.exam.entity.ExamResultBaseInfo;
import com.drarara.online.exam.param.save.SaveExamResultBaseInfoParam;
import com.drarara.online.exam.param.search.SeachExamCheckParam;
import com.drarara.online.exam.service.IExamResultBaseInfoService;
import com.drarara.online.exam.vo.ExamCheckVO;
import com.drarara.online.exam.vo.ExamResultBaseInfoVO;
import com.drarara.online.exam.vo.ExamVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.constant.RoleConstant;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * @description：考试控制器
 */
@RestController
@RequestMapping("/exam")
@Api(value = "考试接口", tags = "考试接口")
public class ExamController extends BladeController
{
    private static final Logger log = LoggerFactory.getLogger(ExamController.class);

    /**
     * Assigned only by the constructor, and every endpoint delegates to it.
     */
    private IExamResultBaseInfoService examResultBaseInfoService;

    /**
     * 判断是不是留学生
     *
     * @return
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("判断是不是留学生，0：不是，1：是留学生")
    @GetMapping("/isOverseasStudent")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "判断是不是留学生", notes = "无需传参")
    public R isOverseasStudent()
    {
        // The service call takes no argument, so the answer is worked out entirely inside the
        // service.
        return R.data(examResultBaseInfoService.isOverseasStudent());
    }

    /**
     * 考试列表
     *
     * @return
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("考试列表")
    @GetMapping(value = "/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "考试列表", notes = "传入examStatus")
    public R<List<ExamVO>> list(@ApiParam("考试状态") @RequestParam(required = false) Integer examStatus)
    {
        // examStatus is optional, and a missing value reaches the service as null unchanged.
        return R.data(examResultBaseInfoService.selectExamList(examStatus));
    }

    /**
     * 通过考试批次ID完成学习
     *
     * @param batchId
     * @return
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("完成学习")
    @GetMapping(value = "/finishLearn")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "完成学习", notes = "传入batchId")
    public R finishLearn(@ApiParam("批次ID") @RequestParam Long batchId)
    {
        // batchId is required, so a missing or non-numeric value fails binding before the service
        // is called.
        return R.status(examResultBaseInfoService.finishLearn(batchId));
    }

    /**
     * 开始考试
     *
     * @param param
     * @return
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("开始考试/继续考试")
    @PostMapping("/start")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "开始考试/继续考试", notes = "传入SaveExamResultBaseInfoParam")
    public R<ExamResultBaseInfoVO> startExam(@Valid @RequestBody SaveExamResultBaseInfoParam param)
    {
        // Unlike the save endpoints, this returns the service's result object as data instead of a
        // bare status.
        return R.data(examResultBaseInfoService.startExam(param));
    }

    /**
     * 自动保存试卷
     *
     * @param examResultBaseInfoVO
     * @return
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("自动保存试卷")
    @PostMapping("/save")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "自动保存试卷", notes = "传入ExamResultBaseInfoVO")
    public R autoSaveExamPaper(@Valid @RequestBody ExamResultBaseInfoVO examResultBaseInfoVO)
    {
        // This handler and the mobile one take the same body type and differ only in which service
        // method they call.
        return R.status(examResultBaseInfoService.autoSaveExamPaper(examResultBaseInfoVO));
    }

    /**
     * 移动端自动保存试卷
     *
     * @param examResultBaseInfoVO
     * @return
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("移动端自动保存试卷")
    @PostMapping("/saveMobile")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "移动端自动保存试卷", notes = "传入ExamResultBaseInfoVO")
    public R autoSaveMobileExamPaper(@Valid @RequestBody ExamResultBaseInfoVO examResultBaseInfoVO)
    {
        return R.status(examResultBaseInfoService.autoSaveMobileExamPaper(examResultBaseInfoVO));
    }

    /**
     * 提交考试试卷
     *
     * @param examResultBaseInfoVO
     * @return
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("提交考试试卷")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "提交考试试卷", notes = "传入ExamResultBaseInfoVO")
    public R<ExamResultBaseInfoVO> submitExamPaper(@Valid @RequestBody ExamResultBaseInfoVO examResultBaseInfoVO)
    {
        // Submission returns the resulting VO as data, while the two save endpoints report only a
        // status.
        return R.data(examResultBaseInfoService.submitExamPaper(examResultBaseInfoVO));
    }

    /**
     * 自动提交考试试卷
     *
     * @return
     */
    @ApiIgnore
    @ApiLog("自动提交考试试卷")
    @PostMapping("/autoSubmit")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "自动提交考试试卷", notes = "无需传参")
    public R<ExamResultBaseInfoVO> autoSubmitExamPaper()
    {
        // The service is called with no input, and only its boolean outcome reaches the caller.
        return R.status(examResultBaseInfoService.autoSubmitExamPaper());
    }

    /**
     * 试卷批阅列表
     *
     * @return
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("试卷批阅列表")
    @GetMapping(value = "/checkList")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "试卷批阅列表", notes = "传入checkStatus")
    public R<List<ExamCheckVO>> checkList(@ApiParam("考试状态") SeachExamCheckParam seachExamCheckParam)
    {
        // The search parameter has no @RequestBody annotation, so its fields are bound from the
        // query string.
        return R.data(examResultBaseInfoService.selectExamCheckList(seachExamCheckParam));
    }

    /**
     * 获取考试结果
     *
     * @return List<ExamResultBaseInfo>
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("根据考生批次获取考试结果列表")
    @GetMapping(value = "/getExamResultInfoList")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "根据考生批次获取考试结果列表", notes = "传入ExamResultBaseInfoVO")
    public R<List<ExamResultBaseInfo>> getExamResultInfoList(@ApiParam("批次ID") @RequestParam Long batchId)
    {
        // Entities from the service are returned directly, not converted to VOs.
        return R.data(examResultBaseInfoService.getExamResultInfoList(batchId));
    }

    /**
     * 成绩详情
     *
     * @param id
     * @return
     */
    @PreAuth("permissionAllV2()")
    @ApiLog("成绩详情")
    @GetMapping("/examResultDetail")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "成绩详情", notes = "传入ExamResultBaseInfoVO")
    public R<List<ExamResultBaseInfoVO>> getExamResultDetailList(@ApiParam("考试结果ID") @RequestParam Long id)
    {
        // A single result ID produces a list of detail VOs.
        return R.data(examResultBaseInfoService.getExamResultDetailList(id));
    }


    /**
     * This is the only endpoint that needs the admin role instead of the permissionAllV2 check.
     */
    @PreAuth(RoleConstant.HAS_ROLE_ADMIN)
    @ApiLog("测试保存")
    @PostMapping("/save/test")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "测试保存", notes = "无需传参")
    public R testSave()
    {
        // Only the start time and the creating user are set here; every other field keeps the
        // entity's default.
        ExamResultBaseInfo baseInfo=new ExamResultBaseInfo();
        baseInfo.setStartExamTime(LocalDateTime.now());
        baseInfo.setCreateUser(AuthUtil.getUserId());
        return R.status(examResultBaseInfoService.save(baseInfo));
    }

    /**
     * Spring injects the service through this single constructor.
     */
    public ExamController(final IExamResultBaseInfoService examResultBaseInfoService)
    {
        this.examResultBaseInfoService = examResultBaseInfoService;
    }
}
