/*
 * Adds a question count to the question bank entity for API output; Lombok builds accessors and an
 * equality that includes the entity's own fields.
 */
package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.online.exam.entity.ExamQuestionBank;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * @class ExamQuestionBankVO
 * @description 考试题库VO
 */
@Data
@ApiModel(value = "ExamQuestionBankVO对象", description = "考试题库VO")
@EqualsAndHashCode(callSuper = true)
public class ExamQuestionBankVO extends ExamQuestionBank {

	private static final long serialVersionUID = 1L;

	/**
	 * Jackson writes this as a string, so 30 becomes "30", and a null value is handed to the null
	 * serializer.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "题目数")
	private Integer questionCount;

}
