/*
 * Carries one bar of a pass-rate bar chart for a college or major. Lombok generates accessors,
 * no-argument and all-argument constructors, and a builder whose toBuilder starts from an existing
 * instance.
 */
package com.drarara.online.exam.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description：学院专业及格率柱形图
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class ExamBarChartVO implements Serializable {

    @ApiModelProperty(value = "学院/专业")
    private String deptOrMajor;

    @ApiModelProperty(value = "及格人数")
    private String passNumber;

    @ApiModelProperty(value = "参与人数")
    private String participateNumber;

    /**
     * Stored as a string, so whoever fills it decides the format.
     */
    @ApiModelProperty(value = "及格率")
    private String passRate;
}
