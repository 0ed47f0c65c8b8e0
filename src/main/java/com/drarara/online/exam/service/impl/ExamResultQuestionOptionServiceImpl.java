/*
 * Spring service for exam-result question options built on MyBatis-Plus ServiceImpl, which
 * supplies generic CRUD and the injected baseMapper; both added lookups pass a question id to the
 * mapper method of the same name.
 */
package com.drarara.online.exam.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.entity.ExamResultQuestionOption;
import com.drarara.online.exam.mapper.ExamResultQuestionOptionMapper;
import com.drarara.online.exam.service.IExamResultQuestionOptionService;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 考试结果题目选项表 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
public class ExamResultQuestionOptionServiceImpl extends ServiceImpl<ExamResultQuestionOptionMapper, ExamResultQuestionOption> implements IExamResultQuestionOptionService {

    /**
     * The id is not checked here, so a null id reaches the mapper query as is, and the list comes
     * back unchanged.
     */
    @Override
    public List<ExamResultQuestionOption> selectListNoAnswer(Long questionId) {
        return baseMapper.selectListNoAnswer(questionId);
    }

    @Override
    public List<ExamResultQuestionOption> selectListWithAnswer(Long questionId) {
        return baseMapper.selectListWithAnswer(questionId);
    }
}
