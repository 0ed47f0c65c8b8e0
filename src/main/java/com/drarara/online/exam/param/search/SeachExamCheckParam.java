/*
 * Carries the optional filters for listing exam papers to mark: free text plus integer mark and
 * pass flags, where 1 means yes and 0 means no.
 */
package com.drarara.online.exam.param.search;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

@Data
@ApiModel(value = "SeachExamCheckParam对象", description = "批阅-查询参数实体")
public class SeachExamCheckParam {

	@ApiModelProperty(value = "学号/姓名")
	private String keywords;

	/**
	 * Integer rather than int, so a filter that is not sent stays null and goes to the null
	 * serializer.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "批阅状态，1：是，0：否")
	private Integer checkStatus;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "合格状态，1：是，0：否")
	private Integer resultStatus;
}
