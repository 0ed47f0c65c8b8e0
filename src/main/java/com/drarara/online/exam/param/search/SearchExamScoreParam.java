/*
 * Carries the filters for an exam score listing: free text, a result or batch id, and status,
 * organisation and grade conditions.
 */
package com.drarara.online.exam.param.search;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

@Data
@ApiModel(value = "SearchExamScoreParam对象", description = "成绩-查询参数实体")
public class SearchExamScoreParam {

	/**
	 * One keyword that is checked against student number, examinee name and marker name.
	 */
	@ApiModelProperty(value = "学号/姓名/批阅人姓名")
	private String  noEnameCname;

	/**
	 * Written out as a string, so a large id keeps its precision.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考试结果ID")
	private Long examResultId;

	/*********************查询条件部分*********************/
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考试批次ID")
	private Long batchId;

	/**
	 * These status codes are Strings with no serializer, so "1" or "0" binds and is written as
	 * plain text.
	 */
	@ApiModelProperty(value = "学习状态，1：是，0：否")
	private String learnStatus;

	@ApiModelProperty(value = "考试状态：0：未开始，1：进行中，2：已完成")
	private String  examStatus;

	@ApiModelProperty(value = "批阅状态：1：是，0：否")
	private String  checkStatus;

	@ApiModelProperty(value = "合格状态：1：是，0：否")
	private String  resultStatus;

	/**
	 * A single text value that covers college, major and class.
	 */
	@ApiModelProperty(value = "学院/专业/班级")
	private String deptMajorClass;

	@ApiModelProperty(value = "年级")
	private String grade;
}
