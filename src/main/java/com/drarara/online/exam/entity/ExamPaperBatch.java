/*
 * Maps one row of table EXAM_PAPER_BATCH through MyBatis-Plus, holding the settings that govern an
 * exam batch: school year and semester, the linked paper id, Chinese and English names and notes,
 * admission and marking time windows, allowed attempts, study prerequisites and the release flag.
 * Further columns come from TenantBasicEntity. Lombok @Data generates the getters and setters, and
 * @EqualsAndHashCode(callSuper = true) makes equality compare the inherited fields as well. For
 * JSON, the Long and Integer fields use ToStringSerializer, so batchType 2 is written as "2" and a
 * large examPaperId keeps every digit in JavaScript clients, whose numbers lose precision above
 * 2^53. Null values of these fields go through NumNullJsonSerializer instead. Every LocalDateTime
 * field uses the pattern "yyyy-MM-dd HH:mm:ss" for both Jackson output and Spring request binding,
 * so a client must send values such as "2024-09-01 08:30:00" rather than ISO strings with a "T".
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
 * 表 EXAM_PAPER_BATCH 的实体类
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("EXAM_PAPER_BATCH")
@ApiModel(value = "ExamPaperBatch对象", description = "考试试卷批次信息")
public class ExamPaperBatch extends TenantBasicEntity {

	/**
	 * Fixed version id for Java serialization. While it stays 1L, serialized instances can still
	 * be read back after compatible field changes. Changing it makes older serialized data fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	@TableField(value = "SCHOOL_YEAR")
	private String schoolYear;
	/**
	 * 学期
	 */
	@ApiModelProperty(value = "学期")
	@TableField(value = "SEMESTER")
	private String semester;
	/**
	 * 关联试卷ID
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "关联试卷ID")
	@TableField(value = "EXAM_PAPER_ID")
	private Long examPaperId;
	/**
	 * 批次名称（中文）
	 */
	@ApiModelProperty(value = "批次名称（中文）")
	@TableField(value = "CHINESE_NAME")
	private String chineseName;
	/**
	 * 批次名称（英文）
	 */
	@ApiModelProperty(value = "批次名称（英文）")
	@TableField(value = "ENGLISH_NAME")
	private String englishName;
	/**
	 * 批次类型，1：新生入学，2：党员培训，3：诚信培训
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "批次类型，1：新生入学，2：党员培训，3：诚信培训")
	@TableField(value = "BATCH_TYPE")
	private Integer batchType;
	/**
	 * 考试对象，1：学生，2：老师，3：学生和老师
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考试对象，1：学生，2：老师，3：学生和老师")
	@TableField(value = "TEST_OBJECT")
	private Integer testObject;
	/**
	 * 可考次数
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "可考次数")
	@TableField(value = "EXAM_TIMES")
	private Integer examTimes;
	/**
	 * 最早入场时间
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "最早入场时间")
	@TableField(value = "EARLIEST_ADMISSION_TIME")
	private LocalDateTime earliestAdmissionTime;
	/**
	 * 最晚入场时间
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "最晚入场时间")
	@TableField(value = "LATEST_ADMISSION_TIME")
	private LocalDateTime latestAdmissionTime;
	/**
	 * 考前须知（中文）
	 */
	@ApiModelProperty(value = "考前须知（中文）")
	@TableField(value = "CHINESE_NOTE")
	private String chineseNote;
	/**
	 * 考前须知（英文）
	 */
	@ApiModelProperty(value = "考前须知（英文）")
	@TableField(value = "ENGLISH_NOTE")
	private String englishNote;
	/**
	 * 最早批阅时间
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "最早批阅时间")
	@TableField(value = "EARLIEST_CHECK_TIME")
	private LocalDateTime earliestCheckTime;
	/**
	 * 最晚批阅时间
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "最晚批阅时间")
	@TableField(value = "LATEST_CHECK_TIME")
	private LocalDateTime latestCheckTime;
	/**
	 * 批阅设置类型，0：辅导员批阅，1：自定义
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "批阅设置类型，0：辅导员批阅，1：自定义")
	@TableField(value = "CHECK_TYPE")
	private Integer checkType;
	/**
	 * 学习链接
	 */
	@ApiModelProperty(value = "学习链接")
	@TableField(value = "LEARN_LINK")
	private String learnLink;
	/**
	 * 学习资料
	 */
	@ApiModelProperty(value = "学习资料")
	@TableField(value = "LEARN_MATERIAL")
	private String learnMaterial;
	/**
	 * 是否学习后才能考试，0：否，1：是
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "是否学习后才能考试，0：否，1：是")
	@TableField(value = "IS_EXAM_AFTER_LEARN")
	private Integer isExamAfterLearn;
	/**
	 * 是否发布，0：否，1：是
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "是否发布，0：否，1：是")
	@TableField(value = "IS_RELEASED")
	private Integer isReleased;
}
