/*
 * Extends the exam paper batch entity with extra fields for API responses: display names, the
 * paper languages, examinee count, run status, marking progress, question type and learning files.
 * Lombok's @Data generates the accessors, and equality also compares the inherited entity fields.
 */
package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.online.exam.entity.ExamPaperBatch;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springblade.core.oss.model.BladeFile;

/**
 * 考试试卷批次表VO实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ExamPaperBatchVO对象", description = "考试试卷批次VO")
public class ExamPaperBatchVO extends ExamPaperBatch {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "学年")
	private String schoolYearName;

	@ApiModelProperty(value = "学期")
	private String semesterName;

	@ApiModelProperty(value = "关联试卷")
	private String examPaperName;

	/**
	 * Written to JSON as a string through toString, so 3 becomes "3"; a null value goes to
	 * NumNullJsonSerializer instead.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "试卷语种")
	private Integer examPaperLanguages;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考生人数")
	private Integer examineeCount;

	@ApiModelProperty(value = "创建者名称")
	private String createUserName;

	/**
	 * Documented values are 0 not started, 1 in progress and 2 ended, and it is sent as a string
	 * like the other Integer fields.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "进行状态，0：未开始，1：进行中，2：已结束")
	private Integer status;

	@ApiModelProperty(value = "批次类型")
	private String batchTypeName;

	/**
	 * Kept as text, so its format is whatever the filling code puts in.
	 */
	@ApiModelProperty(value = "批阅进度")
	private String checkRate;

	@ApiModelProperty(value = "试卷题型")
	private String examQuestionType;

	/**
	 * Holds the attached files as BladeFile objects.
	 */
	@ApiModelProperty(value = "学习资料")
	private List<BladeFile> learnMaterialList;

}
