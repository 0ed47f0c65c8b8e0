package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.online.exam.entity.ExamPaperBatch;
import com.drarara.online.exam.param.search.SearchExamPaperBatchParam;
import com.drarara.online.exam.vo.ExamPaperBatchVO;

import org.apache.ibatis.annotations.Param;

/**
 * 考试试卷批次 Mapper. The search object is bound as "query", the detail key as "id".
 */
public interface ExamPaperBatchMapper extends BaseMapper<ExamPaperBatch> {

	/**
	 * Live batches with paper name and languages, examinee count, creator name, dictionary labels,
	 * marking progress, question types and the status derived from the admission times.
	 */
	IPage<ExamPaperBatchVO> selectPage(IPage page, @Param("query") SearchExamPaperBatchParam param);

	/**
	 * One batch with the same columns as selectPage; null when there is none.
	 */
	ExamPaperBatchVO getDetail(@Param("id") Long id);
}
