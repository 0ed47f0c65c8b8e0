/*
 * Validates each row of a question-bank Excel import against dictionary values, turns the row's
 * labels into stored keys, and passes the accepted rows to the question service together with the
 * target bank. The constructor fills languagesList and then calls afterInit, so the three
 * label-to-key maps exist before verifyHandler sees any row. verifyHandler records every failed
 * rule as a message on the row instead of stopping at the first one. It calls fillEntity only when
 * all rules passed, and saveDataBase then hands the accepted list to importExcel.
 */
package com.drarara.online.exam.excel.listener;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.entity.ExamQuestionBank;
import com.drarara.online.exam.excel.template.ExamQuestionImportTemplate;
import com.drarara.online.exam.service.IExamQuestionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictCache;

/**
 * EXCEL导入监听 : 题库excel导入
 *
 */


public class ExamQuestionTemplateReadListener extends ExcelTemplateReadListenerV1<ExamQuestionImportTemplate> {

	private final IExamQuestionService questionService;

	private final ExamQuestionBank questionBank;

	private Map<String, String> yesNoVKMap;

	private Map<String, String> questionTypeVKMap;

	private Map<String, String> questionDifficultyVKMap;

	/**
	 * Bank language codes that require the English title and option columns; a bank with any other
	 * language skips every English check below.
	 */
	List<Integer> languagesList = new ArrayList<>();
	
	public ExamQuestionTemplateReadListener(BladeUser user, IExamQuestionService questionService, ExamQuestionBank questionBank) {
		super(user);
		this.questionService = questionService;
		this.questionBank = questionBank;
		this.languagesList.add(CommonConstant.LANGUAGES_ENGLISH);
		this.languagesList.add(CommonConstant.LANGUAGES_CHINESE_ENGLISH);
		// Called last so the dictionary maps are loaded before the first row is verified.
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		// The prefix ends in the importing user's id, so imports by different users get different
		// prefixes.
		return "examQuestion:info:" + user.getUserId();
	}

	@Override
	public void afterInit() {
		// Each map goes from the label written in the sheet to its dictionary key; verifyHandler
		// tests labels with containsKey and get, and fillEntity swaps each label for its key.
		this.yesNoVKMap = DictCache.getValueKeyMap("yes_no");
		this.questionTypeVKMap = DictCache.getValueKeyMap("exam_question_type");
		this.questionDifficultyVKMap = DictCache.getValueKeyMap("exam_question_difficulty");
	}

	@Override
	public void importEnd() {
	}

	@Override
	public boolean saveDataBase(List<ExamQuestionImportTemplate> successList, BladeUser user) {
		// Receives only rows that passed verifyHandler, whose dictionary columns fillEntity has
		// already replaced with keys.
		return questionService.importExcel(successList,user,questionBank);
	}

	@Override
	public boolean verifyHandler(ExamQuestionImportTemplate entity) {
		// Every rule below runs even after an earlier one fails, so one row can collect several
		// appended messages.
		boolean isSuccess = true;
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
		// 语种为中文 不需要填写英文内容 忽略验证
		if (languagesList.contains(questionBank.getLanguages())) {
			if (StrUtil.isBlank(entity.getEnglishTitle())) {
				setErrorMessage(entity, "题干(英文) 不能为空;");
				isSuccess = false;
			}
		}
		// 题目类型为3时不需要选项和答案
		if (!Objects.equals(questionTypeVKMap.get(entity.getQuestionType()), "3")) {
			if (StrUtil.isBlank(entity.getChineseOptions())) {
				setErrorMessage(entity, "选项(中文) 不能为空;");
				isSuccess = false;
			}
			// 语种为中文 不需要填写英文内容 忽略验证
			if (languagesList.contains(questionBank.getLanguages())) {
				if (StrUtil.isBlank(entity.getEnglishOptions())) {
					setErrorMessage(entity, "选项(英文) 不能为空");
					isSuccess = false;
				}
			}
			// Type 5 rows still need options here, but not an answer.
			if (!Objects.equals(questionTypeVKMap.get(entity.getQuestionType()), "5")) {
				if (StrUtil.isBlank(entity.getAnswer())) {
					setErrorMessage(entity, "选项答案 不能为空");
					isSuccess = false;
				}
			}
		}
		if (!questionTypeVKMap.containsKey(entity.getQuestionType())) {
			setErrorMessage(entity, "题目类型 填写错误;");
			isSuccess = false;
		}
		if (!questionDifficultyVKMap.containsKey(entity.getQuestionDifficulty())) {
			setErrorMessage(entity, "题目难度 填写错误;");
			isSuccess = false;
		}
		if (!yesNoVKMap.containsKey(entity.getIsMust())) {
			setErrorMessage(entity, "是否必考题 填写错误;");
			isSuccess = false;
		}
		if (StrUtil.isNotBlank(entity.getSuggestPoint())) {
			// Each semicolon-separated score is checked on its own. For example "2.5;3" passes,
			// while "2.55" (two decimal digits) or "-1" fails. The loop stops at the first bad
			// value so the message is added only once.
			String suggestPoint[] = entity.getSuggestPoint().split(";");
			for (String suggest : suggestPoint) {
				// 既不是浮点数也不是整数 或者 为负数 或者 小数点后超过一位
				if ((!NumberUtil.isDouble(suggest) && !NumberUtil.isInteger(suggest))
					||
					(
						NumberUtil.isDouble(suggest)
						&&
						(Double.parseDouble(suggest) < 0 || suggest.split("\\.", -1)[1].length() > 1)
					)
					||
					(NumberUtil.isInteger(suggest) && Integer.parseInt(suggest) < 0)
				   )
				{
					setErrorMessage(entity, "建议分数 只能为正整数/小数(小数点后有效值一位);");
					isSuccess = false;
					break;
				}
			}
		}
		// Options are split on semicolons. Rows that are not type 5 need at least two, no row may
		// have more options than ANSWER_ARRAY has entries, and banks that require English need
		// equal Chinese and English counts.
		if (StrUtil.isNotBlank(entity.getChineseOptions())) {
			// 判断填空题中文选项是否填写
			if (
				(Objects.equals(questionTypeVKMap.get(entity.getQuestionType()), "5"))
				&&
				Func.toStrList(";", entity.getChineseOptions()).size() == 0
			   ) {
				setErrorMessage(entity, "中文选项 个数不能小于一个;");
				isSuccess = false;
			}
			// 如果不是填空题
			if (!Objects.equals(questionTypeVKMap.get(entity.getQuestionType()), "5")) {
				// 判断中文选项是否超过一个
				if (Func.toStrList(";", entity.getChineseOptions()).size() <= 1) {
					setErrorMessage(entity, "中文选项 个数必须超过一个;");
					isSuccess = false;
				}
			}
			// 判断中文选项个数是否超过26
			if (Func.toStrList(";", entity.getChineseOptions()).size() > CommonConstant.ANSWER_ARRAY.length) {
				setErrorMessage(entity, "中文选项 个数不能超过26个;");
				isSuccess = false;
			}
			// 语种为中文 不需要填写英文内容 忽略验证
			if (languagesList.contains(questionBank.getLanguages())) {
				if (StrUtil.isNotBlank(entity.getEnglishOptions())) {
					// 判断中英文选项是否数量一致
					if (Func.toStrList(";", entity.getChineseOptions()).size() != Func.toStrList(";", entity.getEnglishOptions()).size()) {
						setErrorMessage(entity, "中英文选项数量不一致;");
						isSuccess = false;
					}
				}
			}
		}
		if (StrUtil.isNotBlank(entity.getAnswer())) {
			// 多个答案 判断答案是否都为合法的大写字母
			if(!Arrays.asList(CommonConstant.ANSWER_ARRAY).containsAll(Func.toStrList("、", entity.getAnswer()))) {
				setErrorMessage(entity, "答案 填写错误，只能为大写字母;");
				isSuccess = false;
			}
		}
		// For type 5 the title must contain "___". The blank count from getClozeNum must then
		// equal both the number of Chinese options and the number of suggested scores, and must
		// also equal the English title's count when English is required.
		if (Objects.equals(questionTypeVKMap.get(entity.getQuestionType()), "5")) {
			// 填空题 填空和选项要一一对应
			if (StrUtil.isNotBlank(entity.getChineseTitle())) {
				if (!entity.getChineseTitle().contains("___")) {
					setErrorMessage(entity, "题干(中文) 未包含填空;");
					isSuccess = false;
				} else {
					// 校验一下填空个数
					int clozeChineseNum = getClozeNum(entity.getChineseTitle());
					// 选项个数必须与填空个数一致
					if (StrUtil.isNotBlank(entity.getChineseOptions())) {
						if (Func.toStrList(";", entity.getChineseOptions()).size() != clozeChineseNum) {
							setErrorMessage(entity, "中文选项 个数必须与题干中填空个数保持一致;");
							isSuccess = false;
						}
					}
					// 建议分数个数必须与填空个数一致
					if (StrUtil.isNotBlank(entity.getSuggestPoint())) {
						if (Func.toStrList(";", entity.getSuggestPoint()).size() != clozeChineseNum) {
							setErrorMessage(entity, "建议分数 个数必须与题干中填空个数保持一致;");
							isSuccess = false;
						}
					}
					// 校验英文题干个数合不合格
					if (languagesList.contains(questionBank.getLanguages())) {
						if (StrUtil.isNotBlank(entity.getEnglishTitle())) {
							int clozeEnglishNum = getClozeNum(entity.getEnglishTitle());
							if (clozeEnglishNum != clozeChineseNum) {
								setErrorMessage(entity, "中英文题干填空数量不一致;");
								isSuccess = false;
							}
						}
					}
				}
			}
			if (languagesList.contains(questionBank.getLanguages())) {
				if (StrUtil.isNotBlank(entity.getEnglishTitle()) && !entity.getEnglishTitle().contains("___")) {
					setErrorMessage(entity, "题干(英文) 未包含填空;");
					isSuccess = false;
				}
			}
		}
		// 校验通过 转换excel内容
		if (isSuccess) {
			fillEntity(entity);
		}
		return isSuccess;
	}

	/**
	 * 判断填空题填空个数
	 * @param chineseTitle 需判断的字符串
	 * @return int 填空个数
	 */
	private static int getClozeNum(String chineseTitle) {
		int num = 0;
		List<String> list = Func.toStrList("", chineseTitle);
		int chartIndexNum = 0;
		int lxFoundNum = 0;
		// Counts runs of three or more underscores, and a run counts as one blank however long it
		// is. A run is counted when the next other element arrives or when it reaches the last
		// element. For "a___b", the underscores raise lxFoundNum to 3 and "b" adds one, so the
		// result is 1; "a__b" gives 0.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals("_")) {
				lxFoundNum++;
				if (i != 0) {
					// Inside a run chartIndexNum + 1 equals i, so in practice this branch counts a
					// run only when it ends on the last element, for example "a___" gives 1.
					if (!((chartIndexNum + 1) == i) || i == (list.size() - 1)) {
						if (lxFoundNum > 2) {
							++num;
							lxFoundNum = 1;
						}
					}
				}
				chartIndexNum = i;
			} else {
				if (lxFoundNum > 2) {
					++num;
				}
				lxFoundNum = 0;
			}
		}
		return num;
	}

	/**
	 * Replaces the type, difficulty and must-take labels with their keys. It then clears options
	 * and answer for type 3, and the answer for type 5, so those columns reach the service as
	 * null.
	 */
	private void fillEntity(ExamQuestionImportTemplate entity) {
		entity.setQuestionType(questionTypeVKMap.get(entity.getQuestionType()));
		entity.setQuestionDifficulty(questionDifficultyVKMap.get(entity.getQuestionDifficulty()));
		entity.setIsMust(yesNoVKMap.get(entity.getIsMust()));
		if (Objects.equals(entity.getQuestionType(), "3")) {
			entity.setChineseOptions(null);
			entity.setEnglishOptions(null);
			entity.setAnswer(null);
		}
		if (Objects.equals(entity.getQuestionType(), "5")) {
			entity.setAnswer(null);
		}
	}

}
