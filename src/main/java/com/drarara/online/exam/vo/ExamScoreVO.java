/*
 * Carries one examinee's score row for API responses. It holds the exam and result identifiers,
 * examinee and batch details, status codes, check information and academic placement. Lombok's
 * @Data generates the accessors, so the class holds only data. Jackson annotations control how
 * numbers and times appear in JSON, and Swagger annotations document each field.
 */
package com.drarara.online.exam.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 成绩信息
 *
 */
@Data
@ApiModel(value = "ExamResultVO对象", description = "考试成绩VO")
public class ExamScoreVO implements Serializable {

	/**
	 * Long IDs are written as JSON strings so JavaScript clients, whose numbers are exact only up
	 * to 2^53, don't round large values. Nulls need their own serializer because Jackson does not
	 * pass null to ToStringSerializer.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考试ID")
	private Long examId;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考试结果ID")
	private Long examResultId;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考生ID，老师ID或学生ID")
	private Long examineeId;

	/**
	 * Unlike the other IDs, the batch ID is already a String, so it gets no serializer.
	 */
	@ApiModelProperty(value = "批次ID")
	private String batchId;

	@ApiModelProperty(value = "考生姓名")
	private String examineeName;

	@ApiModelProperty(value = "考生学号、教工号")
	private String examineeNo;

	@ApiModelProperty(value = "批次名称")
	private String batchName;

	@ApiModelProperty(value = "批次题型key")
	private String examQuestionTypeKey;

	@ApiModelProperty(value = "批次题型")
	private String examQuestionType;

	/**
	 * Integer codes are also written as strings, so 1 becomes "1" in the JSON output.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "学习状态，1：是，0：否")
	private Integer learnStatus;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考试状态，0:未开始，1：进行中，2：已完成")
	private Integer examStatus;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考试次序")
	private Integer examFrequency;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "考试时间")
	private LocalDateTime startExamTime;

	/**
	 * The score is kept as text rather than a number, so it is written as-is without string
	 * conversion.
	 */
	@ApiModelProperty(value = "成绩")
	private String achievement;

	@ApiModelProperty(value = "合格状态")
	private String resultStatus;

	@ApiModelProperty(value = "批阅人")
	private String checkName;

	/**
	 * This holds the 1/0 code as a String, while learnStatus keeps the same kind of code as an
	 * Integer.
	 */
	@ApiModelProperty(value = "批阅状态，1：是，0：否")
	private String checkStatus;


	@ApiModelProperty(value = "学院")
	private String deptName;

	@ApiModelProperty(value = "专业")
	private String majorName;

	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "年级")
	private String grade;

	@ApiModelProperty(value = "学制")
	private String educationalSystem;

	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;

	@ApiModelProperty(value = "培养方式")
	private String trainingMode;

	@ApiModelProperty(value = "学习形式")
	private String studyMode;

	/**
	 * Uses the same dual formatting as startExamTime.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "最早批阅时间")
	private LocalDateTime earliestCheckTime;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "最晚批阅时间")
	private LocalDateTime latestCheckTime;

	@ApiModelProperty(value = "答题时间")
	private String answerTime;
}
