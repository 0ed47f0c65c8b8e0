/*
 * Carries one point of a line chart counting examinees per school year and batch type. Lombok
 * provides accessors, both constructors and a toBuilder-enabled builder.
 */
package com.drarara.online.exam.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description：按学年批次统计曲线图
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class ExamLineChartVO implements Serializable {

    @ApiModelProperty(value = "学年")
    private String schoolYear;

    @ApiModelProperty(value = "批次类型")
    private String batchType;

    /**
     * The count is held as a string.
     */
    @ApiModelProperty(value = "考生人数")
    private String examineeNumber;

}
