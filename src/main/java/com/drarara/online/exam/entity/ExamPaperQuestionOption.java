/*
 * Maps one row of EXAM_PAPER_QUESTION_OPTION to a MyBatis-Plus entity: a single bilingual answer
 * choice tied to a question by its Long ID, with a correct-answer flag, a sort position and a
 * score. Lombok supplies the accessors, and equality includes the inherited tenant entity fields.
 * The annotated numeric fields are written to JSON as strings.
 */
package com.drarara.online.exam.entity;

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
 * @ClassName: ExamPaperQuestionOption
 * @Description: 试卷试题选项实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("EXAM_PAPER_QUESTION_OPTION")
@ApiModel(value = "ExamPaperQuestionOption对象", description = "考试试卷题目选项")
public class ExamPaperQuestionOption extends TenantBasicEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "序号")
    @TableField("SEQUENCE_NUMBER")
    private String sequenceNumber;

    @ApiModelProperty(value = "中文内容")
    @TableField("CHINESE_CONTENT")
    private String chineseContent;

    @ApiModelProperty(value = "英文内容")
    @TableField("ENGLISH_CONTENT")
    private String englishContent;

    /**
     * Stored as an Integer flag with documented values 1 and 0. Nothing in this class stops
     * several options of one question from each carrying 1.
     */
    @ApiModelProperty(value = "是否为答案，1：是，0：否")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("IS_ANSWER")
    private Integer isAnswer;

    @ApiModelProperty(value = "排序")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("SORT")
    private Integer sort;

    /**
     * Serialized as a string so that IDs beyond 2^53 stay exact in JavaScript clients.
     */
    @ApiModelProperty(value = "题目ID")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("QUESTION_ID")
    private Long questionId;

    @ApiModelProperty(value = "分数")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("POINT")
    private Double point;

}
