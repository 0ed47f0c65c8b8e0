package com.drarara.online.exam.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.entity.ExamQuestionOption;
import com.drarara.online.exam.mapper.ExamQuestionOptionMapper;
import com.drarara.online.exam.service.IExamQuestionOptionService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 题目选项 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
public class ExamQuestionOptionServiceImpl extends ServiceImpl<ExamQuestionOptionMapper, ExamQuestionOption> implements IExamQuestionOptionService {

}
