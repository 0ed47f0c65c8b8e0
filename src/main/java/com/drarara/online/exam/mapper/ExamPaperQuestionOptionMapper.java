package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.online.exam.entity.ExamPaperQuestionOption;

/**
 * 试卷题目选项 Mapper 接口
 */
public interface ExamPaperQuestionOptionMapper extends BaseMapper<ExamPaperQuestionOption> {

}
