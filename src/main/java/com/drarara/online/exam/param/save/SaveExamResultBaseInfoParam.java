/*
 * Carries the batch ID and exam paper ID sent when saving an exam result's base information;
 * Jackson writes each Long out as a JSON string, and null values go through NumNullJsonSerializer.
 */
package com.drarara.online.exam.param.save;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

@Data
@ApiModel(value = "SaveExamResultBaseInfoParam对象", description = "考试结果基本信息新增实体")
public class SaveExamResultBaseInfoParam {

    /**
     * 试卷批次ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "试卷批次ID")
    private Long batchId;


    /**
     * 考试试卷ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "考试试卷ID")
    private Long examPaperId;
}
