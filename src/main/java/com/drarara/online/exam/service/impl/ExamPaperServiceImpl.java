/*
 * Stores and maintains exam papers. Paging, listing and detail reads go straight to the mapper.
 * Saving and updating rebuild a paper, its question rows and their option rows inside one
 * transaction. Both write paths copy the submitted view object into entities and give each
 * question row a freshly generated id. They also turn the HTML entities &gt;, &lt; and &nbsp; back
 * into characters, and check that the chosen question bank has enough questions of each type and
 * difficulty for the random slots before writing anything. Removal deletes only papers that are
 * not enabled and reports how many it skipped.
 */
package com.drarara.online.exam.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.dto.ExamQuestionTypeDifficultCount;
import com.drarara.online.exam.entity.ExamPaper;
import com.drarara.online.exam.entity.ExamPaperQuestion;
import com.drarara.online.exam.entity.ExamPaperQuestionOption;
import com.drarara.online.exam.entity.ExamQuestion;
import com.drarara.online.exam.mapper.ExamPaperMapper;
import com.drarara.online.exam.param.search.SearchExamPaperParam;
import com.drarara.online.exam.service.IExamPaperQuestionOptionService;
import com.drarara.online.exam.service.IExamPaperQuestionService;
import com.drarara.online.exam.service.IExamPaperService;
import com.drarara.online.exam.service.IExamQuestionService;
import com.drarara.online.exam.vo.ExamPaperQuestionVO;
import com.drarara.online.exam.vo.ExamPaperVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.boot.tenant.TenantConstant;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.constant.BladeConstant;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 试卷表 服务实现类
 * </p>
 * 
 */
@Slf4j
@Service
@AllArgsConstructor
public class ExamPaperServiceImpl extends ServiceImpl<ExamPaperMapper, ExamPaper> implements IExamPaperService {

	/**
	 * The question service holds the paper's question rows. The option service holds option rows,
	 * linked to a question row through questionId. The bank question service supplies the counts
	 * and pools used to check random slots.
	 */
	private IExamPaperQuestionService examPaperQuestionService;
	private IExamPaperQuestionOptionService examPaperQuestionOptionService;
	private IExamQuestionService examQuestionService;

	@Override
	public IPage<ExamPaperVO> selectPage(IPage page, SearchExamPaperParam param) {
		// Paging, filtering and the mapping to view objects all happen in the mapper's query for
		// the search parameter; nothing is added here.
		return baseMapper.selectPage(page, param);
	}

	@Override
	public List<ExamPaperVO> selectList(SearchExamPaperParam param){
		// Same filtering as the paged query, but returns every matching row through the mapper's
		// getList.
		return baseMapper.getList(param);
	}

	@Override
	public ExamPaperVO getDetail(Long id) {
		// The detail view is assembled entirely by the mapper for the given paper id.
		return baseMapper.getDetail(id);
	}

	@Override
	@Transactional
	public R saveExamPaper(ExamPaperVO examPaperVO) {
		// Assert.notNull throws when no user is logged in, before any work is done. This id is
		// stamped as creator and updater on the paper, its questions and its options.
		Long userId = AuthUtil.getUserId();
		Assert.notNull(userId, "未获取到用户信息");
		ExamPaper examPaper = new ExamPaper();
		BeanUtil.copy(examPaperVO, examPaper);
		// The id is generated here rather than at insert time because every question row built
		// below needs it as its paper id before anything is saved.
		Long examPaperId = IdWorker.getId(examPaperVO);
		examPaper.setId(examPaperId);
		examPaper.setIsDeleted(BladeConstant.DB_NOT_DELETED);
		examPaper.setCreateUser(userId);
		examPaper.setCreateTime(DateUtil.now());
		examPaper.setUpdateUser(userId);
		examPaper.setUpdateTime(DateUtil.now());
		examPaper.setTenantId(TenantConstant.DEFAULT_TENANT_ID);


		// Matches the chinese_name column exactly, among rows not marked deleted. Any match
		// returns a failure result, and nothing is written.
		Map<String,Object> map = new HashMap<>();
		map.put("chinese_name",examPaperVO.getChineseName());
		map.put("is_deleted", BladeConstant.DB_NOT_DELETED);
		List<ExamPaper> examPapers = this.listByMap(map);
		//验证试卷中文名称唯一
		if(CollUtil.isNotEmpty(examPapers)){
			String errorMsg = "已有该试卷名称存在，请修改";
			return R.fail(errorMsg);
		}

		// randomQuestionCount only decides whether the bank check below runs. paperCountMap counts
		// every non-title question, fixed or random, per "type_difficulty" key. bankCountMap holds
		// the bank's count for the same keys.
		Integer randomQuestionCount = 0;
		List<ExamPaperQuestionVO> examPaperVOQuestionList = examPaperVO.getQuestionList();
		List<ExamPaperQuestion> saveExamPaperQuestionList = new ArrayList<ExamPaperQuestion>(examPaperVOQuestionList.size());
		List<ExamPaperQuestionOption> saveExamPaperQuestionOptionList = new ArrayList<ExamPaperQuestionOption>();
		Map<String,Integer> paperCountMap = new HashMap<>();
		Map<String,Integer> bankCountMap = new HashMap<>();
		//根据题库信息获取题目中不同题型和难度的数量
		List<ExamQuestionTypeDifficultCount> questionTypeDifficultCounts =  examQuestionService.getTypeDifficultyCount(examPaperVO.getQuestionBankId());
		questionTypeDifficultCounts.forEach(questionTypeDifficultCount -> {
			// Builds the key as type, underscore, difficulty; for example, type 1 with difficulty
			// 2 gives "1_2". The paper-side key below must be built the same way, or no counts
			// would line up.
			String typeDifficulty = questionTypeDifficultCount.getQuestionType() + "_" + questionTypeDifficultCount.getQuestionDifficulty();
			bankCountMap.put(typeDifficulty,questionTypeDifficultCount.getExamQuestionCount());
		});

		for(ExamPaperQuestionVO examPaperQuestionVO : examPaperVOQuestionList) {

			// Every row gets a new id, title rows included, and the options of this question are
			// linked to that id.
			long examPaperQuestionId = IdWorker.getId(examPaperQuestionVO);
			ExamPaperQuestion examPaperQuestion = new ExamPaperQuestion();
			BeanUtil.copy(examPaperQuestionVO, examPaperQuestion);

			if(StrUtil.isNotBlank(examPaperQuestionVO.getChineseTitle())){
				String chineseTitle = examPaperQuestionVO.getChineseTitle();
				// The patterns contain no regex metacharacters, so they are replaced literally;
				// for example, "a &lt; b" becomes "a < b". Only these three entities are
				// converted, and a blank field keeps the value copied from the view object.
				chineseTitle = chineseTitle.replaceAll("&gt;", ">");
				chineseTitle = chineseTitle.replaceAll("&lt;", "<");
				chineseTitle = chineseTitle.replaceAll("&nbsp;"," ");
				examPaperQuestion.setChineseTitle(chineseTitle);
			}
			if(StrUtil.isNotBlank(examPaperQuestionVO.getEnglishTitle())){
				String englishTitle = examPaperQuestionVO.getEnglishTitle();
				englishTitle = englishTitle.replaceAll("&gt;", ">");
				englishTitle = englishTitle.replaceAll("&lt;", "<");
				englishTitle = englishTitle.replaceAll("&nbsp;", " ");
				examPaperQuestion.setEnglishTitle(englishTitle);
			}

			if(StrUtil.isNotBlank(examPaperQuestionVO.getChineseAnalysis())){
				String chineseAnalysis = examPaperQuestionVO.getChineseAnalysis();
				chineseAnalysis = chineseAnalysis.replaceAll("&gt;", ">");
				chineseAnalysis = chineseAnalysis.replaceAll("&lt;", "<");
				chineseAnalysis = chineseAnalysis.replaceAll("&nbsp;"," ");
				examPaperQuestion.setChineseAnalysis(chineseAnalysis);
			}
			if(StrUtil.isNotBlank(examPaperQuestionVO.getEnglishAnalysis())){
				String englishAnalysis = examPaperQuestionVO.getEnglishAnalysis();
				englishAnalysis = englishAnalysis.replaceAll("&gt;", ">");
				englishAnalysis = englishAnalysis.replaceAll("&lt;", "<");
				englishAnalysis = englishAnalysis.replaceAll("&nbsp;", " ");
				examPaperQuestion.setEnglishAnalysis(englishAnalysis);
			}


			// These are set after the bean copy so they override whatever the view object carried.
			examPaperQuestion.setId(examPaperQuestionId);
			examPaperQuestion.setExamPaperId(examPaperId);
			examPaperQuestion.setIsDeleted(BladeConstant.DB_NOT_DELETED);
			examPaperQuestion.setCreateUser(userId);
			examPaperQuestion.setCreateTime(DateUtil.now());
			examPaperQuestion.setUpdateUser(userId);
			examPaperQuestion.setUpdateTime(DateUtil.now());
			examPaperQuestion.setTenantId(TenantConstant.DEFAULT_TENANT_ID);


			// Title rows are saved too, in submission order, but only non-title rows are counted
			// or given options.
			saveExamPaperQuestionList.add(examPaperQuestion);

			//非标题，处理试题
			if(examPaperQuestionVO.getIsTitle() == CommonConstant.NO) {


				//试卷中各题型和难度的试题数量统计
				String typeDifficulty = examPaperQuestionVO.getQuestionTypeKey()+ "_" + examPaperQuestionVO.getQuestionDifficultyKey();
				// Increments the count for this key, or starts it at 1; three questions of type 1,
				// difficulty 2 leave "1_2" at 3.
				if(paperCountMap.containsKey(typeDifficulty)){
					Integer questionCount = paperCountMap.get(typeDifficulty) + 1;
					paperCountMap.put(typeDifficulty,questionCount);
				}else{
					paperCountMap.put(typeDifficulty,1);
				}

				// A fixed question brings its own options. A random slot carries none and only
				// raises the random count.
				if(examPaperQuestionVO.getIsRandomQuestion() == CommonConstant.NO) {



					//试卷题库关联选项
					List<ExamPaperQuestionOption> examPaperQuestionOptionList = examPaperQuestionVO.getQuestionOptionList();
					if (examPaperQuestionOptionList != null && examPaperQuestionOptionList.size() > 0) {
						for(ExamPaperQuestionOption examPaperQuestionOption : examPaperQuestionOptionList) {
							// Clearing the id lets a new option id be generated at insert instead
							// of reusing the submitted one. questionId is pointed at the new paper
							// question row.
							examPaperQuestionOption.setId(null);
							examPaperQuestionOption.setQuestionId(examPaperQuestionId);


							if(StrUtil.isNotBlank(examPaperQuestionOption.getChineseContent())) {
								String chineseContent = examPaperQuestionOption.getChineseContent();
								chineseContent = chineseContent.replaceAll("&gt;", ">");
								chineseContent = chineseContent.replaceAll("&lt;", "<");
								chineseContent = chineseContent.replaceAll("&nbsp;", " ");
								examPaperQuestionOption.setChineseContent(chineseContent);
							}

							if(StrUtil.isNotBlank(examPaperQuestionOption.getEnglishContent())) {
								String englishcontent = examPaperQuestionOption.getEnglishContent();
								englishcontent = englishcontent.replaceAll("&gt;", ">");
								englishcontent = englishcontent.replaceAll("&lt;", "<");
								englishcontent = englishcontent.replaceAll("&nbsp;", " ");
								examPaperQuestionOption.setEnglishContent(englishcontent);
							}

							examPaperQuestionOption.setIsDeleted(BladeConstant.DB_NOT_DELETED);
							examPaperQuestionOption.setCreateUser(userId);
							examPaperQuestionOption.setCreateTime(DateUtil.now());
							examPaperQuestionOption.setUpdateUser(userId);
							examPaperQuestionOption.setUpdateTime(DateUtil.now());
							examPaperQuestionOption.setTenantId(TenantConstant.DEFAULT_TENANT_ID);

							saveExamPaperQuestionOptionList.add(examPaperQuestionOption);
						}

					}

				}else{
					//随机题目数据
					randomQuestionCount ++;
				}

			}
		}

		// Runs only when at least one random slot exists. The check then covers every key in the
		// paper, fixed questions included. For example, two fixed and one random "1_2" question
		// need at least 3 such questions in the bank; a bank count of 2 fails.
		if(randomQuestionCount>0){
			List<String> errorTypeDifficultyList = new ArrayList<>();
			//判断paperCountMap中，key和数量在bankCountMap中key和数量是否>=
			for(String key : paperCountMap.keySet()){
				// A key absent from the bank counts fails as well as a key whose bank count is
				// lower than the paper's.
				if(bankCountMap.containsKey(key)){
					if(bankCountMap.get(key)<paperCountMap.get(key)){
						errorTypeDifficultyList.add(key);
					}
				}else{
					errorTypeDifficultyList.add(key);
				}
			}
			if(errorTypeDifficultyList.size()>0){
				String errorMsg = "保存失败，失败原因为：题库中满足难度和类型的随机题目数量不足，具体包含[";
				// Dictionary maps turn the type and difficulty keys into readable labels for the
				// failure message.
				Map<String,String> questionTypeMap = DictCache.getKeyValueMap("exam_question_type");
				Map<String,String> questionDifficultyMap = DictCache.getKeyValueMap("exam_question_difficulty");
				for(String errorTypeDifficulty:errorTypeDifficultyList){
					// Splits the key back on "_": element 0 is the type key and element 1 is the
					// difficulty key.
					String questionTypeKey = Func.toStrList("_",errorTypeDifficulty).get(0);
					String questionDifficultyKey = Func.toStrList("_",errorTypeDifficulty).get(1);
					String errorContent = "题目难度为" + questionDifficultyMap.get(questionDifficultyKey) +"的" + questionTypeMap.get(questionTypeKey) +"题";
					errorMsg += errorContent + "、";
				}
				// Drops the trailing "、" separator added after the last entry, then closes the
				// bracket.
				errorMsg = errorMsg.substring(0,errorMsg.length()-1) +"]";
				return R.fail(errorMsg);
			}
		}


		// Writing starts only after every check passes, in this order: paper, then questions, then
		// options. Because the method is transactional, an exception in any of the three rolls
		// back all of them.
		save(examPaper);
		examPaperQuestionService.saveBatch(saveExamPaperQuestionList);
		examPaperQuestionOptionService.saveBatch(saveExamPaperQuestionOptionList);
		return R.success("操作成功");
	}

	@Override
	@Transactional
	public R updateExamPaper(ExamPaperVO examPaperVO) {
		// The paper keeps the id copied from the view object. That id selects the paper to update
		// and becomes the paper id of the rebuilt question rows.
		BladeUser user = AuthUtil.getUser();
		ExamPaper examPaper = new ExamPaper();
		BeanUtil.copy(examPaperVO, examPaper);
		examPaper.setUpdateUser(user.getUserId());
		examPaper.setUpdateTime(DateUtil.now());
		// Every question in the chosen bank forms the pool that random slots are matched against.
		List<ExamQuestion> questionList = examQuestionService.selectListByQuestionBankId(examPaperVO.getQuestionBankId());
		List<ExamPaperQuestionVO> examPaperVOQuestionList = examPaperVO.getQuestionList();
		List<ExamPaperQuestion> saveExamPaperQuestionList = new ArrayList<ExamPaperQuestion>(examPaperVOQuestionList.size());
		List<ExamPaperQuestionOption> saveExamPaperQuestionOptionList = new ArrayList<ExamPaperQuestionOption>();
		// usedQuestionIdList collects the source ids of fixed questions so they are excluded from
		// the pool. randomQuestionList keeps one entry per random slot.
		List<Long> usedQuestionIdList = new ArrayList<Long>();
		List<ExamQuestion> randomQuestionList = new ArrayList<>();
		//遍历前端传递的试卷题目信息
		for(ExamPaperQuestionVO examPaperQuestionVO : examPaperVOQuestionList) {
			// A new id is generated on every update. The old rows are deleted further down, so
			// question row ids change each time a paper is saved.
			long examPaperQuestionId = IdWorker.getId(examPaperQuestionVO);
			ExamPaperQuestion examPaperQuestion = new ExamPaperQuestion();
			BeanUtil.copy(examPaperQuestionVO, examPaperQuestion);

			if(StrUtil.isNotBlank(examPaperQuestionVO.getChineseTitle())){
				String chineseTitle = examPaperQuestionVO.getChineseTitle();
				chineseTitle = chineseTitle.replaceAll("&gt;", ">");
				chineseTitle = chineseTitle.replaceAll("&lt;", "<");
				chineseTitle = chineseTitle.replaceAll("&nbsp;"," ");
				examPaperQuestion.setChineseTitle(chineseTitle);
			}
			if(StrUtil.isNotBlank(examPaperQuestionVO.getEnglishTitle())){
				String englishTitle = examPaperQuestionVO.getEnglishTitle();
				englishTitle = englishTitle.replaceAll("&gt;", ">");
				englishTitle = englishTitle.replaceAll("&lt;", "<");
				englishTitle = englishTitle.replaceAll("&nbsp;", " ");
				examPaperQuestion.setEnglishTitle(englishTitle);
			}

			if(StrUtil.isNotBlank(examPaperQuestionVO.getChineseAnalysis())){
				String chineseAnalysis = examPaperQuestionVO.getChineseAnalysis();
				chineseAnalysis = chineseAnalysis.replaceAll("&gt;", ">");
				chineseAnalysis = chineseAnalysis.replaceAll("&lt;", "<");
				chineseAnalysis = chineseAnalysis.replaceAll("&nbsp;"," ");
				examPaperQuestion.setChineseAnalysis(chineseAnalysis);
			}
			if(StrUtil.isNotBlank(examPaperQuestionVO.getEnglishAnalysis())){
				String englishAnalysis = examPaperQuestionVO.getEnglishAnalysis();
				englishAnalysis = englishAnalysis.replaceAll("&gt;", ">");
				englishAnalysis = englishAnalysis.replaceAll("&lt;", "<");
				englishAnalysis = englishAnalysis.replaceAll("&nbsp;", " ");
				examPaperQuestion.setEnglishAnalysis(englishAnalysis);
			}
			examPaperQuestion.setId(examPaperQuestionId);
			examPaperQuestion.setCreateUser(user.getUserId());
			examPaperQuestion.setCreateTime(DateUtil.now());
			examPaperQuestion.setUpdateUser(user.getUserId());
			examPaperQuestion.setUpdateTime(DateUtil.now());
			examPaperQuestion.setExamPaperId(examPaper.getId());

			saveExamPaperQuestionList.add(examPaperQuestion);

			//非标题，处理试题
			if(examPaperQuestionVO.getIsTitle() == CommonConstant.NO) {

				//非随机试题，保存试题选项数据
				if(examPaperQuestionVO.getIsRandomQuestion() == CommonConstant.NO) {

					// Records the bank question this slot uses, so the same question cannot also
					// fill a random slot.
					usedQuestionIdList.add(examPaperQuestionVO.getQuestionId());

					List<ExamPaperQuestionOption> examPaperQuestionOptionList = examPaperQuestionVO.getQuestionOptionList();
					if (examPaperQuestionOptionList != null && examPaperQuestionOptionList.size() > 0) {
						for(ExamPaperQuestionOption examPaperQuestionOption : examPaperQuestionOptionList) {
							examPaperQuestionOption.setId(null);
							// Links each option to the newly generated question row id, not to any
							// earlier one.
							examPaperQuestionOption.setQuestionId(examPaperQuestion.getId());


							if(StrUtil.isNotBlank(examPaperQuestionOption.getChineseContent())) {
								String chineseContent = examPaperQuestionOption.getChineseContent();
								chineseContent = chineseContent.replaceAll("&gt;", ">");
								chineseContent = chineseContent.replaceAll("&lt;", "<");
								chineseContent = chineseContent.replaceAll("&nbsp;", " ");
								examPaperQuestionOption.setChineseContent(chineseContent);
							}

							if(StrUtil.isNotBlank(examPaperQuestionOption.getEnglishContent())) {
								String englishcontent = examPaperQuestionOption.getEnglishContent();
								englishcontent = englishcontent.replaceAll("&gt;", ">");
								englishcontent = englishcontent.replaceAll("&lt;", "<");
								englishcontent = englishcontent.replaceAll("&nbsp;", " ");
								examPaperQuestionOption.setEnglishContent(englishcontent);
							}

							examPaperQuestionOption.setIsDeleted(BladeConstant.DB_NOT_DELETED);
							examPaperQuestionOption.setCreateUser(user.getUserId());
							examPaperQuestionOption.setCreateTime(DateUtil.now());
							examPaperQuestionOption.setUpdateUser(user.getUserId());
							examPaperQuestionOption.setUpdateTime(DateUtil.now());
							examPaperQuestionOption.setTenantId(TenantConstant.DEFAULT_TENANT_ID);

							saveExamPaperQuestionOptionList.add(examPaperQuestionOption);
						}


					}

				}else{
					//随机题目数据
					ExamQuestion question = new ExamQuestion();
					// The placeholder carries only the type and difficulty that a bank question
					// must match.
					question.setQuestionTypeKey(examPaperQuestion.getQuestionTypeKey());
					question.setQuestionDifficultyKey(examPaperQuestion.getQuestionDifficultyKey());
					randomQuestionList.add(question);
				}

			}
		}


		//如果有随机题目，判断能否获取足够的随机题目，否则返回错误（根据试卷中题目的题型和难度确认）
		if(!randomQuestionList.isEmpty()){

			// errorQuestionList holds the "type_difficulty" keys that have already failed, so each
			// key is reported once.
			List<String> errorQuestionList = new ArrayList<>();
			String errorMsg = "更新失败，失败原因：题库中满足难度和类型的随机题目数量不足，具体包含[";
			Map<String,String> questionTypeMap = DictCache.getKeyValueMap("exam_question_type");
			Map<String,String> questionDifficultyMap = DictCache.getKeyValueMap("exam_question_difficulty");
			//过滤掉试卷中已使用的题目
			questionList = questionList.stream().filter(q->!usedQuestionIdList.contains(q.getId())).collect(Collectors.toList());

			//questionList中没有可用题目，则请更换题库中的题目
			if(questionList.isEmpty()){
				// Thrown before any delete or insert, so the transaction has nothing to undo.
				throw new ServiceException("试卷中的题目总数已超过题库的题目总数");
			}


			// Matching is greedy, one slot at a time. With two random "2_1" slots and one unused
			// "2_1" question in the pool, the first slot takes it and the second slot fails.
			for(ExamQuestion question : randomQuestionList){
				boolean flag=false;
				String error = question.getQuestionTypeKey() + "_" +question.getQuestionDifficultyKey();
				// Once a key has failed, later slots with the same key are skipped, because the
				// pool cannot have gained a match.
				if(!errorQuestionList.contains(error)){
					for(int i=0; i<questionList.size();i++){
						ExamQuestion examQuestion = questionList.get(i);
						if(Objects.equals(examQuestion.getQuestionTypeKey(),question.getQuestionTypeKey()) && Objects.equals(examQuestion.getQuestionDifficultyKey(),question.getQuestionDifficultyKey())){
							// Removing the matched question means one bank question fills at most
							// one slot. The break stops at the first match.
							questionList.remove(i);
							flag=true;
							break;
						}
					}
					if(!flag){
						String errorContent = "题目难度为" + questionDifficultyMap.get(question.getQuestionDifficultyKey()) +"的" + questionTypeMap.get(question.getQuestionTypeKey()) +"题";
						errorMsg += errorContent + "、";
						errorQuestionList.add(error);
					}
				}
			}

			if (!errorQuestionList.isEmpty()){
				// Strips the trailing separator and closes the list, then returns failure without
				// touching the stored paper.
				errorMsg = errorMsg.substring(0,errorMsg.length()-1) +"]";
				return R.fail(errorMsg);
			}

		}


		//删除原试卷题目及其选项
		List<ExamPaperQuestion> oldExamPaperQuestionList = examPaperQuestionService.selectListByPaperId(examPaper.getId());
		// The old question ids are collected before anything is removed, so their options can
		// still be found by questionId afterwards.
		List<Long> removeIds = new ArrayList<>(oldExamPaperQuestionList.size());
		if(oldExamPaperQuestionList.size() > 0) {
			for(ExamPaperQuestion examPaperQuestion : oldExamPaperQuestionList) {
				removeIds.add(examPaperQuestion.getId());
			}
			examPaperQuestionService.removeByIds(removeIds);
			// Deletes the options of the old question rows. Deleting before saving keeps the new
			// rows, which have fresh ids, from being caught by this condition.
			examPaperQuestionOptionService.remove(Wrappers.<ExamPaperQuestionOption>lambdaQuery().in(ExamPaperQuestionOption::getQuestionId, removeIds));
		}
		//保存试卷信息及试卷题目、选项
		saveOrUpdate(examPaper);
		// The questions carry new ids, so this batch ends up inserting rather than changing
		// earlier rows.
		examPaperQuestionService.saveOrUpdateBatch(saveExamPaperQuestionList);
		examPaperQuestionOptionService.saveBatch(saveExamPaperQuestionOptionList);

		return R.success("操作成功");
	}

	@Override
	@Transactional
	public R removeExamPaper(List<Long> idList) {
		// cntNot counts enabled papers that were kept; cntYes counts papers that were deleted.
		int cntNot=0;
		int cntYes=0;
		for (Long id:idList
			 ) {
			ExamPaper examPaper = baseMapper.selectById(id);
			// Ids with no stored paper are skipped and counted in neither total.
			if (examPaper == null) continue;
			// A paper whose enabled flag equals STATUS_ENABLED is left in place.
			if (CommonConstant.STATUS_ENABLED==examPaper.getIsEnabled()) cntNot++;
			else {
				cntYes++;
				baseMapper.deleteById(id);
			}
		}
		String msg;
		// Shows both counts only when something was skipped; for example, deleting 2 of 3 gives
		// "删除2条，未删除1条".
		if (cntNot>0) msg = StrUtil.format("操作成功，删除{}条，未删除{}条(试卷已启用，不可删除)！", cntYes, cntNot);
		else msg = "操作成功！";

		// The message is returned as success data even when some papers were skipped, so callers
		// must read the text to see a partial result.
		return R.data(msg);
	}

}
