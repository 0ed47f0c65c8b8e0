/*
 * Lists question banks through the mapper, and deletes a bank only when no exam paper row refers
 * to it by question bank id. A bank still in use gets a failure result with a message instead of
 * being removed.
 */
package com.drarara.online.exam.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.baomidou.mybatisplus.extension.toolkit.Db;
import com.drarara.online.exam.entity.ExamPaper;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.mapper.ExamQuestionBankMapper;
import com.drarara.online.exam.param.search.SearchExamQuestionBankParam;
import com.drarara.online.exam.service.IExamQuestionBankService;
import com.drarara.online.exam.vo.ExamQuestionBankVO;

import java.io.Serializable;
import java.util.List;

import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Service;

/**
 * 试题集 服务实现类
 */
@Service
public class ExamQuestionBankServiceImpl extends ServiceImpl<ExamQuestionBankMapper, ExamQuestionBank> implements IExamQuestionBankService {

    @Override
    public List<ExamQuestionBankVO> selectList(SearchExamQuestionBankParam searchParam) {
        return baseMapper.getList(searchParam);
    }

    @Override
    public R removeById(Long id) {
        // 被试卷使用的题库不能删除
        if (Db.lambdaQuery(ExamPaper.class).eq(ExamPaper::getQuestionBankId, id).count() > 0) {
            return R.fail("该题库已被试卷使用，不能删除");
        }
        // The Serializable cast selects the inherited single-id removeById overload, and R.status
        // turns its boolean into a success or failure result.
        return R.status(super.removeById((Serializable) id));
    }
}
