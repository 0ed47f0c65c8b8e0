package com.drarara.online.exam.param.search;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * Query filter for questions. ids is one String rather than a list.
 */
@Data
@ApiModel(value = "SearchExamQuestionParam对象", description = "题库-查询参数实体")
public class SearchExamQuestionParam {


    /**
     * 题库ID
     */
    @ApiModelProperty(value = "题库ID")
    private Long questionBankId;

    /**
     * 题目类型Key
     */
    @ApiModelProperty(value = "题目类型Key")
    private String questionTypeKey;

    /**
     * 题目难度Key
     */
    @ApiModelProperty(value = "题目难度Key")
    private String questionDifficultyKey;

    /**
     * 题干内容
     */
    @ApiModelProperty(value = "题干内容")
    private String content;

    /**
     * ID集合
     */
    @ApiModelProperty(value = "ID集合")
    private String ids;


}
