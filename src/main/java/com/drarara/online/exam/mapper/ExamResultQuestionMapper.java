package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.online.exam.entity.ExamResultQuestion;
import com.drarara.online.exam.vo.ExamResultQuestionVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 考试结果题目 Mapper. Lists are the live rows of one attempt ordered by SORT.
 */
public interface ExamResultQuestionMapper extends BaseMapper<ExamResultQuestion> {

	/** Questions with the examinee's answers and options, without correct answers, marks or analysis. */
	List<ExamResultQuestionVO> selectListOnTheExam(@Param("examResultId") Long examResultId);

	/** Questions with every column and their options with answers. */
	List<ExamResultQuestionVO> selectListAfterExam(@Param("examResultId") Long examResultId);

	/** Questions (title rows too) with every column, without options. */
	List<ExamResultQuestion> selectListNoOptions(@Param("examResultId") Long examResultId);
}
