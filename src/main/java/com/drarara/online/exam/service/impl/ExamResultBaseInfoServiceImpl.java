/*
 * Runs one examinee's attempt at a paper batch, from creating the attempt to grading it, and gives
 * reviewers a way to walk through ungraded attempts. startExam writes the attempt row plus
 * per-attempt copies of every paper question and option, and it draws random slots from the
 * unused-question pool. The autosave methods store answers while the attempt is ongoing.
 * submitExamPaper grades from the submitted answers, while autoCheck and autoSubmitExamPaper grade
 * from stored answers and charge the full exam duration. Choice and judge questions score all or
 * nothing, cloze blanks score one by one, and any subjective question leaves checkStatus at NO for
 * manual grading. All state lives in database rows reached through the mapper and the injected
 * services, and every user-facing method acts for the user that AuthUtil returns.
 */
package com.drarara.online.exam.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.entity.ExamBatchExaminee;
import com.drarara.online.exam.entity.ExamPaperBatch;
import com.drarara.online.exam.entity.ExamPaperQuestionOption;
import com.drarara.online.exam.entity.ExamQuestionOption;
import com.drarara.online.exam.entity.ExamResultBaseInfo;
import com.drarara.online.exam.entity.ExamResultQuestion;
import com.drarara.online.exam.entity.ExamResultQuestionOption;
import com.drarara.online.exam.entity.FileRecord;
import com.drarara.online.exam.mapper.ExamResultBaseInfoMapper;
import com.drarara.online.exam.param.save.SaveExamResultBaseInfoParam;
import com.drarara.online.exam.param.search.SeachExamCheckParam;
import com.drarara.online.exam.param.search.SearchExamScoreParam;
import com.drarara.online.exam.service.IExamBatchExamineeService;
import com.drarara.online.exam.service.IExamPaperBatchService;
import com.drarara.online.exam.service.IExamPaperService;
import com.drarara.online.exam.service.IExamQuestionService;
import com.drarara.online.exam.service.IExamResultBaseInfoService;
import com.drarara.online.exam.service.IExamResultQuestionOptionService;
import com.drarara.online.exam.service.IExamResultQuestionService;
import com.drarara.online.exam.vo.ExamCheckVO;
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
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.boot.tenant.TenantConstant;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.constant.BladeConstant;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 考试基础结果
 **/
@AllArgsConstructor
@Slf4j
@Service
public class ExamResultBaseInfoServiceImpl extends ServiceImpl<ExamResultBaseInfoMapper, ExamResultBaseInfo> implements IExamResultBaseInfoService {

	/**
	 * Collaborators are injected through the Lombok all-args constructor. No per-request data is
	 * kept in fields, so each method works only on database rows and on the user that AuthUtil
	 * reports.
	 */
	private IExamPaperService examPaperService;
	private IExamPaperBatchService examPaperBatchService;
	private IExamQuestionService examQuestionService;
	private IExamResultQuestionService examResultQuestionService;
	private IExamResultQuestionOptionService examResultQuestionOptionService;
	private IExamBatchExamineeService examBatchExamineeService;
	private IUserClient userClient;

	@Override
	public Map<String, String> isOverseasStudent() {
		// A missing login fails here through the hutool Assert before the mapper is queried.
		Long userId = AuthUtil.getUserId();
		Assert.notNull(userId, "未获取到当前用户信息");

		Map<String, String> result = new HashMap<>();
		// The mapper result goes through String.valueOf, so the caller receives the flag as text
		// under the single key isOverseasStudent, not as a typed value.
		result.put("isOverseasStudent", String.valueOf(this.baseMapper.isOverseasStudent(userId)));

		return result;
	}

	@Override
	public List<ExamVO> selectExamList(Integer examStatus) {
		// Lists the current user's exams, filtered by status. Before the list is read, it grades
		// any of this user's attempts that the mapper reports as waiting for automatic grading.
		Long userId = AuthUtil.getUserId();
		Assert.notNull(userId, "未获取到当前用户信息");
		// 交卷后，自动批改当前用户有待批改的考试
		List<ExamResultBaseInfo> checkList = baseMapper.getCheckList(userId);
		// Grading runs before selectExamList on purpose: autoCheck moves attempts to EXAM_ENDING
		// and stores their scores, so the list read next already shows the ended status and
		// results instead of a stale ongoing state.
		checkList.forEach(item -> autoCheck(item));

		// 考试已结束时，不显示进入考试按钮
		List<ExamVO> examVOList = baseMapper.selectExamList(userId, examStatus);
		// An ended exam keeps its row but loses ongoingExamId, so the client has no attempt id to
		// resume.
		for (ExamVO examVO : examVOList) {
			if (examVO.getExamStatus() == CommonConstant.EXAM_ENDING) {
				examVO.setOngoingExamId(null);
			}
		}
		// learnMaterial holds comma-separated file record ids. Each id costs one getLearnMaterial
		// query, so an exam listing n materials issues n lookups.
		for (ExamVO examVO : examVOList) {
			List<FileRecord> learnMaterialList = new ArrayList<>();
			String learnMaterial = examVO.getLearnMaterial();
			// For example, "12,34" splits into ["12","34"], which gives two FileRecord lookups
			// added to the list in that order.
			String[] learnMaterialIds = Func.toStrArray(",", learnMaterial);
			for (String s : learnMaterialIds) {
				// Every entry must be a plain number; parseLong throws NumberFormatException on
				// anything else, and that aborts the whole listing.
				Long learnMaterialId = Long.parseLong(s);
				FileRecord fileRecord = baseMapper.getLearnMaterial(learnMaterialId);
				learnMaterialList.add(fileRecord);
			}
			examVO.setLearnMaterialList(learnMaterialList);
		}
		// The assembled VOs pass through ExamVOWrapper before they are returned.
		return ExamVOWrapper.build().list(examVOList);
	}

	// 自动批改
	private void autoCheck(ExamResultBaseInfo examResultBaseInfo) {
		// Grades one attempt from the answers already stored by the autosave methods, because no
		// request body exists here. The counters and the score start at zero and are filled in by
		// question type; the attempt row is written once at the end.
		Integer unansweredNumber = 0;
		Integer correctNumber = 0;
		Integer errorNumber = 0;
		double achievement = 0;
		boolean hasSubjectiveQuestion = false;
		// Questions are ordered by sort so that grading and the saved batch follow paper order.
		List<ExamResultQuestion> examResultQuestionList = examResultQuestionService.selectListNoOptions(examResultBaseInfo.getId());
		examResultQuestionList = examResultQuestionList.stream().sorted(Comparator.comparing(ExamResultQuestion::getSort)).collect(Collectors.toList());
		List<ExamResultQuestion> examResultQuestionNoTitleList = new ArrayList<>();
		for (ExamResultQuestion examResultQuestion : examResultQuestionList) {
			// Title rows are section headings with no answer, so they are kept out of grading and
			// out of the counters.
			if (examResultQuestion.getIsTitle() != CommonConstant.YES) {
				examResultQuestionNoTitleList.add(examResultQuestion);
			}
		}
		List<ExamResultQuestion> updateExamResultQuestionList = new ArrayList<>();
		// Each non-title question is graded by its numeric type key. Types other than single,
		// multiple, judge, cloze and subjective fall through with no grading, but their audit
		// fields are still updated and saved.
		for (int i = 0; i < examResultQuestionNoTitleList.size(); i++) {
			ExamResultQuestion examResultQuestion = examResultQuestionNoTitleList.get(i);
			// questionTypeKey is stored as text and parsed on each comparison; a non-numeric key
			// throws NumberFormatException and stops grading of the whole attempt.
			if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.SINGLE_CHOICE
				|| Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.MULTIPLE_CHOICE
				|| Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.JUDGE_ITEM) {
				// 单选、多选、判断统一批改
				// 批改参数 - 当前试题所有正确的选项id
				List<ExamResultQuestionOption> correctExamResultQuestionOptionList = examResultQuestionOptionService.list(Wrappers.<ExamResultQuestionOption>lambdaQuery()
					.eq(ExamResultQuestionOption::getIsAnswer, CommonConstant.YES)
					.eq(ExamResultQuestionOption::getQuestionId, examResultQuestion.getId())
					.eq(ExamResultQuestionOption::getIsDeleted, BladeConstant.DB_NOT_DELETED));
				// Correct options are sorted by sort so that the joined id and label strings list
				// options in display order.
				correctExamResultQuestionOptionList = correctExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
				// The correct option ids are joined with "," and their sequence labels with "、".
				// For example, options 11 and 13 labelled A and C give "11,13" and "A、C" once the
				// trailing separator is cut off.
				String correctOptionId = "";
				String correctOption = "";
				for (ExamResultQuestionOption examResultQuestionOption : correctExamResultQuestionOptionList) {
					correctOptionId += examResultQuestionOption.getId() + ",";
					correctOption += examResultQuestionOption.getSequenceNumber() + "、";
				}
				// The trailing separator is removed only when something was joined; when no option
				// is flagged as the answer, the strings stay empty and the correct-answer fields
				// keep their previous values.
				if (Func.isNotEmpty(correctOptionId)) {
					examResultQuestion.setCorrectOptionId(correctOptionId.substring(0, correctOptionId.length() - 1));
					examResultQuestion.setCorrectOption(correctOption.substring(0, correctOption.length() - 1));
				}

				// Grades against selectOptionId as saved by autosave, not against any client
				// input.
				if (Func.isNotBlank(examResultQuestion.getSelectOptionId())) {
					List<ExamResultQuestionOption> selectedExamResultQuestionOptionList = examResultQuestionOptionService.listByIds(Func.toLongList(examResultQuestion.getSelectOptionId()));

					selectedExamResultQuestionOptionList = selectedExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
					// The selected options' labels are joined in sort order. At least one option
					// row must be found for the stored ids, because the trim below takes length
					// minus one characters.
					String selectOption = "";
					for (ExamResultQuestionOption examResultQuestionOption : selectedExamResultQuestionOptionList) {
						selectOption += examResultQuestionOption.getSequenceNumber() + "、";
					}
					// The question is correct only when the selected id list and the correct id
					// list have the same size and the correct list contains every selected id. For
					// example, correct "11,13" with selected "13,11" scores the full point, while
					// selected "11" alone is wrong: there is no partial credit.
					examResultQuestion.setSelectOption(selectOption.substring(0, selectOption.length() - 1));

					// 批改结果
					if (Func.isNotBlank(correctOptionId)
						&& Func.toLongList(correctOptionId).size() == Func.toLongList(examResultQuestion.getSelectOptionId()).size()
						&& Func.toLongList(correctOptionId).containsAll(Func.toLongList(examResultQuestion.getSelectOptionId()))) {
						// 当前试题选中选项，都为正确选项
						examResultQuestion.setIsCorrect(CommonConstant.YES);

						// Only a fully correct choice question adds its point to the attempt
						// score.
						correctNumber++;
						achievement += examResultQuestion.getPoint();
					} else {
						// 当前试题选中选项，未全部为正确选项
						examResultQuestion.setIsCorrect(CommonConstant.NO);

						errorNumber++;
					}
				} else {
					// 当前试题未选择选项
					examResultQuestion.setIsCorrect(CommonConstant.NO);
					unansweredNumber++;
					errorNumber++;
				}
			} else if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.CLOZE_ITEM) {
				// 完型填空没有“正确答案”设置，判断添加内容是否与选项（中英文）相符合
				double clozeAchievement = 0;
				// 批改选项 - 当前试题所有选项
				List<ExamResultQuestionOption> correctExamResultQuestionOptionList = examResultQuestionOptionService.list(Wrappers.<ExamResultQuestionOption>lambdaQuery()
					.eq(ExamResultQuestionOption::getQuestionId, examResultQuestion.getId())
					.eq(ExamResultQuestionOption::getIsDeleted, BladeConstant.DB_NOT_DELETED));
				// Every option row of a cloze question is one blank and is graded on its own.
				// Options are compared in sort order, and each one collects the per-option
				// isCorrect later saved at the end of this branch.
				correctExamResultQuestionOptionList = correctExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
				List<ExamResultQuestionOption> updateExamResultQuestionOptionList = new ArrayList<>();
				boolean isAllRight = true;
				boolean isAllEmpty = true;
				// isAllRight stays true only if every blank matches, and isAllEmpty stays true
				// only if every blank was left blank. A question with zero option rows therefore
				// counts as correct and also as unanswered.
				for (ExamResultQuestionOption correctExamResultQuestionOption : correctExamResultQuestionOptionList) {
					boolean optionIsRight = false;
					boolean optionIsEmpty = true;
					if (!Objects.isNull(correctExamResultQuestionOption)) {
						if (Func.isNoneBlank(correctExamResultQuestionOption.getExamineeAnswer())) {
							// The stored examinee answer must equal the option's Chinese or
							// English content exactly, including case and spacing; there is no
							// trimming or normalising.
							if (Objects.equals(correctExamResultQuestionOption.getExamineeAnswer(), correctExamResultQuestionOption.getChineseContent())
								|| Objects.equals(correctExamResultQuestionOption.getExamineeAnswer(), correctExamResultQuestionOption.getEnglishContent())) {
								// 选中正确
								optionIsRight = true;
								optionIsEmpty = false;
								// Each correct blank adds its own point to both the attempt total
								// and this question's clozeAchievement. For example, three blanks
								// worth 2 each, answered right, wrong and empty, give 4 points, a
								// wrong question, and no unanswered count, since one blank was
								// filled.
								achievement += correctExamResultQuestionOption.getPoint();
								clozeAchievement += correctExamResultQuestionOption.getPoint();
								correctExamResultQuestionOption.setIsCorrect(CommonConstant.YES);
							} else {
								// 选中了错误选项
								if (Func.isNoneBlank(correctExamResultQuestionOption.getExamineeAnswer())) {
									optionIsEmpty = false;
								}
								correctExamResultQuestionOption.setIsCorrect(CommonConstant.NO);
							}
						} else {
							// 未选中
							// 默认未选中视为错误
							correctExamResultQuestionOption.setIsCorrect(CommonConstant.NO);
						}
					} else {
						correctExamResultQuestionOption.setIsCorrect(CommonConstant.NO);
					}
					updateExamResultQuestionOptionList.add(correctExamResultQuestionOption);
					// One wrong or empty blank makes the whole question wrong for the counters,
					// although its points already count toward the score.
					if (!optionIsRight) {
						isAllRight = false;
					}
					if (!optionIsEmpty) {
						isAllEmpty = false;
					}
				}
				// Question-level correctness needs every blank right.
				if (isAllRight) {
					// 全部正确
					examResultQuestion.setIsCorrect(CommonConstant.YES);
					correctNumber++;
				} else {
					// 错误
					examResultQuestion.setIsCorrect(CommonConstant.NO);
					errorNumber++;
				}
				// A cloze question with every blank empty is also counted in errorNumber through
				// the branch above.
				if (isAllEmpty) {
					// 未作答
					unansweredNumber++;
				}
				// Only cloze questions get questionScore here; for choice questions the earned
				// point goes straight into the attempt total.
				examResultQuestion.setQuestionScore(clozeAchievement);
				// The option rows are saved once per cloze question, so their isCorrect flags are
				// stored even when the question total is zero.
				examResultQuestionOptionService.saveOrUpdateBatch(updateExamResultQuestionOptionList);
			} else if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.SUBJECTIVE_ITEM) {
				// Subjective answers are left for manual grading; the only effect is that the
				// attempt stays in checkStatus NO.
				hasSubjectiveQuestion = true;
			}
			// The audit user is whoever triggered grading, for example the examinee calling
			// selectExamList.
			examResultQuestion.setUpdateUser(AuthUtil.getUserId());
			examResultQuestion.setUpdateTime(DateUtil.now());
			updateExamResultQuestionList.add(examResultQuestion);
		}
		// Every non-title question is written in one batch, including subjective and unrecognised
		// types whose only change is the audit fields.
		examResultQuestionService.saveOrUpdateBatch(updateExamResultQuestionList);
		// checkStatus YES means the score is final; NO keeps the attempt in the manual grading
		// queue that getNestDetail and getExamCheckDetail read.
		if (hasSubjectiveQuestion) {
			// 试题中有主观题时，待批改
			examResultBaseInfo.setCheckStatus(CommonConstant.NO);
		} else {
			// 无主观题时，批改完成
			examResultBaseInfo.setCheckStatus(CommonConstant.YES);
		}
		// An attempt graded this way is charged the full duration: a 60-minute exam records
		// answerTime "60:00" and a submit time of start plus 60 minutes, for example 09:00 becomes
		// 10:00.
		String answerTime = examResultBaseInfo.getExamDuration() + ":00";//实际用时
		examResultBaseInfo.setAnswerTime(answerTime);
		// 提交时间为考试开始时间加考试时长
		examResultBaseInfo.setSubmitTime(examResultBaseInfo.getStartExamTime().plusMinutes(examResultBaseInfo.getExamDuration()));
		examResultBaseInfo.setExamStatus(CommonConstant.EXAM_ENDING);   //考试结束
		examResultBaseInfo.setAchievement(achievement);//得分
		examResultBaseInfo.setCorrectNumber(correctNumber);//正确数量
		examResultBaseInfo.setErrorNumber(errorNumber);//错误数量
		examResultBaseInfo.setUnansweredNumber(unansweredNumber);//未作答数量
		examResultBaseInfo.setUpdateUser(AuthUtil.getUserId());
		examResultBaseInfo.setUpdateTime(DateUtil.now());
		// The attempt is ended and its totals are stored in one update.
		updateById(examResultBaseInfo);
	}

	@Override
	public ExamResultBaseInfoVO getDetail(Long examResultId) {
		// Returns the attempt in the view that fits its state: during the exam through
		// getDetailOnTheExam, and after it through getDetailAfterExam with the batch's
		// pending-grading count.
		ExamResultBaseInfo examResultBaseInfo = this.getById(examResultId);

		ExamResultBaseInfoVO examResultBaseInfoVO = new ExamResultBaseInfoVO();
		// A missing id throws ServiceException. An attempt in neither the ongoing nor the ended
		// state returns an empty VO.
		if (examResultBaseInfo != null) {
			// The pending list is read for both states but is only used by the ended branch, where
			// its size becomes noCheckNumber.
			List<ExamResultBaseInfo> list = baseMapper.selectNoCheckList(examResultBaseInfo.getBatchId());
			if (examResultBaseInfo.getExamStatus() == CommonConstant.EXAM_ONGOING) {
				examResultBaseInfoVO = this.baseMapper.getDetailOnTheExam(examResultId);
			} else if (examResultBaseInfo.getExamStatus() == CommonConstant.EXAM_ENDING) {
				examResultBaseInfoVO = this.baseMapper.getDetailAfterExam(examResultId);
				examResultBaseInfoVO.setNoCheckNumber(list.size());
			}
			return examResultBaseInfoVO;
		} else {
			throw new ServiceException("获取详情失败");
		}
	}

	@Override
	public boolean finishLearn(Long batchId) {
		// Marks the current user's learning as done for the batch by setting learnStatus to YES on
		// the matching batch-examinee rows.
		Long userId = AuthUtil.getUserId();
		Assert.notNull(userId, "未获取到当前用户信息");
		Assert.notNull(batchId, "批次ID不能为空");
		ExamBatchExaminee examBatchExaminee = new ExamBatchExaminee();
		examBatchExaminee.setBatchId(batchId);
		examBatchExaminee.setExamineeId(userId);
		examBatchExaminee.setLearnStatus(CommonConstant.YES);
		// Only the three fields set above are written; the result is false when no undeleted row
		// for this batch and user matched.
		return examBatchExamineeService.update(examBatchExaminee,
			Wrappers.<ExamBatchExaminee>lambdaQuery()
				.eq(ExamBatchExaminee::getBatchId, examBatchExaminee.getBatchId())
				.eq(ExamBatchExaminee::getExamineeId, examBatchExaminee.getExamineeId())
				.eq(ExamBatchExaminee::getIsDeleted, BladeConstant.DB_NOT_DELETED)
		);
	}

	/**
	 * 考试开始方法：1.判断当前是否存在进行中的考试，有则获取题目；没有则创建考试
	 */
	@Override
	@Transactional
	public ExamResultBaseInfoVO startExam(SaveExamResultBaseInfoParam param) {
		// All saves below run in one transaction, so the new attempt, its copied questions and
		// options, and the start-time update commit together.
		Long userId = AuthUtil.getUserId();
		Assert.notNull(userId, "未获取到当前用户信息");
		Assert.notNull(param.getBatchId(), "批次ID不能为空");
		Assert.notNull(param.getExamPaperId(), "试卷ID不能为空");
		ExamResultBaseInfoVO examResultBaseInfoVO = new ExamResultBaseInfoVO();
		// At most one ongoing attempt may exist per batch and user: MyBatis-Plus getOne with a
		// wrapper throws when several rows match.
		ExamResultBaseInfo baseInfo = this.getOne(Wrappers.<ExamResultBaseInfo>lambdaQuery()
			.eq(ExamResultBaseInfo::getBatchId, param.getBatchId())
			.eq(ExamResultBaseInfo::getExamineeId, userId)
			.eq(ExamResultBaseInfo::getExamStatus, CommonConstant.EXAM_ONGOING)
			.eq(ExamResultBaseInfo::getIsDeleted, BladeConstant.DB_NOT_DELETED));
		// Resuming an attempt: no new rows are created, and the remaining time is worked out from
		// the stored start time.
		if (baseInfo != null && baseInfo.getId() != null) {
			examResultBaseInfoVO = this.baseMapper.getDetailOnTheExam(baseInfo.getId());
			LocalDateTime nowTime = LocalDateTime.now();
			// Elapsed minutes are truncated, so 59 minutes 59 seconds counts as 59 and a 60-minute
			// exam can still be resumed; at 60 minutes it is refused.
			Long betweenMinutes = Duration.between(baseInfo.getStartExamTime(), nowTime).getSeconds() / 60;
			if (betweenMinutes >= baseInfo.getExamDuration()) {
				throw new ServiceException("已经超过考试时长，无法参加考试");
			}
			// 返回倒计时(s)
			Long countDown = examResultBaseInfoVO.getExamDuration() * 60 - Duration.between(examResultBaseInfoVO.getStartExamTime(), nowTime).getSeconds();
			examResultBaseInfoVO.setCountDown(countDown);
		} else {
			// 获取当前批次中，当前用户的考试次数
			ExamPaperBatch batch = examPaperBatchService.getById(param.getBatchId());
			// New attempts are refused after the batch's latest admission time, but a resumed
			// attempt is not checked against it.
			if (batch.getLatestAdmissionTime().isBefore(LocalDateTime.now())) {
				throw new ServiceException("已经超过最晚入场时间，无法参加考试");
			}
			Integer totalCount = batch.getExamTimes(); //总考试机会次数
			// Every undeleted attempt in the batch counts, ongoing or ended. For example, with
			// examTimes 3, a fourth start is refused once three attempts exist.
			Integer examCount = (int) this.count(Wrappers.<ExamResultBaseInfo>lambdaQuery()
				.eq(ExamResultBaseInfo::getBatchId, param.getBatchId())
				.eq(ExamResultBaseInfo::getExamineeId, userId)
				.eq(ExamResultBaseInfo::getIsDeleted, BladeConstant.DB_NOT_DELETED));

			if (totalCount <= examCount) {
				throw new ServiceException("您已无考试机会，无法参加考试");
			}
			// 判断考试是否已经通过
			ExamPaperVO examPaperVO = examPaperService.getDetail(param.getExamPaperId());
			long passCount = this.count(Wrappers.<ExamResultBaseInfo>lambdaQuery()
				.eq(ExamResultBaseInfo::getBatchId, param.getBatchId())
				.eq(ExamResultBaseInfo::getExamineeId, userId)
				.ge(ExamResultBaseInfo::getAchievement, examPaperVO.getPassScore())
				.eq(ExamResultBaseInfo::getIsDeleted, BladeConstant.DB_NOT_DELETED));
			if (passCount > 0) {
				throw new ServiceException("您已通过考试，无法继续参加考试");
			}

			// 创建当前考试基本考试信息
			ExamResultBaseInfo examResultBaseInfo = new ExamResultBaseInfo();
			examResultBaseInfo.setTotalScore(examPaperVO.getTotalScore());
			examResultBaseInfo.setPassScore(examPaperVO.getPassScore());
			examResultBaseInfo.setTotalQuestion(examPaperVO.getQuestionCount());
			examResultBaseInfo.setExamDuration(examPaperVO.getExamDuration());
			// 考试状态
			examResultBaseInfo.setExamStatus(CommonConstant.EXAM_ONGOING);
			examResultBaseInfo.setExamineeId(userId);
			examResultBaseInfo.setBatchId(param.getBatchId());
			// examFrequency numbers the attempts 1, 2, 3… within the batch. The autosave and
			// submit queries use it together with the id to find this exact attempt.
			examResultBaseInfo.setExamFrequency(examCount + 1);
			examResultBaseInfo.setCheckStatus(CommonConstant.NO);
			examResultBaseInfo.setIsDeleted(BladeConstant.DB_NOT_DELETED);
			examResultBaseInfo.setCreateUser(userId);
			examResultBaseInfo.setCreateTime(DateUtil.now());
			examResultBaseInfo.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
			// The save must assign the attempt id, because every copied question below stores it
			// as examResultId.
			this.save(examResultBaseInfo);
			// 创建当前用户该考试题目信息
			List<ExamPaperQuestionVO> examPaperQuestionVOList = examPaperVO.getQuestionList();
			List<ExamResultQuestion> examResultQuestionList = new ArrayList<>();
			List<ExamResultQuestionOption> examResultQuestionOptionList = new ArrayList<>();
			List<Long> usedQuestionIdList = new ArrayList<>();
			if (examPaperQuestionVOList != null && examPaperQuestionVOList.size() > 0) {
				// The pool of unused questions for this paper feeds random slots and is split by
				// the isMust flag, so mandatory pool questions are drawn before optional ones.
				List<ExamQuestionVO> notUseQuestionList = examQuestionService.selectNotUseQuestionList(param.getExamPaperId(), null, null);
				List<ExamQuestionVO> mustQuestionList = notUseQuestionList.stream().filter(notUseQuestion -> notUseQuestion.getIsMust() == CommonConstant.YES).collect(Collectors.toList());
				List<ExamQuestionVO> notMustQuestionList = notUseQuestionList.stream().filter(notUseQuestion -> notUseQuestion.getIsMust() == CommonConstant.NO).collect(Collectors.toList());
				for (ExamPaperQuestionVO examPaperQuestionVO : examPaperQuestionVOList) {
					// Title rows are copied with a fresh id and no options; they only carry
					// layout.
					if (examPaperQuestionVO.getIsTitle() == CommonConstant.YES) {
						// 添加当前试题
						long examResultQuestionId = IdWorker.getId(examPaperQuestionVO);
						ExamResultQuestion examResultQuestion = new ExamResultQuestion();
						BeanUtil.copy(examPaperQuestionVO, examResultQuestion);
						examResultQuestion.setId(examResultQuestionId);
						examResultQuestion.setExamResultId(examResultBaseInfo.getId());
						examResultQuestion.setIsDeleted(BladeConstant.DB_NOT_DELETED);
						examResultQuestion.setCreateUser(userId);
						examResultQuestion.setCreateTime(DateUtil.now());
						examResultQuestion.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
						examResultQuestionList.add(examResultQuestion);
					} else {
						// A fixed slot copies the paper question and its options unchanged apart
						// from the ids, audit fields and tenant.
						if (examPaperQuestionVO.getIsRandomQuestion() == CommonConstant.NO) {
							// 不是随机试题
							long examResultQuestionId = IdWorker.getId(examPaperQuestionVO);
							ExamResultQuestion examResultQuestion = new ExamResultQuestion();
							BeanUtil.copy(examPaperQuestionVO, examResultQuestion);
							examResultQuestion.setId(examResultQuestionId);
							examResultQuestion.setExamResultId(examResultBaseInfo.getId());
							examResultQuestion.setIsDeleted(BladeConstant.DB_NOT_DELETED);
							examResultQuestion.setCreateUser(userId);
							examResultQuestion.setCreateTime(DateUtil.now());
							examResultQuestion.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
							examResultQuestionList.add(examResultQuestion);
							List<ExamPaperQuestionOption> examPaperQuestionOptionList = examPaperQuestionVO.getQuestionOptionList();
							if (examPaperQuestionOptionList != null && examPaperQuestionOptionList.size() > 0) {
								examPaperQuestionOptionList.forEach(examPaperQuestionOption -> {
									ExamResultQuestionOption examResultQuestionOption = new ExamResultQuestionOption();
									BeanUtil.copy(examPaperQuestionOption, examResultQuestionOption);
									// Clearing the copied id makes the option save insert a new
									// row rather than overwrite the paper's option.
									examResultQuestionOption.setId(null);
									examResultQuestionOption.setQuestionId(examResultQuestionId);
									examResultQuestionOption.setIsDeleted(BladeConstant.DB_NOT_DELETED);
									examResultQuestionOption.setCreateUser(userId);
									examResultQuestionOption.setCreateTime(DateUtil.now());
									examResultQuestionOption.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
									examResultQuestionOptionList.add(examResultQuestionOption);
								});
							}
						} else {
							// 随机试题按照试题难度、试题类型随机
							mustQuestionList = mustQuestionList.stream()
								.filter(examQuestionVO -> !usedQuestionIdList.contains(examQuestionVO.getId()))
								.collect(Collectors.toList());

							// The used-id filter drops pool questions already drawn into this
							// attempt from both pools, so no question repeats within one attempt.
							notMustQuestionList = notMustQuestionList.stream()
								.filter(examQuestionVO -> !usedQuestionIdList.contains(examQuestionVO.getId()))
								.collect(Collectors.toList());

							// A slot only accepts pool questions with the same type key and
							// difficulty key as the slot.
							List<ExamQuestionVO> filterMustQuestionList = mustQuestionList.stream().filter(examQuestionVO -> examQuestionVO.getQuestionTypeKey().equals(examPaperQuestionVO.getQuestionTypeKey()))
								.filter(examQuestionVO -> examQuestionVO.getQuestionDifficultyKey().equals(examPaperQuestionVO.getQuestionDifficultyKey())).collect(Collectors.toList());

							List<ExamQuestionVO> filterNotMustQuestionList = notMustQuestionList.stream().filter(examQuestionVO -> examQuestionVO.getQuestionTypeKey().equals(examPaperQuestionVO.getQuestionTypeKey()))
								.filter(examQuestionVO -> examQuestionVO.getQuestionDifficultyKey().equals(examPaperQuestionVO.getQuestionDifficultyKey())).collect(Collectors.toList());

							ExamQuestionVO questionVO = new ExamQuestionVO();
							// Math.random lies in [0,1), so the index falls in 0..size−1. For
							// example, with 4 candidates, (int)(0.8×4) = 3 picks the last one.
							if (filterMustQuestionList != null && filterMustQuestionList.size() > 0) {
								int index = (int) (Math.random() * filterMustQuestionList.size());
								questionVO = filterMustQuestionList.get(index);
							} else if (filterNotMustQuestionList != null && filterNotMustQuestionList.size() > 0) {
								int index = (int) (Math.random() * filterNotMustQuestionList.size());
								questionVO = filterNotMustQuestionList.get(index);
							} else {
								// When neither pool has a match, the slot is skipped, and the
								// attempt ends up with fewer questions than the paper.
								continue;
							}
							usedQuestionIdList.add(questionVO.getId());
							// As with fixed slots, the id exists before the options are built so
							// they can reference it.
							long examResultQuestionId = IdWorker.getId(questionVO);
							ExamResultQuestion examResultQuestion = new ExamResultQuestion();
							BeanUtil.copy(questionVO, examResultQuestion);
							// The drawn question's content is copied, but points, layout, title
							// flag, sequence number and sort come from the paper slot. Scoring and
							// ordering therefore follow the paper, and questionId keeps the link
							// to the pool question.
							examResultQuestion.setQuestionId(questionVO.getId());
							examResultQuestion.setColumnNumber(examPaperQuestionVO.getColumnNumber());
							examResultQuestion.setPoint(examPaperQuestionVO.getPoint());
							examResultQuestion.setIsTitle(examPaperQuestionVO.getIsTitle());
							examResultQuestion.setSequenceNumber(examPaperQuestionVO.getSequenceNumber());
							examResultQuestion.setSort(examPaperQuestionVO.getSort());
							examResultQuestion.setId(examResultQuestionId);
							examResultQuestion.setExamResultId(examResultBaseInfo.getId());
							examResultQuestion.setIsDeleted(BladeConstant.DB_NOT_DELETED);
							examResultQuestion.setCreateUser(userId);
							examResultQuestion.setCreateTime(DateUtil.now());
							examResultQuestion.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
							examResultQuestionList.add(examResultQuestion);
							List<ExamQuestionOption> questionOptionList = questionVO.getQuestionOptionList();
							if (questionOptionList != null && questionOptionList.size() > 0) {
								questionOptionList.forEach(examQuestionOption -> {
									ExamResultQuestionOption examResultQuestionOption = new ExamResultQuestionOption();
									BeanUtil.copy(examQuestionOption, examResultQuestionOption);
									examResultQuestionOption.setId(null);
									examResultQuestionOption.setQuestionId(examResultQuestionId);    // 设置当前用户该考试题目id
									examResultQuestionOption.setIsDeleted(BladeConstant.DB_NOT_DELETED);
									examResultQuestionOption.setCreateUser(userId);
									examResultQuestionOption.setCreateTime(DateUtil.now());
									examResultQuestionOption.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
									examResultQuestionOptionList.add(examResultQuestionOption);
								});
							}
						}
					}
				}
			}
			// Options and questions are saved in separate batches inside the same transaction.
			examResultQuestionOptionService.saveBatch(examResultQuestionOptionList);
			examResultQuestionService.saveBatch(examResultQuestionList);
			// 返回考试详情
			examResultBaseInfoVO = this.baseMapper.getDetailOnTheExam(examResultBaseInfo.getId());
			// The start time is stamped only after all the copying, so that work does not use up
			// the examinee's time.
			ExamResultBaseInfo updateExamResultBaseInfo = this.baseMapper.selectById(examResultBaseInfo.getId());
			LocalDateTime nowTime = LocalDateTime.now();
			updateExamResultBaseInfo.setStartExamTime(nowTime);
			// The VO was built before the start time existed, so the value is copied in by hand.
			examResultBaseInfoVO.setStartExamTime(updateExamResultBaseInfo.getStartExamTime());
			// Both ends of the interval are the same instant, so the countdown is the full
			// duration: a 90-minute exam returns 5400 seconds.
			Long countDown = updateExamResultBaseInfo.getExamDuration() * 60 - Duration.between(updateExamResultBaseInfo.getStartExamTime(), nowTime).getSeconds();
			examResultBaseInfoVO.setCountDown(countDown);
			// Persists the start time that the resume path and the graders later read.
			this.baseMapper.updateById(updateExamResultBaseInfo);
		}
		return examResultBaseInfoVO;
	}

	@Override
	@Transactional
	public boolean autoSaveExamPaper(ExamResultBaseInfoVO examResultBaseInfoVO) {
		// Saves answers during an attempt without grading them; the scores are worked out on
		// submit or by automatic grading.
		Long userId = AuthUtil.getUserId();
		Assert.notNull(userId, "未获取到当前用户信息");
		// The attempt is matched by batch, user, ongoing status and attempt number, and its id
		// must also equal the request id. Ended attempts and other users' attempts are therefore
		// rejected with ServiceException.
		ExamResultBaseInfo baseInfo = this.getOne(Wrappers.<ExamResultBaseInfo>lambdaQuery()
			.eq(ExamResultBaseInfo::getBatchId, examResultBaseInfoVO.getBatchId())
			.eq(ExamResultBaseInfo::getExamineeId, userId)
			.eq(ExamResultBaseInfo::getExamStatus, CommonConstant.EXAM_ONGOING)
			.eq(ExamResultBaseInfo::getExamFrequency, examResultBaseInfoVO.getExamFrequency())
			.eq(ExamResultBaseInfo::getIsDeleted, BladeConstant.DB_NOT_DELETED));
		if (baseInfo == null || !Objects.equals(baseInfo.getId(), examResultBaseInfoVO.getId())) {
			throw new ServiceException("参数异常");
		}
		// 传来的试题与试题表均按排序字段排序，保证一一对应
		List<ExamResultQuestionVO> examResultQuestionVOList = examResultBaseInfoVO.getQuestionList();
		// Both lists are sorted by sort and paired by position. The request list must hold only
		// non-title questions in the same order; a title entry would shift positions, later ids
		// would not match, and those answers would be skipped.
		examResultQuestionVOList = examResultQuestionVOList.stream().sorted(Comparator.comparing(ExamResultQuestion::getSort)).collect(Collectors.toList());
		List<ExamResultQuestion> examResultQuestionList = examResultQuestionService.selectListNoOptions(examResultBaseInfoVO.getId());
		examResultQuestionList = examResultQuestionList.stream().sorted(Comparator.comparing(ExamResultQuestion::getSort)).collect(Collectors.toList());
		List<ExamResultQuestion> examResultQuestionNoTitleList = new ArrayList<>();
		for (ExamResultQuestion examResultQuestion : examResultQuestionList) {
			if (examResultQuestion.getIsTitle() != CommonConstant.YES) {
				examResultQuestionNoTitleList.add(examResultQuestion);
			}
		}
		List<ExamResultQuestion> updateExamResultQuestionList = new ArrayList<>();
		// 处理作答
		for (int i = 0; i < examResultQuestionNoTitleList.size(); i++) {
			ExamResultQuestion examResultQuestion = examResultQuestionNoTitleList.get(i);
			// Stored questions beyond the length of the request list are left untouched.
			if (i < examResultQuestionVOList.size()) {
				ExamResultQuestionVO examResultQuestionVO = examResultQuestionVOList.get(i);
				// Only a pair whose ids match is written, so a mismatched position is ignored
				// silently rather than overwriting the wrong question.
				if (Objects.equals(examResultQuestionVO.getId(), examResultQuestion.getId())) {
					if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.SINGLE_CHOICE
						|| Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.MULTIPLE_CHOICE
						|| Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.JUDGE_ITEM) {
						// The stored selection is replaced as a whole; a blank selection clears
						// both the ids and the labels.
						if (Func.isNoneBlank(examResultQuestionVO.getSelectOptionId())) {
							examResultQuestion.setSelectOptionId(examResultQuestionVO.getSelectOptionId());
							// 选中了选项
							List<ExamResultQuestionOption> examResultQuestionOptionList = examResultQuestionOptionService.listByIds(Func.toLongList(examResultQuestionVO.getSelectOptionId()));
							examResultQuestionOptionList = examResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
							String selectOption = "";
							for (ExamResultQuestionOption examResultQuestionOption : examResultQuestionOptionList) {
								selectOption += examResultQuestionOption.getSequenceNumber() + "、";
							}
							// The labels are derived from the stored option rows, so at least one
							// listed id must exist for the trim to work.
							examResultQuestion.setSelectOption(selectOption.substring(0, selectOption.length() - 1));
						} else {
							// 未选中
							examResultQuestion.setSelectOption(null);
							examResultQuestion.setSelectOptionId(null);
						}
					} else if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.CLOZE_ITEM) {
						// 完型填空选择题需要更新
						List<ExamResultQuestionOption> questionOptionList = examResultQuestionOptionService.selectListWithAnswer(examResultQuestionVO.getId());
						// A cloze answer is copied option by option by matching id. Options
						// missing from the request keep their stored answer, and a request without
						// any option list clears every blank.
						if (!Objects.isNull(examResultQuestionVO.getQuestionOptionList())) {
							// 当前题目传来了选项，说明已作答
							List<ExamResultQuestionOption> examResultQuestionOptions = examResultQuestionVO.getQuestionOptionList();
							for (ExamResultQuestionOption questionOption : questionOptionList) {
								for (ExamResultQuestionOption examResultQuestionOption : examResultQuestionOptions) {
									if (Objects.equals(examResultQuestionOption.getId(), questionOption.getId())) {
										questionOption.setExamineeAnswer(examResultQuestionOption.getExamineeAnswer());
										break;
									}
								}
							}
						} else {
							// 当前题目没有传来选项
							for (ExamResultQuestionOption questionOption : questionOptionList) {
								// A null option list is taken to mean the whole question is
								// unanswered.
								questionOption.setExamineeAnswer(null);
							}
						}
						// Cloze answers live on the option rows, so the question-level selection
						// fields are kept empty.
						examResultQuestion.setSelectOption(null);
						examResultQuestion.setSelectOptionId(null);
						examResultQuestionOptionService.saveOrUpdateBatch(questionOptionList);
					} else if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.SUBJECTIVE_ITEM) {
						// A blank subjective answer is stored as null rather than as an empty
						// string.
						if (Func.isNotBlank(examResultQuestionVO.getExamineeAnswer())) {
							examResultQuestion.setExamineeAnswer(examResultQuestionVO.getExamineeAnswer());
						} else {
							examResultQuestion.setExamineeAnswer(null);
						}
					}
					examResultQuestion.setUpdateUser(AuthUtil.getUserId());
					examResultQuestion.setUpdateTime(DateUtil.now());
					updateExamResultQuestionList.add(examResultQuestion);
				}
			}
		}
		examResultQuestionService.saveOrUpdateBatch(updateExamResultQuestionList);
		return Boolean.TRUE;
	}

	@Override
	public boolean autoSaveMobileExamPaper(ExamResultBaseInfoVO examResultBaseInfoVO) {
		// Does the same work as autoSaveExamPaper for mobile clients. This method is not annotated
		// @Transactional, so its per-question option saves and the final question batch are not
		// grouped into one transaction here.
		Long userId = AuthUtil.getUserId();
		Assert.notNull(userId, "未获取到当前用户信息");
		// The attempt checks are the same as in autoSaveExamPaper: an ongoing attempt with the
		// given batch, user and attempt number whose id equals the request id.
		ExamResultBaseInfo baseInfo = this.getOne(Wrappers.<ExamResultBaseInfo>lambdaQuery()
			.eq(ExamResultBaseInfo::getBatchId, examResultBaseInfoVO.getBatchId())
			.eq(ExamResultBaseInfo::getExamineeId, userId)
			.eq(ExamResultBaseInfo::getExamStatus, CommonConstant.EXAM_ONGOING)
			.eq(ExamResultBaseInfo::getExamFrequency, examResultBaseInfoVO.getExamFrequency())
			.eq(ExamResultBaseInfo::getIsDeleted, BladeConstant.DB_NOT_DELETED));
		if (baseInfo == null || !Objects.equals(baseInfo.getId(), examResultBaseInfoVO.getId())) {
			throw new ServiceException("参数异常");
		}
		// 传来的试题与试题表均按排序字段排序，保证一一对应
		List<ExamResultQuestionVO> examResultQuestionVOList = examResultBaseInfoVO.getQuestionList();
		// Positional pairing applies here too: the request should hold only the non-title
		// questions in sort order.
		examResultQuestionVOList = examResultQuestionVOList.stream().sorted(Comparator.comparing(ExamResultQuestion::getSort)).collect(Collectors.toList());
		List<ExamResultQuestion> examResultQuestionList = examResultQuestionService.selectListNoOptions(examResultBaseInfoVO.getId());
		examResultQuestionList = examResultQuestionList.stream().sorted(Comparator.comparing(ExamResultQuestion::getSort)).collect(Collectors.toList());
		List<ExamResultQuestion> examResultQuestionNoTitleList = new ArrayList<>();
		for (ExamResultQuestion examResultQuestion : examResultQuestionList) {
			if (examResultQuestion.getIsTitle() != CommonConstant.YES) {
				examResultQuestionNoTitleList.add(examResultQuestion);
			}
		}
		List<ExamResultQuestion> updateExamResultQuestionList = new ArrayList<>();
		// 处理作答
		for (int i = 0; i < examResultQuestionNoTitleList.size(); i++) {
			ExamResultQuestion examResultQuestion = examResultQuestionNoTitleList.get(i);
			// When the client sends fewer questions than are stored, the extra stored questions
			// keep their earlier answers.
			if (i < examResultQuestionVOList.size()) {
				ExamResultQuestionVO examResultQuestionVO = examResultQuestionVOList.get(i);
				if (Objects.equals(examResultQuestionVO.getId(), examResultQuestion.getId())) {
					if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.SINGLE_CHOICE
						|| Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.MULTIPLE_CHOICE
						|| Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.JUDGE_ITEM) {
						if (Func.isNoneBlank(examResultQuestionVO.getSelectOptionId())) {
							examResultQuestion.setSelectOptionId(examResultQuestionVO.getSelectOptionId());
							// 选中了选项
							List<ExamResultQuestionOption> examResultQuestionOptionList = examResultQuestionOptionService.listByIds(Func.toLongList(examResultQuestionVO.getSelectOptionId()));
							examResultQuestionOptionList = examResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
							String selectOption = "";
							for (ExamResultQuestionOption examResultQuestionOption : examResultQuestionOptionList) {
								selectOption += examResultQuestionOption.getSequenceNumber() + "、";
							}
							examResultQuestion.setSelectOption(selectOption.substring(0, selectOption.length() - 1));
						} else {
							// 未选中
							examResultQuestion.setSelectOption(null);
							examResultQuestion.setSelectOptionId(null);
						}
					} else if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.CLOZE_ITEM) {
						// 完型填空选择题需要更新
						List<ExamResultQuestionOption> questionOptionList = examResultQuestionOptionService.selectListWithAnswer(examResultQuestionVO.getId());
						// A null option list clears every blank of the cloze question; options
						// missing from a non-null list keep what was stored.
						if (!Objects.isNull(examResultQuestionVO.getQuestionOptionList())) {
							// 当前题目传来了选项，说明已作答
							List<ExamResultQuestionOption> examResultQuestionOptions = examResultQuestionVO.getQuestionOptionList();
							for (ExamResultQuestionOption questionOption : questionOptionList) {
								for (ExamResultQuestionOption examResultQuestionOption : examResultQuestionOptions) {
									if (Objects.equals(examResultQuestionOption.getId(), questionOption.getId())) {
										questionOption.setExamineeAnswer(examResultQuestionOption.getExamineeAnswer());
										break;
									}
								}
							}
						} else {
							// 当前题目没有传来选项
							for (ExamResultQuestionOption questionOption : questionOptionList) {
								questionOption.setExamineeAnswer(null);
							}
						}
						examResultQuestion.setSelectOption(null);
						examResultQuestion.setSelectOptionId(null);
						// Options are saved per cloze question, right after their answers are
						// merged.
						examResultQuestionOptionService.saveOrUpdateBatch(questionOptionList);
					} else if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.SUBJECTIVE_ITEM) {
						if (Func.isNotBlank(examResultQuestionVO.getExamineeAnswer())) {
							examResultQuestion.setExamineeAnswer(examResultQuestionVO.getExamineeAnswer());
						} else {
							examResultQuestion.setExamineeAnswer(null);
						}
					}
					examResultQuestion.setUpdateUser(AuthUtil.getUserId());
					examResultQuestion.setUpdateTime(DateUtil.now());
					updateExamResultQuestionList.add(examResultQuestion);
				}
			}
		}
		// Only the questions whose ids matched are written in this batch.
		examResultQuestionService.saveOrUpdateBatch(updateExamResultQuestionList);
		return Boolean.TRUE;
	}

	@Override
	@Transactional
	public ExamResultBaseInfoVO submitExamPaper(ExamResultBaseInfoVO examResultBaseInfoVO) {
		// Ends an attempt at the examinee's request and grades it from the submitted answers,
		// which replace whatever autosave stored for the matched questions.
		Long userId = AuthUtil.getUserId();
		Assert.notNull(userId, "未获取到当前用户信息");
		ExamResultBaseInfo examResultBaseInfo = this.getOne(Wrappers.<ExamResultBaseInfo>lambdaQuery()
			.eq(ExamResultBaseInfo::getBatchId, examResultBaseInfoVO.getBatchId())
			.eq(ExamResultBaseInfo::getExamineeId, userId)
			.eq(ExamResultBaseInfo::getExamStatus, CommonConstant.EXAM_ONGOING)
			.eq(ExamResultBaseInfo::getExamFrequency, examResultBaseInfoVO.getExamFrequency())
			.eq(ExamResultBaseInfo::getIsDeleted, BladeConstant.DB_NOT_DELETED));
		// The same attempt checks as autosave apply, so a second submit finds no ongoing attempt
		// and throws "参数异常".
		if (examResultBaseInfo != null && Objects.equals(examResultBaseInfo.getId(), examResultBaseInfoVO.getId())) {
			examResultBaseInfo.setExamStatus(CommonConstant.EXAM_ENDING);
			examResultBaseInfo.setSubmitTime(LocalDateTime.now());
			// Elapsed time is taken in whole seconds, from the stored start time to a second
			// reading of the clock.
			long betweenSeconds = Duration.between(examResultBaseInfo.getStartExamTime(), LocalDateTime.now()).toMillis() / 1000;
			// The seconds are not zero-padded: 1505 seconds gives "25:5", whereas the automatic
			// paths write "minutes:00".
			String answerTime = betweenSeconds / 60 + ":" + betweenSeconds % 60;//实际用时
			examResultBaseInfo.setAnswerTime(answerTime);
			// 传来的试题与试题表均按排序字段排序，保证一一对应
			List<ExamResultQuestionVO> examResultQuestionVOList = examResultBaseInfoVO.getQuestionList();
			examResultQuestionVOList = examResultQuestionVOList.stream().sorted(Comparator.comparing(ExamResultQuestion::getSort)).collect(Collectors.toList());
			List<ExamResultQuestion> examResultQuestionList = examResultQuestionService.selectListNoOptions(examResultBaseInfoVO.getId());
			examResultQuestionList = examResultQuestionList.stream().sorted(Comparator.comparing(ExamResultQuestion::getSort)).collect(Collectors.toList());
			List<ExamResultQuestion> examResultQuestionNoTitleList = new ArrayList<>();
			for (ExamResultQuestion examResultQuestion : examResultQuestionList) {
				if (examResultQuestion.getIsTitle() != CommonConstant.YES) {
					examResultQuestionNoTitleList.add(examResultQuestion);
				}
			}

			Integer unansweredNumber = 0;
			Integer correctNumber = 0;
			Integer errorNumber = 0;
			double achievement = 0;
			boolean hasSubjectiveQuestion = false;
			List<ExamResultQuestion> updateExamResultQuestionList = new ArrayList<>();
			// 处理作答
			for (int i = 0; i < examResultQuestionNoTitleList.size(); i++) {
				ExamResultQuestion examResultQuestion = examResultQuestionNoTitleList.get(i);
				// The request list may be shorter than the stored list; the missing questions are
				// neither graded nor counted.
				if (i < examResultQuestionVOList.size()) {
					ExamResultQuestionVO examResultQuestionVO = examResultQuestionVOList.get(i);
					// Each matched question is graded by type from the request values, and those
					// values are also stored on the question.
					if (Objects.equals(examResultQuestionVO.getId(), examResultQuestion.getId())) {
						if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.SINGLE_CHOICE
							|| Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.MULTIPLE_CHOICE
							|| Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.JUDGE_ITEM) {
							// 批改参数 - 当前试题所有正确的选项id
							List<ExamResultQuestionOption> correctExamResultQuestionOptionList = examResultQuestionOptionService.list(Wrappers.<ExamResultQuestionOption>lambdaQuery()
								.eq(ExamResultQuestionOption::getIsAnswer, CommonConstant.YES)
								.eq(ExamResultQuestionOption::getQuestionId, examResultQuestion.getId())
								.eq(ExamResultQuestionOption::getIsDeleted, BladeConstant.DB_NOT_DELETED));
							correctExamResultQuestionOptionList = correctExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
							String correctOptionId = "";
							String correctOption = "";
							for (ExamResultQuestionOption examResultQuestionOption : correctExamResultQuestionOptionList) {
								correctOptionId += examResultQuestionOption.getId() + ",";
								correctOption += examResultQuestionOption.getSequenceNumber() + "、";
							}
							if (Func.isNotEmpty(correctOptionId)) {
								examResultQuestion.setCorrectOptionId(correctOptionId.substring(0, correctOptionId.length() - 1));
								examResultQuestion.setCorrectOption(correctOption.substring(0, correctOption.length() - 1));
							}

							// The request's selection, not the stored one, is graded and saved.
							if (Func.isNotBlank(examResultQuestionVO.getSelectOptionId())) {
								examResultQuestion.setSelectOptionId(examResultQuestionVO.getSelectOptionId());

								List<ExamResultQuestionOption> examResultQuestionOptionList = examResultQuestionOptionService.listByIds(Func.toLongList(examResultQuestionVO.getSelectOptionId()));

								examResultQuestionOptionList = examResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
								String selectOption = "";
								for (ExamResultQuestionOption examResultQuestionOption : examResultQuestionOptionList) {
									selectOption += examResultQuestionOption.getSequenceNumber() + "、";
								}
								examResultQuestion.setSelectOption(selectOption.substring(0, selectOption.length() - 1));

								// 批改结果
								if (Func.isNotBlank(correctOptionId)
									&& Func.toLongList(correctOptionId).size() == Func.toLongList(examResultQuestionVO.getSelectOptionId()).size()
									&& Func.toLongList(correctOptionId).containsAll(Func.toLongList(examResultQuestionVO.getSelectOptionId()))) {
									// 当前试题选中选项，都为正确选项
									examResultQuestion.setIsCorrect(CommonConstant.YES);
									// The comparison above is all or nothing, as in autoCheck:
									// same count and every selected id among the correct ones.
									// Only then is the full point added.
									correctNumber++;
									achievement += examResultQuestion.getPoint();
								} else {
									// 当前试题选中选项，未全部为正确选项
									examResultQuestion.setIsCorrect(CommonConstant.NO);
									errorNumber++;
								}
							} else {
								// 当前试题未选择选项
								examResultQuestion.setIsCorrect(CommonConstant.NO);
								// An empty selection counts as both unanswered and wrong.
								unansweredNumber++;
								errorNumber++;
							}
						} else if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.CLOZE_ITEM) {
							// 完型填空批改
							double clozeAchievement = 0;
							// 批改选项 - 当前试题所有选项
							List<ExamResultQuestionOption> correctExamResultQuestionOptionList = examResultQuestionOptionService.list(Wrappers.<ExamResultQuestionOption>lambdaQuery()
								.eq(ExamResultQuestionOption::getQuestionId, examResultQuestion.getId())
								.eq(ExamResultQuestionOption::getIsDeleted, BladeConstant.DB_NOT_DELETED));
							correctExamResultQuestionOptionList = correctExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
							// Each blank is graded by finding the request option with the same id
							// as the stored option.
							List<ExamResultQuestionOption> questionOptionVoList = examResultQuestionVO.getQuestionOptionList(); // 前端传来的选项集合
							List<ExamResultQuestionOption> updateExamResultQuestionOptionList = new ArrayList<>();
							boolean isAllRight = true;
							boolean isAllEmpty = true;
							for (ExamResultQuestionOption correctExamResultQuestionOption : correctExamResultQuestionOptionList) {
								boolean optionIsRight = false;
								boolean optionIsEmpty = true;
								// When the client sent no options, every blank is wrong, the
								// question counts as wrong, and it is also counted as unanswered.
								if (!Objects.isNull(questionOptionVoList)) {
									for (ExamResultQuestionOption examResultQuestionOptionVo : questionOptionVoList) {
										// A stored option with no match in the request stays
										// unmatched: it is not right, it is not filled, and its
										// stored answer is kept.
										if (Objects.equals(correctExamResultQuestionOption.getId(), examResultQuestionOptionVo.getId())) {
											if (Func.isNoneBlank(examResultQuestionOptionVo.getExamineeAnswer())) {
												if (Objects.equals(examResultQuestionOptionVo.getExamineeAnswer(), correctExamResultQuestionOption.getChineseContent())
													|| Objects.equals(examResultQuestionOptionVo.getExamineeAnswer(), correctExamResultQuestionOption.getEnglishContent())) {
													// 选中正确
													optionIsRight = true;
													optionIsEmpty = false;
													achievement += correctExamResultQuestionOption.getPoint();
													clozeAchievement += correctExamResultQuestionOption.getPoint();
													correctExamResultQuestionOption.setIsCorrect(CommonConstant.YES);
												} else {
													// 选中了错误选项
													if (Func.isNoneBlank(examResultQuestionOptionVo.getExamineeAnswer())) {
														optionIsEmpty = false;
													}
													correctExamResultQuestionOption.setIsCorrect(CommonConstant.NO);
												}
											} else {
												// 未选中
												// 默认未选中视为错误
												correctExamResultQuestionOption.setIsCorrect(CommonConstant.NO);
											}
											// The submitted answer is stored even when blank,
											// replacing what autosave kept for this blank.
											correctExamResultQuestionOption.setExamineeAnswer(examResultQuestionOptionVo.getExamineeAnswer());
											break;
										}
									}
								} else {
									// With no submitted options, only isCorrect changes on the
									// stored blank.
									correctExamResultQuestionOption.setIsCorrect(CommonConstant.NO);
								}
								updateExamResultQuestionOptionList.add(correctExamResultQuestionOption);
								if (!optionIsRight) {
									isAllRight = false;
								}
								if (!optionIsEmpty) {
									isAllEmpty = false;
								}
							}
							if (isAllRight) {
								// 全部正确
								examResultQuestion.setIsCorrect(CommonConstant.YES);
								correctNumber++;
							} else {
								// 错误
								examResultQuestion.setIsCorrect(CommonConstant.NO);
								errorNumber++;
							}
							if (isAllEmpty) {
								// 未作答
								unansweredNumber++;
							}
							// questionScore holds the points earned on this cloze question, for
							// example 4 of a possible 6.
							examResultQuestion.setQuestionScore(clozeAchievement);
							examResultQuestionOptionService.saveOrUpdateBatch(updateExamResultQuestionOptionList);
						} else if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.SUBJECTIVE_ITEM) {
							// Subjective answers are stored as sent, blank or not, and are left
							// for manual grading.
							examResultQuestion.setExamineeAnswer(examResultQuestionVO.getExamineeAnswer());
							hasSubjectiveQuestion = true;
						}
						examResultQuestion.setUpdateUser(AuthUtil.getUserId());
						examResultQuestion.setUpdateTime(DateUtil.now());
						updateExamResultQuestionList.add(examResultQuestion);
					}
				}
			}
			// Matched questions are saved before the attempt row, and both writes belong to the
			// method's transaction.
			examResultQuestionService.saveOrUpdateBatch(updateExamResultQuestionList);
			if (hasSubjectiveQuestion) {
				// 试题中有主观题时，待批改
				examResultBaseInfo.setCheckStatus(CommonConstant.NO);
			} else {
				// 无主观题时，批改完成
				examResultBaseInfo.setCheckStatus(CommonConstant.YES);
			}
			examResultBaseInfo.setAchievement(achievement);//得分
			examResultBaseInfo.setCorrectNumber(correctNumber);//正确数量
			examResultBaseInfo.setErrorNumber(errorNumber);//错误数量
			examResultBaseInfo.setUnansweredNumber(unansweredNumber);//未作答数量
			examResultBaseInfo.setUpdateUser(AuthUtil.getUserId());
			examResultBaseInfo.setUpdateTime(DateUtil.now());
			// The attempt row gets its ended status, times, score and counters in one update
			// before the result view is read.
			this.updateById(examResultBaseInfo);
			// 返回结果数据
			return this.baseMapper.getExamAchievement(examResultBaseInfo.getId());
		} else {
			throw new ServiceException("参数异常");
		}
	}

	@Override
	@Transactional
	public boolean autoSubmitExamPaper() {
		// Ends and grades every attempt that the mapper reports for automatic submission, with no
		// current user involved.
		try {
			log.info("超时自动提交考试");
			// An empty list only logs and returns true.
			List<Long> idList = baseMapper.autoSubmitList();
			if (idList.size() > 0) {
				User user = null;
				// The audit user comes from the system parameter AUTO_SUBMIT_EXAM_PAPER_USER,
				// looked up by account in the default tenant.
				String account = SysCache.getParamByKey(CommonConstant.AUTO_SUBMIT_EXAM_PAPER_USER);
				R<User> userR = userClient.userByAccount(TenantConstant.DEFAULT_TENANT_ID, account);
				if (userR.isSuccess()) {
					user = userR.getData();
				} else {
					log.warn("超时自动提交考试未获取到用户信息，account={}", account);
				}
				// If the lookup fails, grading still goes ahead and the audit fields are written
				// as null.
				Long updateUser = user == null ? null : user.getId();
				List<ExamResultBaseInfo> updateExamResultBaseInfoList = new ArrayList<>();
				List<ExamResultQuestion> updateExamResultQuestionList = new ArrayList<>();
				List<ExamResultQuestionOption> updateExamResultQuestionOptionList = new ArrayList<>();
				for (Long id : idList) {
					// Each attempt is graded from its stored autosaved answers, and all changes
					// are gathered into three lists that are written after the loop.
					ExamResultBaseInfo examResultBaseInfo = this.baseMapper.selectById(id);
					examResultBaseInfo.setUpdateUser(updateUser);
					examResultBaseInfo.setUpdateTime(DateUtil.now());
					Integer examDuration = examResultBaseInfo.getExamDuration();
					examResultBaseInfo.setExamStatus(CommonConstant.EXAM_ENDING);
					// 提交时间为考试开始时间加考试时长
					examResultBaseInfo.setSubmitTime(examResultBaseInfo.getStartExamTime().plusMinutes(examDuration));
					// As in autoCheck, the attempt is charged the full duration: answerTime
					// "duration:00" and a submit time of start plus duration.
					String answerTime = examDuration + ":00";//实际用时
					examResultBaseInfo.setAnswerTime(answerTime);
					// Title rows stay in this list but are skipped by the isTitle check below, so
					// they are neither graded nor written.
					List<ExamResultQuestion> examResultQuestionList = examResultQuestionService.selectListNoOptions(id);
					examResultQuestionList = examResultQuestionList.stream().sorted(Comparator.comparing(ExamResultQuestion::getSort)).collect(Collectors.toList());

					Integer unansweredNumber = 0;
					Integer correctNumber = 0;
					Integer errorNumber = 0;
					double achievement = 0;
					boolean hasSubjectiveQuestion = false;
					// 自动批改
					for (int i = 0; i < examResultQuestionList.size(); i++) {
						ExamResultQuestion examResultQuestion = examResultQuestionList.get(i);
						List<ExamResultQuestionOption> correctExamResultQuestionOptionList = null;
						if (examResultQuestion.getIsTitle() == CommonConstant.NO) {
							// Unlike autoCheck, every type other than cloze and subjective goes
							// through the choice grading below.
							if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.CLOZE_ITEM) {
								double clozeAchievement = 0;
								correctExamResultQuestionOptionList = examResultQuestionOptionService.list(Wrappers.<ExamResultQuestionOption>lambdaQuery()
									.eq(ExamResultQuestionOption::getQuestionId, examResultQuestion.getId())
									.eq(ExamResultQuestionOption::getIsDeleted, BladeConstant.DB_NOT_DELETED));
								correctExamResultQuestionOptionList = correctExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
								boolean isAllRight = true;
								boolean isAllEmpty = true;
								// Blanks are graded against their own stored answers. Right
								// answers add points to both totals, and any blank that is not
								// right clears isAllRight; the final flags give the same counting
								// as in autoCheck.
								for (ExamResultQuestionOption examResultQuestionOption : correctExamResultQuestionOptionList) {
									if (Func.isNoneBlank(examResultQuestionOption.getExamineeAnswer())) {
										if (Objects.equals(examResultQuestionOption.getExamineeAnswer(), examResultQuestionOption.getChineseContent())
											|| Objects.equals(examResultQuestionOption.getExamineeAnswer(), examResultQuestionOption.getEnglishContent())) {
											examResultQuestionOption.setIsCorrect(CommonConstant.YES);
											isAllEmpty = false;
											achievement += examResultQuestionOption.getPoint();
											clozeAchievement += examResultQuestionOption.getPoint();
										} else {
											if (Func.isNoneBlank(examResultQuestionOption.getExamineeAnswer())) {
												isAllEmpty = false;
											}
											isAllRight = false;
											examResultQuestionOption.setIsCorrect(CommonConstant.NO);
										}
									} else {
										// An empty blank counts as wrong and leaves isAllEmpty
										// unchanged.
										isAllRight = false;
										examResultQuestionOption.setIsCorrect(CommonConstant.NO);
									}
									updateExamResultQuestionOptionList.add(examResultQuestionOption);
								}
								if (isAllRight) {
									correctNumber++;
									examResultQuestion.setIsCorrect(CommonConstant.YES);
								} else {
									errorNumber++;
									examResultQuestion.setIsCorrect(CommonConstant.NO);
								}
								if (isAllEmpty) {
									unansweredNumber++;
								}
								examResultQuestion.setQuestionScore(clozeAchievement);
							} else if (Integer.parseInt(examResultQuestion.getQuestionTypeKey()) == CommonConstant.SUBJECTIVE_ITEM) {
								hasSubjectiveQuestion = true;
							} else {
								// The choice grading works as in autoCheck, using the correct
								// options joined in sort order and an all-or-nothing comparison
								// against the stored selection.
								correctExamResultQuestionOptionList = examResultQuestionOptionService.list(Wrappers.<ExamResultQuestionOption>lambdaQuery()
									.eq(ExamResultQuestionOption::getIsAnswer, CommonConstant.YES)
									.eq(ExamResultQuestionOption::getQuestionId, examResultQuestion.getId())
									.eq(ExamResultQuestionOption::getIsDeleted, BladeConstant.DB_NOT_DELETED));
								correctExamResultQuestionOptionList = correctExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
								String correctOptionId = "";
								String correctOption = "";
								for (ExamResultQuestionOption examResultQuestionOption : correctExamResultQuestionOptionList) {
									correctOptionId += examResultQuestionOption.getId() + ",";
									correctOption += examResultQuestionOption.getSequenceNumber() + "、";
								}
								if (Func.isNotEmpty(correctOptionId)) {
									examResultQuestion.setCorrectOptionId(correctOptionId.substring(0, correctOptionId.length() - 1));
									examResultQuestion.setCorrectOption(correctOption.substring(0, correctOption.length() - 1));
								}
								if (Func.isNotBlank(examResultQuestion.getSelectOptionId())) {
									List<ExamResultQuestionOption> selectedExamResultQuestionOptionList = examResultQuestionOptionService.listByIds(Func.toLongList(examResultQuestion.getSelectOptionId()));
									selectedExamResultQuestionOptionList = selectedExamResultQuestionOptionList.stream().sorted(Comparator.comparing(ExamResultQuestionOption::getSort)).collect(Collectors.toList());
									String selectOption = "";
									for (ExamResultQuestionOption examResultQuestionOption : selectedExamResultQuestionOptionList) {
										selectOption += examResultQuestionOption.getSequenceNumber() + "、";
									}
									examResultQuestion.setSelectOption(selectOption.substring(0, selectOption.length() - 1));
									if (Func.isNotBlank(correctOptionId)
										&& Func.toLongList(correctOptionId).size() == Func.toLongList(examResultQuestion.getSelectOptionId()).size()
										&& Func.toLongList(correctOptionId).containsAll(Func.toLongList(examResultQuestion.getSelectOptionId()))) {
										examResultQuestion.setIsCorrect(CommonConstant.YES);
										correctNumber++;
										achievement += examResultQuestion.getPoint();
									} else {
										examResultQuestion.setIsCorrect(CommonConstant.NO);
										errorNumber++;
									}
								} else {
									examResultQuestion.setIsCorrect(CommonConstant.NO);
									unansweredNumber++;
									errorNumber++;
								}
							}
							// checkStatus is set again for each graded question; after the loop it
							// is NO if any subjective question was met. An attempt with no
							// non-title questions never reaches this line.
							if (hasSubjectiveQuestion) {
								examResultBaseInfo.setCheckStatus(CommonConstant.NO);
							} else {
								examResultBaseInfo.setCheckStatus(CommonConstant.YES);
							}
							examResultQuestion.setUpdateUser(updateUser);
							examResultQuestion.setUpdateTime(DateUtil.now());
							updateExamResultQuestionList.add(examResultQuestion);
						}
					}
					// The totals go on the in-memory row; nothing is written until the batch loops
					// below.
					examResultBaseInfo.setAchievement(achievement);
					examResultBaseInfo.setCorrectNumber(correctNumber);
					examResultBaseInfo.setErrorNumber(errorNumber);
					examResultBaseInfo.setUnansweredNumber(unansweredNumber);
					updateExamResultBaseInfoList.add(examResultBaseInfo);
				}

				// 批量更新
				int index = 1;
				List<ExamResultBaseInfo> updateBatchExamResultBaseInfoList = new ArrayList<>();
				List<ExamResultQuestion> updateBatchExamResultQuestionList = new ArrayList<>();
				List<ExamResultQuestionOption> updateBatchExamResultQuestionOptionList = new ArrayList<>();
				for (ExamResultBaseInfo examResultBaseInfo : updateExamResultBaseInfoList) {
					updateBatchExamResultBaseInfoList.add(examResultBaseInfo);
					if (index % 100 == 0) {
						this.saveOrUpdateBatch(updateBatchExamResultBaseInfoList);
						updateBatchExamResultBaseInfoList.clear();
					}
					if (index == updateExamResultBaseInfoList.size() && index % 100 != 0) {
						this.saveOrUpdateBatch(updateExamResultBaseInfoList);
					}
					index = index + 1;
				}

				index = 1;
				// Rows are written in groups of 100: the buffer is flushed at every multiple of
				// 100, and the remainder is flushed at the last element. For example, 250
				// questions are saved as 100, 100 and 50.
				for (ExamResultQuestion examResultQuestion : updateExamResultQuestionList) {
					updateBatchExamResultQuestionList.add(examResultQuestion);
					if (index % 100 == 0) {
						examResultQuestionService.saveOrUpdateBatch(updateBatchExamResultQuestionList);
						updateBatchExamResultQuestionList.clear();
					}
					if (Objects.equals(index, updateExamResultQuestionList.size()) && index % 100 != 0) {
						examResultQuestionService.saveOrUpdateBatch(updateBatchExamResultQuestionList);
					}
					index = index + 1;
				}

				index = 1;
				// Option rows are written in the same groups of 100. A batch with no cloze blanks
				// leaves this list empty and skips the loop.
				for (ExamResultQuestionOption examResultQuestionOption : updateExamResultQuestionOptionList) {
					updateBatchExamResultQuestionOptionList.add(examResultQuestionOption);
					if (index % 100 == 0) {
						examResultQuestionOptionService.saveOrUpdateBatch(updateBatchExamResultQuestionOptionList);
						updateBatchExamResultQuestionOptionList.clear();
					}
					if (Objects.equals(index, updateExamResultQuestionOptionList.size()) && index % 100 != 0) {
						examResultQuestionOptionService.saveOrUpdateBatch(updateBatchExamResultQuestionOptionList);
					}
					index = index + 1;
				}
			} else {
				log.info("暂无需要自动提交的试卷");
			}
		} catch (Exception ex) {
			// Any failure is printed to standard error and rethrown as ServiceException carrying
			// only the original message.
			ex.printStackTrace();
			throw new ServiceException(ex.getMessage());
		}
		return Boolean.TRUE;
	}

	@Override
	public List<ExamCheckVO> selectExamCheckList(SeachExamCheckParam seachExamCheckParam) {
		// The current user's id and the search parameters go straight to the mapper; the result
		// comes back unchanged.
		Long userId = AuthUtil.getUserId();
		Assert.notNull(userId, "未获取到当前用户信息");
		List<ExamCheckVO> examCheckVOList = this.baseMapper.selectExamCheckList(userId, seachExamCheckParam);
		return examCheckVOList;
	}

	/**
	 * 根据当前试卷批次获取个人的所有成绩
	 */
	@Override
	public List<ExamResultBaseInfo> getExamResultInfoList(Long batchId) {
		// Returns only the ended attempts of the current user in the batch. Ongoing ones are
		// excluded, and the list is empty when none have ended.
		Long userId = AuthUtil.getUserId();
		Assert.notNull(userId, "未获取到当前用户信息");
		Assert.notNull(batchId, "批次ID不能为空");
		List<ExamResultBaseInfo> examResultBaseInfos = this.baseMapper.selectList(Wrappers.<ExamResultBaseInfo>lambdaQuery()
			.eq(ExamResultBaseInfo::getBatchId, batchId)
			.eq(ExamResultBaseInfo::getExamineeId, userId)
			.eq(ExamResultBaseInfo::getExamStatus, CommonConstant.EXAM_ENDING)
			.eq(ExamResultBaseInfo::getIsDeleted, BladeConstant.DB_NOT_DELETED)
		);
		return examResultBaseInfos;
	}

	@Override
	public List<ExamResultBaseInfoVO> getExamResultDetailList(Long id) {
		// The result always holds exactly one element. If the id matches no row, that element is
		// an empty VO.
		Assert.notNull(id, "ID不能为空");
		ExamResultBaseInfo examResultBaseInfo = this.baseMapper.selectById(id);
		ExamResultBaseInfoVO examResultBaseInfoVO = new ExamResultBaseInfoVO();
		List<ExamResultBaseInfoVO> list = new ArrayList<>();
		if (Func.isNotEmpty(examResultBaseInfo)) {
			examResultBaseInfoVO = this.baseMapper.getDetailAfterExam(examResultBaseInfo.getId());
		}
		list.add(examResultBaseInfoVO);
		return list;
	}

	@Override
	public ExamResultBaseInfoVO getNestDetail(SearchExamScoreParam param) {
		// Finds the next attempt waiting for grading after the given one in the batch's ended
		// list, wrapping round to the start, and reports how many are pending.
		List<ExamResultBaseInfo> list = baseMapper.selectOverExamList(param.getBatchId());
		int noCheckNumber = 0;
		int nextNoCheck = 0;
		ExamResultBaseInfoVO examResultBaseInfoVO = new ExamResultBaseInfoVO();
		if (CollUtil.isNotEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCheckStatus() == CommonConstant.NO) {
					noCheckNumber = noCheckNumber + 1;
				}
				// nextNoCheck points just past the current attempt. If the id is not in the list,
				// it stays 0 and the scan starts from the first attempt.
				if (list.get(i).getId().equals(param.getExamResultId())) {
					nextNoCheck = i + 1;
				}

			}
			if (noCheckNumber > 0) {
				// The modulo wraps a current attempt at the end of the list back to 0. For
				// example, in a list of 5 with the current attempt at index 4, the scan starts at
				// index 0.
				for (int j = nextNoCheck % list.size(); j < list.size(); j++) {
					if (list.get(j).getCheckStatus() == CommonConstant.NO) {
						examResultBaseInfoVO = getDetail(list.get(j).getId());
						break;
					}
					// 到达末尾后从头继续查找
					if (j == list.size() - 1 && list.get(j).getCheckStatus() != CommonConstant.NO) {
						// Setting j to −1 restarts the scan at index 0 after the loop increment.
						// Since noCheckNumber > 0 guarantees at least one pending attempt, the
						// scan stops; if the only pending attempt is the current one, that attempt
						// is returned again.
						j = -1;
					}
				}
			}
			// For ended attempts this replaces the count getDetail set with the count over the
			// whole list. An empty list returns an empty VO without a count.
			examResultBaseInfoVO.setNoCheckNumber(noCheckNumber);
		}
		return examResultBaseInfoVO;
	}

	@Override
	public ExamResultBaseInfoVO getExamCheckDetail(SearchExamScoreParam param) {

		// Opens the first pending attempt in the mapper's order.
		List<ExamResultBaseInfo> list = baseMapper.selectNoCheckList(param.getBatchId());
		ExamResultBaseInfoVO examResultBaseInfoVO = new ExamResultBaseInfoVO();
		if (CollUtil.isNotEmpty(list)) {
			examResultBaseInfoVO = getDetail(list.get(0).getId());
			// noCheckNumber is the size of this pending list. When nothing is pending, the VO
			// stays empty and has no count.
			examResultBaseInfoVO.setNoCheckNumber(list.size());
		}
		return examResultBaseInfoVO;
	}
}
