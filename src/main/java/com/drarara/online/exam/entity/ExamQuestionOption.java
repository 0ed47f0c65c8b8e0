/*
 * Maps one row of EXAM_QUESTION_OPTION to a Java object, with MyBatis-Plus binding each field to
 * its @TableField column; questionId holds the ID of the question the option belongs to. Lombok's
 * generated equals and hashCode include the inherited fields as well. Numeric fields are written
 * to JSON as strings through ToStringSerializer, so a point of 2.5 goes out as "2.5" and sort 3 as
 * "3", while nulls are handed to NumNullJsonSerializer.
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
 * Entity实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("EXAM_QUESTION_OPTION")
@ApiModel(value = "ExamQuestionOption对象", description = "考试题目选项")
public class ExamQuestionOption extends TenantBasicEntity {
    /**
     * Java serialization checks this stamp on reading, so keeping it at 1 lets objects written
     * earlier still load after compatible field additions.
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
     * 是否为答案
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "是否为答案")
    @TableField("IS_ANSWER")
    private Integer isAnswer;
    /**
     * 分值
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "分值")
    @TableField("POINT")
    private Double point;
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


}
