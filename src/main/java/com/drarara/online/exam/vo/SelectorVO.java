/*
 * One node of a selector tree, either a faculty, major or class, or an organisation unit, with a
 * headcount in total. A node points to its parent through parentId and also carries the parent's
 * code and name. The two Long ids are written to JSON as strings.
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
 * 选择器树节点（院系/专业/班级，或组织机构），带人数
 */
@Data
@ApiModel(value = "SelectorVO对象", description = "选择器树节点")
public class SelectorVO implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("主键")
	private Long id;

	@ApiModelProperty("代码")
	private String code;

	@ApiModelProperty("名称")
	private String name;

	/**
	 * A string flag whose description gives "1" as enabled; no other value is interpreted here.
	 */
	@ApiModelProperty("是否可用，1：是")
	private String enable;

	@ApiModelProperty("节点类型")
	private String typeId;

	@ApiModelProperty("节点类型名称")
	private String typeName;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("上级ID")
	private Long parentId;

	@ApiModelProperty("上级代码")
	private String parentCode;

	@ApiModelProperty("上级名称")
	private String parentName;

	/**
	 * A boxed Integer, so it can be null when no count was set; unlike the Long ids, it is written
	 * as a JSON number.
	 */
	@ApiModelProperty("人数")
	private Integer total;
}
