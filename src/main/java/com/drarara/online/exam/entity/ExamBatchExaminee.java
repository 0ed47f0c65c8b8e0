/*
 * Maps a row of EXAM_BATCH_EXAMINEE that links one examinee to an exam batch, with a
 * learning-status flag. Tenant and base columns come from TenantBasicEntity. Through
 * @EqualsAndHashCode(callSuper = true), equality also covers those inherited fields. Each numeric
 * field is written to JSON as a string by ToStringSerializer, with NumNullJsonSerializer handling
 * nulls. This keeps large Long ids exact in JavaScript clients, whose numbers lose precision above
 * 2^53.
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
import lombok.NoArgsConstructor;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * 试卷批次关联考生信息表 实体类
 *
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@TableName("EXAM_BATCH_EXAMINEE")
@ApiModel(value = "ExamBatchExaminee对象", description = "试卷批次考生信息")
public class ExamBatchExaminee extends TenantBasicEntity {

    /**
     * The serial version is pinned at 1, so Java serialization does not depend on a hash computed
     * from the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 考生ID，即学生ID或教师ID
     */
    @JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "考生ID，即学生ID或教师ID")
    @TableField("EXAMINEE_ID")
    private Long examineeId;
    /**
     * 考生类别，1：学生，2：老师
     */
    @JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "考生类别，1：学生，2：老师")
    @TableField("EXAMINEE_TYPE")
    private Integer examineeType;
    /**
     * 批次ID
     */
    @JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "批次ID")
    @TableField("BATCH_ID")
    private Long batchId;
    /**
     * 学习状态，0：否，1：是
     */
    @JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "学习状态，0：否，1：是")
    @TableField("LEARN_STATUS")
    private Integer learnStatus;

}
