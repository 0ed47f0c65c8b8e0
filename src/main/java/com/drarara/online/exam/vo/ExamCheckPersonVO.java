/*
 * Describes a teacher who can mark exams, with their post, unit and how many papers they have
 * marked. Lombok @Data supplies getters, setters, equals, hashCode and toString.
 */
package com.drarara.online.exam.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * @description：考试人员（批阅人）VO
 */
@Data
@ApiModel(value = "ExamCheckPersonVO对象", description = "考试人员（批阅人）VO")
public class ExamCheckPersonVO implements Serializable {

    /**
     * A search term, described as a name or staff number, kept in the same object as the result
     * fields.
     */
    @ApiModelProperty(value = "姓名/学工号")
    private String queryKey;

    @ApiModelProperty(value = "批次ID")
    private String batchId;

    @ApiModelProperty(value = "姓名")
    private String teacherName;

    @ApiModelProperty(value = "学工号")
    private String teacherNo;

    @ApiModelProperty(value = "职务")
    private String currentPosition;

    @ApiModelProperty(value = "所属单位ID")
    private String deptId;

    @ApiModelProperty(value = "所属单位")
    private String deptName;

    /**
     * A string rather than a number, so callers parse it before doing arithmetic.
     */
    @ApiModelProperty(value = "已批阅数量")
    private String checkNumber;
}
