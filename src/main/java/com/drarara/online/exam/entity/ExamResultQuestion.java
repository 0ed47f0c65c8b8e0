/*
 * Maps one row of the EXAM_RESULT_QUESTION table through MyBatis-Plus, holding a question or title
 * row within an exam result, linked to its result by examResultId and ordered by sort, alongside
 * the tenant and base columns inherited from TenantBasicEntity. Lombok @Data generates the
 * getters, setters and toString, and equals and hashCode also compare the inherited fields because
 * callSuper is true. When written as JSON by Jackson, every Long, Integer and Double field is
 * emitted as a string through ToStringSerializer, so a 64-bit ID such as questionId keeps all its
 * digits in JavaScript clients, while nulls in those fields go through NumNullJsonSerializer
 * instead. selectOptionId and selectOption are the only columns marked updateStrategy IGNORED, so
 * an update built from this entity writes them even when they are null, which can clear a stored
 * selection. The other columns follow the configured field strategy, under whose usual not-null
 * setting a null value leaves the existing column unchanged.
 */
package com.drarara.online.exam.entity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * ExamResultQuestion实体类
 *
 */
@Data
@TableName("EXAM_RESULT_QUESTION")
@ApiModel(value = "ExamResultQuestion对象", description = "考试结果试卷题目实体类")
@EqualsAndHashCode(callSuper = true)
public class ExamResultQuestion extends TenantBasicEntity {

	/**
	 * Pinned so Java serialization keeps accepting instances written earlier after compatible
	 * field changes; changing the value makes those streams fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 题目ID
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("题目ID")
	@TableField(value = "question_id")
	private Long questionId;
	/**
	 * 是否是标题，1：是，0：否
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("是否是标题，1：是，0：否")
	@TableField(value = "IS_TITLE")
	private Integer isTitle;
	/**
	 * 序号
	 */
	@ApiModelProperty("序号")
	@TableField(value = "SEQUENCE_NUMBER")
	private String sequenceNumber;
	/**
	 * 中文标题
	 */
	@ApiModelProperty("中文标题")
	@TableField(value = "CHINESE_TITLE")
	private String chineseTitle;
	/**
	 * 英文标题
	 */
	@ApiModelProperty("英文标题")
	@TableField(value = "ENGLISH_TITLE")
	private String englishTitle;
	/**
	 * 题目类型Key
	 */
	@ApiModelProperty("题目类型Key")
	@TableField(value = "QUESTION_TYPE_KEY")
	private String questionTypeKey;
	/**
	 * 分数
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("分数")
	@TableField(value = "point")
	private Double point;
	/**
	 * 每行显示列数
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("每行显示列数")
	@TableField(value = "COLUMN_NUMBER")
	private Integer columnNumber;
	/**
	 * 中文解析
	 */
	@ApiModelProperty("中文解析")
	@TableField(value = "CHINESE_ANALYSIS")
	private String chineseAnalysis;
	/**
	 * 英文解析
	 */
	@ApiModelProperty("英文解析")
	@TableField(value = "ENGLISH_ANALYSIS")
	private String englishAnalysis;
	/**
	 * 题目合计
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("题目合计")
	@TableField(value = "TOTAL_QUESTION")
	private Integer totalQuestion;
	/**
	 * 分数合计
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("分数合计")
	@TableField(value = "TOTAL_SCORE")
	private Double totalScore;
	/**
	 * 选择选项ID集合
	 */
	@ApiModelProperty("选择选项ID集合")
	@TableField(value = "SELECT_OPTION_ID", updateStrategy = FieldStrategy.IGNORED)
	private String selectOptionId;
	/**
	 * 选择选项
	 */
	@ApiModelProperty("选择选项")
	@TableField(value = "SELECT_OPTION", updateStrategy = FieldStrategy.IGNORED)
	private String selectOption;
	/**
	 * 正确选项ID
	 */
	@ApiModelProperty("正确选项ID")
	@TableField(value = "CORRECT_OPTION_ID")
	private String correctOptionId;
	/**
	 * 正确选项
	 */
	@ApiModelProperty("正确选项")
	@TableField(value = "CORRECT_OPTION")
	private String correctOption;
	/**
	 * 是否正确
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("是否正确")
	@TableField(value = "IS_CORRECT")
	private Integer isCorrect;
	/**
	 * 排序
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("排序")
	@TableField(value = "SORT")
	private Integer sort;
	/**
	 * 考试结果ID
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("考试结果ID")
	@TableField(value = "EXAM_RESULT_ID")
	private Long examResultId;
	/**
	 * 题目得分
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("题目得分")
	@TableField(value = "QUESTION_SCORE")
	private Double questionScore;
	/**
	 * 考生回答
	 */
	@ApiModelProperty("考生回答")
	@TableField(value = "EXAMINEE_ANSWER")
	private String examineeAnswer;
	/**
	 * 题目附件
	 */
	@ApiModelProperty("题目附件")
	@TableField(value = "QUESTION_ACCESSORY")
	private String questionAccessory;

}
