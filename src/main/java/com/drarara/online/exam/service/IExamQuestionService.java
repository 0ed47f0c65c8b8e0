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
 * <p>
 * 考试题目表 服务类
 * </p>
 *
 */
public interface IExamQuestionService extends IService<ExamQuestion> {

    /**
     * 题目列表条件分页查询
     *
     * @param page 分页参数
     * @param param 查询参数
     * @return IPage<ExamQuestionVO>
     */
    IPage<ExamQuestionVO> selectPage(IPage<ExamQuestionVO> page, SearchExamQuestionParam param);

    /**
     * 题目列表条件查询
     *
     * @param param 查询参数
     * @return List<ExamQuestionVO>
     */
    List<ExamQuestionVO> selectList(SearchExamQuestionParam param);

    /**
     * 通过题库ID查询题目列表
     *
     * @param questionBankId 题库ID
     * @return List<ExamQuestion>
     */
    List<ExamQuestion> selectListByQuestionBankId(Long questionBankId);

    /**
     * 通过ID获取题目详情
     *
     * @param id 题目主键
     * @return ExamQuestionVO
     */
    ExamQuestionVO getDetail(Long id);

    /**
     * 题目新增
     * @param question 题目
     * @return boolean
     */
    boolean saveQuestionAndOption(ExamQuestionVO question);

    /**
     * 题目编辑
     * @param question 题目
     * @return R
     */
    R updateQuestionAndOption(ExamQuestionVO question);

    /**
     * 删除题目及选项
     * @param id 题目ID
     * @return R
     */
    R removeQuestion(String id);

    /**
     * 查询当前题库中未被使用的题目
     * @param examPaperId 试卷ID，查其题库
     * @param type 题型
     * @param difficulty 难度
     * @return List<ExamQuestionVO>
     */
    List<ExamQuestionVO> selectNotUseQuestionList(Long examPaperId, String type, String difficulty);

    /**
     * 获取题库题目导入帮助实体
     * @return List<ExamQuestionImportTemplate>
     */
    List<ExamQuestionImportTemplate> getExcelImportHelp();


    /**
     * 题目Excel导入
     * @param dataList 题目模板实体类集合
     * @param user 当前登录用户
     * @param questionBank 题库信息
     * @return boolean
     */
    boolean importExcel(List<ExamQuestionImportTemplate> dataList, BladeUser user, ExamQuestionBank questionBank);

    /**
     * 获取Excel导出数据
     * @param param 查询参数
     * @param questionBank 题库实体
     * @return List<ExamQuestionExportTemplate>
     */
    List<ExamQuestionExportTemplate> getExportData(SearchExamQuestionParam param, ExamQuestionBank questionBank);

    /**
     * 获取题库中题目类型和题目难度统计
     * @param id 指定题库ID
     * @return List<ExamQuestionTypeDifficultCount>
     */
    List<ExamQuestionTypeDifficultCount> getTypeDifficultyCount(Long id);
}
