package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.online.exam.param.search.SearchExamScoreParam;
import com.drarara.online.exam.param.update.UpdateExamScoreParam;
import com.drarara.online.exam.vo.ExamScoreVO;

import java.util.Map;

/**
 * <p>
 * 考试成绩 服务类
 * </p>
 *
 */
public interface IExamScoreService {

    /**
     * 获取考试成绩列表
     * @param page 分页参数
     * @param param 条件参数
     * @return IPage<ExamScoreVO>
     */
    IPage<ExamScoreVO> selectPage(IPage page, SearchExamScoreParam param);

    /**
     * 统计成绩
     * @param param 参数实体
     * @return Map<String, String>
     */
    Map<String, String> examScoreStatistic(SearchExamScoreParam param);

    /**
     * 批改阅卷
     * @param param 批改参数实体
     * @return boolean
     */
    boolean checkExam(UpdateExamScoreParam param);
}
