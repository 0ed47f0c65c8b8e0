/*
 * Describes one row of an exam-question spreadsheet export for EasyExcel. Each field becomes a
 * column, with its header text taken from @ExcelProperty and its width from @ColumnWidth. The
 * class-level @ContentRowHeight(130) gives every data row a tall fixed height. Every field is a
 * String, so callers format values before filling a row.
 */
package com.drarara.online.exam.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 考试题库导出Excel模板
 */
@Data
@ContentRowHeight(130)
public class ExamQuestionExportTemplate extends ExcelTemplate {

	/**
	 * Type, difficulty and the must-answer flag are held as display text rather than codes.
	 */
	@ApiModelProperty(value = "题目类型")
	@ExcelProperty("题目类型")
	@ColumnWidth(15)
	private String questionType;

	@ApiModelProperty(value = "题目难度")
	@ExcelProperty("题目难度")
	@ColumnWidth(15)
	private String questionDifficulty;

	@ApiModelProperty(value = "是否必考题")
	@ExcelProperty("是否必考题")
	@ColumnWidth(18)
	private String isMust;

	@ApiModelProperty(value = "建议分数")
	@ExcelProperty("建议分数")
	@ColumnWidth(15)
	private String suggestPoint;

	/**
	 * The stem and analysis columns are the widest (90 and 70) because they hold long text.
	 */
	@ApiModelProperty(value = "题干(中文)")
	@ExcelProperty("题干(中文)")
	@ColumnWidth(90)
	private String chineseTitle;

	@ApiModelProperty(value = "题干(英文)")
	@ExcelProperty("题干(英文)")
	@ColumnWidth(90)
	private String englishTitle;

	/**
	 * Options fit in one cell per language, so all options share one string.
	 */
	@ApiModelProperty(value = "选项(中文)")
	@ExcelProperty("选项(中文)")
	@ColumnWidth(30)
	private String chineseOptions;

	@ApiModelProperty(value = "选项(英文)")
	@ExcelProperty("选项(英文)")
	@ColumnWidth(30)
	private String englishOptions;

	@ApiModelProperty(value = "答案")
	@ExcelProperty("答案")
	@ColumnWidth(10)
	private String answer;

	@ApiModelProperty(value = "解析(中文)")
	@ExcelProperty("解析(中文)")
	@ColumnWidth(70)
	private String chineseAnalysis;

	@ApiModelProperty(value = "解析(英文)")
	@ExcelProperty("解析(英文)")
	@ColumnWidth(70)
	private String englishAnalysis;

	@ApiModelProperty(value = "已考次数")
	@ExcelProperty("已考次数")
	@ColumnWidth(15)
	private String examTimes;

	/**
	 * Accuracy arrives as finished text, and the sheet does no arithmetic on it.
	 */
	@ApiModelProperty(value = "正确率")
	@ExcelProperty("正确率")
	@ColumnWidth(12)
	private String accuracy;

	@ApiModelProperty(value = "创建者")
	@ExcelProperty("创建者")
	@ColumnWidth(15)
	private String createUserName;

	@ApiModelProperty(value = "最后更新时间")
	@ExcelProperty("最后更新时间")
	@ColumnWidth(20)
	private String updateTime;

}
