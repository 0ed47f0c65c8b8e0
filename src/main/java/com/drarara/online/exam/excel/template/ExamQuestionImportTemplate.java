/*
 * Describes one row of the question import sheet, and its empty instance also gives the layout of
 * the downloadable template and the error export. Each String field is a column: its header comes
 * from ExcelProperty and its width, in characters, from ColumnWidth. Every cell is read as text,
 * so type, difficulty, the must flag and score arrive as labels, and any conversion happens after
 * reading. Equality also compares the inherited ExcelTemplate fields.
 */
package com.drarara.online.exam.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 考试题库Excel导入模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
@NoArgsConstructor
public class ExamQuestionImportTemplate extends ExcelTemplate {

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

	/**
	 * Kept as text, so a cell such as 5 or 5.5 is read unchanged and any number parsing is left to
	 * the importer.
	 */
	@ApiModelProperty(value = "建议分数")
	@ExcelProperty("建议分数")
	@ColumnWidth(15)
	private String suggestPoint;

	@ApiModelProperty(value = "题干(中文)")
	@ExcelProperty("题干(中文)")
	@ColumnWidth(70)
	private String chineseTitle;

	@ApiModelProperty(value = "题干(英文)")
	@ExcelProperty("题干(英文)")
	@ColumnWidth(70)
	private String englishTitle;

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
}
