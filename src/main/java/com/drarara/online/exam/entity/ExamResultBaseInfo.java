/*
 * Holds one examinee's result for an exam attempt and maps it to the EXAM_RESULT_BASE_INFO table
 * through MyBatis-Plus, with each field bound to its column by @TableField. Tenant and other
 * shared columns come from TenantBasicEntity, and Lombok's @Data with callSuper = true makes
 * equals and hashCode compare those inherited fields as well as the ones declared here. The
 * annotations fix the wire format. Each numeric field is written to JSON as a string, and null
 * numbers are handled by NumNullJsonSerializer. Both timestamps use the pattern yyyy-MM-dd
 * HH:mm:ss for JSON through @JsonFormat and for Spring request binding through @DateTimeFormat, so
 * a client must send and will receive values like 2000-01-01 08:30:00. answerTime is a plain
 * String with no custom serializer or format.
 */
package com.drarara.online.exam.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * <p>
 * 考试结果基本信息
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("EXAM_RESULT_BASE_INFO")
@ApiModel(value = "ExamResultBaseInfo对象", description = "考试结果基本信息")
public class ExamResultBaseInfo extends TenantBasicEntity {

    /**
     * Pinned to 1 so Java serialization does not derive a new version ID when fields change,
     * because a new ID would make older serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ToStringSerializer writes the number as a JSON string, so a totalScore of 100 is sent as
     * "100". The same pattern on the Long ID fields below keeps values above 2^53 exact for
     * JavaScript clients. A null value is passed to NumNullJsonSerializer instead of being written
     * by ToStringSerializer, and every numeric field in this class carries the same pair.
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "总分数")
	@TableField(value = "TOTAL_SCORE")
	private Integer totalScore;
	/**
	* 及格分数
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "及格分数")
	@TableField(value = "PASS_SCORE")
	private Integer passScore;
	/**
	* 成绩
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "成绩")
	@TableField(value = "ACHIEVEMENT")
	private Double achievement;
	/**
	* 总题数
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "总题数")
	@TableField(value = "TOTAL_QUESTION")
	private Integer totalQuestion;
	/**
	* 正确题目数
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "正确题目数")
	@TableField(value = "CORRECT_NUMBER")
	private Integer correctNumber;
	/**
	* 错误题目数
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "错误题目数")
	@TableField(value = "ERROR_NUMBER")
	private Integer errorNumber;
	/**
	* 未答题目数
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "未答题目数")
	@TableField(value = "UNANSWERED_NUMBER")
	private Integer unansweredNumber;
	/**
	* 开始考试时间
	*/
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "开始考试时间")
	@TableField(value = "START_EXAM_TIME")
	private LocalDateTime startExamTime;
	/**
	* 提交时间
	*/
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "提交时间")
	@TableField(value = "SUBMIT_TIME")
	private LocalDateTime submitTime;
	/**
	* 考试时长(分钟)
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考试时长(分钟)")
	@TableField(value = "EXAM_DURATION")
	private Integer examDuration;
	/**
	* 答题时长
	*/
	@ApiModelProperty(value = "答题时长")
	@TableField(value = "ANSWER_TIME")
	private String answerTime;
	/**
	* 考试状态，1：进行中，2：已结束
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考试状态，1：进行中，2：已结束")
	@TableField(value = "EXAM_STATUS")
	private Integer examStatus;
	/**
	* 考生ID：老师ID或学生ID
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考生ID：老师ID或学生ID")
	@TableField(value = "EXAMINEE_ID")
	private Long examineeId;
	/**
	* 批次ID
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "批次ID")
	@TableField(value = "BATCH_ID")
	private Long batchId;
	/**
	* 考试次序
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考试次序")
	@TableField(value = "EXAM_FREQUENCY")
	private Integer examFrequency;
	/**
	* 批阅人ID
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "批阅人ID")
	@TableField(value = "EXAM_CHECK_ID")
	private Long examCheckId;
	/**
	* 批阅状态，1：是，0：否
	*/
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "批阅状态，1：是，0：否")
	@TableField(value = "CHECK_STATUS")
	private Integer checkStatus;
}
