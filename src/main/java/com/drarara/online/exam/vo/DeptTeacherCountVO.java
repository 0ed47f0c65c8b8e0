/*
 * Carries one department's teacher headcount for API responses, with its id, name, parent id and
 * comma-separated ancestor ids. Lombok's @Data generates the accessors, equals, hashCode and
 * toString, and Jackson writes both Long ids as JSON strings.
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
 * 部门教师人数
 */
@Data
@ApiModel(value = "DeptTeacherCountVO对象", description = "部门教师人数")
public class DeptTeacherCountVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Written as a string, such as "1234567890123456789", so JavaScript clients, whose numbers
	 * stay exact only up to 2^53, keep every digit; a null goes to NumNullJsonSerializer instead.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("部门ID")
	private Long deptId;

	@ApiModelProperty("部门名称")
	private String deptName;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("上级部门ID")
	private Long parentId;

	@ApiModelProperty("祖级部门ID，逗号分隔")
	private String ancestors;

	@ApiModelProperty("教师人数")
	private Integer teacherCount;
}
