package com.drarara.online.exam.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.entity.ExamPaperQuestionOption;
import com.drarara.online.exam.mapper.ExamPaperQuestionOptionMapper;
import com.drarara.online.exam.service.IExamPaperQuestionOptionService;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * 小题的答案选项 服务实现类
 *
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class ExamPaperQuestionOptionServiceImpl extends ServiceImpl<ExamPaperQuestionOptionMapper, ExamPaperQuestionOption> implements IExamPaperQuestionOptionService {

}
