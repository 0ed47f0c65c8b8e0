package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamResultQuestion;
import com.drarara.online.exam.vo.ExamResultQuestionVO;

import java.util.List;

/**
 * 考试结果题目表 服务类
 *
 */
public interface IExamResultQuestionService extends IService<ExamResultQuestion> {
    /**
     * 正在考试中
     * @param examResultBaseId
     * @return
     */
    List<ExamResultQuestionVO> selectListOnTheExam(Long examResultBaseId);
    /**
     * 考试后
     * @param examResultBaseId
     * @return
     */
    List<ExamResultQuestionVO> selectListAfterExam(Long examResultBaseId);

    /**
     * 正在考试中不含选项
     * @param examResultBaseId
     * @return
     */
    List<ExamResultQuestion> selectListNoOptions(Long examResultBaseId);

}
