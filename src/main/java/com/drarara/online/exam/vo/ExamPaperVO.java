/*
 * Carries an exam paper entity plus view fields for API responses: bank name, question count,
 * creator name, two batch flags and the paper's questions. Lombok generates accessors, and its
 * equality also covers the entity's own fields.
 */
package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.online.exam.entity.ExamPaper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * @class ExamPaperVO
 * @description 考试试卷VO
 */
@Data
@ApiModel(value = "ExamPaperVO对象", description = "考试试卷VO")
@EqualsAndHashCode(callSuper = true)
public class ExamPaperVO extends ExamPaper {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "关联题库")
	private String questionBank;

	/**
	 * Jackson writes this as a JSON string, so 12 goes out as "12"; a null value goes to the null
	 * serializer instead.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "题目数")
	private Integer questionCount;

	@ApiModelProperty(value = "创建者名称")
	private String createUserName;

	/**
	 * A flag held as 0 or 1 and, like isStarted below, written as a string.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "是否被批次关联，0：否，1：是")
	private Integer isRelated;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "关联的批次是否开始，0：否，1：是")
	private Integer isStarted;

	@ApiModelProperty(value = "试卷问题列表")
	private List<ExamPaperQuestionVO> questionList;

}
