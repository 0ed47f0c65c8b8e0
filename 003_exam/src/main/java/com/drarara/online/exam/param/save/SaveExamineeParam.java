package com.drarara.online.exam.param.save;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * Request body for adding examinees to a paper batch. examineeType sets what examineeIds holds: 1
 * means student IDs, 2 means teacher IDs. ToStringSerializer also writes the Integer type as a
 * JSON string.
 */
@Data
@ApiModel(value = "SaveExamineeParam对象", description = "批次-考生新增实体")
public class SaveExamineeParam {

    /**
     * 试卷批次ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "试卷批次ID")
    private Long batchId;

    /**
     * 学员ID集合，即学生ID或教师ID集合
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "学员ID集合，即学生ID或教师ID集合")
    private List<Long> examineeIds;

    /**
     * 考生类别，1：学生，2：老师
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "考生类别，1：学生，2：老师")
    private Integer examineeType;


    /**
     * 学院ID集合
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "学院ID集合")
    private List<Long> deptIds;


}
