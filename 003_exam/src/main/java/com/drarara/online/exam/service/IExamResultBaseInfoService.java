package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamResultBaseInfo;
import com.drarara.online.exam.param.save.SaveExamResultBaseInfoParam;
import com.drarara.online.exam.vo.ExamResultBaseInfoVO;
import com.drarara.online.exam.vo.ExamVO;

import java.util.List;
import java.util.Map;

/**
 * Exam results for the current user: checks overseas-student status, lists their exams, then
 * starts, auto-saves and submits a paper. No method takes a user id, so the implementation decides
 * which user applies.
 */
public interface IExamResultBaseInfoService extends IService<ExamResultBaseInfo> {
    /**
     * 判断当前用户是否为留学生
     * @return
     */
    Map<String, String>  isOverseasStudent();
    /**
     * 获取当前用户的考试记录
     * @return
     */
    List<ExamVO> selectExamList();
    /**
     * 获取当前用户的考试结果base
     * @param id
     * @return
     */
    ExamResultBaseInfoVO getDetail(Long id);
    /**
     * 第一次开始考试
     * @param saveExamResultBaseInfoParam
     * @return
     */
    ExamResultBaseInfoVO startExam(SaveExamResultBaseInfoParam saveExamResultBaseInfoParam);
    /**
     * 自动保存
     * @param examResultVO
     * @return
     */
    boolean autoSaveExamPaper(ExamResultBaseInfoVO examResultVO);
    /**
     * 交卷
     * @param examResultVO
     * @return
     */
    ExamResultBaseInfoVO submitExamPaper(ExamResultBaseInfoVO examResultVO);
    /**
     * 考试结束后清空浏览器存的数据
     * @return
     */
    boolean autoSubmitExamPaper();
}
