package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.online.exam.param.search.SearchExamScoreParam;
import com.drarara.online.exam.vo.ExamScoreVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 考试成绩 Mapper over the examinees of one batch (query.batchId).
 */
public interface ExamScoreMapper extends BaseMapper<ExamScoreVO> {

	/**
	 * One row per attempt of each examinee, and one row with examStatus 0 for an examinee without
	 * attempts. Its statement replaces the BaseMapper selectPage that MyBatis-Plus would inject.
	 */
	IPage<ExamScoreVO> selectPage(IPage page, @Param("query") SearchExamScoreParam param);

	/** Ids of the examinees matching the examinee filters. */
	List<Long> getExamList(@Param("query") SearchExamScoreParam param);

	/** Ids of those examinees with at least one attempt. */
	List<Long> getParticipantList(@Param("query") SearchExamScoreParam param);

	/** Ids of those examinees with a submitted attempt scoring at least its pass score. */
	List<Long> getPassList(@Param("query") SearchExamScoreParam param);
}
