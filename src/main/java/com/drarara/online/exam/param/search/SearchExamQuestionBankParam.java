package com.drarara.online.exam.param.search;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 题库-查询参数实体
 */
@Data
@ApiModel(value = "SearchExamQuestionBankParam对象", description = "题库-查询参数实体")
public class SearchExamQuestionBankParam {

    /**
     * 关键字（中文或英文名称）
     */
    @ApiModelProperty(value = "关键字")
    private String keywords;
}
