package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.online.exam.entity.ExamResultQuestionOption;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 考试结果题目选项 Mapper. Lists are the live options of one result question ordered by SORT.
 */
public interface ExamResultQuestionOptionMapper extends BaseMapper<ExamResultQuestionOption> {

	/**
	 * Options without IS_ANSWER and IS_CORRECT; the contents of a fill-in (cloze) question's
	 * options are its answers, so they are left out too.
	 */
	List<ExamResultQuestionOption> selectListNoAnswer(@Param("questionId") Long questionId);

	/** Options with every column. */
	List<ExamResultQuestionOption> selectListWithAnswer(@Param("questionId") Long questionId);
}
