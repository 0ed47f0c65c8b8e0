package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.online.exam.param.search.SearchExamStatisticsParam;
import com.drarara.online.exam.param.search.SearchExamStudentParam;
import com.drarara.online.exam.vo.ExamBarChartVO;
import com.drarara.online.exam.vo.ExamCheckPersonVO;
import com.drarara.online.exam.vo.ExamLineChartVO;
import com.drarara.online.exam.vo.ExamScoreVO;
import com.drarara.online.exam.vo.ExamStatisticsVO;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 考试统计 服务类
 * </p>
 *
 */
public interface IExamStatisticsService {

    /**
     * 获取考试列表
     * @param param 考试参数
     * @return List<ExamStatisticsVO>
     */
    List<ExamStatisticsVO> getExamStatisticsList(SearchExamStatisticsParam param);

    /**
     * 获取不同考试类型的参考人数
     * @param param 考试类型+考试参数实体
     * @return Map<String, List<ExamLineChartVO>>
     */
    Map<String, List<ExamLineChartVO>> getExamNumber(SearchExamStatisticsParam param);

    /**
     * 获取不同部门考试通过率
     * @param param 考试类型+考试参数实体
     * @return List<ExamBarChartVO>
     */
    List<ExamBarChartVO> getExamPassByDept(SearchExamStatisticsParam param);

    /**
     * 获取考试学生详情信息
     * @param page 分页参数
     * @param param 参数实体
     * @return IPage<ExamScoreVO>
     */
    IPage<ExamScoreVO> getExamStudentPage(IPage page, SearchExamStudentParam param);

    /**
     * 获取考试学生详情信息
     * @param page 分页参数
     * @param param 参数实体
     * @return IPage<ExamCheckPersonVO>
     */
    IPage<ExamCheckPersonVO> getExamCheckPersonPage(IPage page, ExamCheckPersonVO param);
}
