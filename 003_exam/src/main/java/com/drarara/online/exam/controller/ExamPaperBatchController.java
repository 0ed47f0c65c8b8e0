package com.drarara.online.exam.controller;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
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
import org.springblade.core.redis.cache.BladeRedisCache;
import org.springblade.core.secure.BladeUser;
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
 * ClassName ExamPaperBatchController
 * Deacription 考试试卷批次控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/paperBatch")
@Api(value = "考试试卷批次控制器", tags = "考试试卷批次接口")
public class ExamPaperBatchController extends BladeController {

	private final static Logger log = LoggerFactory.getLogger(ExamPaperBatchController.class);

	private IExamPaperBatchService examPaperBatchService;

	private IExamBatchExamineeService examBatchExamineeService;

	/**
	 * The same Redis cache goes to every import listener and is read by the progress lookup by
	 * scheduleKey.
	 */
	private BladeRedisCache redisCache;

	private IDictClient iDictClient;

	private IStudentClient studentClient;

	private ITeacherClient teacherClient;

	/**
	 * 分页查询试卷
	 *
	 * @param query 分页组件
	 * @param param 试卷批次查询参数
	 * @return
	 */
	@ApiLog("分页查询")
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页查询试卷", notes = "传入SearchExamPaperBatchParam")
	public R<IPage<ExamPaperBatchVO>> page(Query query, SearchExamPaperBatchParam param) {
		// Condition.getPage turns the query's paging fields into the page object the service
		// fills.
		IPage<ExamPaperBatchVO> paperPage = examPaperBatchService.selectPage(Condition.getPage(query), param);
		return R.data(paperPage);
	}

	/**
	 * 获取试卷详情
	 *
	 * @param id 考试批次ID
	 * @return
	 */
	@ApiLog("详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "详情", notes = "传入考试批次ID")
	public R<ExamPaperBatchVO> detail(@ApiParam(value = "考试批次ID", name = "id", required = true) Long id) {
		Assert.notNull(id, "ID不能为空");
		ExamPaperBatchVO examPaperBatchVO = examPaperBatchService.getDetail(id);
		return R.data(examPaperBatchVO);
	}

	/**
	 * 新增试卷批次
	 *
	 * @param examPaperBatch
	 * @return
	 */
	@ApiLog("保存")
	@PostMapping("/save")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "保存", notes = "传入ExamPaperBatch")
	public R save(@Valid @RequestBody ExamPaperBatch examPaperBatch) {
		return R.status(examPaperBatchService.savePaperBatch(examPaperBatch));
	}

	/**修改
	 * @param examPaperBatch
	 * @return
	 */
	@ApiLog("更新")
	@PostMapping("/update")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "更新", notes = "传入ExamPaperBatch")
	public R update(@Valid @RequestBody ExamPaperBatch examPaperBatch) {
		// An update must name an existing batch by ID. save takes the same entity without this
		// check.
		Assert.notNull(examPaperBatch.getId(), "ID不能为空");
		Assert.notNull(examPaperBatch, "考试试卷批次对象不能为空");
		return R.status(examPaperBatchService.updatePaperBatch(examPaperBatch));
	}

	/** 删除试卷批次
	 *
	 * @param id
	 * @return
	 */
	@ApiLog("删除")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "删除", notes = "传入id")
	public R remove(@ApiParam(value = "主键", required = true) @RequestParam Long id) {
		Assert.notNull(id, "ID不能为空");
		return R.status(examPaperBatchService.removePaperBatch(id));
	}

	/**
	 * 发布试卷
	 *
	 * @param id
	 * @return
	 */
	@ApiLog("发布")
	@PostMapping("/release")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "发布", notes = "传入id")
	public R release(@ApiParam(value = "主键", required = true) @RequestParam Long id) {
		Assert.notNull(id, "ID不能为空");
		// Publishing and unpublishing both take only the batch ID. The status result of the
		// service is returned as is.
		return R.status(examPaperBatchService.release(id));
	}

	/**
	 * 取消发布
	 *
	 * @param id
	 * @return
	 */
	@ApiLog("取消发布")
	@PostMapping("/unrelease")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "取消发布", notes = "传入id")
	public R unrelease(@ApiParam(value = "主键", required = true) @RequestParam Long id) {
		Assert.notNull(id, "ID不能为空");
		return R.status(examPaperBatchService.unrelease(id));
	}


	/**
	 * 分页查询学生
	 *
	 * @param query
	 * @param param
	 * @return
	 */
	@ApiLog("分页查询-学生考生列表")
	@GetMapping("/examinee/student/page")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "分页查询-学生考生列表", notes = "传入SearchExamineeStudentParam")
	public R<IPage<ExamineeStudentVO>> examineeStudentPage(Query query, SearchExamineeStudentParam param) {
		// Every examinee list and export is scoped to one batch, so batchId must be present before
		// paging.
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		IPage<ExamineeStudentVO> pages = examBatchExamineeService.selectStudentPage(Condition.getPage(query), param);
		return R.data(pages);
	}


	/**
	 * 分页查询老师
	 *
	 * @param query
	 * @param param
	 * @return
	 */
	@ApiLog("分页查询-教师考生列表")
	@GetMapping("/examinee/teacher/page")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "分页查询-教师考生列表", notes = "传入SearchExamineeTeacherParam")
	public R<IPage<ExamineeTeacherVO>> examineeTeacherPage(Query query, SearchExamineeTeacherParam param) {
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		IPage<ExamineeTeacherVO> pages = examBatchExamineeService.selectTeacherPage(Condition.getPage(query), param);
		return R.data(pages);
	}


	/**
	 * 获取学生机构
	 *
	 * @return
	 */
	@ApiLog("获取学生机构选择树")
	@GetMapping("/examinee/student/getDeptSelector")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "获取学生机构选择树", notes = "获取学生机构选择树")
	public R<List<SelectorVO>> getStudentDeptSelectorList() {
		List<SelectorVO> dictList = examBatchExamineeService.getStudentDeptSelectorList();
		return R.data(dictList);
	}

	/**
	 * 根据关键字查询学生选择树
	 *
	 * @param query
	 * @param keyword 关键字
	 * @return
	 */
	@ApiLog("根据关键字分页查询学生")
	@GetMapping("/examinee/student/selectPageByKeyword")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "根据关键字分页查询学生", notes = "根据关键字分页查询学生")
	public R<IPage<UserSelectorVO>> studentSelectorPage(Query query, String keyword) {
		// This only rejects a missing keyword. An empty string is passed on to the search as is.
		Assert.notNull(keyword, "关键字不能为空");
		IPage<UserSelectorVO> pages = examBatchExamineeService.selectStudentSelectorPage(Condition.getPage(query), keyword);
		return R.data(pages);
	}

	/**
	 * 根据班级ID查询学生
	 *
	 * @param query
	 * @param classId 班级ID
	 * @return
	 */
	@ApiLog("根据班级ID分页查询学生")
	@GetMapping("/examinee/student/selectPageByClassId")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "根据班级ID分页查询学生", notes = "根据班级ID分页查询学生")
	public R<IPage<UserTreeSelectorVO>> studentTreeSelectorPage(Query query, Long classId) {
		// The class ID is required. Paging is applied to the students of that one class.
		Assert.notNull(classId, "班级ID不能为空");
		IPage<UserTreeSelectorVO> pages = examBatchExamineeService.selectStudentTreeSelectorPage(Condition.getPage(query), classId);
		return R.data(pages);
	}


	/**
	 * 获取教师机构
	 *
	 * @return
	 */
	@ApiLog("获取教师机构选择树")
	@GetMapping("/examinee/teacher/getDeptSelector")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "获取教师机构选择树", notes = "获取教师机构选择树")
	public R<List<SelectorVO>> getTeacherDeptSelectorList() {
		List<SelectorVO> dictList = examBatchExamineeService.getTeacherDeptSelectorList();
		return R.data(dictList);
	}

	/**
	 * 根据关键字查询教师
	 *
	 * @param query
	 * @param keyword 关键字
	 * @return
	 */
	@ApiLog("根据关键字分页查询教师")
	@GetMapping("/examinee/teacher/selectPageByKeyword")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "根据关键字分页查询教师", notes = "根据关键字分页查询教师")
	public R<IPage<UserSelectorVO>> teacherTreeSelectorPage(Query query, String keyword) {
		// This method shares its name with the lookup by deptId. The two are overloads, told apart
		// by parameter type and mapped to different paths.
		Assert.notNull(keyword, "关键字不能为空");
		IPage<UserSelectorVO> pages = examBatchExamineeService.selectTeacherSelectorPage(Condition.getPage(query), keyword);
		return R.data(pages);
	}

	/**
	 * 根据机构ID查询教师
	 *
	 * @param query
	 * @param deptId 机构ID
	 * @return
	 */
	@ApiLog("根据机构ID分页查询教师")
	@GetMapping("/examinee/teacher/selectPageByDeptId")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "根据机构ID分页查询教师", notes = "根据机构ID分页查询教师")
	public R<IPage<UserTreeSelectorVO>> teacherTreeSelectorPage(Query query, Long deptId) {
		// Same name as the keyword search above, but this one takes a Long deptId and returns
		// tree-selector rows.
		Assert.notNull(deptId, "机构ID不能为空");
		IPage<UserTreeSelectorVO> pages = examBatchExamineeService.selectTeacherTreeSelectorPage(Condition.getPage(query), deptId);
		return R.data(pages);
	}


	/**
	 * 添加考生
	 *
	 * @param saveExamineeParam 添加考生参数
	 * @return
	 */
	@ApiLog("添加考生")
	@PostMapping("/examinee/add")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "添加考生", notes = "传入batchId、examineeType、以及examineeIds、deptIds集合")
	public R addExaminee(@RequestBody SaveExamineeParam saveExamineeParam) {
		// Both batch and examinee type are required. The ID collections named in the notes are not
		// checked here.
		Assert.notNull(saveExamineeParam.getBatchId(), "批次ID不能为空");
		Assert.notNull(saveExamineeParam.getExamineeType(), "考生类别不能为空");
		return R.status(examBatchExamineeService.addExaminee(saveExamineeParam));
	}


	/**
	 * 删除考生
	 *
	 * @return
	 */
	@ApiLog("删除考生")
	@PostMapping("/examinee/remove")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "删除考生", notes = "传入RemoveExamineeParam")
	public R removeExaminee(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		Assert.notNull(ids, "主键集合不能为空");
		// ids is a comma-separated string such as "1,2,3", turned into [1, 2, 3]. The removal
		// result is returned as data, not as a status. Assert.notNull lets an empty string through
		// to the conversion.
		return R.data(examBatchExamineeService.removeByIds(Func.toLongList(ids)));
	}


	/**
	 * 分页查询学生考生情况
	 *
	 * @param query
	 * @param param
	 * @return
	 */
	@ApiLog("分页查询-学生考生情况列表")
	@GetMapping("/examineeSituation/student/page")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "分页查询-教师考生情况列表", notes = "传入SearchExamineeStudentParam")
	public R<IPage<ExamineeSituationStudentVO>> examineeStudentExamSituationPage(Query query, SearchExamineeStudentParam param) {
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		IPage<ExamineeSituationStudentVO> pages = examBatchExamineeService.selectExamineeStudentExamSituationPage(Condition.getPage(query), param);
		return R.data(pages);
	}

	/**
	 * 分页查询教师考生情况
	 *
	 * @param query
	 * @param param
	 * @return
	 */
	@ApiLog("分页查询-教师考生情况列表")
	@GetMapping("/examineeSituation/teacher/page")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "分页查询-教师考生情况列表", notes = "传入SearchExamineeTeacherParam")
	public R<IPage<ExamineeSituationTeacherVO>> examineeTeacherExamSituationPage(Query query, SearchExamineeTeacherParam param) {
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		IPage<ExamineeSituationTeacherVO> pages = examBatchExamineeService.selectExamineeTeacherExamSituationPage(Condition.getPage(query), param);
		return R.data(pages);
	}


	/*--------------------------------------------- 考生管理-数据导入导出 -------------------------------------------------------*/

	/**
	 * 考生名单学生-Excel模板导出
	 *
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@ApiLog("考生名单学生-Excel模板导出")
	@GetMapping("/examinee/student/exportTemplate")
	@ApiOperationSupport(order = 18)
	@ApiOperation("考生名单学生-Excel模板导出")
	public void exportStudentExcelTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// No data rows are given, so only the empty import template is written to the response.
		// The teacher template export uses the same file title.
		ExcelExportUtils.exportTemplate(
			"考生名单数据导入",
			new ExamineeStudentImportTemplate(),
			null,
			request,
			response);
	}


	/**
	 * 考生名单老师-Excel模板导出
	 *
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@ApiLog("考生名单老师-Excel模板导出")
	@GetMapping("/examinee/teacher/exportTemplate")
	@ApiOperationSupport(order = 19)
	@ApiOperation("考生名单老师-Excel模板导出")
	public void exportTeacherExcelTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
		ExcelExportUtils.exportTemplate(
			"考生名单数据导入",
			new ExamineeTeacherImportTemplate(),
			null,
			request,
			response);
	}


	/**
	 * 考生名单学生-数据导入
	 *
	 * @param file    Excel文件
	 * @param request
	 * @return
	 */
	@ApiLog("考生名单学生-数据导入")
	@PostMapping("/examinee/student/importExcel")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "考生名单学生-数据导入", notes = "上传文件")
	public R importStudentExcel(@RequestParam("file") MultipartFile file, HttpServletRequest request) {
		// The user is read from the current request context and handed to the listener, together
		// with the batch ID and the shared cache.
		BladeUser user = AuthUtil.getUser();
		// The cast only succeeds when the request really is multipart, which the required file
		// part implies here. batchId is read from the form fields of that request and is not bound
		// as a method parameter.
		MultipartHttpServletRequest multipartHttpServletRequest = (MultipartHttpServletRequest) request;
		Assert.notNull(multipartHttpServletRequest.getParameter("batchId"), "批次ID不能为空");
		// A non-numeric batchId throws NumberFormatException here. This happens after the presence
		// check, so both missing and malformed values end the import before the file is read.
		Long batchId = Long.valueOf(multipartHttpServletRequest.getParameter("batchId"));

		ExamineeStudentTemplateReadListener studentReadListener = new ExamineeStudentTemplateReadListener(
			redisCache,
			user,
			iDictClient,
			examBatchExamineeService,
			batchId);

		// The listener and the template class must describe the same sheet layout. The student
		// listener is paired only with the student import template.
		return ExcelImportUtils.importExcel(file, studentReadListener, new ExamineeStudentImportTemplate());
	}

	/**
	 * 考生名单老师-数据导入
	 *
	 * @param file    Excel文件
	 * @param request
	 * @return
	 */
	@ApiLog("考生名单老师-数据导入")
	@PostMapping("/examinee/teacher/importExcel")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "考生名单老师-数据导入", notes = "上传文件")
	public R importTeacherExcel(@RequestParam("file") MultipartFile file, HttpServletRequest request) {
		// The same steps as the student import, but with the teacher listener and teacher
		// template.
		BladeUser user = AuthUtil.getUser();
		MultipartHttpServletRequest multipartHttpServletRequest = (MultipartHttpServletRequest) request;
		Assert.notNull(multipartHttpServletRequest.getParameter("batchId"), "批次ID不能为空");
		Long batchId = Long.valueOf(multipartHttpServletRequest.getParameter("batchId"));

		ExamineeTeacherTemplateReadListener teacherReadListener = new ExamineeTeacherTemplateReadListener(
			redisCache,
			user,
			iDictClient,
			examBatchExamineeService,
			batchId);

		return ExcelImportUtils.importExcel(file, teacherReadListener, new ExamineeTeacherImportTemplate());
	}


	/**
	 * 查询导入的进度条
	 *
	 * @param scheduleKey
	 * @return
	 */
	@ApiLog("考生名单-查询导入的进度条")
	@GetMapping("/examinee/import/getScheduleNew")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "查询导入的进度条", notes = "传入scheduleKey")
	public R getSchedule(@RequestParam String scheduleKey) {
		log.info("scheduleKey={}", scheduleKey);
		// A missing key and a blank stored value both fall through to the "not found" reply.
		// Callers therefore cannot tell an unknown key from an empty one. The value is cast to
		// CharSequence, so the cache must hold a string under this key.
		if (redisCache.exists(scheduleKey) && !StrUtil.isBlank((CharSequence) redisCache.get(scheduleKey))) {
			//取redis里面存储数
			String redisValue = (String) redisCache.get(scheduleKey);
			// The stored progress value must be at least four comma-separated "key:value"
			// segments, read by position: status, handled, success, error. For
			// "s:2,h:10,ok:8,err:2" this gives status "2", handledNum "10", successNum "8" and
			// errorNum "2". A value with fewer segments, or a segment without a colon, throws
			// ArrayIndexOutOfBoundsException.
			String[] arrays = redisValue.split(",");
			String status = arrays[0].split(":")[1];
			String handledNum = arrays[1].split(":")[1];
			String successNum = arrays[2].split(":")[1];
			String errorNum = arrays[3].split(":")[1];

			// Only the status segment is swapped for a label; the other segments keep their
			// "key:value" text. The example value becomes msg "本次导入,h:10,ok:8,err:2".
			arrays[0] = "本次导入";
			// The cast to Object passes the array as a single vararg element. StrUtil.join then
			// joins its elements with commas.
			String msg = StrUtil.join(",", (Object) arrays);

			// The map is built with capacity 4 but takes six entries, so it grows once. This has
			// no effect on the result.
			Map<String, Object> map = new HashMap<>(4);
			map.put("msg", msg);
			map.put("handledNum", handledNum);
			map.put("successNum", successNum);
			map.put("status", status);
			map.put("errorNum", errorNum);
			// This text is the same fixed string on every reply and does not depend on status.
			map.put("timeOut", "导入失败--请下载错误信息(30)分钟内有效");
			return R.data(map);
		}
		// The not-found case returns false as data with a message. It does not raise an error, so
		// callers must check the payload.
		return R.data(false, "您所查询的信息不存在");
	}


	/**
	 * 考生名单学生-错误数据导出
	 *
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@ApiLog("考生名单学生-错误数据导出")
	@GetMapping("/examinee/student/errorExport")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "考生名单学生-错误数据导出", notes = "考生名单学生-错误数据导出")
	public void studentErrorExport(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String errorKey = request.getParameter("errorKey");
		// Only the presence of errorKey is checked here. The key itself is not passed on; the
		// whole request goes to the export.
		Assert.notNull(errorKey, "errorKey不能为空");
		ExcelExportUtils.exportErrorNew("考生名单导入错误数据", new ExamineeStudentImportTemplate(), null, request, response);
	}


	/**
	 * 考生名单老师-错误数据导出
	 *
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@ApiLog("考生名单老师-错误数据导出")
	@GetMapping("/examinee/teacher/errorExport")
	@ApiOperationSupport(order = 24)
	@ApiOperation(value = "考生名单老师-错误数据导出", notes = "考生名单老师-错误数据导出")
	public void teacherErrorExport(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Same presence check as the student error export, with the teacher import template as the
		// sheet layout.
		String errorKey = request.getParameter("errorKey");
		Assert.notNull(errorKey, "errorKey不能为空");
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
	@ApiOperationSupport(order = 25)
	@ApiOperation(value = "考生名单学生-数据导出", notes = "传入SearchExamineeStudentParam")
	public void exportStudentExcel(SearchExamineeStudentParam param, HttpServletRequest request, HttpServletResponse response) throws IOException {
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		//根据批次ID查询批次名
		ExamPaperBatch paperBatch = examPaperBatchService.getById(param.getBatchId());
		// A batch ID that matches no row stops the export before any data is loaded or written.
		Assert.notNull(paperBatch, "批次查询出错");
		//文件名字
		String fileName = paperBatch.getChineseName() + "的学生考生名单-导出数据";

		//获取考生列表
		List<ExamineeStudentExportTemplate> exportStudentTemplates = examBatchExamineeService.getExamineeStudentExportData(param);
		//设置文件模板
		ExamineeStudentExportTemplate exportTemplate = new ExamineeStudentExportTemplate();
		ExcelExportUtils.exportData(fileName, exportTemplate, exportStudentTemplates, request, response);
	}


	/**
	 * 考生名单老师-数据导出
	 *
	 * @param param
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@ApiLog("考生名单老师-数据导出")
	@GetMapping("/examinee/teacher/export")
	@ApiOperationSupport(order = 26)
	@ApiOperation(value = "考生名单老师-数据导出", notes = "传入SearchExamineeTeacherParam")
	public void exportTeacherExcel(SearchExamineeTeacherParam param, HttpServletRequest request, HttpServletResponse response) throws IOException {
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		//根据批次ID查询批次名
		ExamPaperBatch paperBatch = examPaperBatchService.getById(param.getBatchId());
		// Same batch lookup as the student export. The teacher file name has no "的" before "教师",
		// unlike the other three exports.
		Assert.notNull(paperBatch, "批次查询出错");
		//文件名字
		String fileName = paperBatch.getChineseName() + "教师考生名单-导出数据";

		//获取考生列表
		List<ExamineeTeacherExportTemplate> exportTeacherTemplates = examBatchExamineeService.getExamineeTeacherExportData(param);
		//设置文件模板
		ExamineeTeacherExportTemplate exportTemplate = new ExamineeTeacherExportTemplate();
		ExcelExportUtils.exportData(fileName, exportTemplate, exportTeacherTemplates, request, response);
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
	@ApiOperationSupport(order = 27)
	@ApiOperation(value = "考生情况学生-数据导出", notes = "传入SearchExamineeStudentParam")
	public void exportExamineeSituationStudentExcel(SearchExamineeStudentParam param, HttpServletRequest request, HttpServletResponse response) throws IOException {
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		//根据批次ID查询批次名
		ExamPaperBatch paperBatch = examPaperBatchService.getById(param.getBatchId());
		Assert.notNull(paperBatch, "批次查询出错");
		//文件名字
		String fileName = paperBatch.getChineseName() + "的学生考生情况-导出数据";

		//获取考生列表
		List<ExamineeSituationStudentExportTemplate> exportStudentTemplates = examBatchExamineeService.getExamineeSituationStudentExportData(param);
		//设置文件模板
		ExamineeSituationStudentExportTemplate exportTemplate = new ExamineeSituationStudentExportTemplate();
		ExcelExportUtils.exportData(fileName, exportTemplate, exportStudentTemplates, request, response);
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
	@ApiOperationSupport(order = 28)
	@ApiOperation(value = "考生情况老师-数据导出", notes = "传入SearchExamineeTeacherParam")
	public void exportExamineeSituationTeacherExcel(SearchExamineeTeacherParam param, HttpServletRequest request, HttpServletResponse response) throws IOException {
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		//根据批次ID查询批次名
		ExamPaperBatch paperBatch = examPaperBatchService.getById(param.getBatchId());
		Assert.notNull(paperBatch, "批次查询出错");
		//文件名字
		String fileName = paperBatch.getChineseName() + "的教师考生情况-导出数据";

		//获取考生列表
		List<ExamineeSituationTeacherExportTemplate> exportTemplates = examBatchExamineeService.getExamineeSituationTeacherExportData(param);
		//设置文件模板
		ExamineeSituationTeacherExportTemplate exportTemplate = new ExamineeSituationTeacherExportTemplate();
		ExcelExportUtils.exportData(fileName, exportTemplate, exportTemplates, request, response);
	}

}
