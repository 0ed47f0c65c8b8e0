/*
 * Pairs a result-paper question entity with its option rows so both travel in one API object;
 * Lombok's equality covers the entity fields too.
 */
package com.drarara.online.exam.vo;

import com.drarara.online.exam.entity.ExamResultQuestion;
import com.drarara.online.exam.entity.ExamResultQuestionOption;

import io.swagger.annotations.ApiModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @class ExamResultQuestionVO
 * @description 考试结果试卷题目VO
 */
@Data
@ApiModel(value = "ExamResultQuestionVO对象", description = "考试结果试卷题目VO")
@EqualsAndHashCode(callSuper = true)
public class ExamResultQuestionVO extends ExamResultQuestion {

	private static final long serialVersionUID = 1L;

	/**
	 * Option rows for this answered question; the field is null until it is set.
	 */
	private List<ExamResultQuestionOption> questionOptionList;

}
