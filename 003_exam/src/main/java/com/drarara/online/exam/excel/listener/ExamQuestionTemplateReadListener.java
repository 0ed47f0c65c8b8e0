package com.drarara.online.exam.excel.listener;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerNew;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.excel.template.ExamQuestionImportTemplate;
import com.drarara.online.exam.service.IExamQuestionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springblade.core.redis.cache.BladeRedisCache;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictCache;
import org.springblade.system.feign.IDictClient;

/**
 * Checks each imported question row against dictionary values and the question bank's language
 * setting. Rows that pass are saved through importExcel, together with this bank.
 */
public class ExamQuestionTemplateReadListener extends ExcelTemplateReadListenerNew<ExamQuestionImportTemplate> {

    private IExamQuestionService questionService;

    private List<String> yesNoList;
    private List<String> questionTypeList;
    private List<String> questionDifficultyList;
    /**
     * The languages value of this bank decides whether English titles and options are required.
     */
    private ExamQuestionBank questionBank;
    // 双语对象
    List<Integer> languagesList  = new ArrayList<>();



    /**
     * 答案列表
     */
    String [] answerArray = new String []{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
    "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};


    public ExamQuestionTemplateReadListener(BladeRedisCache redisCache,
                                            BladeUser user,
                                            IDictClient iDictClient,
                                            IExamQuestionService questionService,
                                            ExamQuestionBank questionBank) {
        super(redisCache,user,iDictClient);
        this.questionService = questionService;
        this.questionBank = questionBank;

        // 初始化双语对象
        languagesList.add(CommonConstant.LANGUAGES_ENGLISH);
        languagesList.add(CommonConstant.LANGUAGES_CHINESE_ENGLISH);
        // The dictionary lists are loaded once, here, so every row of one import is checked
        // against the same values.
        afterInit();
    }

    @Override
    public String getRedisKeyPrefix() {
        // The key includes the user id, so imports by different users keep separate cache entries.
        return "examQuestion:info"+":"+user.getUserId();
    }


    @Override
    public void afterInit(){
        yesNoList = DictCache.getValueList("yes_no");
        questionTypeList = DictCache.getValueList("exam_question_type");
        questionDifficultyList = DictCache.getValueList("exam_question_difficulty");
    }

    @Override
    public boolean saveDataBase(List<ExamQuestionImportTemplate> successList,BladeUser user){
        return questionService.importExcel(successList,user,questionBank);
    }


    /**
     * 增加自定义的错误校验
     */
    @Override
    public boolean verifyHandler(ExamQuestionImportTemplate entity) {
        // 是否成功标识
        boolean isSuccess = true;
        // The checks do not stop at the first failure, so one row can collect several error
        // messages.
        try{
            if (StrUtil.isBlank(entity.getQuestionType())) {
                setErrorMessage(entity, "题目类型 不能为空;");
                isSuccess = false;
            }
            if (StrUtil.isBlank(entity.getQuestionDifficulty())) {
                setErrorMessage(entity, "题目难度 不能为空;");
                isSuccess = false;
            }
            if (StrUtil.isBlank(entity.getIsMust())) {
                setErrorMessage(entity, "是否必考题 不能为空;");
                isSuccess = false;
            }
            if (StrUtil.isBlank(entity.getSuggestPoint())) {
                setErrorMessage(entity, "建议分数 不能为空;");
                isSuccess = false;
            }
            if (StrUtil.isBlank(entity.getChineseTitle())) {
                setErrorMessage(entity, "题干(中文) 不能为空;");
                isSuccess = false;
            }
            // 双语对象 且 "包含英文题干"不能为空
            if (languagesList.contains(questionBank.getLanguages())) {
                if (StrUtil.isBlank(entity.getEnglishTitle())) {
                    setErrorMessage(entity, "题干(英文) 不能为空;");
                    isSuccess = false;
                }
            }
            if (StrUtil.isBlank(entity.getChineseOptions())) {
                setErrorMessage(entity, "选项(中文) 不能为空;");
                isSuccess = false;
            }
            // 双语对象 且 "包含英文选项"不能为空
            if (languagesList.contains(questionBank.getLanguages())) {
                if (StrUtil.isBlank(entity.getEnglishOptions())) {
                    setErrorMessage(entity, "选项(英文) 不能为空");
                    isSuccess = false;
                }
            }
            if (StrUtil.isBlank(entity.getAnswer())) {
                setErrorMessage(entity, "答案 不能为空");
                isSuccess = false;
            }
            // The format checks run only on non-blank values, so a blank field gets only its
            // "不能为空" message.
            if (StrUtil.isNotBlank(entity.getQuestionType())) {
                if(!questionTypeList.contains(entity.getQuestionType())) {
                    setErrorMessage(entity, "题目类型 填写错误;");
                    isSuccess = false;
                }
            }
            if (StrUtil.isNotBlank(entity.getQuestionDifficulty())) {
                if(!questionDifficultyList.contains(entity.getQuestionDifficulty())) {
                    setErrorMessage(entity, "题目难度 填写错误;");
                    isSuccess = false;
                }
            }
            if (StrUtil.isNotBlank(entity.getIsMust())) {
                if(!yesNoList.contains(entity.getIsMust())) {
                    setErrorMessage(entity, "是否必考题 填写错误;");
                    isSuccess = false;
                }
            }

            if (StrUtil.isNotBlank(entity.getSuggestPoint())) {
                // isInteger is tested before parseInt, so parseInt only sees integer text. For
                // example, "5" passes, while "-1" and "2.5" fail.
                if (!NumberUtil.isInteger(entity.getSuggestPoint()) ||
                        (NumberUtil.isInteger(entity.getSuggestPoint()) && Integer.parseInt(entity.getSuggestPoint()) < 0)) {
                    setErrorMessage(entity, "建议分数 只能为正整数;");
                    isSuccess = false;
                }
            }
            if (StrUtil.isNotBlank(entity.getChineseOptions())) {
                // Options are split on ";". For example, "x;y;z" gives 3 options, and a single
                // option is rejected.
                if (Func.toStrList(";", entity.getChineseOptions()).size() == 1) {
                    setErrorMessage(entity, "中文选项 个数必须超过一个;");
                    isSuccess = false;
                }
                // The limit is the length of answerArray (26), one letter per option.
                if (Func.toStrList(";", entity.getChineseOptions()).size() > answerArray.length) {
                    setErrorMessage(entity, "中文选项 个数不能超过26个;");
                    isSuccess = false;
                }
                // The counts are compared only when English options are present, because blank
                // English options were already reported above.
                if (languagesList.contains(questionBank.getLanguages())) {
                    // 双语必须验证 中英文选项数量一致
                    if (StrUtil.isNotBlank(entity.getEnglishOptions()) &&
                            Func.toStrList(";", entity.getChineseOptions()).size() != Func.toStrList(";",
                                    entity.getEnglishOptions()).size()) {
                        setErrorMessage(entity, "中英文选项数量不一致;");
                        isSuccess = false;
                    }
                }
            }
            if (StrUtil.isNotBlank(entity.getAnswer())) {
                // 验证答案规则，只能大写 A--Z
                if (!Arrays.asList(answerArray).containsAll(Func.toStrList("、", entity.getAnswer()))) {
                    setErrorMessage(entity, "答案 填写错误，只能为大写字母;");
                    isSuccess = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }





}
