/*
 * Declares the MyBatis data access for exam questions and their options. Generic CRUD on
 * ExamQuestion comes from BaseMapper, while the declared methods add searches, bank and paper
 * filters, export and grouped counts. Each argument carries a @Param name, so the matching SQL
 * must refer to it by that name, such as query.field for the search object or idList for the
 * export ids.
 */
package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.online.exam.dto.ExamQuestionTypeDifficultCount;
import com.drarara.online.exam.entity.ExamQuestion;
import com.drarara.online.exam.entity.ExamQuestionOption;
import com.drarara.online.exam.param.search.SearchExamQuestionParam;
import com.drarara.online.exam.vo.ExamQuestionVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Search, detail and export results come back as ExamQuestionVO, whereas the bank and option
 * lookups return plain entities.
 */
public interface ExamQuestionMapper extends BaseMapper<ExamQuestion> {

    /**
     * 分页查询试题列表
     *
     * @param page
     * @param searchExamQuestionParam
     * @return
     */
    IPage<ExamQuestionVO> selectPage(IPage page, @Param("query") SearchExamQuestionParam searchExamQuestionParam);

    /**
     * 试题列表
     *
     * @param searchExamQuestionParam
     * @return
     */
    List<ExamQuestionVO> getList(@Param("query") SearchExamQuestionParam searchExamQuestionParam);

    /**
     * Fetches the ExamQuestion entities of one bank, whose id is bound under the name
     * questionBankId.
     */
    List<ExamQuestion> selectListByQuestionBankId(@Param("questionBankId") Long questionBankId);


    /**
     * 获取试题明细
     *
     * @param id
     * @return
     */
    ExamQuestionVO getDetail(@Param("id") Long id);

    /**
     * Fetches the options of one question, whose id is bound under the name questionId.
     */
    List<ExamQuestionOption> selectOptionList(@Param("questionId") Long questionId);

    /**
     * 查询未加的试题
     *
     * @param examPaperId
     * @param questionTypeKey
     * @param questionDifficultyKey
     * @return
     */
    List<ExamQuestionVO> selectNotUseQuestionList(@Param("examPaperId") Long examPaperId, @Param("questionTypeKey") String questionTypeKey, @Param("questionDifficultyKey") String questionDifficultyKey);

    /**
     * 导出试题列表
     *
     * @param ids
     * @param searchExamQuestionParam
     * @return
     */
    List<ExamQuestionVO> getExportData(@Param("idList") List<Long> ids, @Param("query") SearchExamQuestionParam searchExamQuestionParam);

    /**
     * 查询试卷中各类型试题难度的数量
     *
     * @param questionBankId
     * @return
     */
    List<ExamQuestionTypeDifficultCount> getTypeDifficultyPaperCount(@Param("questionBankId") Long questionBankId);

    /**
     * 查询题库中各类型试题难度的数量
     *
     * @param questionBankId
     * @return
     */
    List<ExamQuestionTypeDifficultCount> getTypeDifficultyCount(@Param("questionBankId") Long questionBankId);

}
