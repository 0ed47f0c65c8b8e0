/*
 * Holds one person's record for exam views: identity, department, major, grade, class and post,
 * plus a quick-query keyword. Lombok generates the accessors, equals, hashCode and toString.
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
 * @ClassName PersonnelVO.java
 */
@Data
@ApiModel(value = "PersonnelVO对象", description = "人员信息")
public class PersonnelVO implements Serializable {
	/**
	 * Fixed serial version, so serialized instances stay compatible while the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	// 快捷查询关键字
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * The id is written to JSON as a string, so JavaScript clients that read numbers as doubles
	 * keep every digit of a large Long. Null ids are handed to NumNullJsonSerializer instead.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "人员id")
	private Long id;
	@ApiModelProperty(value = "学工号")
	private String personnelNo;
	@ApiModelProperty(value = "人员姓名")
	private String personnelName;
	@ApiModelProperty(value = "院系id")
	private String deptId;
	@ApiModelProperty(value = "专业id")
	private String majorId;
	@ApiModelProperty(value = "班级id")
	private String classId;
	@ApiModelProperty(value = "院系名称")
	private String deptName;
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	@ApiModelProperty(value = "年级")
	private String grade;
	@ApiModelProperty(value = "班级名称")
	private String className;
	@ApiModelProperty(value = "职务")
	private String post;

}
