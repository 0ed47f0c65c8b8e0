package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamResultBaseInfo;
import com.drarara.online.exam.param.save.SaveExamResultBaseInfoParam;
import com.drarara.online.exam.param.search.SeachExamCheckParam;
import com.drarara.online.exam.param.search.SearchExamScoreParam;
import com.drarara.online.exam.vo.ExamCheckVO;
import com.drarara.online.exam.vo.ExamResultBaseInfoVO;
import com.drarara.online.exam.vo.ExamVO;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 考试结果基本信息表 服务类
 * </p>
 *
 */
public interface IExamResultBaseInfoService extends IService<ExamResultBaseInfo> {

    /**
     * 是否是留学生
     * @return Map<String, String>
     */
    Map<String, String> isOverseasStudent();

    /**
     * 学生考试列表获取
     * @param status 考试状态
     * @return List<ExamVO>
     */
    List<ExamVO> selectExamList(Integer status);

    /**
     * 获取考试考试详情
     * @param examResultId 考试结果ID
     * @return ExamResultBaseInfoVO
     */
    ExamResultBaseInfoVO getDetail(Long examResultId);

    /**
     * 在线学习考试完成
     * @param batchId 批次ID
     * @return boolean
     */
    boolean finishLearn(Long batchId);

    /**
     * 考试点击开始接口
     * @param param 考试基本信息表单数据
     * @return ExamResultBaseInfoVO
     */
    ExamResultBaseInfoVO startExam(SaveExamResultBaseInfoParam param);

    /**
     * 考试自动保存接口
     * @param examResult 考试参数
     * @return boolean
     */
    boolean autoSaveExamPaper(ExamResultBaseInfoVO examResult);

    /**
     * 考试自动保存接口
     * @param examResult 考试参数
     * @return boolean
     */
    boolean autoSaveMobileExamPaper(ExamResultBaseInfoVO examResult);

    /**
     * 考试提交接口
     * @param examResult 考试参数
     * @return ExamResultBaseInfoVO
     */
    ExamResultBaseInfoVO submitExamPaper(ExamResultBaseInfoVO examResult);

    /**
     * 到达考试结束时间 自动提交试卷
     * @return boolean
     */
    boolean autoSubmitExamPaper();

    /**
     * 概览条件查询
     * @param param 查询参数
     * @return List<ExamCheckVO>
     */
    List<ExamCheckVO> selectExamCheckList(SeachExamCheckParam param );

    /**
     * 获取考试结果基本信息列表
     * @param batchId 批次ID
     * @return List<ExamResultBaseInfo>
     */
    List<ExamResultBaseInfo> getExamResultInfoList(Long batchId);

    /**
     * 获取考生考试所有考试详情
     * @param id 考试结果ID
     * @return List<ExamResultBaseInfoVO>
     */
    List<ExamResultBaseInfoVO> getExamResultDetailList(Long id);

    /**
     * 获取嵌套的考试详情
     * @param param 参数实体
     * @return ExamResultBaseInfoVO
     */
    ExamResultBaseInfoVO getNestDetail(SearchExamScoreParam param);

    /**
     * 通过考试ID、考生ID获取概览详情
     * @param param 参数实体
     * @return ExamResultBaseInfoVO
     */
    ExamResultBaseInfoVO getExamCheckDetail(SearchExamScoreParam param);
}
