/*
 * Holds one option of a question in a recorded exam result, mapped by MyBatis-Plus to the
 * EXAM_RESULT_QUESTION_OPTION table, with tenant and base columns inherited from
 * TenantBasicEntity. Lombok generates the accessors, and equality also compares the inherited
 * fields because callSuper is true. The numeric fields are written to JSON as strings through
 * ToStringSerializer, so a client sees "1" rather than 1 and a large Long question ID keeps its
 * full precision in JavaScript. Only the examinee's answer is written on update even when it is
 * null, so saving an entity whose answer is null clears the stored answer.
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
 * ExamResultQuestionOption实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("EXAM_RESULT_QUESTION_OPTION")
@ApiModel(value = "ExamResultQuestionOption对象", description = "考试结果试卷题目选项")
public class ExamResultQuestionOption extends TenantBasicEntity {

	/**
	 * Pins the serialization version instead of letting Java compute it from the shape of the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 序号
	 */

	@ApiModelProperty(value = "序号")
	@TableField("SEQUENCE_NUMBER")
	private String sequenceNumber;
	/**
	 * 中文内容
	 */

	@ApiModelProperty(value = "中文内容")
	@TableField("CHINESE_CONTENT")
	private String chineseContent;
	/**
	 * 英文内容
	 */

	@ApiModelProperty(value = "英文内容")
	@TableField("ENGLISH_CONTENT")
	private String englishContent;
	/**
	 * 是否为答案，1：是，0：否
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "是否为答案，1：是，0：否")
	@TableField("IS_ANSWER")
	private Integer isAnswer;
	/**
	 * 排序
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "排序")
	@TableField("SORT")
	private Integer sort;
	/**
	 * 题目ID
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "题目ID")
	@TableField("QUESTION_ID")
	private Long questionId;
	/**
	 * 分数
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "分数")
	@TableField("POINT")
	private Double point;
	/**
	 * 考生回答
	 */

	@ApiModelProperty(value = "考生回答")
	@TableField(value = "EXAMINEE_ANSWER", updateStrategy = FieldStrategy.IGNORED)
	private String examineeAnswer;
	/**
	 * 是否正确
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "是否正确")
	@TableField("IS_CORRECT")
	private Integer isCorrect;

	/**
	 * Replaces the string Lombok would generate and lists only this class's own fields, so
	 * inherited ID and tenant values never appear; a new field must be added here by hand.
	 */
	@Override
	public String toString() {
		return "ExamResultQuestionOption(" + "sequenceNumber=" + sequenceNumber + ", chineseContent=" + chineseContent
				   + ", englishContent=" + englishContent + ", isAnswer=" + isAnswer + ", sort=" + sort
				   + ", questionId=" + questionId + ", point=" + point
				   + ", examineeAnswer=" + examineeAnswer
				   + ", isCorrect=" + isCorrect + ")";
	}
}
