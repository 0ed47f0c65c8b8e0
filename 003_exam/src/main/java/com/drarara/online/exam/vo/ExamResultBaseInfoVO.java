package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.online.exam.entity.ExamResultBaseInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * @class ExamResultBaseInfoVO
 * @description 考试结果VO
 */
@Data
@ApiModel(value = "ExamResultBaseInfoVO对象", description = "考试结果VO")
@EqualsAndHashCode(callSuper = true)
public class ExamResultBaseInfoVO extends ExamResultBaseInfo {


	/**
	 * Serialized as a string like the other Integer fields here; nulls go through
	 * NumNullJsonSerializer.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "试卷语种")
	private Integer examPaperLanguages;

	@ApiModelProperty(value = "试卷中文姓名")
	private String examPaperChineseName;

	@ApiModelProperty(value = "试卷英文名称")
	private String examPaperEnglishName;

	@ApiModelProperty(value = "考试账号")
	private String examineeAccount;

	@ApiModelProperty(value = "考生姓名")
	private String examineeName;

	/**
	 * Also sent as a string, so 2 remaining attempts appear as "2".
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "剩余可答次数")
	private Integer remainingNumber;

	/**
	 * Holds result-question VOs, each carrying its own option list.
	 */
	@ApiModelProperty(value = "试卷问题列表")
	private List<ExamResultQuestionVO> questionList;

}
