package com.drarara.online.exam.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.drarara.basedata.excel.template.ExcelTemplate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Every column is held as raw String text, so type, difficulty, yes/no and score values arrive
 * unparsed and must be converted by whoever reads these rows.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
@NoArgsConstructor
public class ExamQuestionImportTemplate extends ExcelTemplate {
	/**
	 * Columns are matched by these exact header strings, so renaming one breaks reading existing
	 * sheets.
	 */
	@ExcelProperty("题目类型")
	@ColumnWidth(15)
	private String questionType;
	@ExcelProperty("题目难度")
	@ColumnWidth(15)
	private String questionDifficulty;
	@ExcelProperty("是否必考题")
	@ColumnWidth(18)
	private String isMust;
	@ExcelProperty("建议分数")
	@ColumnWidth(15)
	private String suggestPoint;
	@ExcelProperty("题干(中文)")
	@ColumnWidth(70)
	private String chineseTitle;
	@ExcelProperty("题干(英文)")
	@ColumnWidth(70)
	private String englishTitle;
	@ExcelProperty("选项(中文)")
	@ColumnWidth(30)
	private String chineseOptions;
	@ExcelProperty("选项(英文)")
	@ColumnWidth(30)
	private String englishOptions;
	@ExcelProperty("选项答案")
	@ColumnWidth(10)
	private String answer;
	@ExcelProperty("解析(中文)")
	@ColumnWidth(70)
	private String chineseAnalysis;
	@ExcelProperty("解析(英文)")
	@ColumnWidth(70)
	private String englishAnalysis;

}
