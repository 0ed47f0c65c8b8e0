package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamPaperQuestionOption;

/**
 * 小题的答案选项 服务类
 *
 */
public interface IExamPaperQuestionOptionService extends IService<ExamPaperQuestionOption> {

   

}
