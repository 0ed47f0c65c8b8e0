package com.drarara.online.exam.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.excel.template.ExamQuestionExportTemplate;
import com.drarara.online.exam.param.search.SearchExamQuestionParam;
import com.drarara.online.exam.service.IExamQuestionBankService;
import com.drarara.online.exam.service.IExamQuestionService;
import com.drarara.online.exam.vo.ExamQuestionVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 考试题目 控制器
 *
 */
@RestController
@RequestMapping("/question")
@Api(value = "考试题目控制器", tags = "考试题目接口")
@Slf4j
@AllArgsConstructor
public class ExamQuestionController extends BladeController {

	/**
	 * Final fields plus Lombok's all-args constructor give constructor injection for both
	 * services.
	 */
	private final IExamQuestionService examQuestionService;
	private final IExamQuestionBankService examQuestionBankService;

	/**
	 * 分页查询题目
	 */
	@ApiLog("分页查询题目")
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页查询题目", notes = "传入SearchExamQuestionParam")
	public R<IPage<ExamQuestionVO>> page(Query query, SearchExamQuestionParam param) {
		// Hutool's Assert throws IllegalArgumentException with this message when the bank ID is
		// null, so a query never spans all banks. Condition.getPage turns the paging request into
		// a MyBatis-Plus page.
		Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
		return R.data(examQuestionService.selectPage(Condition.getPage(query), param));
	}

	/**
	 * 查询题目列表
	 */
	@ApiLog("查询题目列表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "查询题目列表，不分页，用于新增试卷时，获取题目列表", notes = "传入SearchExamQuestionParam")
	public R<List<ExamQuestionVO>> list(SearchExamQuestionParam param) {
		// Same bank check as the paged query. With no paging, every matching question in the bank
		// comes back.
		Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
		return R.data(examQuestionService.selectList(param));
	}

	/**
	 * 详情
	 */
	@ApiLog("详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "详情", notes = "传入考试题目ID")
	public R<ExamQuestionVO> detail(@ApiParam(value = "考试题目ID", name = "id", required = true) Long id) {
		// id has no @RequestParam, so Spring binds it as optional and a missing value arrives as
		// null. This check turns that into an error.
		Assert.notNull(id, "ID不能为空");
		return R.data(examQuestionService.getDetail(id));
	}

	/**
	 * 保存
	 */
	@ApiLog("保存")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "保存", notes = "传入ExamQuestionVO")
	public R save(@Valid @RequestBody ExamQuestionVO examQuestionVO) {
		Assert.notNull(examQuestionVO, "问题对象不能为空");
		// A question must belong to a bank. The service saves the question together with its
		// options.
		Assert.notNull(examQuestionVO.getQuestionBankId(),"考试题库ID不能为空");
		return R.status(examQuestionService.saveQuestionAndOption(examQuestionVO));
	}

	/**
	 * 更新
	 */
	@ApiLog("更新")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "更新", notes = "传入ExamQuestionVO")
	public R update(@Valid @RequestBody ExamQuestionVO examQuestionVO) {
		Assert.notNull(examQuestionVO, "问题对象不能为空");
		// The service builds the response itself, so its result is returned unchanged.
		return examQuestionService.updateQuestionAndOption(examQuestionVO);
	}

	/**
	 * 删除
	 */
	@ApiLog("删除")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键", required = true) @RequestParam String ids) {
		// ids arrives as a single string, and splitting it is left to the service.
		Assert.notNull(ids, "ID集合不能为空");
		return examQuestionService.removeQuestion(ids);
	}

	/**
	 * 题目数据导出
	 */
	@ApiLog("题目数据导出")
	@GetMapping("/export")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "题目数据导出", notes = "传入SearchExamQuestionParam")
	public void exportExcel(SearchExamQuestionParam param, HttpServletRequest request,
							HttpServletResponse response) throws IOException {
		Assert.notNull(param.getQuestionBankId(), "考试题库ID不能为空");
		// The download name is fixed and does not depend on the bank.
		String fileName = "题目导出数据";
		// The bank record is loaded and passed along with the filter, so the export rows can draw
		// on it.
		ExamQuestionBank examQuestionBank = examQuestionBankService.getById(param.getQuestionBankId());
		List<ExamQuestionExportTemplate> list = examQuestionService.getExportData(param, examQuestionBank);
		ExamQuestionExportTemplate template = new ExamQuestionExportTemplate();
		// 导出数据
		ExcelExportUtils.exportData(fileName, template, list, request, response);
	}

}
