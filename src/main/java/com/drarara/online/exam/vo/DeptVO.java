/*
 * Describes one organisation department for API output: its id, code, name, parent id and a
 * unit-category key. @Data supplies the accessors and value equality, and both Long ids leave
 * Jackson as JSON strings.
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
 * 组织机构部门
 */
@Data
@ApiModel(value = "DeptVO对象", description = "组织机构部门")
public class DeptVO implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("部门ID")
	private Long deptId;

	@ApiModelProperty("部门代码")
	private String deptCode;

	@ApiModelProperty("部门名称")
	private String deptName;

	/**
	 * The parent department's deptId, serialised the same way as deptId.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("上级部门ID")
	private Long parentDeptId;

	/**
	 * Holds a key of dictionary dwlbm, not its display text.
	 */
	@ApiModelProperty("单位类别（字典 dwlbm 的键）")
	private String classes;
}
