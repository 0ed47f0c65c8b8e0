/*
 * One row of a teacher examinee export sheet, as returned by the mapper's teacher export query.
 * Each field is written as a column under its header text, and content rows have height 20.
 */
package com.drarara.online.exam.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 考生名单（教师）导出模版
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@ContentRowHeight(20)
public class ExamineeTeacherExportTemplate extends ExcelTemplate {

	/**
	 * These header texts and this order match the first two columns of the teacher import
	 * template.
	 */
	@ApiModelProperty("姓名")
	@ExcelProperty("姓名")
	@ColumnWidth(15)
	private String teacherName;
	@ApiModelProperty("工号")
	@ExcelProperty("工号")
	@ColumnWidth(15)
	private String teacherNo;
	@ApiModelProperty("岗位")
	@ExcelProperty("岗位")
	@ColumnWidth(15)
	private String teacherPosition;
	@ApiModelProperty("组织机构")
	@ExcelProperty("组织机构")
	@ColumnWidth(25)
	private String teacherOrganization;
}
