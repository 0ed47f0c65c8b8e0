/*
 * Extends a people-picker row with its tree parent, which is a class for a student or a department
 * for a teacher, plus major and grade. Because callSuper is true, the inherited fields also count
 * in equals and hashCode.
 */
package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * 树形人员选择器行：班级下的学生，或部门下的教师
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UserTreeSelectorVO对象", description = "树形人员选择器")
public class UserTreeSelectorVO extends UserSelectorVO {
	private static final long serialVersionUID = 1L;

	/**
	 * A class id on a student row or a department id on a teacher row, string-serialised like the
	 * inherited id.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("上级ID，即班级ID或部门ID")
	private Long parentId;

	@ApiModelProperty("上级名称")
	private String parentName;

	@ApiModelProperty("专业")
	private String majorName;

	@ApiModelProperty("年级")
	private String grade;
}
