/*
 * Serves exam paper question rows through MyBatis-Plus, inheriting generic CRUD from ServiceImpl
 * and adding one lookup by paper id.
 */
package com.drarara.online.exam.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.entity.ExamPaperQuestion;
import com.drarara.online.exam.mapper.ExamPaperQuestionMapper;
import com.drarara.online.exam.service.IExamPaperQuestionService;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * 大题-小题表 服务实现类
 *
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class ExamPaperQuestionServiceImpl extends ServiceImpl<ExamPaperQuestionMapper, ExamPaperQuestion> implements IExamPaperQuestionService {

    @Override
    public List<ExamPaperQuestion> selectListByPaperId(Long examPaperId){
        // baseMapper is the ExamPaperQuestionMapper bound by ServiceImpl's type parameters; this
        // method adds no filtering or sorting of its own.
        return baseMapper.selectListByPaperId(examPaperId);
    }
}
