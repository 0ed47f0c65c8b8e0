/*
 * Serves paged score lists, summary counts and the grading of an exam's subjective questions,
 * reading through the score mapper and the result, question and batch services. The grading method
 * runs checks first: teacher-to-examinee permission from a remote class-teacher client, then the
 * batch's latest grading time, then that every submitted question belongs to this result's
 * subjective questions. Only after all checks pass does it write. It replaces the saved scores of
 * the graded questions in the result total, adjusts the correct and error counters, and saves the
 * questions before the result header. The header is stamped with the grader and a checked status.
 */
package com.drarara.online.exam.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.entity.ExamPaperBatch;
import com.drarara.online.exam.entity.ExamResultBaseInfo;
import com.drarara.online.exam.entity.ExamResultQuestion;
import com.drarara.online.exam.mapper.ExamScoreMapper;
import com.drarara.online.exam.param.search.SearchExamScoreParam;
import com.drarara.online.exam.param.update.UpdateExamScoreParam;
import com.drarara.online.exam.service.IExamPaperBatchService;
import com.drarara.online.exam.service.IExamResultBaseInfoService;
import com.drarara.online.exam.service.IExamResultQuestionService;
import com.drarara.online.exam.service.IExamScoreService;
import com.drarara.online.exam.vo.ExamScoreVO;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.stereotype.Service;

/**
 * 考试成绩实现类
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class ExamScoreServiceImpl extends ServiceImpl<ExamScoreMapper, ExamScoreVO> implements IExamScoreService  {

    /**
     * Injected through the Lombok all-arguments constructor, like the other three collaborators
     * below, so Spring wires them by constructor.
     */
    private IExamResultQuestionService examResultQuestionService;

    private IExamResultBaseInfoService examResultBaseInfoService;

    private IExamPaperBatchService examPaperBatchService;

    private IClassTeacherClient classTeacherClient;

    /**
     * 分页查询考试成绩信息信息
     *
     * @param page
     * @param searchExamScore
     * @return
     */
    @Override
    public IPage<ExamScoreVO> selectPage(IPage page, SearchExamScoreParam searchExamScore) {
        // Paging and filtering are left to the mapper query that takes the search parameter.
        return baseMapper.selectPage(page, searchExamScore);
    }

    @Override
    public Map<String, String> examScoreStatistic(SearchExamScoreParam param) {
        // Each value is the size of a mapper result list, turned into a string, so a count of
        // three exams is stored as "3" under EXAM_NUMBER.
        Map<String, String> map = new HashMap<>();
        map.put("EXAM_NUMBER", String.valueOf(baseMapper.getExamList(param).size()));
        map.put("PARTICIPATE_NUMBER", String.valueOf(baseMapper.getParticipantList(param).size()));
        map.put("PASS_NUMBER", String.valueOf(baseMapper.getPassList(param).size()));
        return map;
    }

    /**
     * 审阅考生试卷
     *
     * @param updateExamScoreParam
     */
    @Override
    public boolean checkExam(UpdateExamScoreParam updateExamScoreParam) {
        //获取当前用户
        Long userId = AuthUtil.getUserId();
        //获取考试考试基本信息
        ExamResultBaseInfo examResultBaseInfo = examResultBaseInfoService.getById(updateExamScoreParam.getExamResultId());
        //获取考试所属批次
        ExamPaperBatch batch = examPaperBatchService.getById(examResultBaseInfo.getBatchId());
        //获取辖区权限
        R<Boolean> booleanR = this.classTeacherClient.checkRelationshipByTeacherIdAndStudentId(userId.toString(), examResultBaseInfo.getExamineeId().toString());
        // The permission rule applies only when the client returned a result; the paper is
        // rejected when that result's data is false.
        if (Func.isNotEmpty(booleanR)) {
            Boolean isCheck = booleanR.getData();
            if (!isCheck) {
                throw new ServiceException("暂无该考生批阅权限，无法批阅");
            }
        }
        //判断是否能阅卷
        if (batch.getLatestCheckTime().isBefore(LocalDateTime.now())) {
            // Grading is refused once the batch's latest grading time lies in the past.
            throw new ServiceException("已经超过最晚批阅时间，无法批阅");
        }

        // Missing totals on the saved result start from zero, so the arithmetic below never works
        // on nulls.
        double achievement = 0;
        Integer correctNumber = 0;
        Integer errorNumber = 0;
        if (Func.isNotEmpty(examResultBaseInfo.getAchievement())) {
            achievement = examResultBaseInfo.getAchievement();
        }
        if (Func.isNotEmpty(examResultBaseInfo.getCorrectNumber())) {
            correctNumber = examResultBaseInfo.getCorrectNumber();
        }
        if (Func.isNotEmpty(examResultBaseInfo.getErrorNumber())) {
            errorNumber = examResultBaseInfo.getErrorNumber();
        }

        //原主观题得分
        List<ExamResultQuestion> examResultQuestions = examResultQuestionService.list(Wrappers.<ExamResultQuestion>lambdaQuery()
                .eq(ExamResultQuestion::getExamResultId, updateExamScoreParam.getExamResultId())
                .eq(ExamResultQuestion::getQuestionTypeKey, CommonConstant.SUBJECTIVE_ITEM));
        // Sum of the saved scores to be taken out of the total before the new ones are added.
        double subjectiveScore = 0;

        if (Func.isNotEmpty(examResultQuestions)) {
            for (ExamResultQuestion examResultQuestion : examResultQuestions) {
                //只减去本次批阅的试题原得分
                if (Func.isNotEmpty(examResultQuestion) && updateExamScoreParam.getExamResultQuestionList().stream()
                        .anyMatch(q -> q != null && examResultQuestion.getId().equals(q.getId()) && q.getQuestionScore() != null)) {
                    if (Func.isNotEmpty(examResultQuestion.getQuestionScore())) {
                        subjectiveScore += examResultQuestion.getQuestionScore();
                    }
                }
            }
        }


        List<ExamResultQuestion> examResultQuestionList = updateExamScoreParam.getExamResultQuestionList();

        //校验试题是否属于该考生试卷
        Set<Long> questionIds = examResultQuestions.stream()
                .map(ExamResultQuestion::getId)
                .collect(Collectors.toSet());
        for (ExamResultQuestion examResultQuestion : examResultQuestionList) {
            // Ids are checked against this result's saved subjective questions. A null entry or a
            // foreign id aborts the call before anything is written, which also lets the lookup at
            // the next loop find a match.
            if (examResultQuestion == null || !questionIds.contains(examResultQuestion.getId())) {
                throw new ServiceException("试题不属于该考生试卷，无法批阅");
            }
        }

        // Worked example: total 80, one graded question saved at 5 and regraded to 10 gives 80 - 5
        // + 10 = 85.
        achievement = achievement - subjectiveScore;
        for (ExamResultQuestion examResultQuestion : examResultQuestionList) {
            //是否正确、总分以试卷中保存的为准
            ExamResultQuestion savedQuestion = examResultQuestions.stream().filter(q -> q.getId().equals(examResultQuestion.getId())).findFirst().get();
            // Correctness and full marks come from the saved row, so values sent by the client for
            // these two fields are ignored.
            examResultQuestion.setIsCorrect(savedQuestion.getIsCorrect());
            examResultQuestion.setPoint(savedQuestion.getPoint());
            if (examResultQuestion.getQuestionScore() == null) {
                // An ungraded question leaves the total and counters unchanged; it was not
                // subtracted above either.
                continue;
            }
            achievement += examResultQuestion.getQuestionScore();
            //判断实际得分是否>=总分
            if (examResultQuestion.getQuestionScore() >= examResultQuestion.getPoint()) {
                if (Func.isNotEmpty(examResultQuestion.getIsCorrect())) {
                    // A question that was wrong and is now correct moves one from the error count
                    // to the correct count; with no prior verdict only the correct count grows.
                    if (examResultQuestion.getIsCorrect().equals(CommonConstant.NO)) {
                        correctNumber++;
                        errorNumber--;
                    }
                } else {
                    correctNumber++;
                }
                examResultQuestion.setIsCorrect(CommonConstant.YES);
            } else {
                if (Func.isNotEmpty(examResultQuestion.getIsCorrect())) {
                    // The mirror case: a question that was correct and now falls short moves one
                    // from the correct count to the error count.
                    if (examResultQuestion.getIsCorrect().equals(CommonConstant.YES)) {
                        errorNumber++;
                        correctNumber--;
                    }
                } else {
                    errorNumber++;
                }
                examResultQuestion.setIsCorrect(CommonConstant.NO);
            }
        }

        // Question rows are saved before the result header that carries their recomputed total.
        examResultQuestionService.updateBatchById(examResultQuestionList);

        examResultBaseInfo.setAchievement(achievement);
        examResultBaseInfo.setCorrectNumber(correctNumber);
        examResultBaseInfo.setErrorNumber(errorNumber);
        // The current user is recorded as the grader, and the result is marked as checked.
        examResultBaseInfo.setExamCheckId(userId);
        examResultBaseInfo.setCheckStatus(CommonConstant.YES);

        examResultBaseInfoService.updateById(examResultBaseInfo);

        return Boolean.TRUE;
    }


}
