package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.param.search.SearchExamQuestionBankParam;
import com.drarara.online.exam.vo.ExamQuestionBankVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 考试题库 Mapper 接口
 */
public interface ExamQuestionBankMapper extends BaseMapper<ExamQuestionBank> {

    /**
     * 题库列表：每个题库带其未删除题目的数量，按创建时间倒序
     *
     * @param searchExamQuestionBankParam keywords 匹配中文或英文名称
     * @return
     */
    List<ExamQuestionBankVO> getList(@Param("query") SearchExamQuestionBankParam searchExamQuestionBankParam);

}
