/*
 * Maps one row of the EXAM_QUESTION table to a Java object, with MyBatis-Plus binding each
 * declared field to the column named in its @TableField. Lombok generates the accessors, and its
 * equals and hashCode also compare the fields inherited from TenantBasicEntity. When written as
 * JSON, isMust, suggestPoint and questionBankId go out as strings through ToStringSerializer, so
 * isMust 1 becomes "1" and a Long bank ID keeps digits beyond 2^53 that a JavaScript number would
 * round; null values go to NumNullJsonSerializer instead.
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
@TableName("EXAM_QUESTION")
@ApiModel(value = "ExamQuestion对象", description = "考试题目")
public class ExamQuestion extends TenantBasicEntity {
    /**
     * Java serialization compares this stamp when reading an object back; changing it makes
     * objects written under the old value fail with InvalidClassException, so it stays the same
     * when fields are only added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 题目类型Key
     */
    @ApiModelProperty(value = "题目类型Key")
    @TableField("QUESTION_TYPE_KEY")
    private String questionTypeKey;
    /**
     * 题目难度Key
     */
    @ApiModelProperty(value = "题目难度Key")
    @TableField("QUESTION_DIFFICULTY_KEY")
    private String questionDifficultyKey;
    /**
     * 是否必考题目，0：否，1：是
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "是否必考题目，0：否，1：是")
    @TableField("IS_MUST")
    private Integer isMust;
    /**
     * 建议分数
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "建议分数")
    @TableField("SUGGEST_POINT")
    private Double suggestPoint;
    /**
     * 中文标题
     */
    @ApiModelProperty(value = "中文标题")
    @TableField("CHINESE_TITLE")
    private String chineseTitle;
    /**
     * 英文标题
     */
    @ApiModelProperty(value = "英文标题")
    @TableField("ENGLISH_TITLE")
    private String englishTitle;
    /**
     * 中文解析
     */
    @ApiModelProperty(value = "中文解析")
    @TableField("CHINESE_ANALYSIS")
    private String chineseAnalysis;
    /**
     * 英文解析
     */
    @ApiModelProperty(value = "英文解析")
    @TableField("ENGLISH_ANALYSIS")
    private String englishAnalysis;
    /**
     * 题库ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "题库ID")
    @TableField("QUESTION_BANK_ID")
    private Long questionBankId;
    /**
     * 题目附件
     */
    @ApiModelProperty(value = "题目附件")
    @TableField("QUESTION_ACCESSORY")
    private String questionAccessory;


}
