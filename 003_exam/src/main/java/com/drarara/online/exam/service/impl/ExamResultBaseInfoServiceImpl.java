package com.drarara.online.exam.service.impl;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.entity.ExamPaperBatch;
import com.drarara.online.exam.entity.ExamPaperQuestionOption;
import com.drarara.online.exam.entity.ExamQuestionOption;
import com.drarara.online.exam.entity.ExamResultBaseInfo;
import com.drarara.online.exam.entity.ExamResultQuestion;
import com.drarara.online.exam.entity.ExamResultQuestionOption;
import com.drarara.online.exam.mapper.ExamResultBaseInfoMapper;
import com.drarara.online.exam.param.save.SaveExamResultBaseInfoParam;
import com.drarara.online.exam.service.IExamPaperBatchService;
import com.drarara.online.exam.service.IExamPaperService;
import com.drarara.online.exam.service.IExamQuestionService;
import com.drarara.online.exam.service.IExamResultBaseInfoService;
import com.drarara.online.exam.service.IExamResultQuestionOptionService;
import com.drarara.online.exam.service.IExamResultQuestionService;
import com.drarara.online.exam.vo.ExamPaperQuestionVO;
import com.drarara.online.exam.vo.ExamPaperVO;
import com.drarara.online.exam.vo.ExamQuestionVO;
import com.drarara.online.exam.vo.ExamResultBaseInfoVO;
import com.drarara.online.exam.vo.ExamResultQuestionVO;
import com.drarara.online.exam.vo.ExamVO;
import com.drarara.online.exam.wrapper.ExamVOWrapper;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 考试结果基础信息表 服务实现类
 *
 */
@Service
@AllArgsConstructor
public class ExamResultBaseInfoServiceImpl extends ServiceImpl<ExamResultBaseInfoMapper, ExamResultBaseInfo> implements IExamResultBaseInfoService {

    private static final Logger log = LoggerFactory.getLogger(ExamResultBaseInfoServiceImpl.class);

    private IExamPaperService examPaperService;
    private IExamPaperBatchService examPaperBatchService;
    private IExamQuestionService examQuestionService;
    private IExamResultQuestionService examResultQuestionService;
    private IExamResultQuestionOptionService examResultQuestionOptionService;
    private IUserClient userClient;

    /**
     * 判断是否为海外留学生
     * @return
     */
    @Override
    public Map<String, String> isOverseasStudent() {
        Long userId = AuthUtil.getUserId();
        Assert.notNull(userId, "未获取到当前用户信息");

        Map<String, String> result = new HashMap<>();
        result.put("isOverseasStudent", String.valueOf(baseMapper.isOverseasStudent(userId)));
        return result;
    }

    /**
     * 获取当前学生的考试列表
     * @return
     */
    @Override
    public List<ExamVO> selectExamList() {
        Long userId = AuthUtil.getUserId();
        Assert.notNull(userId, "未获取到当前用户信息");

        return ExamVOWrapper.build().list(baseMapper.selectExamList(userId));
    }

    /**
     * 根据考试结果ID获取详情
     * @param examResultId
     * @return
     */
    @Override
    public ExamResultBaseInfoVO getDetail(Long examResultId) {
        Assert.notNull(examResultId, "ID不能为空");

        ExamResultBaseInfoVO examResultBaseInfoVO = new ExamResultBaseInfoVO();
        ExamResultBaseInfo examResultBaseInfo = getById(examResultId);
        if(examResultBaseInfo != null) {
            if(examResultBaseInfo.getExamStatus() == CommonConstant.EXAM_ONGOING) {
                examResultBaseInfoVO = baseMapper.getDetailOnTheExam(examResultId);
            }else if(examResultBaseInfo.getExamStatus() == CommonConstant.EXAM_ENDING) {
                examResultBaseInfoVO = baseMapper.getDetailAfterExam(examResultId);
            }
            return examResultBaseInfoVO;
        }

        throw new ServiceException("获取详情失败");
    }

    /**
     * 根据考试批次ID和试卷ID生成考试结果，点击开始考试后调用
     * @param param
     * @return
     */
    @Override
    @Transactional
    public ExamResultBaseInfoVO startExam(SaveExamResultBaseInfoParam param) {
        Long userId = AuthUtil.getUserId();
        Assert.notNull(userId, "未获取到当前用户信息");
        Assert.notNull(param.getBatchId(), "批次ID不能为空");
        Assert.notNull(param.getExamPaperId(), "试卷ID不能为空");

        ExamResultBaseInfoVO examResultBaseInfoVO = new ExamResultBaseInfoVO();

        // 判断是否存在当前学生正在进行的考试id
        ExamResultBaseInfo baseInfo = this.getOne(Wrappers.<ExamResultBaseInfo>lambdaQuery()
                .eq(ExamResultBaseInfo::getBatchId, param.getBatchId())
                .eq(ExamResultBaseInfo::getExamineeId, userId)
                .eq(ExamResultBaseInfo::getExamStatus, CommonConstant.EXAM_ONGOING)
                .eq(ExamResultBaseInfo::getIsDeleted, 0));
        if(baseInfo != null && baseInfo.getId() != null){
            // 当前学生有正在进行的考试，则直接返回详情
            examResultBaseInfoVO = baseMapper.getDetailOnTheExam(baseInfo.getId());
        }else{
            // 1.判断是否能参与当前考试
            ExamPaperBatch batch = examPaperBatchService.getById(param.getBatchId());
            if(batch.getLatestAdmissionTime().isBefore(LocalDateTime.now())){
                throw new ServiceException("已经超过最晚入场时间，无法参加考试");
            }

            // 1.1.1 判断是否有考试次数机会
            Integer totalCount = batch.getExamTimes();
            Integer examCount = this.count(Wrappers.<ExamResultBaseInfo>lambdaQuery()
                    .eq(ExamResultBaseInfo::getBatchId, param.getBatchId())
                    .eq(ExamResultBaseInfo::getExamineeId, userId)
                    .eq(ExamResultBaseInfo::getIsDeleted, 0));
            if(totalCount <= examCount){
                throw new ServiceException("您已无考试机会，无法参加考试");
            }

            // 1.1.2 判断是否已通过考试
            ExamPaperVO examPaperVO = examPaperService.getDetail(param.getExamPaperId());
            Integer passCount = this.count(Wrappers.<ExamResultBaseInfo>lambdaQuery()
                    .eq(ExamResultBaseInfo::getBatchId, param.getBatchId())
                    .eq(ExamResultBaseInfo::getExamineeId, userId)
                    .ge(ExamResultBaseInfo::getAchievement, examPaperVO.getPassScore())
                    .eq(ExamResultBaseInfo::getIsDeleted, 0));
            if(passCount > 0){
                throw new ServiceException("您已通过考试，无法继续参加考试");
            }

            // 2.生成考试结果ID
            // 2.1 生成考试结果基础信息表信息
            ExamResultBaseInfo examResultBaseInfo = new ExamResultBaseInfo();
            examResultBaseInfo.setTotalScore(examPaperVO.getTotalScore());
            examResultBaseInfo.setPassScore(examPaperVO.getPassScore());
            examResultBaseInfo.setTotalQuestion(examPaperVO.getQuestionCount());
            examResultBaseInfo.setExamDuration(examPaperVO.getExamDuration());
            examResultBaseInfo.setExamStatus(CommonConstant.EXAM_ONGOING); // 考试中
            examResultBaseInfo.setExamineeId(userId); // 考生ID
            examResultBaseInfo.setBatchId(param.getBatchId()); // 考试批次ID
            examResultBaseInfo.setIsDeleted(0);
            examResultBaseInfo.setCreateUser(userId);
            examResultBaseInfo.setCreateTime(DateUtil.now());
            examResultBaseInfo.setTenantId("000000");
            this.save(examResultBaseInfo);

            // 2.2 生成考试结果题目详情表信息
            List<ExamPaperQuestionVO> examPaperQuestionVOList = examPaperVO.getQuestionList();
            List<ExamResultQuestion> examResultQuestionList = new ArrayList<>(examPaperQuestionVOList.size());
            List<ExamResultQuestionOption> examResultQuestionOptionList = new ArrayList<>();
            List<Long> usedQuestionIdList = new ArrayList<>(); // 用于存储已经使用过的题目ID，防止随机重复抽取
            if(examPaperQuestionVOList != null && examPaperQuestionVOList.size() > 0){
                List<ExamQuestionVO> notUseQuestionList = examQuestionService.selectNotUseQuestionList(param.getExamPaperId(),null,null);

                // 当前试卷中必抽试题
                List<ExamQuestionVO> mustQuestionList = notUseQuestionList.stream().filter(notUseQuestion -> notUseQuestion.getIsMust() == CommonConstant.YES).collect(Collectors.toList());

                // 当前试卷中非必抽试题
                List<ExamQuestionVO> notMustQuestionList = notUseQuestionList.stream().filter(notUseQuestion -> notUseQuestion.getIsMust() == CommonConstant.NO).collect(Collectors.toList());

                for (ExamPaperQuestionVO examPaperQuestionVO : examPaperQuestionVOList) {
                    if(examPaperQuestionVO.getIsTitle() == CommonConstant.YES){
                        // 只复制试卷题目本身，作为大题不进行随机抽取
                        IdWorker idWorker = new IdWorker();
                        long examResultQuestionId = idWorker.getId(examPaperQuestionVO);
                        ExamResultQuestion examResultQuestion = new ExamResultQuestion();
                        BeanUtil.copy(examPaperQuestionVO, examResultQuestion);
                        examResultQuestion.setId(examResultQuestionId);
                        examResultQuestion.setExamResultId(examResultBaseInfo.getId());
                        examResultQuestion.setIsDeleted(0);
                        examResultQuestion.setCreateUser(userId);
                        examResultQuestion.setCreateTime(DateUtil.now());
                        examResultQuestion.setTenantId("000000");
                        examResultQuestionList.add(examResultQuestion);
                    }else{
                        // 判断当前试题是否为非随机抽题
                        if(examPaperQuestionVO.getIsRandomQuestion() == CommonConstant.NO){
                            // 非随机抽题，则直接复制试卷题目信息
                            IdWorker idWorker = new IdWorker();
                            long examResultQuestionId = idWorker.getId(examPaperQuestionVO);
                            ExamResultQuestion examResultQuestion = new ExamResultQuestion();
                            BeanUtil.copy(examPaperQuestionVO, examResultQuestion);
                            examResultQuestion.setId(examResultQuestionId);
                            examResultQuestion.setExamResultId(examResultBaseInfo.getId());
                            examResultQuestion.setIsDeleted(0);
                            examResultQuestion.setCreateUser(userId);
                            examResultQuestion.setCreateTime(DateUtil.now());
                            examResultQuestion.setTenantId("000000");
                            examResultQuestionList.add(examResultQuestion);

                            List<ExamPaperQuestionOption> examPaperQuestionOptionList = examPaperQuestionVO.getQuestionOptionList();
                            if(examPaperQuestionOptionList != null && examPaperQuestionOptionList.size() > 0){
                                examPaperQuestionOptionList.forEach(examPaperQuestionOption -> {
                                    ExamResultQuestionOption examResultQuestionOption = new ExamResultQuestionOption();
                                    BeanUtil.copy(examPaperQuestionOption, examResultQuestionOption);
                                    // 生成新ID
                                    examResultQuestionOption.setId(null);
                                    examResultQuestionOption.setQuestionId(examResultQuestionId);
                                    examResultQuestionOption.setIsDeleted(0);
                                    examResultQuestionOption.setCreateUser(userId);
                                    examResultQuestionOption.setCreateTime(DateUtil.now());
                                    examResultQuestionOption.setTenantId("000000");
                                    examResultQuestionOptionList.add(examResultQuestionOption);
                                });
                            }
                        }else{
                            // 进行抽题
                            // 先将已经使用的题目去除
                            mustQuestionList = mustQuestionList.stream().filter(examQuestionVO -> !usedQuestionIdList.contains(examQuestionVO.getId())).collect(Collectors.toList());
                            notMustQuestionList = notMustQuestionList.stream().filter(examQuestionVO -> !usedQuestionIdList.contains(examQuestionVO.getId())).collect(Collectors.toList());

                            // 首先选取必抽题题库中，与当前题目相同题型和难度的所有可用题目进行抽题
                            List<ExamQuestionVO> filterMustQuestionList = mustQuestionList.stream().filter(examQuestionVO -> examQuestionVO.getQuestionTypeKey().equals(examPaperQuestionVO.getQuestionTypeKey()))
                                    .filter(examQuestionVO -> examQuestionVO.getQuestionDifficultyKey().equals(examPaperQuestionVO.getQuestionDifficultyKey()))
                                    .collect(Collectors.toList());
                            // 必抽题没有，则选取非必抽题题库中，与当前题目相同题型和难度的所有可用题目进行抽题
                            List<ExamQuestionVO> filterNotMustQuestionList = notMustQuestionList.stream().filter(examQuestionVO -> examQuestionVO.getQuestionTypeKey().equals(examPaperQuestionVO.getQuestionTypeKey()))
                                    .filter(examQuestionVO -> examQuestionVO.getQuestionDifficultyKey().equals(examPaperQuestionVO.getQuestionDifficultyKey()))
                                    .collect(Collectors.toList());

                            ExamQuestionVO questionVO = new ExamQuestionVO();
                            if(filterMustQuestionList != null && filterMustQuestionList.size() > 0){
                                int index = (int) (Math.random()*filterMustQuestionList.size());
                                questionVO = filterMustQuestionList.get(index);
                            }else if(filterNotMustQuestionList != null && filterNotMustQuestionList.size() > 0){
                                int index = (int) (Math.random()*filterNotMustQuestionList.size());
                                questionVO = filterNotMustQuestionList.get(index);
                            }else{
                                continue;
                            }

                            // 保存已抽题的题目Id避免下次重复抽题
                            usedQuestionIdList.add(questionVO.getId());

                            IdWorker idWorker = new IdWorker();
                            long examResultQuestionId = idWorker.getId(questionVO);
                            ExamResultQuestion examResultQuestion = new ExamResultQuestion();
                            BeanUtil.copy(questionVO, examResultQuestion);
                            // 借用questionId字段记录题库里的题目ID
                            examResultQuestion.setQuestionId(questionVO.getId());
                            examResultQuestion.setColumnNumber(examPaperQuestionVO.getColumnNumber());
                            examResultQuestion.setPoint(examPaperQuestionVO.getPoint());
                            examResultQuestion.setIsTitle(examPaperQuestionVO.getIsTitle());
                            examResultQuestion.setSequenceNumber(examPaperQuestionVO.getSequenceNumber());
                            examResultQuestion.setSort(examPaperQuestionVO.getSort());
                            examResultQuestion.setId(examResultQuestionId);
                            examResultQuestion.setExamResultId(examResultBaseInfo.getId());
                            examResultQuestion.setIsDeleted(0);
                            examResultQuestion.setCreateUser(userId);
                            examResultQuestion.setCreateTime(DateUtil.now());
                            examResultQuestion.setTenantId("000000");
                            examResultQuestionList.add(examResultQuestion);

                            List<ExamQuestionOption> questionOptionList = questionVO.getQuestionOptionList();
                            if(questionOptionList != null && questionOptionList.size() > 0){
                                questionOptionList.forEach(ExamQuestionOption -> {
                                    ExamResultQuestionOption examResultQuestionOption = new ExamResultQuestionOption();
                                    BeanUtil.copy(ExamQuestionOption, examResultQuestionOption);
                                    // 生成新ID
                                    examResultQuestionOption.setId(null);
                                    examResultQuestionOption.setQuestionId(examResultQuestionId);
                                    examResultQuestionOption.setIsDeleted(0);
                                    examResultQuestionOption.setCreateUser(userId);
                                    examResultQuestionOption.setCreateTime(DateUtil.now());
                                    examResultQuestionOption.setTenantId("000000");
                                    examResultQuestionOptionList.add(examResultQuestionOption);
                                });
                            }
                        }
                    }
                }
            }
            examResultQuestionOptionService.saveBatch(examResultQuestionOptionList);
            examResultQuestionService.saveBatch(examResultQuestionList);

            examResultBaseInfoVO = baseMapper.getDetailOnTheExam(examResultBaseInfo.getId());

            // 记录考试开始时间
            ExamResultBaseInfo updateExamResultBaseInfo = baseMapper.selectById(examResultBaseInfo.getId());
            updateExamResultBaseInfo.setStartExamTime(LocalDateTime.now());
            examResultBaseInfoVO.setStartExamTime(updateExamResultBaseInfo.getStartExamTime());
            baseMapper.updateById(updateExamResultBaseInfo);
        }
        return examResultBaseInfoVO;
    }

    /**
     * 自动保存试题解答
     * @param examResultBaseInfoVO
     * @return
     */
    @Override
    @Transactional
    public boolean autoSaveExamPaper(ExamResultBaseInfoVO examResultBaseInfoVO) {
        Long userId = AuthUtil.getUserId();
        Assert.notNull(userId, "未获取到当前用户信息");

        // 判断考试结果ID是否存在且与考试批次ID匹配
        ExamResultBaseInfo baseInfo = this.getOne(Wrappers.<ExamResultBaseInfo>lambdaQuery()
                .eq(ExamResultBaseInfo::getBatchId, examResultBaseInfoVO.getBatchId())
                .eq(ExamResultBaseInfo::getExamineeId, userId)
                .eq(ExamResultBaseInfo::getExamStatus, CommonConstant.EXAM_ONGOING)
                .eq(ExamResultBaseInfo::getIsDeleted, 0));
        if(Objects.equals(baseInfo.getId(), examResultBaseInfoVO.getId())){
            List<ExamResultQuestionVO> examResultQuestionVOList = examResultBaseInfoVO.getQuestionList();
            // 按排序号进行排序
            examResultQuestionVOList = examResultQuestionVOList.stream().sorted(Comparator.comparing(ExamResultQuestionVO::getSort)).collect(Collectors.toList());

            List<ExamResultQuestion> examResultQuestionList = examResultQuestionService.selectListNoOptions(examResultBaseInfoVO.getId());
            // 按排序号进行排序
            examResultQuestionList = examResultQuestionList.stream().sorted(Comparator.comparing(ExamResultQuestion::getSort)).collect(Collectors.toList());

            List<ExamResultQuestion> updateExamResultQuestionList = new ArrayList<>();
            for(int i = 0; i < examResultQuestionList.size(); i++){
                ExamResultQuestion examResultQuestion = examResultQuestionList.get(i);
                if(i < examResultQuestionVOList.size()){
                    ExamResultQuestionVO examResultQuestionVO = examResultQuestionVOList.get(i);
                    if(Objects.equals(examResultQuestionVO.getId(), examResultQuestion.getId())){
                        if(Func.isNoneBlank(examResultQuestionVO.getSelectOptionId())){
                            examResultQuestion.setSelectOptionId(examResultQuestionVO.getSelectOptionId());

                            List<ExamResultQuestionOption> examResultQuestionOptionList = examResultQuestionOptionService.listByIds(Func.toLongList(examResultQuestionVO.getSelectOptionId()));
                            // 按排序号进行排序
                            examResultQuestionOptionList = examResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
                            // 答案序号拼接返表头展示用
                            String selectOption = "";
                            for (ExamResultQuestionOption examResultQuestionOption : examResultQuestionOptionList) {
                                selectOption += examResultQuestionOption.getSequenceNumber() + "、";
                            }
                            examResultQuestion.setSelectOption(selectOption.substring(0,selectOption.length()-1));

                            examResultQuestion.setUpdateUser(AuthUtil.getUserId());
                            examResultQuestion.setUpdateTime(DateUtil.now());

                            updateExamResultQuestionList.add(examResultQuestion);
                        }
                    }
                }
            }
            examResultQuestionService.saveOrUpdateBatch(updateExamResultQuestionList);
            return Boolean.TRUE;
        }else{
            throw new ServiceException("参数异常");
        }
    }

    /**
     * 提交试卷
     * @param examResultBaseInfoVO
     * @return
     */
    @Override
    @Transactional
    public ExamResultBaseInfoVO submitExamPaper(ExamResultBaseInfoVO examResultBaseInfoVO) {
        Long userId = AuthUtil.getUserId();
        Assert.notNull(userId, "未获取到当前用户信息");

        // 判断考试结果ID是否存在且与考试批次ID匹配
        ExamResultBaseInfo examResultBaseInfo = this.getOne(Wrappers.<ExamResultBaseInfo>lambdaQuery()
                .eq(ExamResultBaseInfo::getBatchId, examResultBaseInfoVO.getBatchId())
                .eq(ExamResultBaseInfo::getExamineeId, userId)
                .eq(ExamResultBaseInfo::getExamStatus, CommonConstant.EXAM_ONGOING)
                .eq(ExamResultBaseInfo::getIsDeleted, 0));
        if(Objects.equals(examResultBaseInfo.getId(), examResultBaseInfoVO.getId())){
            // 更新考试结果基础信息
            examResultBaseInfo.setExamStatus(CommonConstant.EXAM_ENDING);
            examResultBaseInfo.setSubmitTime(LocalDateTime.now());

            // 答题用时
            long betweenSeconds = Duration.between(examResultBaseInfo.getStartExamTime(), LocalDateTime.now()).toMillis()/1000;
            String answerTime = (betweenSeconds/60) + ":" + (betweenSeconds%60);
            examResultBaseInfo.setAnswerTime(answerTime);

            List<ExamResultQuestionVO> examResultQuestionVOList = examResultBaseInfoVO.getQuestionList();
            // 按排序号进行排序
            examResultQuestionVOList = examResultQuestionVOList.stream().sorted(Comparator.comparing(ExamResultQuestionVO::getSort)).collect(Collectors.toList());

            List<ExamResultQuestion> examResultQuestionList = examResultQuestionService.selectListNoOptions(examResultBaseInfoVO.getId());
            // 按排序号进行排序
            examResultQuestionList = examResultQuestionList.stream().sorted(Comparator.comparing(ExamResultQuestion::getSort)).collect(Collectors.toList());

            // 未作答题数
            Integer unansweredNumber = 0;
            // 答对题数
            Integer correctNumber = 0;
            // 答错题数
            Integer errorNumber = 0;
            // 考试成绩
            Integer achievement = 0;

            List<ExamResultQuestion> updateExamResultQuestionList = new ArrayList<>();
            for(int i = 0; i < examResultQuestionList.size(); i++){
                ExamResultQuestion examResultQuestion = examResultQuestionList.get(i);
                if(i < examResultQuestionVOList.size()) {
                    ExamResultQuestionVO examResultQuestionVO = examResultQuestionVOList.get(i);
                    if(Objects.equals(examResultQuestionVO.getId(), examResultQuestion.getId())){
                        if(examResultQuestion.getIsTitle() == CommonConstant.NO){
                            List<ExamResultQuestionOption> correctExamResultQuestionOptionList =
                                    examResultQuestionOptionService.list(Wrappers.<ExamResultQuestionOption>lambdaQuery()
                                            .eq(ExamResultQuestionOption::getIsAnswer, CommonConstant.YES)
                                            .eq(ExamResultQuestionOption::getQuestionId, examResultQuestion.getId())
                                            .eq(ExamResultQuestionOption::getIsDeleted, 0)
                                    );
                            // 按排序号进行排序
                            correctExamResultQuestionOptionList = correctExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());

                            // 拼接答案id，用于判断用户答案是否正确
                            String correctOptionId = "";
                            // 答案序号拼接返表头展示用
                            String correctOption = "";
                            for (ExamResultQuestionOption examResultQuestionOption : correctExamResultQuestionOptionList) {
                                correctOptionId += examResultQuestionOption.getId() + ",";
                                correctOption += examResultQuestionOption.getSequenceNumber() + "、";
                            }
                            examResultQuestion.setCorrectOptionId(correctOptionId.substring(0,correctOptionId.length()-1));
                            examResultQuestion.setCorrectOption(correctOption.substring(0,correctOption.length()-1));

                            // 只有用户选择了才会有用户答案
                            if(Func.isNotBlank(examResultQuestionVO.getSelectOptionId())){
                                examResultQuestion.setSelectOptionId(examResultQuestionVO.getSelectOptionId());

                                List<ExamResultQuestionOption> selectedExamResultQuestionOptionList = examResultQuestionOptionService.listByIds(Func.toLongList(examResultQuestionVO.getSelectOptionId()));
                                // 按排序号进行排序
                                selectedExamResultQuestionOptionList = selectedExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
                                // 答案序号拼接返表头展示用
                                String selectOption = "";
                                for (ExamResultQuestionOption examResultQuestionOption : selectedExamResultQuestionOptionList) {
                                    selectOption += examResultQuestionOption.getSequenceNumber() + "、";
                                }
                                examResultQuestion.setSelectOption(selectOption.substring(0,selectOption.length()-1));

                                // 判断答案是否正确
                                if(Func.isNotBlank(correctOptionId) && Func.toLongList(correctOptionId).size() == Func.toLongList(examResultQuestionVO.getSelectOptionId()).size() && Func.toLongList(correctOptionId).containsAll(Func.toLongList(examResultQuestionVO.getSelectOptionId()))){
                                    examResultQuestion.setIsCorrect(CommonConstant.YES);
                                    correctNumber++;
                                    achievement += examResultQuestion.getPoint();
                                }else{
                                    examResultQuestion.setIsCorrect(CommonConstant.NO);
                                    errorNumber++;
                                }
                            }else{
                                // 没选择则为错误
                                examResultQuestion.setIsCorrect(CommonConstant.NO);
                                unansweredNumber++;
                                errorNumber++;
                            }

                            examResultQuestion.setUpdateUser(AuthUtil.getUserId());
                            examResultQuestion.setUpdateTime(DateUtil.now());

                            updateExamResultQuestionList.add(examResultQuestion);
                        }
                    }
                }
            }
            examResultQuestionService.saveOrUpdateBatch(updateExamResultQuestionList);

            examResultBaseInfo.setAchievement(achievement);
            examResultBaseInfo.setCorrectNumber(correctNumber);
            examResultBaseInfo.setErrorNumber(errorNumber);
            examResultBaseInfo.setUnansweredNumber(unansweredNumber);
            examResultBaseInfo.setUpdateUser(AuthUtil.getUserId());
            examResultBaseInfo.setUpdateTime(DateUtil.now());

            this.updateById(examResultBaseInfo);

            return baseMapper.getExamAchievement(examResultBaseInfo.getId());
        }else{
            throw new ServiceException("参数异常");
        }
    }

    /**
     * 提交考试超时自动提交试卷
     * @return
     */
    @Override
    @Transactional
    public boolean autoSubmitExamPaper() {
        try {
            log.info("超时自动提交考试");
            // 查询需要超时自动提交的考试结果ID
            List<Long> idList = baseMapper.autoSubmitList();

            if (idList.size() > 0){

                // 自动提交时记录的修改用户
                User user = null;
                String account = SysCache.getParamByKey("AUTO_SUBMIT_EXAM_PAPER_USER");
                R<User> userR = userClient.userByAccount("000000", account);
                if(userR.isSuccess()){
                    user = userR.getData();
                }else{
                    log.warn("超时自动提交考试未获取到用户信息，account={}",account);
                }

                List<ExamResultBaseInfo> updateExamResultBaseInfoList = new ArrayList<>();
                List<ExamResultQuestion> updateExamResultQuestionList = new ArrayList<>();
                for (Long id : idList) {
                    ExamResultBaseInfo examResultBaseInfo = baseMapper.selectById(id);

                    examResultBaseInfo.setUpdateUser(user.getId());
                    examResultBaseInfo.setUpdateTime(DateUtil.now());

                    Integer examDuration = examResultBaseInfo.getExamDuration();

                    // 更新考试结果基础信息
                    examResultBaseInfo.setExamStatus(CommonConstant.EXAM_ENDING);
                    examResultBaseInfo.setSubmitTime(examResultBaseInfo.getStartExamTime().plusMinutes(examDuration));

                    // 答题用时
                    String answerTime = examDuration + ":00";
                    examResultBaseInfo.setAnswerTime(answerTime);

                    List<ExamResultQuestion> examResultQuestionList = examResultQuestionService.selectListNoOptions(id);
                    // 按排序号进行排序
                    examResultQuestionList = examResultQuestionList.stream().sorted(Comparator.comparing(ExamResultQuestion::getSort)).collect(Collectors.toList());

                    // 未作答题数
                    Integer unansweredNumber = 0;
                    // 答对题数
                    Integer correctNumber = 0;
                    // 答错题数
                    Integer errorNumber = 0;
                    // 考试成绩
                    Integer achievement = 0;

                    for (int i = 0; i < examResultQuestionList.size(); i++) {
                        ExamResultQuestion examResultQuestion = examResultQuestionList.get(i);
                            if (examResultQuestion.getIsTitle() == CommonConstant.NO) {
                                List<ExamResultQuestionOption> correctExamResultQuestionOptionList =
                                        examResultQuestionOptionService.list(Wrappers.<ExamResultQuestionOption>lambdaQuery()
                                                .eq(ExamResultQuestionOption::getIsAnswer, CommonConstant.YES)
                                                .eq(ExamResultQuestionOption::getQuestionId, examResultQuestion.getId())
                                                .eq(ExamResultQuestionOption::getIsDeleted, 0)
                                        );
                                // 按排序号进行排序
                                correctExamResultQuestionOptionList = correctExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());

                                // 拼接答案id，用于判断用户答案是否正确
                                String correctOptionId = "";
                                // 答案序号拼接返表头展示用
                                String correctOption = "";
                                for (ExamResultQuestionOption examResultQuestionOption : correctExamResultQuestionOptionList) {
                                    correctOptionId += examResultQuestionOption.getId() + ",";
                                    correctOption += examResultQuestionOption.getSequenceNumber() + "、";
                                }
                                examResultQuestion.setCorrectOptionId(correctOptionId.substring(0, correctOptionId.length() - 1));
                                examResultQuestion.setCorrectOption(correctOption.substring(0, correctOption.length() - 1));

                                // 只有用户选择了才会有用户答案
                                if (Func.isNotBlank(examResultQuestion.getSelectOptionId())) {
                                    List<ExamResultQuestionOption> selectedExamResultQuestionOptionList = examResultQuestionOptionService.listByIds(Func.toLongList(examResultQuestion.getSelectOptionId()));
                                    // 按排序号进行排序
                                    selectedExamResultQuestionOptionList = selectedExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
                                    // 答案序号拼接返表头展示用
                                    String selectOption = "";
                                    for (ExamResultQuestionOption examResultQuestionOption : selectedExamResultQuestionOptionList) {
                                        selectOption += examResultQuestionOption.getSequenceNumber() + "、";
                                    }
                                    examResultQuestion.setSelectOption(selectOption.substring(0, selectOption.length() - 1));

                                    // 判断答案是否正确
                                    if (Func.isNotBlank(correctOptionId) && Func.toLongList(correctOptionId).size() == Func.toLongList(examResultQuestion.getSelectOptionId()).size() && Func.toLongList(correctOptionId).containsAll(Func.toLongList(examResultQuestion.getSelectOptionId()))) {
                                        examResultQuestion.setIsCorrect(CommonConstant.YES);
                                        correctNumber++;
                                        achievement += examResultQuestion.getPoint();
                                    } else {
                                        examResultQuestion.setIsCorrect(CommonConstant.NO);
                                        errorNumber++;
                                    }
                                } else {
                                    // 没选择则为错误
                                    examResultQuestion.setIsCorrect(CommonConstant.NO);
                                    unansweredNumber++;
                                    errorNumber++;
                                }

                                examResultQuestion.setUpdateUser(user.getId());
                                examResultQuestion.setUpdateTime(DateUtil.now());

                                updateExamResultQuestionList.add(examResultQuestion);
                            }
                    }

                    examResultBaseInfo.setAchievement(achievement);
                    examResultBaseInfo.setCorrectNumber(correctNumber);
                    examResultBaseInfo.setErrorNumber(errorNumber);
                    examResultBaseInfo.setUnansweredNumber(unansweredNumber);

                    updateExamResultBaseInfoList.add(examResultBaseInfo);
                }

                int index = 1;

                // 批量修改考试结果基础信息表
                List<ExamResultBaseInfo> updateBatchExamResultBaseInfoList = new ArrayList<>();
                List<ExamResultQuestion> updateBatchExamResultQuestionList = new ArrayList<>();
                for (ExamResultBaseInfo examResultBaseInfo : updateExamResultBaseInfoList) {
                    updateBatchExamResultBaseInfoList.add(examResultBaseInfo);
                    if (index % 100 == 0){
                        this.saveOrUpdateBatch(updateBatchExamResultBaseInfoList);
                        updateBatchExamResultBaseInfoList.clear();
                    }
                    if (index == updateExamResultBaseInfoList.size() && index % 100 != 0){
                        this.saveOrUpdateBatch(updateExamResultBaseInfoList);
                    }

                    index++;
                }

                index = 1;

                // 批量修改考试结果详情表
                for (ExamResultQuestion examResultQuestion : updateExamResultQuestionList) {
                    updateBatchExamResultQuestionList.add(examResultQuestion);
                    if (index % 100 == 0){
                        examResultQuestionService.saveOrUpdateBatch(updateBatchExamResultQuestionList);
                        updateBatchExamResultQuestionList.clear();
                    }
                    if (index == updateExamResultQuestionList.size() && index % 100 != 0){
                        examResultQuestionService.saveOrUpdateBatch(updateBatchExamResultQuestionList);
                    }

                    index++;
                }
            } else {
                log.info("暂无需要自动提交的试卷");
            }
        } catch (Exception e){
            e.printStackTrace();
            throw new ServiceException(e.getMessage());
        }
        return Boolean.TRUE;
    }
}
