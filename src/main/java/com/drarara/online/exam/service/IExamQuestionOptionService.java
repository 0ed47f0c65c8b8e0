package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamQuestionOption;

/**
 * 试题答案选项 服务类
 *
 */
public interface IExamQuestionOptionService extends IService<ExamQuestionOption> {

   

}
