package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamResultQuestionOption;

import java.util.List;

/**
 * 考试结果题目选项表 服务类
 *
 */
public interface IExamResultQuestionOptionService extends IService<ExamResultQuestionOption> {
    /**
     * 无题目作答记录
     * @param examResultQuestionId
     * @return
     */
    List<ExamResultQuestionOption> selectListNoAnswer(Long examResultQuestionId);
    /**
     * 考试后，题目有作答记录
     * @param examResultQuestionId
     * @return
     */
    List<ExamResultQuestionOption> selectListWithAnswer(Long examResultQuestionId);

}
