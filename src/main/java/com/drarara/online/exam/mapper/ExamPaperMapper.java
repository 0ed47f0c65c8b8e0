/*
 * Declares the MyBatis data access for exam papers: generic CRUD on ExamPaper comes from
 * BaseMapper, plus a paged search, an unpaged list and a detail lookup, all returning ExamPaperVO.
 */
package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.online.exam.entity.ExamPaper;
import com.drarara.online.exam.param.search.SearchExamPaperParam;
import com.drarara.online.exam.vo.ExamPaperVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The search object is bound under the name query and the id under the name id, so the matching
 * SQL must use these names.
 */
public interface ExamPaperMapper extends BaseMapper<ExamPaper> {

    /**
     * 分页查询考试试卷列表
     *
     * @param page
     * @param searchExamPaperParam
     * @return
     */
    IPage<ExamPaperVO> selectPage(IPage page, @Param("query") SearchExamPaperParam searchExamPaperParam);

    /**
     * 考试试卷列表
     *
     * @param searchExamPaperParam
     * @return
     */
    List<ExamPaperVO> getList(@Param("query") SearchExamPaperParam searchExamPaperParam);

    /**
     * 获取考试试卷明细
     *
     * @param id
     * @return
     */
    ExamPaperVO getDetail(@Param("id") Long id);

}
