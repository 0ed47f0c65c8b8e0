package com.drarara.online.exam.service.impl;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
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
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 试题信息表 服务实现类
 */
@Service
@AllArgsConstructor
public class ExamQuestionServiceImpl extends ServiceImpl<ExamQuestionMapper, ExamQuestion> implements IExamQuestionService {

    private static final Logger log = LoggerFactory.getLogger(ExamQuestionServiceImpl.class);

    private IExamQuestionOptionService examQuestionOptionService;

    private final String[] letterArray = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

    @Override
    public IPage<ExamQuestionVO> selectPage(IPage page, SearchExamQuestionParam param) {
        return ExamQuestionVOWrapper.build().page(baseMapper.selectPage(page, param));
    }

    @Override
    public List<ExamQuestionVO> selectList(SearchExamQuestionParam param) {
        return baseMapper.selectList(param);
    }

    @Override
    public List<ExamQuestion> selectListByQuestionBankId(Long questionBankId) {
        return baseMapper.selectListByQuestionBankId(questionBankId);
    }

    @Override
    public ExamQuestionVO getDetail(Long id) {
        return baseMapper.getDetail(id);
    }

    @Override
    @Transactional
    public boolean saveQuestionAndOption(ExamQuestionVO examQuestionVO) {
        try {
            BladeUser user = AuthUtil.getUser();
            Assert.notNull(user, "未获取到用户信息");
            ExamQuestion examQuestion = new ExamQuestion();
            BeanUtil.copy(examQuestionVO, examQuestion);
            examQuestion.setId(null);
            if(StrUtil.isNotBlank(examQuestionVO.getChineseTitle())){
                String chineseTitle = examQuestionVO.getChineseTitle().replaceAll("&gt;", ">");
                chineseTitle = chineseTitle.replaceAll("&lt;", "<");
                chineseTitle = chineseTitle.replaceAll("&nbsp;", " ");
                examQuestion.setChineseTitle(chineseTitle);
            }
            if(StrUtil.isNotBlank(examQuestionVO.getEnglishTitle())){
                String englishTitle = examQuestionVO.getEnglishTitle().replaceAll("&gt;", ">");
                englishTitle = englishTitle.replaceAll("&lt;", "<");
                englishTitle = englishTitle.replaceAll("&nbsp;", " ");
                examQuestion.setEnglishTitle(englishTitle);
            }
            if(StrUtil.isNotBlank(examQuestionVO.getChineseAnalysis())){
                String chineseAnalysis = examQuestionVO.getChineseAnalysis().replaceAll("&gt;", ">");
                chineseAnalysis = chineseAnalysis.replaceAll("&lt;", "<");
                chineseAnalysis = chineseAnalysis.replaceAll("&nbsp;", " ");
                examQuestion.setChineseAnalysis(chineseAnalysis);
            }
            if(StrUtil.isNotBlank(examQuestionVO.getEnglishAnalysis())){
                String englishAnalysis = examQuestionVO.getEnglishAnalysis().replaceAll("&gt;", ">");
                englishAnalysis = englishAnalysis.replaceAll("&lt;", "<");
                englishAnalysis = englishAnalysis.replaceAll("&nbsp;", " ");
                examQuestion.setEnglishAnalysis(englishAnalysis);
            }
            examQuestion.setIsDeleted(0);
            examQuestion.setCreateUser(user.getUserId());
            examQuestion.setCreateTime(DateUtil.now());
            examQuestion.setUpdateUser(user.getUserId());
            examQuestion.setUpdateTime(DateUtil.now());
            examQuestion.setTenantId("000000");
            this.save(examQuestion);
            List<ExamQuestionOption> examQuestionOptionList = examQuestionVO.getQuestionOptionList();
            int i = 0;
            for(ExamQuestionOption examQuestionOption : examQuestionOptionList){
                examQuestionOption.setId(null);
                if(StrUtil.isNotBlank(examQuestionOption.getChineseContent())){
                    String chineseContent = examQuestionOption.getChineseContent().replaceAll("&gt;", ">");
                    chineseContent = chineseContent.replaceAll("&lt;", "<");
                    chineseContent = chineseContent.replaceAll("&nbsp;", " ");
                    examQuestionOption.setChineseContent(chineseContent);
                }
                if(StrUtil.isNotBlank(examQuestionOption.getEnglishContent())){
                    String englishcontent = examQuestionOption.getEnglishContent().replaceAll("&gt;", ">");
                    englishcontent = englishcontent.replaceAll("&lt;", "<");
                    englishcontent = englishcontent.replaceAll("&nbsp;", " ");
                    examQuestionOption.setEnglishContent(englishcontent);
                }
                examQuestionOption.setQuestionId(examQuestion.getId());
                examQuestionOption.setSequenceNumber(letterArray[i]);
                examQuestionOption.setIsDeleted(0);
                examQuestionOption.setCreateUser(user.getUserId());
                examQuestionOption.setCreateTime(DateUtil.now());
                examQuestionOption.setUpdateUser(user.getUserId());
                examQuestionOption.setUpdateTime(DateUtil.now());
                examQuestionOption.setTenantId("000000");
                examQuestionOptionService.save(examQuestionOption);
                i++;
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServiceException("数据异常");
        }
    }

    @Override
    @Transactional
    public R updateQuestionAndOption(ExamQuestionVO examQuestionVO) {
        try {
            String msg = "操作成功";
            BladeUser user = AuthUtil.getUser();
            // 修改前的试题
            ExamQuestion oldExamQuestion = this.getById(examQuestionVO.getId());
            // 如果修改了试题类型或试题难度
            if(!(Objects.equals(oldExamQuestion.getQuestionTypeKey(), examQuestionVO.getQuestionTypeKey()))

                    ||!(Objects.equals(oldExamQuestion.getQuestionDifficultyKey(), examQuestionVO.getQuestionDifficultyKey()))
                    )
            {
                Long questionBankId = oldExamQuestion.getQuestionBankId();
                List<ExamQuestionTypeDifficultCount> countList = baseMapper.getTypeDifficultyPaperCount(questionBankId);
                // 判断原类型和难度的试题数量减一后是否少于试卷所需的数量
                for(int i = 0;i < countList.size();i++){
                    ExamQuestionTypeDifficultCount count = countList.get(i);
                    if(Objects.equals(oldExamQuestion.getQuestionTypeKey(), count.getQuestionType())
                            && Objects.equals(oldExamQuestion.getQuestionDifficultyKey(), count.getQuestionDifficulty())){
                        Integer examQuestionCount = count.getExamQuestionCount() - 1;
                        if(examQuestionCount < count.getExamPaperCount()){
                            msg = "编辑失败！原因：修改了题目类型或题目难度，影响了现有的考试试卷";
                            return R.fail(msg);
                        }
                    }
                }
            }
            ExamQuestion examQuestion = new ExamQuestion();
            BeanUtil.copy(examQuestionVO, examQuestion);
            if(StrUtil.isNotBlank(examQuestionVO.getChineseTitle())){
                String chineseTitle = examQuestionVO.getChineseTitle().replaceAll("&gt;", ">");
                chineseTitle = chineseTitle.replaceAll("&lt;", "<");
                chineseTitle = chineseTitle.replaceAll("&nbsp;", " ");
                examQuestion.setChineseTitle(chineseTitle);
            }
            if(StrUtil.isNotBlank(examQuestionVO.getEnglishTitle())){
                String englishTitle = examQuestionVO.getEnglishTitle().replaceAll("&gt;", ">");
                englishTitle = englishTitle.replaceAll("&lt;", "<");
                englishTitle = englishTitle.replaceAll("&nbsp;", " ");
                examQuestion.setEnglishTitle(englishTitle);
            }
            if(StrUtil.isNotBlank(examQuestionVO.getChineseAnalysis())){
                String chineseAnalysis = examQuestionVO.getChineseAnalysis().replaceAll("&gt;", ">");
                chineseAnalysis = chineseAnalysis.replaceAll("&lt;", "<");
                chineseAnalysis = chineseAnalysis.replaceAll("&nbsp;", " ");
                examQuestion.setChineseAnalysis(chineseAnalysis);
            }
            if(StrUtil.isNotBlank(examQuestionVO.getEnglishAnalysis())){
                String englishAnalysis = examQuestionVO.getEnglishAnalysis().replaceAll("&gt;", ">");
                englishAnalysis = englishAnalysis.replaceAll("&lt;", "<");
                englishAnalysis = englishAnalysis.replaceAll("&nbsp;", " ");
                examQuestion.setEnglishAnalysis(englishAnalysis);
            }
            examQuestion.setUpdateUser(user.getUserId());
            examQuestion.setUpdateTime(DateUtil.now());
            this.saveOrUpdate(examQuestion);
            List<ExamQuestionOption> examQuestionOptions = examQuestionVO.getQuestionOptionList();
            List<ExamQuestionOption> examQuestionOptionList = new ArrayList<>();
            List<Long> examQuestionOptionIds = new ArrayList<>();
            int i = 0;
            for(ExamQuestionOption examQuestionOption : examQuestionOptions){
                if(StrUtil.isNotBlank(examQuestionOption.getChineseContent())){
                    String chineseContent = examQuestionOption.getChineseContent().replaceAll("&gt;", ">");
                    chineseContent = chineseContent.replaceAll("&lt;", "<");
                    chineseContent = chineseContent.replaceAll("&nbsp;", " ");
                    examQuestionOption.setChineseContent(chineseContent);
                }
                if(StrUtil.isNotBlank(examQuestionOption.getEnglishContent())){
                    String englishcontent = examQuestionOption.getEnglishContent().replaceAll("&gt;", ">");
                    englishcontent = englishcontent.replaceAll("&lt;", "<");
                    englishcontent = englishcontent.replaceAll("&nbsp;", " ");
                    examQuestionOption.setEnglishContent(englishcontent);
                }
                examQuestionOption.setQuestionId(examQuestion.getId());
                examQuestionOption.setSequenceNumber(letterArray[i]);
                examQuestionOption.setIsDeleted(0);
                examQuestionOption.setTenantId("000000");
                if(examQuestionOption.getId() != null){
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
            // 原来的试题选项
            List<ExamQuestionOption> oldExamQuestionOptionList = baseMapper.selectOptionList(examQuestion.getId());
            for(ExamQuestionOption examQuestionOption : oldExamQuestionOptionList){
                if(!examQuestionOptionIds.contains(examQuestionOption.getId())){
                    examQuestionOptionService.removeById(examQuestionOption.getId());
                }
            }
            examQuestionOptionService.saveOrUpdateBatch(examQuestionOptionList);
            return R.success(msg);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServiceException("数据异常");
        }
    }

    @Override
    @Transactional
    public R removeQuestion(String ids) {
        if (Func.isNotBlank(ids)) {
            String msg = "操作成功";
            List<Long> idList = Func.toLongList(ids);
            Long questionBankId = this.getById(idList.get(0)).getQuestionBankId();
            List<ExamQuestionTypeDifficultCount> countList = baseMapper.getTypeDifficultyPaperCount(questionBankId);
            if(countList.isEmpty()){
                this.removeByIds(idList);
            } else{
                for(Long id : idList){
                    ExamQuestion examQuestion = this.getById(id);
                    for(int i = 0;i < countList.size();i++){
                        ExamQuestionTypeDifficultCount count = countList.get(i);
                        if(Objects.equals(examQuestion.getQuestionTypeKey(), count.getQuestionType())
                                && Objects.equals(examQuestion.getQuestionDifficultyKey(), count.getQuestionDifficulty())){
                            Integer examQuestionCount = count.getExamQuestionCount() - 1;
                            if(examQuestionCount < count.getExamPaperCount()){
                                msg = "删除失败，原因：删除这些题目后会影响现有的考试试卷！";
                                return R.fail(msg);
                            } else{
                                count.setExamQuestionCount(examQuestionCount);
                                countList.remove(i);
                                countList.add(count);
                                break;
                            }
                        }
                    }
                }
                this.removeByIds(idList);
            }
            return R.success(msg);
        } else {
            throw new ServiceException("参数不能为空");
        }
    }

    @Override
    public List<ExamQuestionVO> selectNotUseQuestionList(Long examPaperId, String questionTypeKey, String questionDifficultyKey) {
        return baseMapper.selectNotUseQuestionList(examPaperId, questionTypeKey, questionDifficultyKey);
    }

    @Override
    public List<ExamQuestionImportTemplate> getExcelImportHelp() {
        List<String> questionTypeList = DictCache.getValueList("exam_question_type");
        List<String> questionDifficultyList = DictCache.getValueList("exam_question_difficulty");
        List<String> yesNoList = DictCache.getValueList("yes_no");
        int[] aryTemp = { questionTypeList.size(), questionDifficultyList.size(), yesNoList.size()};
        Arrays.sort(aryTemp);
        int max = aryTemp[aryTemp.length-1];
        List<ExamQuestionImportTemplate> list = new ArrayList<>(max);
        for(int i = 0 ; i < max ; i++){
            ExamQuestionImportTemplate template = new ExamQuestionImportTemplate();
            if(i < questionTypeList.size()){
                template.setQuestionType(questionTypeList.get(i));
            }
            if(i < questionDifficultyList.size()){
                template.setQuestionDifficulty(questionDifficultyList.get(i));
            }
            if(i < yesNoList.size()){
                template.setIsMust(yesNoList.get(i));
            }
            if(i == 0){
                template.setChineseOptions("选项请用英文分号(;)分隔");
                template.setEnglishOptions("选项请用英文分号(;)分隔");
                template.setAnswer("答案请用顿号(、)分隔");
            }
            list.add(template);
        }
        return list;
    }

    @Override
    @Transactional
    public boolean importExcel(List<ExamQuestionImportTemplate> successList, BladeUser user, ExamQuestionBank questionBank) {
        List<ExamQuestion> saveExamQuestionList = new ArrayList<>(successList.size());
        List<ExamQuestionOption> saveExamQuestionOptionList = new ArrayList<>();
        Map<String,String> yesNoMap = DictCache.getValueKeyMap("yes_no");
        Map<String,String> questionTypeMap = DictCache.getValueKeyMap("exam_question_type");
        Map<String,String> questionDifficultyMap = DictCache.getValueKeyMap("exam_question_difficulty");
        IdWorker idWorker = new IdWorker();
        List<String> letterList = Arrays.asList(letterArray);
        for(ExamQuestionImportTemplate template : successList){
            Long questionId = idWorker.getId(template);
            ExamQuestion question = new ExamQuestion();
            question.setId(questionId);
            question.setQuestionBankId(questionBank.getId());
            question.setQuestionTypeKey(questionTypeMap.get(template.getQuestionType()));
            question.setQuestionDifficultyKey(questionDifficultyMap.get(template.getQuestionDifficulty()));
            question.setIsMust(Integer.parseInt(yesNoMap.get(template.getIsMust())));
            question.setSuggestPoint(Integer.parseInt(template.getSuggestPoint()));
            question.setChineseTitle(template.getChineseTitle());
            question.setEnglishTitle(template.getEnglishTitle());
            question.setChineseAnalysis(template.getChineseAnalysis());
            question.setEnglishAnalysis(template.getEnglishAnalysis());
            question.setIsDeleted(0);
            question.setCreateUser(user.getUserId());
            question.setCreateTime(DateUtil.now());
            question.setUpdateUser(user.getUserId());
            question.setUpdateTime(DateUtil.now());
            question.setTenantId("000000");
            saveExamQuestionList.add(question);
            // 答案选项
            if(StrUtil.isNotBlank(template.getChineseOptions())){
                List<String> chineseOptionList = Func.toStrList(";", template.getChineseOptions());
                List<String> englishOptionList = new ArrayList<>(chineseOptionList.size());
                if(questionBank.getLanguages() == CommonConstant.LANGUAGES_CHINESE_ENGLISH){ // 中英文版
                    englishOptionList = Func.toStrList(";", template.getEnglishOptions());
                }
                List<String> answerList = Func.toStrList("、", template.getAnswer());
                for(int i = 0 ; i < chineseOptionList.size() ; i++){
                    ExamQuestionOption questionOption = new ExamQuestionOption();
                    questionOption.setQuestionId(questionId);
                    questionOption.setChineseContent(chineseOptionList.get(i).trim());
                    questionOption.setSequenceNumber(letterList.get(i));
                    questionOption.setSort(i + 1);
                    questionOption.setIsDeleted(0);
                    questionOption.setTenantId("000000");
                    questionOption.setCreateUser(user.getUserId());
                    questionOption.setCreateTime(DateUtil.now());
                    if(answerList.contains(letterList.get(i))){
                        questionOption.setIsAnswer(CommonConstant.YES);
                    }
                    if(questionBank.getLanguages() == CommonConstant.LANGUAGES_CHINESE_ENGLISH){ // 中英文版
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

    @Override
    public List<ExamQuestionExportTemplate> getExportData(SearchExamQuestionParam param, ExamQuestionBank examQuestionBank) {
        List<Long> idList = new ArrayList<>();
        if(StringUtil.isNotBlank(param.getIds())){
            idList = Func.toLongList(param.getIds());
        }
        List<ExamQuestionVO> examQuestionVOList = baseMapper.getExportData(idList, param);
        List<ExamQuestionExportTemplate> templateList = new ArrayList<>(examQuestionVOList.size());
        Map<String,String> yesNoMap = DictCache.getKeyValueMap("yes_no");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(examQuestionVOList != null && examQuestionVOList.size() > 0){
            examQuestionVOList.forEach(examQuestionVO -> {
                ExamQuestionExportTemplate template = new ExamQuestionExportTemplate();
                template.setQuestionType(examQuestionVO.getQuestionType());
                template.setQuestionDifficulty(examQuestionVO.getQuestionDifficulty());
                template.setIsMust(yesNoMap.get(String.valueOf(examQuestionVO.getIsMust())));
                template.setSuggestPoint(String.valueOf(examQuestionVO.getSuggestPoint()));
                template.setChineseTitle(examQuestionVO.getChineseTitle());
                template.setChineseAnalysis(examQuestionVO.getChineseAnalysis());
                String chineseOptions = "";
                String englishOptions = "";
                String answer = "";
                List<ExamQuestionOption> examQuestionOptionList = examQuestionVO.getQuestionOptionList();
                if(examQuestionOptionList != null && examQuestionOptionList.size() > 0){
                    for(int i = 0 ; i < examQuestionOptionList.size() ; i++){
                        chineseOptions += examQuestionOptionList.get(i).getChineseContent();
                        englishOptions += examQuestionOptionList.get(i).getEnglishContent();
                        if(i < examQuestionOptionList.size() - 1){
                            chineseOptions += ";\r\n";
                            englishOptions += ";\r\n";
                        }
                        if(examQuestionOptionList.get(i).getIsAnswer() == CommonConstant.YES){
                            answer += examQuestionOptionList.get(i).getSequenceNumber() + "、";
                        }
                    }
                }
                template.setChineseOptions(chineseOptions);
                // 去掉末尾的分隔符
                template.setAnswer(answer.isEmpty() ? answer : answer.substring(0, answer.length() - 1));
                if(examQuestionBank.getLanguages() == CommonConstant.LANGUAGES_CHINESE_ENGLISH){ // 中英文版
                    template.setEnglishTitle(examQuestionVO.getEnglishTitle());
                    template.setEnglishAnalysis(examQuestionVO.getEnglishAnalysis());
                    template.setEnglishOptions(englishOptions);
                }
                Integer examTimes = examQuestionVO.getExamTimes();
                Integer correctTimes = examQuestionVO.getCorrectTimes();
                String accuracy = "0%";
                if(examTimes != 0){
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
}
