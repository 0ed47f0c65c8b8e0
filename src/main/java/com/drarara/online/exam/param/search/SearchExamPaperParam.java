/*
 * Holds filters for searching exam papers by question bank, enabled flag and keyword.
 */
package com.drarara.online.exam.param.search;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
@ApiModel(value = "SearchExamPaperParam对象", description = "试卷-查询参数实体")
public class SearchExamPaperParam {

    /**
     * 题库ID
     */
    @ApiModelProperty(value = "题库ID")
    private Long questionBankId;

    /**
     * 是否启用，0：未启用，1：启用
     */
    @ApiModelProperty(value = "是否启用，0：未启用，1：启用")
    private Integer isEnabled;


    /**
     * 关键字
     */
    @ApiModelProperty(value = "关键字")
    private String keywords;
}
