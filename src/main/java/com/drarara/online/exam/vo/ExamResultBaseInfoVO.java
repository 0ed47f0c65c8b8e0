/*
 * Extends the exam result entity with fields for a response about one examinee's attempt: paper
 * languages and names, account and name, remaining attempts, attempt order, nested question list,
 * unmarked paper count and a countdown. Integer fields are sent as JSON strings.
 */
package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.online.exam.entity.ExamResultBaseInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * 考试结果基本信息表VO实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ExamResultBaseInfoVO对象", description = "考试结果VO")
public class ExamResultBaseInfoVO extends ExamResultBaseInfo {

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "试卷语种")
	private Integer examPaperLanguages;

	@ApiModelProperty(value = "试卷中文姓名")
	private String examPaperChineseName;

	@ApiModelProperty(value = "试卷英文名称")
	private String examPaperEnglishName;

	@ApiModelProperty(value = "考试账号")
	private String examineeAccount;

	@ApiModelProperty(value = "考生姓名")
	private String examineeName;

	/**
	 * Serialized as a string, so 2 becomes "2", and a null goes to NumNullJsonSerializer.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "剩余可答次数")
	private Integer remainingNumber;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考试次序")
	private Integer examFrequency;

	/**
	 * Each element is itself a VO, so question entries nest inside this result in the response.
	 */
	@ApiModelProperty(value = "试卷问题列表")
	private List<ExamResultQuestionVO> questionList;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "剩余未批试卷数")
	private Integer noCheckNumber;

	/**
	 * Unlike the Integer fields it has no serializer annotation, so Jackson writes it as a plain
	 * number.
	 */
	@ApiModelProperty(value = "倒计时")
	private Long countDown;

}
