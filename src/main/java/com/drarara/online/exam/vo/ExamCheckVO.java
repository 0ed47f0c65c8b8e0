/*
 * Holds one row of the mobile marking list: an exam result with examinee, attempt number, start
 * time, score and pass status. Numeric fields are written to JSON as strings, and nulls go through
 * NumNullJsonSerializer.
 */
package com.drarara.online.exam.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * With callSuper = false, equals and hashCode compare only the fields declared here.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "移动端-批阅对象", description = "移动端-批阅对象")
public class ExamCheckVO implements Serializable {

	/**
	 * Written as text so a long id reaches JavaScript clients without losing digits beyond 2^53.
	 */
	@ApiModelProperty(value = "考试结果ID")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Long examResultId;

	@ApiModelProperty(value = "考生姓名")
	private String examineeName;

	@ApiModelProperty(value = "考生号")
	private String examineeNo;

	@ApiModelProperty(value = "考试次序")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Integer examFrequency;

	/**
	 * Both annotations use the same pattern, so request binding and JSON output share one text
	 * form.
	 */
	@ApiModelProperty(value = "考试时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime startExamTime;

	@ApiModelProperty(value = "成绩")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Integer achievement;

	@ApiModelProperty(value = "合格状态")
	private String resultStatus;

}
