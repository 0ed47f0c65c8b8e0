/*
 * Extends the question entity for API responses with type and difficulty as text, usage counts, an
 * accuracy value, the creator name and its answer options. Lombok's equality includes the entity's
 * fields.
 */
package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.online.exam.entity.ExamQuestion;
import com.drarara.online.exam.entity.ExamQuestionOption;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * @class ExamQuestionVO
 * @description 考试题目VO
 */
@Data
@ApiModel(value = "ExamQuestionVO对象", description = "考试题目VO")
@EqualsAndHashCode(callSuper = true)
public class ExamQuestionVO extends ExamQuestion {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "题目类型")
	private String questionType;

	@ApiModelProperty(value = "题目难度")
	private String questionDifficulty;

	/**
	 * Both counts are written as JSON strings, so 7 becomes "7"; a null goes through the null
	 * serializer.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "已考次数")
	private Integer examTimes;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "正确次数")
	private Integer correctTimes;

	/**
	 * The class does not derive this from examTimes and correctTimes; it holds whatever text is
	 * set through its setter.
	 */
	@ApiModelProperty(value = "正确率")
	private String accuracy;

	@ApiModelProperty(value = "创建者名称")
	private String createUserName;

	private List<ExamQuestionOption> questionOptionList;

}
