/*
 * Exposes the exam paper batch REST endpoints under /paperBatch: paging, detail, save, update,
 * removal, release and unrelease of batches, plus management of each batch's student and teacher
 * examinees. Most handlers check their required ids with Hutool Assert, which throws
 * IllegalArgumentException on failure, then delegate to IExamPaperBatchService or
 * IExamBatchExamineeService and wrap the result in R. Excel work goes through ExcelExportUtils and
 * ExcelImportUtils. An import builds a read listener that holds the Redis cache, the current user,
 * the dictionary client, the examinee service and the batch id, and getSchedule later reads a
 * progress string from that same Redis cache by key. Data exports look the batch up first so its
 * Chinese name can start the file name.
 */
package com.drarara.online.exam.controller;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.entity.ExamPaperBatch;
import com.drarara.online.exam.excel.listener.ExamineeStudentTemplateReadListener;
import com.drarara.online.exam.excel.listener.ExamineeTeacherTemplateReadListener;
import com.drarara.online.exam.excel.template.ExamineeSituationStudentExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeSituationTeacherExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeStudentExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeStudentImportTemplate;
import com.drarara.online.exam.excel.template.ExamineeTeacherExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeTeacherImportTemplate;
import com.drarara.online.exam.param.save.SaveExamineeParam;
import com.drarara.online.exam.param.search.SearchExamPaperBatchParam;
import com.drarara.online.exam.param.search.SearchExamineeStudentParam;
import com.drarara.online.exam.param.search.SearchExamineeTeacherParam;
import com.drarara.online.exam.service.IExamBatchExamineeService;
import com.drarara.online.exam.service.IExamPaperBatchService;
import com.drarara.online.exam.vo.ExamPaperBatchVO;
import com.drarara.online.exam.vo.ExamineeSituationStudentVO;
import com.drarara.online.exam.vo.ExamineeSituationTeacherVO;
import com.drarara.online.exam.vo.ExamineeStudentVO;
import com.drarara.online.exam.vo.ExamineeTeacherVO;
import com.drarara.online.exam.vo.PersonnelSetVO;
import com.drarara.online.exam.vo.PersonnelVO;
import com.drarara.online.exam.vo.SelectorVO;
import com.drarara.online.exam.vo.UserSelectorVO;
import com.drarara.online.exam.vo.UserTreeSelectorVO;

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
import org.springblade.core.tool.utils.Func;
import org.springblade.system.feign.IDictClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 考试试卷批次控制器
 *
 */
@AllArgsConstructor
@RestController
@RequestMapping("/paperBatch")
@PreAuth("permissionAllV2()")
@Api(value = "考试试卷批次控制器", tags = "考试试卷批次接口")
public class ExamPaperBatchController extends BladeController {
	/**
	 * Used only by getSchedule, to record the key being polled.
	 */
	private static final Logger log = LoggerFactory.getLogger(ExamPaperBatchController.class);

	/**
	 * Batch service behind paging, detail, save, update, removal and release state, and behind the
	 * getById lookups that name the export files.
	 */
	private IExamPaperBatchService examPaperBatchService;
	/**
	 * Examinee service behind every /examinee and /examineeSituation endpoint. It is also handed
	 * to both import listeners.
	 */
	private IExamBatchExamineeService examBatchExamineeService;

	/** 缓存工具类 */
	private BladeRedis redisCache;

	/* 字典接口 */
	private IDictClient iDictClient;

	/* 学生部分接口 */
	private IStudentClient studentClient;

	/* 老师部分接口 */
	private ITeacherClient teacherClient;

	/**
	 * 分页查询
	 *
	 * @param query
	 * @param param
	 * @return
	 */
	@ApiLog("分页查询")
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页查询试卷", notes = "传入SearchExamPaperBatchParam")
	public R<IPage<ExamPaperBatchVO>> page(Query query, SearchExamPaperBatchParam param) {
		// Condition.getPage turns the Query's paging fields into a MyBatis-Plus page, which the
		// service fills with ExamPaperBatchVO rows.
		return R.data(examPaperBatchService.selectPage(Condition.getPage(query), param));
	}

	/**
	 * 详情
	 *
	 * @param id
	 * @return
	 */
	@ApiLog("详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "详情", notes = "传入考试批次ID")
	public R<ExamPaperBatchVO> detail(@ApiParam(value = "考试批次ID", name = "id", required = true) Long id) {
		// A missing id parameter binds as null, so this check rejects it with
		// IllegalArgumentException before the service lookup.
		Assert.notNull(id, "ID不能为空");
		return R.data(examPaperBatchService.getDetail(id));
	}

	/**
	 * 查询试卷批次列表
	 *
	 * @return
	 */
	@ApiLog("查询试卷批次列表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 3)
	@ApiOperation("查询试卷批次列表，用于成绩管理时获取试卷批次列表")
	public R<List<ExamPaperBatch>> list() {
		// Returns the service's list without paging, as ExamPaperBatch entities rather than VOs.
		return R.data(examPaperBatchService.selectList());
	}

	/**
	 * 保存
	 *
	 * @param examPaperBatch
	 * @return
	 */
	@ApiLog("保存")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "保存", notes = "传入ExamPaperBatch")
	public R save(@Valid @RequestBody ExamPaperBatch examPaperBatch) {
		// @Valid runs the entity's bean-validation constraints before this line. R.status maps the
		// service's boolean to a success or failure response.
		return R.status(examPaperBatchService.savePaperBatch(examPaperBatch));
	}

	/**
	 * 修改
	 *
	 * @param examPaperBatch
	 * @return
	 */
	@ApiLog("更新")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "更新", notes = "传入ExamPaperBatch")
	public R update(@Valid @RequestBody ExamPaperBatch examPaperBatch) {
		// Update needs an existing primary key, so a body without an id is rejected here and never
		// reaches the service.
		Assert.notNull(examPaperBatch.getId(), "ID不能为空");
		Assert.notNull(examPaperBatch, "考试试卷批次对象不能为空");
		// The service's boolean decides whether the response reports success or failure.
		return R.status(examPaperBatchService.updatePaperBatch(examPaperBatch));
	}

	/**
	 * 删除
	 *
	 * @param id
	 * @return
	 */
	@ApiLog("删除")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "删除", notes = "传入id")
	public R remove(@ApiParam(value = "主键", required = true) @RequestParam String id) {
		Assert.notNull(id, "ID不能为空");
		// The id parameter may hold several comma-separated ids, and Func.toLongList turns for
		// example "3,5" into [3, 5]. The service builds the R itself, so its status and message
		// are returned unchanged.
		return examPaperBatchService.removePaperBatch(Func.toLongList(id));
	}

	/**
	 * Release and unrelease each take one numeric id and return R.status of the service's boolean.
	 * The change made to the batch is left to the service.
	 */
	@ApiLog("发布")
	@PostMapping("/release")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "发布", notes = "传入id")
	public R release(@ApiParam(value = "主键", required = true) @RequestParam Long id) {
		Assert.notNull(id, "ID不能为空");
		return R.status(examPaperBatchService.release(id));
	}

	@ApiLog("取消发布")
	@PostMapping("/unrelease")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "取消发布", notes = "传入id")
	public R unrelease(@ApiParam(value = "主键", required = true) @RequestParam Long id) {
		Assert.notNull(id, "ID不能为空");
		return R.status(examPaperBatchService.unrelease(id));
	}

	/**
	 * Student examinees are listed per batch, so batchId is mandatory. The rest of the param goes
	 * to the service as filters.
	 */
	@ApiLog("分页查询-学生考生列表")
	@GetMapping("/examinee/student/page")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "分页查询-学生考生列表", notes = "传入SearchExamineeStudentParam")
	public R<IPage<ExamineeStudentVO>> examineeStudentPage(Query query, SearchExamineeStudentParam param) {
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		return R.data(examBatchExamineeService.selectStudentPage(Condition.getPage(query), param));
	}

	/**
	 * Teacher counterpart of examineeStudentPage, with the same mandatory batchId.
	 */
	@ApiLog("分页查询-教师考生列表")
	@GetMapping("/examinee/teacher/page")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "分页查询-教师考生列表", notes = "传入SearchExamineeTeacherParam")
	public R<IPage<ExamineeTeacherVO>> examineeTeacherPage(Query query, SearchExamineeTeacherParam param) {
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		return R.data(examBatchExamineeService.selectTeacherPage(Condition.getPage(query), param));
	}

	/**
	 * 获取学生机构选择器树
	 *
	 * @return
	 */
	@ApiLog("获取学生机构选择树")
	@GetMapping("/examinee/student/getDeptSelector")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "获取学生机构选择树", notes = "获取学生机构选择树")
	public R<List<SelectorVO>> getStudentDeptSelectorList() {
		// Returns the department selector tree for students as the service builds it, without any
		// request input.
		List<SelectorVO> list = examBatchExamineeService.getStudentDeptSelectorList();
		return R.data(list);
	}

	/**
	 * 根据关键字 分页查询学生
	 *
	 * @param query
	 * @param keyword
	 * @return
	 */
	@ApiLog("根据关键字分页查询学生")
	@GetMapping("/examinee/student/selectPageByKeyword")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "根据关键字分页查询学生", notes = "根据关键字分页查询学生")
	public R<IPage<UserSelectorVO>> studentSelectorPage(Query query, String keyword) {
		// Assert.notNull rejects only an absent keyword. An empty string passes through to the
		// service.
		Assert.notNull(keyword, "关键字不能为空");
		IPage<UserSelectorVO> page = examBatchExamineeService.selectStudentSelectorPage(Condition.getPage(query), keyword);
		return R.data(page);
	}

	/**
	 * 根据班级ID 分页查询学生
	 *
	 * @param query
	 * @param classId
	 * @return
	 */
	@ApiLog("根据班级ID分页查询学生")
	@GetMapping("/examinee/student/selectPageByClassId")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "根据班级ID分页查询学生", notes = "根据班级ID分页查询学生")
	public R<IPage<UserTreeSelectorVO>> studentTreeSelectorPage(Query query, Long classId) {
		// The class id is required. Without it the request fails with IllegalArgumentException
		// before any query runs.
		Assert.notNull(classId, "班级ID不能为空");
		IPage<UserTreeSelectorVO> page = examBatchExamineeService.selectStudentTreeSelectorPage(Condition.getPage(query), classId);
		return R.data(page);
	}

	/**
	 * 获取教师机构选择树
	 *
	 * @return
	 */
	@ApiLog("获取教师机构选择树")
	@GetMapping("/examinee/teacher/getDeptSelector")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "获取教师机构选择树", notes = "获取教师机构选择树")
	public R<List<SelectorVO>> getTeacherDeptSelectorList() {
		// Teacher counterpart of getStudentDeptSelectorList. The service's list is returned
		// unchanged.
		List<SelectorVO> list = examBatchExamineeService.getTeacherDeptSelectorList();
		return R.data(list);
	}

	/**
	 * 根据关键字 分页查询教师
	 *
	 * @param query
	 * @param keyword
	 * @return
	 */
	@ApiLog("根据关键字分页查询教师")
	@GetMapping("/examinee/teacher/selectPageByKeyword")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "根据关键字分页查询教师", notes = "根据关键字分页查询教师")
	public R<IPage<UserSelectorVO>> teacherSelectorPage(Query query, String keyword) {
		// As with the student keyword search, only an absent keyword is rejected.
		Assert.notNull(keyword, "关键字不能为空");
		IPage<UserSelectorVO> page = examBatchExamineeService.selectTeacherSelectorPage(Condition.getPage(query), keyword);
		return R.data(page);
	}

	/**
	 * 根据部门ID 分页查询教师
	 *
	 * @param query
	 * @param deptId
	 * @return
	 */
	@ApiLog("根据机构ID分页查询教师")
	@GetMapping("/examinee/teacher/selectPageByDeptId")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "根据机构ID分页查询教师", notes = "根据机构ID分页查询教师")
	public R<IPage<UserTreeSelectorVO>> teacherTreeSelectorPage(Query query, Long deptId) {
		// Teachers are paged by department (机构) id rather than by class id.
		Assert.notNull(deptId, "机构ID不能为空");
		IPage<UserTreeSelectorVO> page = examBatchExamineeService.selectTeacherTreeSelectorPage(Condition.getPage(query), deptId);
		return R.data(page);
	}

	/**
	 * 添加考生
	 *  @param saveExamineeParam
	 * @return
	 */
	@ApiLog("添加考生")
	@PostMapping("/examinee/add")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "添加考生", notes = "传入batchId、examineeType、以及examineeIds集合、studentDeptId、studentGrade、educationalSystem、trainingLevel")
	public R addExaminee(@RequestBody SaveExamineeParam saveExamineeParam) {
		// batchId and examineeType are mandatory. examineeIds and the student filters are optional
		// here, and the service works out which examinees to add. selectByIds and
		// selectByCondition build this same parameter object.
		Assert.notNull(saveExamineeParam.getBatchId(), "批次ID不能为空");
		Assert.notNull(saveExamineeParam.getExamineeType(), "考生类别不能为空");
		return R.status(examBatchExamineeService.addExaminee(saveExamineeParam));
	}

	/**
	 * 删除考生
	 *
	 * @param param
	 * @return
	 */
	@ApiLog("删除考生")
	@PostMapping("/examinee/remove")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "删除考生", notes = "传入SearchExamineeStudentParam")
	public R removeExaminee(@RequestBody SearchExamineeStudentParam param) {
		// There is no batch check here. The whole param goes to the service, and its result is
		// wrapped with R.data rather than R.status.
		return R.data(examBatchExamineeService.removeExaminee(param));
	}

	/**
	 * 分页查询-学生考生情况列表
	 *
	 * @param query
	 * @param param
	 * @return
	 */
	@ApiLog("分页查询-学生考生情况列表")
	@GetMapping("/examineeSituation/student/page")
	@ApiOperationSupport(order = 19)
	@ApiOperation(value = "分页查询-教师考生情况列表", notes = "传入SearchExamineeStudentParam")
	public R<IPage<ExamineeSituationStudentVO>> examineeStudentExamSituationPage(Query query, SearchExamineeStudentParam param) {
		// Situation pages also require batchId. The service pages that batch's student examinees
		// as ExamineeSituationStudentVO rows.
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		return R.data(examBatchExamineeService.selectExamineeStudentExamSituationPage(Condition.getPage(query), param));
	}

	/**
	 * 分页查询-教师考生情况列表
	 *
	 * @param query
	 * @param param
	 * @return
	 */
	@ApiLog("分页查询-教师考生情况列表")
	@GetMapping("/examineeSituation/teacher/page")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "分页查询-教师考生情况列表", notes = "传入SearchExamineeTeacherParam")
	public R<IPage<ExamineeSituationTeacherVO>> examineeTeacherExamSituationPage(Query query, SearchExamineeTeacherParam param) {
		// Teacher counterpart of the student situation page. It has the same batchId requirement.
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		return R.data(examBatchExamineeService.selectExamineeTeacherExamSituationPage(Condition.getPage(query), param));
	}

	/**
	 * 考生名单学生-Excel模板导出
	 */
	@ApiLog("考生名单学生-Excel模板导出")
	@GetMapping("/examinee/student/exportTemplate")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "考生名单学生-Excel模板导出")
	public void exportStudentExcelTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
		//1、将模板生成Excel表格，并导出--使用推荐组件模板
		ExcelExportUtils.exportTemplate("考生名单数据导入", new ExamineeStudentImportTemplate(), null, request, response);
	}

	/**
	 * 考生名单老师-Excel模板导出
	 */
	@ApiLog("考生名单老师-Excel模板导出")
	@GetMapping("/examinee/teacher/exportTemplate")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "考生名单老师-Excel模板导出")
	public void exportTeacherExcelTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
		//1、将模板生成Excel表格，并导出--使用推荐组件模板
		ExcelExportUtils.exportTemplate("考生名单数据导入", new ExamineeTeacherImportTemplate(), null, request, response);
	}

	/**
	 * 考生名单学生-数据导入
	 */
	@ApiLog("考生名单学生-数据导入")
	@PostMapping("/examinee/student/importExcel")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "考生名单学生-数据导入", notes = "上传文件")
	public R importStudentExcel(@RequestParam("file") MultipartFile file, HttpServletRequest request) {
		// The current user is read here, on the request thread, and passed to the listener along
		// with the other collaborators.
		BladeUser user = AuthUtil.getUser();
		// 批次ID 需要从request的参数中获取 不得为空
		MultipartHttpServletRequest multipartHttpServletRequest = (MultipartHttpServletRequest) request;
		// batchId arrives as a multipart form field beside the file, not as a bound method
		// parameter. A missing field fails here, and a non-numeric value makes Long.valueOf below
		// throw NumberFormatException.
		Assert.notNull(multipartHttpServletRequest.getParameter("batchId"), "批次ID不能为空");
		Long batchId = Long.valueOf(multipartHttpServletRequest.getParameter("batchId"));
		// The listener receives the Redis cache that getSchedule reads and the batch id the rows
		// belong to. ExcelImportUtils reads the file against ExamineeStudentImportTemplate and
		// returns its own R.
		ExamineeStudentTemplateReadListener listener = new ExamineeStudentTemplateReadListener(redisCache, user, iDictClient, examBatchExamineeService, batchId);
		return ExcelImportUtils.importExcel(file, listener, new ExamineeStudentImportTemplate());
	}

	/**
	 * 考生名单老师-数据导入
	 */
	@ApiLog("考生名单老师-数据导入")
	@PostMapping("/examinee/teacher/importExcel")
	@ApiOperationSupport(order = 24)
	@ApiOperation(value = "考生名单老师-数据导入", notes = "上传文件")
	public R importTeacherExcel(@RequestParam("file") MultipartFile file, HttpServletRequest request) {
		// Same flow as importStudentExcel, but with the teacher listener and the teacher import
		// template.
		BladeUser user = AuthUtil.getUser();
		// 批次ID 需要从request的参数中获取 不得为空
		MultipartHttpServletRequest multipartHttpServletRequest = (MultipartHttpServletRequest) request;
		Assert.notNull(multipartHttpServletRequest.getParameter("batchId"), "批次ID不能为空");
		Long batchId = Long.valueOf(multipartHttpServletRequest.getParameter("batchId"));
		ExamineeTeacherTemplateReadListener listener = new ExamineeTeacherTemplateReadListener(redisCache, user, iDictClient, examBatchExamineeService, batchId);
		return ExcelImportUtils.importExcel(file, listener, new ExamineeTeacherImportTemplate());
	}

	/**
	 * 导入的进度条
	 *
	 * @return
	 */
	@ApiLog("考生名单-查询导入的进度条")
	@GetMapping("/examinee/import/getScheduleNew")
	@ApiOperationSupport(order = 25)
	@ApiOperation(value = "查询导入的进度条", notes = "传入scheduleKey")
	public R getSchedule(@RequestParam String scheduleKey) {
		// Polls an import's progress by the key the client holds. A missing or blank entry returns
		// data false with a message instead of throwing.
		log.info("scheduleKey={}", scheduleKey);

		// 1、判空
		if (!redisCache.exists(scheduleKey) || StrUtil.isBlank(redisCache.get(scheduleKey))) {
			return R.data(false, "您所查询的信息不存在");
		}

		// 缓存值以逗号分隔，每项为"名称:值"，依次为状态、处理行数、成功数、错误数
		String str = redisCache.get(scheduleKey);
		// For a cached value "a:1,b:10,c:8,d:2", split yields four parts, and each [1] takes the
		// text after the colon. That gives status 1, handledNum 10, successNum 8 and errorNum 2. A
		// value with fewer than four parts, or a part with no colon, throws
		// ArrayIndexOutOfBoundsException.
		String[] split = str.split(",");
		String status = split[0].split(":")[1];
		String handledNum = split[1].split(":")[1];
		String successNum = split[2].split(":")[1];
		String errorNum = split[3].split(":")[1];

		// The status part is swapped for a fixed label before the parts are joined again, so in
		// the example msg becomes "本次导入,b:10,c:8,d:2".
		split[0] = "本次导入";
		String msg = StrUtil.join(",", split);

		// The counts stay as the strings parsed above. timeOut is a fixed text sent with every
		// response, whatever the status.
		Map<String, Object> map = new HashMap<>(4);
		map.put("msg", msg);
		map.put("handledNum", handledNum);
		map.put("successNum", successNum);
		map.put("status", status);
		map.put("errorNum", errorNum);
		map.put("timeOut", "导入失败--请下载错误信息(30)分钟内有效");
		return R.data(map);
	}

	/**
	 * 考生名单学生-错误数据导出
	 */
	@ApiLog("考生名单学生-错误数据导出")
	@GetMapping("/examinee/student/errorExport")
	@ApiOperationSupport(order = 26)
	@ApiOperation(value = "考生名单学生-错误数据导出", notes = "考生名单学生-错误数据导出")
	public void studentErrorExport(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// 0、判空
		String errorKey = request.getParameter("errorKey");
		// The key is only checked for presence here. The whole request, which still carries
		// errorKey, is passed on to exportErrorNew.
		Assert.notNull(errorKey, "errorKey不能为空");

		//1、将模板生成Excel表格，并导出--使用推荐组件模板
		ExcelExportUtils.exportErrorNew("考生名单导入错误数据", new ExamineeStudentImportTemplate(), null, request, response);
	}

	/**
	 * 考生名单老师-错误数据导出
	 */
	@ApiLog("考生名单老师-错误数据导出")
	@GetMapping("/examinee/teacher/errorExport")
	@ApiOperationSupport(order = 27)
	@ApiOperation(value = "考生名单老师-错误数据导出", notes = "考生名单老师-错误数据导出")
	public void teacherErrorExport(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// 0、判空
		String errorKey = request.getParameter("errorKey");
		// Teacher counterpart of studentErrorExport. It checks errorKey the same way and uses the
		// teacher import template.
		Assert.notNull(errorKey, "errorKey不能为空");

		//1、将模板生成Excel表格，并导出--使用推荐组件模板
		ExcelExportUtils.exportErrorNew("考生名单导入错误数据", new ExamineeTeacherImportTemplate(), null, request, response);
	}

	/**
	 * 考生名单学生-数据导出
	 *
	 * @param param
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@ApiLog("考生名单学生-数据导出")
	@GetMapping("/examinee/student/export")
	@ApiOperationSupport(order = 28)
	@ApiOperation(value = "考生名单学生-数据导出", notes = "传入SearchExamineeStudentParam")
	public void exportStudentExcel(SearchExamineeStudentParam param, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// 1、获取批次数据源
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		// The batch row supplies the Chinese name for the file name. An unknown batchId makes
		// getById return null, so the next assert fails.
		ExamPaperBatch batch = examPaperBatchService.getById(param.getBatchId());

		Assert.notNull(batch, "批次查询出错");

		// String concatenation writes a null Chinese name as the text "null".
		String fileName = batch.getChineseName() + "的学生考生名单-导出数据";

		// 2、查询数据
		List<ExamineeStudentExportTemplate> data = examBatchExamineeService.getExamineeStudentExportData(param);

		// 3、根据数据源使用数据模式导出数据
		ExamineeStudentExportTemplate studentExportTemplate = new ExamineeStudentExportTemplate();
		// The file name, template instance and service rows go to exportData together with the
		// request and response.
		ExcelExportUtils.exportData(fileName, studentExportTemplate, data, request, response);
	}

	/**
	 * 考生名单教师-数据导出
	 *
	 * @param param
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@ApiLog("考生名单老师-数据导出")
	@GetMapping("/examinee/teacher/export")
	@ApiOperationSupport(order = 29)
	@ApiOperation(value = "考生名单老师-数据导出", notes = "传入SearchExamineeTeacherParam")
	public void exportTeacherExcel(SearchExamineeTeacherParam param, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// 1、获取批次数据源
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		// Same three steps as exportStudentExcel, but with teacher examinee data and the teacher
		// export template.
		ExamPaperBatch batch = examPaperBatchService.getById(param.getBatchId());

		Assert.notNull(batch, "批次查询出错");

		String fileName = batch.getChineseName() + "教师考生名单-导出数据";

		// 2、查询数据
		List<ExamineeTeacherExportTemplate> data = examBatchExamineeService.getExamineeTeacherExportData(param);

		// 3、根据数据源使用数据模式导出数据
		ExamineeTeacherExportTemplate teacherExportTemplate = new ExamineeTeacherExportTemplate();
		ExcelExportUtils.exportData(fileName, teacherExportTemplate, data, request, response);
	}

	/**
	 * 考生情况学生-数据导出
	 *
	 * @param param
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@ApiLog("考生情况学生-数据导出")
	@GetMapping("/examineeSituation/student/export")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "考生情况学生-数据导出", notes = "传入SearchExamineeStudentParam")
	public void exportExamineeSituationStudentExcel(SearchExamineeStudentParam param, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// 1、获取批次数据源
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		// Situation exports follow the same three steps as the roster exports, but with the
		// situation data and templates.
		ExamPaperBatch batch = examPaperBatchService.getById(param.getBatchId());

		Assert.notNull(batch, "批次查询出错");

		String fileName = batch.getChineseName() + "的学生考生情况-导出数据";

		// 2、查询数据
		List<ExamineeSituationStudentExportTemplate> data = examBatchExamineeService.getExamineeSituationStudentExportData(param);

		// 3、根据数据源使用数据模式导出数据
		ExamineeSituationStudentExportTemplate studentExportTemplate = new ExamineeSituationStudentExportTemplate();
		ExcelExportUtils.exportData(fileName, studentExportTemplate, data, request, response);
	}

	/**
	 * 考生情况老师-数据导出
	 *
	 * @param param
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@ApiLog("考生情况老师-数据导出")
	@GetMapping("/examineeSituation/teacher/export")
	@ApiOperationSupport(order = 31)
	@ApiOperation(value = "考生情况老师-数据导出", notes = "传入SearchExamineeTeacherParam")
	public void exportExamineeSituationTeacherExcel(SearchExamineeTeacherParam param, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// 1、获取批次数据源
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		// Teacher counterpart of exportExamineeSituationStudentExcel.
		ExamPaperBatch batch = examPaperBatchService.getById(param.getBatchId());

		Assert.notNull(batch, "批次查询出错");

		String fileName = batch.getChineseName() + "的教师考生情况-导出数据";

		// 2、查询数据
		List<ExamineeSituationTeacherExportTemplate> data = examBatchExamineeService.getExamineeSituationTeacherExportData(param);

		// 3、根据数据源使用数据模式导出数据
		ExamineeSituationTeacherExportTemplate teacherExportTemplate = new ExamineeSituationTeacherExportTemplate();
		ExcelExportUtils.exportData(fileName, teacherExportTemplate, data, request, response);

	}

	/**
	 * 根据条件分页查询-可选考试学生列表
	 * @param query
	 * @param param
	 * @return
	 */
	@ApiLog("根据条件分页查询-可选考试学生列表")
	@GetMapping("/examinee/student/studentSelectorPageByQuery")
	@ApiOperationSupport(order = 32)
	@ApiOperation(value = "分页查询-学生列表", notes = "传入SearchExamineeStudentParam")
	public R<IPage<UserTreeSelectorVO>> studentSelectorPageByQuery(Query query, SearchExamineeStudentParam param) {
		// Unlike the keyword and class selectors above, this query is tied to the batch given in
		// param, so batchId is required.
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		IPage<UserTreeSelectorVO> page = examBatchExamineeService.studentSelectorPageByQuery(Condition.getPage(query),param);
		return R.data(page);
	}

	/**
	 * 根据条件分页查询考试学生--选择器
	 * @return
	 */
	@ApiLog("根据条件分页查询考试学生--选择器")
	@GetMapping("/examinee/student/getStudentPage")
	@ApiOperationSupport(order = 33)
	@ApiOperation(value = "根据条件分页查询考试学生--选择器", notes = "")
	public R<IPage<PersonnelVO>> getStudentPage(PersonnelSetVO personnelSet,  Query query) {
		// There are no assertions here. The whole PersonnelSetVO goes to the service as the
		// filter, and any of its fields may be empty.
		IPage<PersonnelVO> pages = examBatchExamineeService.getStudentPage(Condition.getPage(query), personnelSet);
		return R.data(pages);
	}

	/**
	 * 选择/取消选择指定人员至集合
	 *
	 * @param personnelSet
	 * @return
	 */
	@ApiLog("选择/取消选择指定人员至集合")
	@PostMapping("/examinee/selectByIds")
	@ApiOperationSupport(order = 34)
	@ApiOperation(value = "选择/取消选择指定人员至集合", notes = "必填[setType、selectType、personnelIdList、id]")
	public R selectByIds(@Valid @RequestBody PersonnelSetVO personnelSet) {
		// setType must be non-empty but is not read again in this method. The examinee type passed
		// on is the student constant set below.
		Assert.notEmpty(personnelSet.getSetType(),"考生类别不能为空");
		Assert.notEmpty(personnelSet.getSelectType(),"是否选择不能为空");
		Assert.notEmpty(personnelSet.getPersonnelIdList(),"勾选人员不能为空");
		Assert.notNull(personnelSet.getId(), "批次ID不能为空");
		// The ticked ids are wrapped in a SaveExamineeParam so that selection reuses the same
		// service call as /examinee/add.
		SaveExamineeParam saveExamineeParam = new SaveExamineeParam();
		saveExamineeParam.setBatchId(personnelSet.getId());
		saveExamineeParam.setExamineeType(CommonConstant.EXAMINEE_STUDENT);
		saveExamineeParam.setExamineeIds(personnelSet.getPersonnelIdList());
		// 1为选择，否则取消选择
		if("1".equals(personnelSet.getSelectType())){
			// If the service returns false, the response is 无可操作数据. On success, the batch id is
			// echoed back.
			boolean b = examBatchExamineeService.addExaminee(saveExamineeParam);
			if(b){
				return R.data(personnelSet.getId());
			}
			return R.fail("无可操作数据");
		}else{
			// Deselection removes examinees by an explicit student id list within the batch,
			// through removeExamineeByStudentIds rather than removeExaminee.
			SearchExamineeStudentParam param =new SearchExamineeStudentParam();
			param.setStudentIdList(personnelSet.getPersonnelIdList());
			param.setBatchId(personnelSet.getId());
			boolean b = examBatchExamineeService.removeExamineeByStudentIds(param);
			if(b){
				return R.data(personnelSet.getId());
			}
			return R.fail("无可操作数据");
		}
	}

	/**
	 * 选择/取消选择指定条件人员至集合
	 *
	 * @param personnelSet
	 * @return
	 */
	@ApiLog("选择/取消选择指定条件人员至集合")
	@PostMapping("/examinee/selectByCondition")
	@ApiOperationSupport(order = 35)
	@ApiOperation(value = "选择/取消选择指定条件人员至集合", notes = "必填[setType、selectType、id]")
	public R selectByCondition(@Valid @RequestBody PersonnelSetVO personnelSet) {
		// No id list is required. The affected students are described by the filters and the
		// keyword instead.
		Assert.notEmpty(personnelSet.getSetType(),"考生类别不能为空");
		Assert.notEmpty(personnelSet.getSelectType(),"是否选择不能为空");
		Assert.notNull(personnelSet.getId(), "批次id不能为空");
		// 1为选择，否则取消选择
		if("1".equals(personnelSet.getSelectType())){
			// queryKey is copied into keywords, next to the department, grade, training level and
			// educational system filters.
			SaveExamineeParam saveExamineeParam = new SaveExamineeParam();
			saveExamineeParam.setBatchId(personnelSet.getId());
			saveExamineeParam.setExamineeType(CommonConstant.EXAMINEE_STUDENT);
			// 学生条件
			saveExamineeParam.setStudentDeptId(personnelSet.getStudentDeptId());
			saveExamineeParam.setStudentGrade(personnelSet.getStudentGrade());
			saveExamineeParam.setTrainingLevel(personnelSet.getTrainingLevel());
			saveExamineeParam.setEducationalSystem(personnelSet.getEducationalSystem());
			saveExamineeParam.setKeywords(personnelSet.getQueryKey());
			boolean b = examBatchExamineeService.addExaminee(saveExamineeParam);
			if(b){
				return R.data(personnelSet.getId());
			}
			return R.fail("无可操作数据");
		}else{
			// The removal takes the same student filters as the addition above.
			SearchExamineeStudentParam param =new SearchExamineeStudentParam();
			// 学生条件
			param.setBatchId(personnelSet.getId());
			// studentIdList is left unset, so the service receives only batchId and the filters.
			param.setStudentDeptId(personnelSet.getStudentDeptId());
			param.setStudentGrade(personnelSet.getStudentGrade());
			param.setTrainingLevel(personnelSet.getTrainingLevel());
			param.setEducationalSystem(personnelSet.getEducationalSystem());
			param.setKeywords(personnelSet.getQueryKey());
			// Both branches answer the same way: the batch id on success, and 无可操作数据 when the
			// service returns false.
			boolean b = examBatchExamineeService.removeExamineeByStudentIds(param);
			if(b){
				return R.data(personnelSet.getId());
			}
			return R.fail("无可操作数据");
		}
	}
}
