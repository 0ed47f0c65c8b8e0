/*
 * Manages exam questions together with their options, which are separate rows linked back by
 * question id and labelled by position from CommonConstant.ANSWER_ARRAY. Create and edit each run
 * in one transaction and turn the entities &gt;, &lt; and &nbsp; in titles, analyses and option
 * text back into characters. For the cloze type they set the question's suggested point to the sum
 * of its option points. Edit and delete read per-bank type/difficulty counts and refuse a change
 * that would leave a pair with fewer questions than its examPaperCount. The Excel methods build an
 * import help sheet from dictionary values, bulk-import template rows and flatten questions into
 * export rows.
 */
package com.drarara.online.exam.service.impl;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.dto.ExamQuestionTypeDifficultCount;
import com.drarara.online.exam.entity.ExamQuestion;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.entity.ExamQuestionOption;
import com.drarara.online.exam.excel.template.ExamQuestionExportTemplate;
import com.drarara.online.exam.excel.template.ExamQuestionImportTemplate;
import com.drarara.online.exam.mapper.ExamQuestionMapper;
import com.drarara.online.exam.param.search.SearchExamQuestionParam;
import com.drarara.online.exam.service.IExamQuestionOptionService;
import com.drarara.online.exam.service.IExamQuestionService;
import com.drarara.online.exam.vo.ExamQuestionVO;
import com.drarara.online.exam.wrapper.ExamQuestionVOWrapper;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.tenant.TenantConstant;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.constant.BladeConstant;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 试题表 服务实现类
 *
 */
@Service
@AllArgsConstructor
public class ExamQuestionServiceImpl extends ServiceImpl<ExamQuestionMapper, ExamQuestion> implements IExamQuestionService {

    private static final Logger log = LoggerFactory.getLogger(ExamQuestionServiceImpl.class);

	/**
	 * Saves and removes option rows; it is the only injected collaborator besides the mapper,
	 * supplied through the Lombok constructor.
	 */
	private final IExamQuestionOptionService examQuestionOptionService;
	
	@Override
	public IPage<ExamQuestionVO> selectPage(IPage<ExamQuestionVO> page, SearchExamQuestionParam param){
		return ExamQuestionVOWrapper.build().page(baseMapper.selectPage(page, param));
	}

	@Override
	public List<ExamQuestionVO> selectList(SearchExamQuestionParam param) {
		// Unlike selectPage, these rows come straight from the mapper without passing through
		// ExamQuestionVOWrapper.
		return baseMapper.getList(param);
	}

	@Override
	public List<ExamQuestion> selectListByQuestionBankId(Long questionBankId) {
		return baseMapper.selectListByQuestionBankId(questionBankId);
	}

	@Override
	public ExamQuestionVO getDetail(Long id) {
		return baseMapper.getDetail(id);
	}

	/**
	 * Inserts the question first so that its generated id exists, then inserts one option row per
	 * submitted option for every type except subjective. A text field is rewritten only when it is
	 * not blank; otherwise the value copied from the VO stays. Any exception, from a missing user
	 * to a bad type key, is printed and replaced by a ServiceException with the generic message
	 * 数据异常, which rolls the transaction back, so callers get true or an exception, never false.
	 */
	@Override
	@Transactional
	public boolean saveQuestionAndOption(ExamQuestionVO examQuestionVO) {
	    try {
            BladeUser user = AuthUtil.getUser();
            Assert.notNull(user, "未获取到用户信息");
            ExamQuestion examQuestion = new ExamQuestion();
            BeanUtil.copy(examQuestionVO, examQuestion);
            // Clearing the copied id makes the insert generate a new key instead of overwriting an
            // existing question whose id the client sent.
            examQuestion.setId(null);
            if (StrUtil.isNotBlank(examQuestionVO.getChineseTitle())) {
                // Each replaceAll handles one entity, in the order &gt;, &lt;, &nbsp;; for example
                // "x &lt; 3&nbsp;" becomes "x < 3 ". Other entities are left as they are.
                String chineseTitle = examQuestionVO.getChineseTitle().replaceAll("&gt;", ">");
                chineseTitle = chineseTitle.replaceAll("&lt;", "<");
                chineseTitle = chineseTitle.replaceAll("&nbsp;", " ");
                examQuestion.setChineseTitle(chineseTitle);
            }
            if (StrUtil.isNotBlank(examQuestionVO.getEnglishTitle())) {
                String englishTitle = examQuestionVO.getEnglishTitle().replaceAll("&gt;", ">");
                englishTitle = englishTitle.replaceAll("&lt;", "<");
                englishTitle = englishTitle.replaceAll("&nbsp;", " ");
                examQuestion.setEnglishTitle(englishTitle);
            }
            if (StrUtil.isNotBlank(examQuestionVO.getChineseAnalysis())) {
                String chineseAnalysis = examQuestionVO.getChineseAnalysis().replaceAll("&gt;", ">");
                chineseAnalysis = chineseAnalysis.replaceAll("&lt;", "<");
                chineseAnalysis = chineseAnalysis.replaceAll("&nbsp;", " ");
                examQuestion.setChineseAnalysis(chineseAnalysis);
            }
            if (StrUtil.isNotBlank(examQuestionVO.getEnglishAnalysis())) {
                String englishAnalysis = examQuestionVO.getEnglishAnalysis().replaceAll("&gt;", ">");
                englishAnalysis = englishAnalysis.replaceAll("&lt;", "<");
                englishAnalysis = englishAnalysis.replaceAll("&nbsp;", " ");
                examQuestion.setEnglishAnalysis(englishAnalysis);
            }
            // Audit fields are stamped here rather than taken from the VO, and the tenant is the
            // fixed default constant, not the user's tenant.
            examQuestion.setIsDeleted(BladeConstant.DB_NOT_DELETED);
            examQuestion.setCreateUser(user.getUserId());
            examQuestion.setCreateTime(DateUtil.now());
            examQuestion.setUpdateUser(user.getUserId());
            examQuestion.setUpdateTime(DateUtil.now());
            examQuestion.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
            // After save, MyBatis-Plus has written the generated id back onto examQuestion, and
            // each option below reads it as its questionId.
            this.save(examQuestion);
            // The type key must be a numeric string; a null or non-numeric key throws here after
            // the question row was saved, and the catch below reports 数据异常 while the transaction
            // rolls back.
            int questionType = Integer.parseInt(examQuestion.getQuestionTypeKey());
            double examQuestionSuggestPoint = 0d;
            if (questionType != CommonConstant.SUBJECTIVE_ITEM) {  // 非主观题要创建选项
                // For any non-subjective type the option list must be present; a null list fails
                // in the loop and is reported as 数据异常.
                List<ExamQuestionOption> examQuestionOptionList = examQuestionVO.getQuestionOptionList();
                int i = 0;
                for (ExamQuestionOption examQuestionOption:examQuestionOptionList) {
                    // Only the cloze type keeps option points, and each must be non-null because
                    // it is unboxed into the sum; for example points 2.0 and 3.0 give a suggested
                    // point of 5.0.
                    Double point = examQuestionOption.getPoint();
                    if (questionType == CommonConstant.CLOZE_ITEM) {
                        examQuestionSuggestPoint += point;
                    } else {
                        examQuestionOption.setPoint(null);  // 非填空题选项下没有分数
                    }
                    // Every option is inserted as a new row, even if it arrived with an id.
                    examQuestionOption.setId(null);
                    if (StrUtil.isNotBlank(examQuestionOption.getChineseContent())) {
                        String chineseContent = examQuestionOption.getChineseContent().replaceAll("&gt;", ">");
                        chineseContent = chineseContent.replaceAll("&lt;", "<");
                        chineseContent = chineseContent.replaceAll("&nbsp;", " ");
                        examQuestionOption.setChineseContent(chineseContent);
                    }
                    if (StrUtil.isNotBlank(examQuestionOption.getEnglishContent())) {
                        String englishcontent = examQuestionOption.getEnglishContent().replaceAll("&gt;", ">");
                        englishcontent = englishcontent.replaceAll("&lt;", "<");
                        englishcontent = englishcontent.replaceAll("&nbsp;", " ");
                        examQuestionOption.setEnglishContent(englishcontent);
                    }
                    examQuestionOption.setQuestionId(examQuestion.getId());
                    // Labels follow list order: the first option takes ANSWER_ARRAY[0], the second
                    // ANSWER_ARRAY[1]; more options than the array holds throw and end as 数据异常.
                    examQuestionOption.setSequenceNumber(CommonConstant.ANSWER_ARRAY[i]);
                    examQuestionOption.setIsDeleted(BladeConstant.DB_NOT_DELETED);
                    examQuestionOption.setCreateUser(user.getUserId());
                    examQuestionOption.setCreateTime(DateUtil.now());
                    examQuestionOption.setUpdateUser(user.getUserId());
                    examQuestionOption.setUpdateTime(DateUtil.now());
                    examQuestionOption.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
                    examQuestionOptionService.save(examQuestionOption);
                    i++;
                }
            }
            // The cloze sum replaces any suggested point sent with the question, so the row is
            // written a second time; saveOrUpdate updates because the id is now set.
            if (questionType == CommonConstant.CLOZE_ITEM) {
                examQuestion.setSuggestPoint(examQuestionSuggestPoint);
                saveOrUpdate(examQuestion);
            }
            return Boolean.TRUE;
        } catch (Exception e){
            e.printStackTrace();
            throw new ServiceException("数据异常");
        }
	}

	/**
	 * Unlike save, this method has no catch, so failures propagate unchanged, and a refused type
	 * or difficulty change returns a failure result before anything is written. The stored
	 * question must exist, since its keys and bank id are read directly.
	 */
	@Override
	@Transactional
	public R updateQuestionAndOption(ExamQuestionVO examQuestionVO) {
	    String msg = "操作成功";
	    BladeUser user = AuthUtil.getUser();
        ExamQuestion oldExamQuestion = this.getById(examQuestionVO.getId());
        // The count check runs only when the type key or difficulty key differs from the stored
        // one; Objects.equals treats two nulls as equal.
        if (!(Objects.equals(oldExamQuestion.getQuestionTypeKey(), examQuestionVO.getQuestionTypeKey())
        && Objects.equals(oldExamQuestion.getQuestionDifficultyKey(), examQuestionVO.getQuestionDifficultyKey()))) {
            // 判断是否修改了题目类型或题目难度，判断修改后是否影响了现有的考试试卷
            Long questionBankId = oldExamQuestion.getQuestionBankId();
            // Each row covers one type/difficulty pair of the bank, carrying its examQuestionCount
            // and examPaperCount.
            List<ExamQuestionTypeDifficultCount> countList = baseMapper.getTypeDifficultyPaperCount(questionBankId);
            for (int i = 0; i < countList.size(); i++) {
                ExamQuestionTypeDifficultCount count = countList.get(i);
                // Only the stored pair is checked, because that pair loses this question; the new
                // pair only gains one.
                if (Objects.equals(oldExamQuestion.getQuestionTypeKey(), count.getQuestionType())
                        && Objects.equals(oldExamQuestion.getQuestionDifficultyKey(), count.getQuestionDifficulty())) {
                    // The edit is refused when one question fewer would drop below examPaperCount:
                    // with 5 questions and examPaperCount 5, 4 < 5 fails; with examPaperCount 3 it
                    // passes.
                    Integer examQuestionCount = count.getExamQuestionCount() - 1;
                    if (examQuestionCount < count.getExamPaperCount()) {
                        msg = "编辑失败！原因：修改了题目类型或题目难度，影响了现有的考试试卷";
                        return R.fail(msg);
                    }
                }
            }
        }
        ExamQuestion examQuestion = new ExamQuestion();
        // The VO's id is kept, so the final saveOrUpdate updates the existing row and the options
        // below are bound to that same id.
        BeanUtil.copy(examQuestionVO, examQuestion);
        if (StrUtil.isNotBlank(examQuestionVO.getChineseTitle())) {
            String chineseTitle = examQuestionVO.getChineseTitle().replaceAll("&gt;", ">");
            chineseTitle = chineseTitle.replaceAll("&lt;", "<");
            chineseTitle = chineseTitle.replaceAll("&nbsp;", " ");
            examQuestion.setChineseTitle(chineseTitle);
        }
        if (StrUtil.isNotBlank(examQuestionVO.getEnglishTitle())) {
            String englishTitle = examQuestionVO.getEnglishTitle().replaceAll("&gt;", ">");
            englishTitle = englishTitle.replaceAll("&lt;", "<");
            englishTitle = englishTitle.replaceAll("&nbsp;", " ");
            examQuestion.setEnglishTitle(englishTitle);
        }
        if (StrUtil.isNotBlank(examQuestionVO.getChineseAnalysis())) {
            String chineseAnalysis = examQuestionVO.getChineseAnalysis().replaceAll("&gt;", ">");
            chineseAnalysis = chineseAnalysis.replaceAll("&lt;", "<");
            chineseAnalysis = chineseAnalysis.replaceAll("&nbsp;", " ");
            examQuestion.setChineseAnalysis(chineseAnalysis);
        }
        if (StrUtil.isNotBlank(examQuestionVO.getEnglishAnalysis())) {
            String englishAnalysis = examQuestionVO.getEnglishAnalysis().replaceAll("&gt;", ">");
            englishAnalysis = englishAnalysis.replaceAll("&lt;", "<");
            englishAnalysis = englishAnalysis.replaceAll("&nbsp;", " ");
            examQuestion.setEnglishAnalysis(englishAnalysis);
        }
        examQuestion.setUpdateUser(user.getUserId());
        examQuestion.setUpdateTime(DateUtil.now());
        // Option handling follows the incoming type, so a question changed to subjective loses all
        // of its options.
        int questionType = Integer.parseInt(examQuestion.getQuestionTypeKey());
        if (questionType != CommonConstant.SUBJECTIVE_ITEM) {  // 非主观题要更新选项，以前有而现在没有的选项要删除
            List<ExamQuestionOption> examQuestionOptions = examQuestionVO.getQuestionOptionList();
            List<ExamQuestionOption> examQuestionOptionList = new ArrayList<>();
            List<Long> examQuestionOptionIds = new ArrayList<>();
            int i = 0;
            double examQuestionSuggestPoint = 0d;
            for (ExamQuestionOption examQuestionOption:examQuestionOptions) {
                if (StrUtil.isNotBlank(examQuestionOption.getChineseContent())) {
                    String chineseContent = examQuestionOption.getChineseContent().replaceAll("&gt;", ">");
                    chineseContent = chineseContent.replaceAll("&lt;", "<");
                    chineseContent = chineseContent.replaceAll("&nbsp;", " ");
                    examQuestionOption.setChineseContent(chineseContent);
                }
                if (StrUtil.isNotBlank(examQuestionOption.getEnglishContent())) {
                    String englishcontent = examQuestionOption.getEnglishContent().replaceAll("&gt;", ">");
                    englishcontent = englishcontent.replaceAll("&lt;", "<");
                    englishcontent = englishcontent.replaceAll("&nbsp;", " ");
                    examQuestionOption.setEnglishContent(englishcontent);
                }
                Double examQuestionOptionPoint = examQuestionOption.getPoint();
                // As on save, cloze option points add up to the suggested point and other types
                // have their option points cleared.
                if (questionType == CommonConstant.CLOZE_ITEM) {
                    examQuestionSuggestPoint += examQuestionOptionPoint;
                } else {
                    examQuestionOption.setPoint(null);
                }
                examQuestionOption.setQuestionId(examQuestion.getId());
                // Labels are reassigned by position on every edit, so reordering options also
                // relabels them.
                examQuestionOption.setSequenceNumber(CommonConstant.ANSWER_ARRAY[i]);
                examQuestionOption.setIsDeleted(BladeConstant.DB_NOT_DELETED);
                examQuestionOption.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
                // An option with an id is an existing row to update and its id is recorded as
                // kept; one without an id will be inserted.
                if (examQuestionOption.getId() != null) {
                    examQuestionOption.setUpdateUser(user.getUserId());
                    examQuestionOption.setUpdateTime(DateUtil.now());
                    examQuestionOptionIds.add(examQuestionOption.getId());
                } else {
                    examQuestionOption.setCreateUser(user.getUserId());
                    examQuestionOption.setCreateTime(DateUtil.now());
                }
                examQuestionOptionList.add(examQuestionOption);
                i++;
            }
            if (questionType == CommonConstant.CLOZE_ITEM) {
                examQuestion.setSuggestPoint(examQuestionSuggestPoint);
            }
            // 找出旧选项中id不在examQuestionOptionIds中的，删除
            List<ExamQuestionOption> oldExamQuestionOptionList = baseMapper.selectOptionList(examQuestion.getId());
            // Stored options whose id was not submitted are deleted first; for example with stored
            // ids 1, 2 and 3 and a submission of id 1 plus one new option, rows 2 and 3 are
            // removed, 1 is updated and the new one inserted.
            for (ExamQuestionOption examQuestionOption:oldExamQuestionOptionList) {
                if (!examQuestionOptionIds.contains(examQuestionOption.getId())) {
                    examQuestionOptionService.removeById(examQuestionOption.getId());
                }
            }
            // saveOrUpdateBatch inserts the options without an id and updates those with one,
            // after the deletions above.
            examQuestionOptionService.saveOrUpdateBatch(examQuestionOptionList);
        } else {  // 主观题没有选项，原有选项删除
            examQuestionOptionService.remove(Wrappers.<ExamQuestionOption>lambdaQuery().eq(ExamQuestionOption::getQuestionId, examQuestion.getId()));
        }
        // The question row is written last; for the cloze type it carries the recomputed sum.
        saveOrUpdate(examQuestion);
		return R.success(msg);
	}

	/**
	 * Deletes the comma-separated ids, each together with its options, except where removing a
	 * question would leave its type/difficulty pair with fewer questions than examPaperCount;
	 * those are skipped and counted. The result is success data true with a message even when
	 * every id is skipped, and a blank argument throws 参数不能为空.
	 */
	@Override
	@Transactional
	public R removeQuestion(String ids) {
	    if (Func.isNotBlank(ids)){
            List<Long> idList = Func.toLongList(ids);
            int cntNot = 0;
            int cntYes = 0;
            // The counts come from the first id's bank only, so every id in the call is checked
            // against that bank's rows.
            Long questionBankId = this.getById(idList.get(0)).getQuestionBankId(); // 找到第一个题的题库
            List<ExamQuestionTypeDifficultCount> countList = baseMapper.getTypeDifficultyPaperCount(questionBankId);
            // With an empty count list no pair is limited, so every id is deleted without checks.
            if(!countList.isEmpty()){
                for (Long id : idList) {
                    ExamQuestion examQuestion = this.getById(id);
                    // 前端过来的题目不一定都是同一题目类型或题目难度的
                    Boolean flag = false;  // 是否找到题目的类型和难度
                    for (int i = 0; i < countList.size(); i++) {
                        ExamQuestionTypeDifficultCount count = countList.get(i);
                        if (Objects.equals(examQuestion.getQuestionTypeKey(), count.getQuestionType())
                                && Objects.equals(examQuestion.getQuestionDifficultyKey(), count.getQuestionDifficulty())) {
                            flag = true;
                            // Worked example: a pair with 6 questions and examPaperCount 4, and
                            // three of its ids in the call; the first leaves 5 and is deleted, the
                            // second leaves 4 and is deleted, the third would leave 3 and is
                            // skipped, giving 删除2条，未删除1条.
                            Integer examQuestionCount = count.getExamQuestionCount() - 1;
                            if (examQuestionCount < count.getExamPaperCount()) {
                                cntNot++;
                            } else {
                                cntYes++;
                                examQuestionOptionService.remove(Wrappers.<ExamQuestionOption>lambdaQuery()
                                        .eq(ExamQuestionOption::getQuestionId, id));
                                this.removeById(id);
                                // 更新countList
                                count.setExamQuestionCount(examQuestionCount);
                                // The lowered count stays on the same object, so later ids of this
                                // pair are checked against it; moving the row to the end of the
                                // list does not disturb the scan because the loop breaks right
                                // after.
                                countList.remove(i);
                                countList.add(count);
                            }
                            break;
                        }
                    }
                    // A question whose pair has no count row is deleted without a check.
                    if (!flag) {
                        // 不在试卷中出现的题目
                        cntYes++;
                        examQuestionOptionService.remove(Wrappers.<ExamQuestionOption>lambdaQuery()
                                .eq(ExamQuestionOption::getQuestionId, id));
                        this.removeById(id);
                    }
                }
            } else {
                // 在试卷中未使用过的题库
                for (Long id : idList) {
                    cntYes++;
                    examQuestionOptionService.remove(Wrappers.<ExamQuestionOption>lambdaQuery()
                            .eq(ExamQuestionOption::getQuestionId, id));
                    this.removeById(id);
                }
            }
            String msg;
            if (cntNot > 0) {
                msg = StrUtil.format("操作成功，删除{}条，未删除{}条(删除题目后会影响现有的考试试卷)！", cntYes, cntNot);
            } else {
                msg = "操作成功！";
            }
            return R.data(true, msg);
        }
        throw new ServiceException("参数不能为空");
	}

    @Override
    public List<ExamQuestionVO> selectNotUseQuestionList(Long examPaperId, String questionTypeKey, String questionDifficultyKey) {
        return baseMapper.selectNotUseQuestionList(examPaperId, questionTypeKey, questionDifficultyKey);
    }

    /**
     * Builds help rows for the import sheet: row i holds the i-th value of the question type,
     * difficulty and yes_no dictionaries, and the row count is the longest of the three. For
     * example 5 types, 3 difficulties and 2 yes_no values give 5 rows, with a difficulty only in
     * rows 0 to 2 and isMust only in rows 0 and 1. Row 0 also carries the filling rules.
     */
    @Override
    public List<ExamQuestionImportTemplate> getExcelImportHelp() {
        List<String> questionTypeList = DictCache.getValueList("exam_question_type");
        List<String> questionDifficultyList = DictCache.getValueList("exam_question_difficulty");
        List<String> yesNoList = DictCache.getValueList("yes_no");
        int max = ArrayUtil.max(questionTypeList.size(), questionDifficultyList.size(), yesNoList.size());
        List<ExamQuestionImportTemplate> resultList = new ArrayList<>(max);
        for (int i=0; i<max; i++) {
            ExamQuestionImportTemplate template = new ExamQuestionImportTemplate();
            if (i < questionTypeList.size()) {
                template.setQuestionType(questionTypeList.get(i));
            }
            if (i < questionDifficultyList.size()) {
                template.setQuestionDifficulty(questionDifficultyList.get(i));
            }
            if (i < yesNoList.size()) {
                template.setIsMust(yesNoList.get(i));
            }
            if (i == 0) {
                template.setChineseTitle(TITLE_REMARK);
                template.setEnglishTitle(TITLE_REMARK);
                template.setSuggestPoint(POINT_REMARK);
                template.setChineseOptions(OPTION_REMARK);
                template.setEnglishOptions(OPTION_REMARK);
                template.setAnswer(ANSWER_REMARK);
            }
            resultList.add(template);
        }
        return resultList;
    }

    /**
     * Each question gets its id up front so its options can refer to it, and nothing is written
     * until the loop ends; then all questions are batch-saved, followed by all options, in one
     * transaction, so any row that throws aborts the whole import.
     */
    @Override
    @Transactional
    public boolean importExcel(List<ExamQuestionImportTemplate> successList, BladeUser user, ExamQuestionBank questionBank) {
        List<ExamQuestion> saveExamQuestionList = new ArrayList<>(successList.size());
        List<ExamQuestionOption> saveExamQuestionOptionList = new ArrayList<>();
        List<String> letterList = Arrays.asList(CommonConstant.ANSWER_ARRAY);
        for (ExamQuestionImportTemplate template:successList) {
            // IdWorker generates the key before any insert, and the options below use it as their
            // questionId.
            Long questionId = IdWorker.getId(template);
            ExamQuestion question = new ExamQuestion();
            question.setId(questionId);
            question.setQuestionBankId(questionBank.getId());
            question.setQuestionTypeKey(template.getQuestionType());
            question.setQuestionDifficultyKey(template.getQuestionDifficulty());
            // isMust must be a numeric string; a non-numeric value throws and aborts the import.
            question.setIsMust(Integer.parseInt(template.getIsMust()));
            String suggestPointS = template.getSuggestPoint();
            double suggestPoint = 0d;
            String[] suggestPointArr = suggestPointS.split(";");  // 选项的分数，用分号隔开
            // Points are summed with NumberUtil.add, which adds through BigDecimal: "0.1;0.2"
            // gives 0.3, "2;3" gives 5.0 and a single "4" gives 4.0.
            for (String suggestPointSting:suggestPointArr) {
                suggestPoint = NumberUtil.add(suggestPoint, Double.parseDouble(suggestPointSting));
            }
            question.setSuggestPoint(suggestPoint);
            question.setChineseTitle(template.getChineseTitle());
            question.setEnglishTitle(template.getEnglishTitle());
            question.setChineseAnalysis(template.getChineseAnalysis());
            question.setEnglishAnalysis(template.getEnglishAnalysis());
            question.setIsDeleted(BladeConstant.DB_NOT_DELETED);
            question.setCreateUser(user.getUserId());
            question.setCreateTime(DateUtil.now());
            question.setUpdateUser(user.getUserId());
            question.setUpdateTime(DateUtil.now());
            question.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
            saveExamQuestionList.add(question);
            // 保存选项
            if (StrUtil.isNotBlank(template.getChineseOptions())) {
                // Options exist only when the Chinese option cell is not blank, and are split on
                // ';' in cell order.
                List<String> chineseOptionList = Func.toStrList(";", template.getChineseOptions());
                List<String> englishOptionList = new ArrayList<>(chineseOptionList.size());
                // English option text is read only for English or Chinese-English banks; otherwise
                // the list stays empty and is never indexed.
                if (Arrays.asList(CommonConstant.LANGUAGES_ENGLISH, CommonConstant.LANGUAGES_CHINESE_ENGLISH).contains(questionBank.getLanguages())) {
                    englishOptionList = Func.toStrList(";", template.getEnglishOptions());
                }
                // Answer labels are split on '、' and matched against each option's label.
                List<String> answerList = Func.toStrList("、", template.getAnswer());
                for (int i = 0; i < chineseOptionList.size(); i++) {
                    ExamQuestionOption questionOption = new ExamQuestionOption();
                    questionOption.setQuestionId(questionId);
                    questionOption.setChineseContent(chineseOptionList.get(i).trim());
                    // The label comes from the option's position and sort is 1-based: the third
                    // option gets ANSWER_ARRAY[2] and sort 3.
                    questionOption.setSequenceNumber(letterList.get(i));
                    questionOption.setSort(i+1);
                    questionOption.setIsDeleted(BladeConstant.DB_NOT_DELETED);
                    // Options take the importing user's tenant, while the question above gets the
                    // default tenant constant.
                    questionOption.setTenantId(user.getTenantId());
                    questionOption.setCreateUser(user.getUserId());
                    questionOption.setCreateTime(DateUtil.now());
                    // For type key "5" each option takes the point at its own index in the split
                    // point cell and is marked an answer; points "2;3" give options worth 2.0 and
                    // 3.0, so the cell needs at least as many points as there are options.
                    if (Objects.equals(template.getQuestionType(), "5")) {
                        // 如果是填空题选项设置分数和是否为正确答案
                        questionOption.setPoint(Double.parseDouble(suggestPointArr[i]));
                        questionOption.setIsAnswer(CommonConstant.YES);
                    } else {
                        questionOption.setPoint(null);
                    }
                    // Any other option becomes an answer only when its label appears in the answer
                    // cell; otherwise isAnswer stays unset.
                    if (answerList.contains(letterList.get(i))) {
                        questionOption.setIsAnswer(CommonConstant.YES);
                    }
                    if (Arrays.asList(CommonConstant.LANGUAGES_ENGLISH, CommonConstant.LANGUAGES_CHINESE_ENGLISH).contains(questionBank.getLanguages())) {
                        // The English list needs at least as many entries as the Chinese one, or
                        // this index throws and the import rolls back.
                        questionOption.setEnglishContent(englishOptionList.get(i).trim());
                    }
                    saveExamQuestionOptionList.add(questionOption);
                }
            }
        }
        this.saveBatch(saveExamQuestionList);
        examQuestionOptionService.saveBatch(saveExamQuestionOptionList);
        return Boolean.TRUE;
    }

    /**
     * Turns filtered questions into export rows. An ids string, when present, is parsed into a
     * list that goes to the mapper along with the other filters. For each question, option
     * contents are joined with ';' and CRLF, a non-null option point is appended as "(2.0分)",
     * answer labels are joined with '、', and accuracy is correct answers over exam times as a
     * percentage.
     */
    @Override
    public List<ExamQuestionExportTemplate> getExportData(SearchExamQuestionParam param, ExamQuestionBank examQuestionBank) {
        List<Long> idList = new ArrayList<>();
        if (StringUtil.isNotBlank(param.getIds())) {
            idList = Func.toLongList(param.getIds());
        }
        List<ExamQuestionVO> examQuestionVOList = baseMapper.getExportData(idList, param);
        List<ExamQuestionExportTemplate> templateList = new ArrayList<>(examQuestionVOList.size());
        Map<String, String> yesNoMap = DictCache.getKeyValueMap("yes_no");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (examQuestionVOList != null && examQuestionVOList.size() > 0) {
            examQuestionVOList.forEach(examQuestionVO -> {
                ExamQuestionExportTemplate template = new ExamQuestionExportTemplate();
                template.setQuestionType(examQuestionVO.getQuestionType());
                template.setQuestionDifficulty(examQuestionVO.getQuestionDifficulty());
                template.setIsMust(yesNoMap.get(String.valueOf(examQuestionVO.getIsMust())));
                // String.valueOf on the Double point gives text such as "5.0".
                template.setSuggestPoint(String.valueOf(examQuestionVO.getSuggestPoint()));
                template.setChineseTitle(examQuestionVO.getChineseTitle());
                template.setChineseAnalysis(examQuestionVO.getChineseAnalysis());
                String chineseOptions = "";
                String englishOptions = "";
                String answer = "";
                List<ExamQuestionOption> examQuestionOptionList = examQuestionVO.getQuestionOptionList();
                if (examQuestionOptionList != null && examQuestionOptionList.size() > 0) {
                    for (int i=0; i<examQuestionOptionList.size(); i++) {
                        ExamQuestionOption examQuestionOption = examQuestionOptionList.get(i);
                        chineseOptions += examQuestionOption.getChineseContent();
                        englishOptions += examQuestionOption.getEnglishContent();
                        if (examQuestionOption.getPoint() != null) {
                            chineseOptions += ("(" + examQuestionOption.getPoint() + "分)");
                            englishOptions += ("(" + examQuestionOption.getPoint() + "分)");
                        }
                        // The separator goes only between options, so three options get two
                        // separators.
                        if (i < examQuestionOptionList.size() - 1) {
                            chineseOptions +=  (";\r\n");
                            englishOptions +=  (";\r\n");
                        }
                        if (examQuestionOptionList.get(i).getIsAnswer() == CommonConstant.YES) {
                            answer +=  (examQuestionOption.getSequenceNumber()+"、");
                        }
                    }
                }
                template.setChineseOptions(chineseOptions);
                // Each label is followed by '、', so the last character is cut: "A、C、" becomes
                // "A、C".
                if (StrUtil.isNotBlank(answer)) {
                    template.setAnswer(answer.substring(0, answer.length()-1));
                }
                // English title, analysis and options are filled only for English or
                // Chinese-English banks and are left unset otherwise.
                if (Arrays.asList(CommonConstant.LANGUAGES_ENGLISH, CommonConstant.LANGUAGES_CHINESE_ENGLISH).contains(examQuestionBank.getLanguages())) {
                    template.setEnglishTitle(examQuestionVO.getEnglishTitle());
                    template.setEnglishAnalysis(examQuestionVO.getEnglishAnalysis());
                    template.setEnglishOptions(englishOptions);
                }
                Integer examTimes = examQuestionVO.getExamTimes();
                Integer correctTimes = examQuestionVO.getCorrectTimes();
                String accuracy = "0%";
                // With zero exam times the accuracy stays "0%" and no division happens; otherwise
                // 3 correct of 7 gives 42.857… and, capped at two fraction digits, "42.86%".
                if (examTimes != 0) {
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    numberFormat.setMaximumFractionDigits(2);
                    accuracy = numberFormat.format((float) correctTimes / (float) examTimes * 100) + "%";
                }
                template.setExamTimes(String.valueOf(examTimes));
                template.setAccuracy(accuracy);
                template.setCreateUserName(examQuestionVO.getCreateUserName());
                template.setUpdateTime(simpleDateFormat.format(examQuestionVO.getUpdateTime()));
                templateList.add(template);
            });
        }
        return templateList;
    }

    @Override
    public List<ExamQuestionTypeDifficultCount> getTypeDifficultyCount(Long questionBankId) {
        return baseMapper.getTypeDifficultyCount(questionBankId);
    }

    /**
     * These filling rules appear only in row 0 of the import help: OPTION_REMARK in both option
     * columns, TITLE_REMARK in both title columns, POINT_REMARK in the point column and
     * ANSWER_REMARK in the answer column.
     */
    private static final String OPTION_REMARK = "[题目类型]为" +  " 判断题、选择题 " + "的选项之间用英文分号(;)分隔。" +
            "[题目类型]为" +  " 填空题 " + "的各答案之间用英文分号(;)分隔。有几个答案意为有几个空位。" +
            "[题目类型]为"+ " 主观题 "+ "的无需填写，反之必填。";
    private static final String TITLE_REMARK = "[题目类型]为" + " 填空题 " + "的填空符用连续3个或以上的下划线(_)表示一个填空，如果3个以上连续的下划线中断，被插入其他字符，则算做下一个填空";
    private static final String POINT_REMARK = "[题目类型]为" + " 填空题 " + "的各填空分数之间用英文分号(;)分隔。有几个填空意为有几个分数，其他题型只能有一个分数。";
    private static final String ANSWER_REMARK = "选项答案之间用顿号(、)分隔，[题目类型]为" +  " 主观题、填空题 " + "的无需填写，反之必填。";
}
