/*
 * Paper question view object: inherits all ExamPaperQuestion fields and adds a list of its
 * options, so one object carries a question with its choices.
 */
package com.drarara.online.exam.vo;

import com.drarara.online.exam.entity.ExamPaperQuestion;
import com.drarara.online.exam.entity.ExamPaperQuestionOption;

import io.swagger.annotations.ApiModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * ExamPaperQuestionVO对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ExamPaperQuestionVO对象", description = "考试试卷题目VO")
public class ExamPaperQuestionVO extends ExamPaperQuestion {

	/**
	 * Set explicitly so serialized instances keep a stable version when fields change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 题目选项列表
	 */
	private List<ExamPaperQuestionOption> questionOptionList;
}
