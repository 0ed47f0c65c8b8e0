package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.dto.ExamQuestionTypeDifficultCount;
import com.drarara.online.exam.entity.ExamQuestion;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.excel.template.ExamQuestionExportTemplate;
import com.drarara.online.exam.excel.template.ExamQuestionImportTemplate;
import com.drarara.online.exam.param.search.SearchExamQuestionParam;
import com.drarara.online.exam.vo.ExamQuestionVO;

import java.util.List;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

/**
 * 试题 服务类
 *
 */
public interface IExamQuestionService extends IService<ExamQuestion> {
    /**
     * 查询试题集下的试题
     * @param page
     * @param searchParam 需存入questionBankId和questionType
     * @return
     */
    IPage<ExamQuestionVO> selectPage(IPage page, SearchExamQuestionParam searchParam);
    /**
     * 查询试题集下的试题无分页
     * @param searchParam
     * @return
     */
    List<ExamQuestionVO> selectList (SearchExamQuestionParam searchParam);

    /**
     * 按试题集查询试题
     * @param questionBankId
     * @return
     */
    List<ExamQuestion> selectListByQuestionBankId(Long questionBankId);
    /**
     * 查询试题
     *
     * @param id
     * @return
     */
    ExamQuestionVO getDetail(Long id);
    /**
     * 新增保存试题
     * @param examQuestion
     * @return R
     */
    boolean saveQuestionAndOption(ExamQuestionVO examQuestion);
    /** 更新试题
     * @param examQuestion
     * @return
     */
    R updateQuestionAndOption(ExamQuestionVO examQuestion);

    /** 删除试题和选项
     * @param ids
     * @return
     */
    R removeQuestion(String ids);

    /**
     * 从试题中选择题目
     * @param questionBankId
     * @param questionType 此参数为一个字符串是各个题型编号用','分割
     * @param difficulty
     * @return
     */
    List<ExamQuestionVO> selectNotUseQuestionList(Long questionBankId, String questionType, String difficulty);

    /**
     * 获取excel导入模板
     * @return
     */
    List<ExamQuestionImportTemplate> getExcelImportHelp();

    /**
     * 导入试题信息
     * @param importTemplateList
     * @param bladeUser
     * @param questionBank
     * @return
     */
    boolean importExcel(List<ExamQuestionImportTemplate> importTemplateList, BladeUser bladeUser, ExamQuestionBank questionBank);

    /**
     * 获取导出所需的数据
     * @param param
     * @param questionBank
     * @return
     */
    List<ExamQuestionExportTemplate> getExportData(SearchExamQuestionParam param, ExamQuestionBank questionBank);
    /**
     * 获取试题集中类型，难度统计值
     * @param questionBankId
     * @return
     */
    List<ExamQuestionTypeDifficultCount> getTypeDifficultyCount(Long questionBankId);
}
