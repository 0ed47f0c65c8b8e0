package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.online.exam.entity.ExamPaperQuestion;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 试卷题目（大题-小题）Mapper 接口
 */
public interface ExamPaperQuestionMapper extends BaseMapper<ExamPaperQuestion> {

    /**
     * 按序（SORT）查询某试卷的全部题目行，包括标题行
     *
     * @param examPaperId
     * @return
     */
    List<ExamPaperQuestion> selectListByPaperId(@Param("examPaperId") Long examPaperId);

}
