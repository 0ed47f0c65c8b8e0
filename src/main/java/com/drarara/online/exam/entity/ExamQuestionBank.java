/*
 * Maps one row of the EXAM_QUESTION_BANK table through MyBatis-Plus. It adds a language code and
 * Chinese and English names to the tenant-aware base fields of TenantBasicEntity. Lombok generates
 * the accessors, and equals and hashCode include the superclass fields. The language code is
 * written to JSON as a string.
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
 * 考试题库 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("EXAM_QUESTION_BANK")
@ApiModel(value = "ExamQuestionBank对象", description = "考试题库")
public class ExamQuestionBank extends TenantBasicEntity {
    /**
     * Fixed serialization version for this Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 题库语种，1：中文，2：英文，3：中英文
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "题库语种，1：中文，2：英文，3：中英文")
    @TableField("LANGUAGES")
    private Integer languages;
    /**
     * 中文名称
     */
    @ApiModelProperty(value = "中文名称")
    @TableField("CHINESE_NAME")
    private String chineseName;
    /**
     * 英文名称
     */
    @ApiModelProperty(value = "英文名称")
    @TableField("ENGLISH_NAME")
    private String englishName;

}
