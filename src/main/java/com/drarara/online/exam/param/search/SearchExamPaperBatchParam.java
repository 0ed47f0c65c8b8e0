/*
 * Holds filters for searching exam paper batches by school term, linked paper, release and
 * progress state, and a free keyword.
 */
package com.drarara.online.exam.param.search;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * isReleased and status are Integer codes whose values are given in their field comments; as
 * wrappers rather than int, each can be left null.
 */
@Data
@ApiModel(value = "SearchExamPaperBatchParam对象", description = "试卷批次-查询参数实体")
public class SearchExamPaperBatchParam {

    /**
     * 学年
     */
    @ApiModelProperty(value = "学年")
    private String schoolYear;

    /**
     * 学期
     */
    @ApiModelProperty(value = "学期")
    private String semester;


    /**
     * 关联试卷ID
     */
    @ApiModelProperty(value = "关联试卷ID")
    private Long examPaperId;


    /**
     * 是否发布，0：未发布，1：已发布
     */
    @ApiModelProperty(value = "是否发布，0：未发布，1：已发布")
    private Integer isReleased;

    /**
     * 进行状态，0：未开始，1：进行中，2：已结束
     */
    @ApiModelProperty(value = "进行状态，0：未开始，1：进行中，2：已结束")
    private Integer status;


    /**
     * 关键字
     */
    @ApiModelProperty(value = "关键字")
    private String keywords;

}
