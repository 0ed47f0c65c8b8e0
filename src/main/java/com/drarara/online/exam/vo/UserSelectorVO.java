/*
 * One person row in a people picker, either a student or a teacher, with an id, a student or staff
 * number, a name, a faculty or organisation, and a class. UserTreeSelectorVO extends this row with
 * parent, major and grade fields.
 */
package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * 人员选择器行（学生或教师）
 */
@Data
@ApiModel(value = "UserSelectorVO对象", description = "人员选择器")
public class UserSelectorVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The student's or teacher's own id, depending on the kind of row, written as a JSON string.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("人员ID，即学生ID或教师ID")
	private Long id;

	@ApiModelProperty("学号/工号")
	private String userNo;

	@ApiModelProperty("姓名")
	private String userName;

	@ApiModelProperty("学院/组织机构")
	private String deptName;

	@ApiModelProperty("班级")
	private String className;
}
