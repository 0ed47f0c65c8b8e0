package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamPaperQuestion;

import java.util.List;

/**
 * 大题-小题表 服务类
 *
 */
public interface IExamPaperQuestionService extends IService<ExamPaperQuestion> {
    /**
     * 按序查询某试卷中大题
     * @param examPaperId
     * @return 大题集合
     */
    List<ExamPaperQuestion> selectListByPaperId(Long examPaperId);
}
