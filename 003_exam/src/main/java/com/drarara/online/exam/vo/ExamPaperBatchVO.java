package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.online.exam.entity.ExamPaperBatch;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * ExamPaperBatchVO对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ExamPaperBatchVO对象", description = "考试试卷批次VO")
public class ExamPaperBatchVO extends ExamPaperBatch {

	/**
	 * The Integer fields below are written to JSON as strings by ToStringSerializer, so a status
	 * of 1 reaches clients as "1". A null goes through NumNullJsonSerializer instead. Status holds
	 * 0 for not started, 1 for in progress and 2 for ended.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYearName;
	/**
	 * 学期
	 */
	@ApiModelProperty(value = "学期")
	private String semesterName;
	/**
	 * 关联试卷
	 */
	@ApiModelProperty(value = "关联试卷")
	private String examPaperName;
	/**
	 * 试卷语种
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "试卷语种")
	private Integer examPaperLanguages;
	/**
	 * 考生人数
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考生人数")
	private Integer examineeCount;
	/**
	 * 创建者名称
	 */
	@ApiModelProperty(value = "创建者名称")
	private String createUserName;
	/**
	 * 进行状态，0：未开始，1：进行中，2：已结束
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "进行状态，0：未开始，1：进行中，2：已结束")
	private Integer status;

}
