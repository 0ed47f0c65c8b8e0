/*
 * Defines one spreadsheet row of per-student exam records for EasyExcel export. Each field becomes
 * a column, with its header taken from @ExcelProperty and its width from @ColumnWidth.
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
 * callSuper = true means equality and hash codes also compare the fields inherited from
 * ExcelTemplate.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
@NoArgsConstructor
public class ExamineeSituationStudentExportTemplate extends ExcelTemplate {

	@ApiModelProperty(value = "姓名")
	@ExcelProperty("姓名")
	@ColumnWidth(15)
	private String studentName;

	@ApiModelProperty(value = "学号")
	@ExcelProperty(value = "学号")
	@ColumnWidth(15)
	private String studentNo;

	@ApiModelProperty(value = "学院")
	@ExcelProperty("学院")
	@ColumnWidth(25)
	private String studentDept;

	@ApiModelProperty(value = "专业")
	@ExcelProperty("专业")
	@ColumnWidth(25)
	private String studentMajor;

	@ApiModelProperty(value = "年级")
	@ExcelProperty("年级")
	@ColumnWidth(15)
	private String studentGrade;

	@ApiModelProperty(value = "班级")
	@ExcelProperty("班级")
	@ColumnWidth(25)
	private String studentClass;

	@ApiModelProperty(value = "学历")
	@ExcelProperty("学历")
	@ColumnWidth(15)
	private String education;

	@ApiModelProperty(value = "培养方式")
	@ExcelProperty("培养方式")
	@ColumnWidth(15)
	private String trainingMode;

	@ApiModelProperty(value = "学习形式")
	@ExcelProperty("学习形式")
	@ColumnWidth(15)
	private String learningForm;

	/**
	 * This is a String, so the time is written as text exactly as supplied, with no date
	 * formatting.
	 */
	@ApiModelProperty(value = "参考时间")
	@ExcelProperty("参考时间")
	@ColumnWidth(22)
	private String examTime;

	/**
	 * This is a String, so scores land as text cells rather than numeric ones.
	 */
	@ApiModelProperty(value = "成绩")
	@ExcelProperty("成绩")
	@ColumnWidth(15)
	private String achievement;

	@ApiModelProperty(value = "培养层次")
	@ExcelProperty(value = "培养层次")
	@ColumnWidth(15)
	private String trainingLevel;

	@ApiModelProperty(value = "学制")
	@ExcelProperty(value = "学制")
	@ColumnWidth(15)
	private String studentSystem;
}
