/*
 * Describes one row of a student information spreadsheet export with nine text columns, each
 * headed by its ExcelProperty text and sized by ColumnWidth; ContentRowHeight fixes data rows at
 * height 20 and leaves the header row's height alone.
 */
package com.drarara.online.exam.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 学生学生信息导出模版
 *
 * @ClassName ExamineeStudentExportTemplate
 **/
@Data
@ContentRowHeight(20)
public class ExamineeStudentExportTemplate extends ExcelTemplate {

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

	/**
	 * As the last declared field, it becomes the rightmost column.
	 */
	@ApiModelProperty("学习形式")
	@ExcelProperty("学习形式")
	@ColumnWidth(15)
	private String learningForm;



}
