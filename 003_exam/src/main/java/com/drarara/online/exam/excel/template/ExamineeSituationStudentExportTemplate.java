package com.drarara.online.exam.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生考试情况
 *
 * @ClassName ExamineeSituationStudentExportTemplate
 **/
@Data
@EqualsAndHashCode(callSuper = true)
public class ExamineeSituationStudentExportTemplate extends ExcelTemplate {

	/**
	 * No column index is set, so EasyExcel lays out columns in field declaration order; moving a
	 * field moves its column.
	 */
	@ApiModelProperty("姓名")
	@ExcelProperty("姓名")
	@ColumnWidth(15)
	private String studentName;

	@ApiModelProperty("学号")
	@ExcelProperty("学号")
	@ColumnWidth(15)
	private String studentNo;

	@ApiModelProperty("学院")
	@ExcelProperty("学院")
	@ColumnWidth(25)
	private String studentDept;

	@ApiModelProperty("专业")
	@ExcelProperty("专业")
	@ColumnWidth(25)
	private String studentMajor;

	@ApiModelProperty("年级")
	@ExcelProperty("年级")
	@ColumnWidth(15)
	private String studentGrade;

	@ApiModelProperty("班级")
	@ExcelProperty("班级")
	@ColumnWidth(25)
	private String studentClass;

	@ApiModelProperty("学历")
	@ExcelProperty("学历")
	@ColumnWidth(15)
	private String education;

	@ApiModelProperty("培养方式")
	@ExcelProperty("培养方式")
	@ColumnWidth(15)
	private String trainingMode;

	@ApiModelProperty("学习形式")
	@ExcelProperty("学习形式")
	@ColumnWidth(15)
	private String learningForm;

	/**
	 * Kept as a String, the time is written exactly as set, so any date formatting must happen
	 * before export.
	 */
	@ApiModelProperty("参考时间")
	@ExcelProperty("参考时间")
	@ColumnWidth(22)
	private String examTime;

	/**
	 * Also a String, so the score lands in a text cell rather than a number.
	 */
	@ApiModelProperty("成绩")
	@ExcelProperty("成绩")
	@ColumnWidth(15)
	private String achievement;
}
