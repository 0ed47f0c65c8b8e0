/*
 * Spring service for exam-result questions built on MyBatis-Plus ServiceImpl; besides the
 * inherited CRUD it offers three lists keyed by exam result id, each a direct call to the method
 * of the same name on the injected baseMapper.
 */
package com.drarara.online.exam.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.entity.ExamResultQuestion;
import com.drarara.online.exam.mapper.ExamResultQuestionMapper;
import com.drarara.online.exam.service.IExamResultQuestionService;
import com.drarara.online.exam.vo.ExamResultQuestionVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 考试结果题目表 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
public class ExamResultQuestionServiceImpl extends ServiceImpl<ExamResultQuestionMapper, ExamResultQuestion> implements IExamResultQuestionService {

    /**
     * Returns view objects rather than entities; what they contain is decided by the mapper query,
     * not by this class.
     */
    @Override
    public List<ExamResultQuestionVO> selectListOnTheExam(Long examResultId) {
        return baseMapper.selectListOnTheExam(examResultId);
    }


    @Override
    public List<ExamResultQuestionVO> selectListAfterExam(Long examResultId) {
        return baseMapper.selectListAfterExam(examResultId);
    }

    /**
     * Unlike the other two lookups, this one returns plain entities.
     */
    @Override
    public List<ExamResultQuestion> selectListNoOptions(Long examResultId) {
        return baseMapper.selectListNoOptions(examResultId);
    }
}
