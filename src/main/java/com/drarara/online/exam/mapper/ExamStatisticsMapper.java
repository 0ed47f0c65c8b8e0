package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.online.exam.param.search.SearchExamStatisticsParam;
import com.drarara.online.exam.param.search.SearchExamStudentParam;
import com.drarara.online.exam.vo.ExamBarChartVO;
import com.drarara.online.exam.vo.ExamCheckPersonVO;
import com.drarara.online.exam.vo.ExamLineChartVO;
import com.drarara.online.exam.vo.ExamScoreVO;
import com.drarara.online.exam.vo.ExamStatisticsVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 分析统计 Mapper. Batch filters: batchId, schoolYear, semester and batchStatus (0/1/2 from the
 * admission times); counts come as strings, never null.
 */
public interface ExamStatisticsMapper extends BaseMapper<ExamStatisticsVO> {

	/** One row per live batch with examinee, participant, pass and marked counts. */
	List<ExamStatisticsVO> getExamStatisticsList(@Param("query") SearchExamStatisticsParam param);

	/** Attempts per school year and batch type (its batch_type dictionary label). */
	List<ExamLineChartVO> getExamNumber(@Param("query") SearchExamStatisticsParam param);

	/** Students with a submitted attempt, and those who passed, per dept. */
	List<ExamBarChartVO> getExamPassNumberByDept(@Param("query") SearchExamStatisticsParam param);

	/** Students with a submitted attempt, and those who passed, per major. */
	List<ExamBarChartVO> getExamPassNumberByMajor(@Param("query") SearchExamStatisticsParam param);

	/** Student examinees of query.batchId with their best submitted attempt; examStatus 1 running, 2 done, 3 not started. */
	IPage<ExamScoreVO> getExamStudentPage(IPage page, @Param("query") SearchExamStudentParam param);

	/** Class teachers of the batch's students and those who marked its papers, with the number they marked. */
	IPage<ExamCheckPersonVO> getExamCheckPersonPage(IPage page, @Param("query") ExamCheckPersonVO param);
}
