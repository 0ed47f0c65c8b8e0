/*
 * One row of a student examinee import sheet. Name and student number are read from the sheet. The
 * listener fills studentId only after the row passes its checks.
 */
package com.drarara.online.exam.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 考生名单（学生）导入模版
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@ContentRowHeight(20)
public class ExamineeStudentImportTemplate extends ExcelTemplate {

	/**
	 * Must equal the cached student's name exactly, so any difference in spelling or spacing
	 * rejects the row.
	 */
	@ApiModelProperty("姓名")
	@ExcelProperty("姓名")
	@ColumnWidth(15)
	private String studentName;
	/**
	 * Key into the tenant's student cache; a blank or unknown number rejects the row.
	 */
	@ApiModelProperty("学号")
	@ExcelProperty("学号")
	@ColumnWidth(15)
	private String studentNo;
	/**
	 * 学生ID，校验通过后按学号填入
	 */
	@ExcelIgnore
	private Long studentId;
}
