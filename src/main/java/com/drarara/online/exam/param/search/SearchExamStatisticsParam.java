/*
 * Holds the optional filters for the statistics-analysis query (exam batch, school year, semester,
 * batch progress status); Lombok @Data generates its accessors, equals and toString.
 */
package com.drarara.online.exam.param.search;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "SearchExamStatisticsParam对象", description = "统计分析-查询参数实体")
public class SearchExamStatisticsParam implements Serializable {


	@ApiModelProperty(value = "考试批次")
    private String batchId;
	@ApiModelProperty(value = "学年")
    private String schoolYear;
	@ApiModelProperty(value = "学期")
    private String semester;
	/**
	 * Kept as a String, so the codes 0 (not started), 1 (in progress) and 2 (finished) are not
	 * checked here.
	 */
	@ApiModelProperty(value = "进行状态，0：未开始，1：进行中，2：已结束")
    private String batchStatus;

}
