package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.param.search.SearchExamQuestionBankParam;
import com.drarara.online.exam.vo.ExamQuestionBankVO;

import java.util.List;

import org.springblade.core.tool.api.R;

/**
 * 试题集 服务类
 *
 */
public interface IExamQuestionBankService extends IService<ExamQuestionBank> {
    /** 查询试题集
     * @param searchParam
     * @return
     */
    List<ExamQuestionBankVO> selectList (SearchExamQuestionBankParam searchParam);
    /** 删除试题集
     * @param id
     * @return
     */
    R removeById(Long id);
}
