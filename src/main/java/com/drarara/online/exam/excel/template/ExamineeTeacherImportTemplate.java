/*
 * One row of a teacher examinee import sheet. The listener checks teacherNo against the tenant's
 * teacher cache and teacherName against the cached name, then sets teacherId only on rows that
 * passed every check.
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
 * 考生名单（教师）导入模版
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@ContentRowHeight(20)
public class ExamineeTeacherImportTemplate extends ExcelTemplate {

	@ApiModelProperty("姓名")
	@ExcelProperty("姓名")
	@ColumnWidth(15)
	private String teacherName;
	/**
	 * A blank or unknown number rejects the row.
	 */
	@ApiModelProperty("工号")
	@ExcelProperty("工号")
	@ColumnWidth(15)
	private String teacherNo;
	/**
	 * 教师ID，校验通过后按工号填入
	 */
	@ExcelIgnore
	private Long teacherId;
}
