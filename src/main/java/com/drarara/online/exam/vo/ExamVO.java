package com.drarara.online.exam.vo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.online.exam.entity.ExamResultBaseInfo;
import com.drarara.online.exam.entity.FileRecord;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springframework.format.annotation.DateTimeFormat;

/*
*@Description 用户端-考试对象
*
*/
@Data
@ApiModel(value = "用户端-考试对象", description = "用户端-考试对象")
public class ExamVO implements Serializable {

    /**
     *语种，1：中文，2：英文，3：中英文
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "语种，1：中文，2：英文，3：中英文")
    private Integer languages;

    /**
     *测试名称（中文）
     */
    @ApiModelProperty(value = "测试名称（中文）")
    private String chineseName;

    /**
     *测试名称（英文）
     */
    @ApiModelProperty(value = "测试名称（英文）")
    private String englishName;

    /**
     * 试卷总分
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "试卷总分")
    private Double totalScore;

    /**
     * 及格分数
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "及格分数")
    private Double passScore;

    /**
     * 考试时长(分钟)
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "考试时长(分钟)")
    private Integer examDuration;

    /**
     *剩余可答次数
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "剩余可答次数")
    private Integer remainingNumber;

    /**
     * 最终成绩
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "最终成绩")
    private Double finalScore;

    /**
     * 考试结果列表
     */
    @ApiModelProperty(value = "考试结果列表")
    private List<ExamResultBaseInfo> examResultList;

    /**
     * 最早入场时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "最早入场时间")
    private LocalDateTime earliestAdmissionTime;

    /**
     * 最晚入场时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "最晚入场时间")
    private LocalDateTime latestAdmissionTime;

    /**
     *正在考试的ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "正在考试的ID")
    @TableField(value = "ONGOING_EXAM_ID")
    private Long ongoingExamId;

    /**
     *正在考试的开始时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "正在考试的开始时间")
    private LocalDateTime ongoingExamStartTime;

    /**
     *试卷ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "试卷ID")
    @TableField(value = "EXAM_PAPER_ID")
    private Long examPaperId;

    /**
     *批次ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "批次ID")
    @TableField(value = "BATCH_ID")
    private Long batchId;

    /**
     *学习资料
     */
    @ApiModelProperty(value = "学习资料")
    private String learnLink;

    /**
     *学习资料
     */
    @ApiModelProperty(value = "学习资料")
    private String learnMaterial;

    /**
     *学习资料
     */
    @ApiModelProperty(value = "学习资料")
    private List<FileRecord> learnMaterialList;

    /**
     *是否学习后才能考试，0：否，1：是
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "是否学习后才能考试，0：否，1：是")
    private Integer isExamAfterLearn;

    /**
     * 考生学习状态，1：未开始，2：已完成
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "考生学习状态，1：未开始，2：已完成")
    private Integer learnStatus;

    /**
     * 批阅状态，1：未开始，2：已完成
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "批阅状态，1：未开始，2：已完成")
    private Integer checkStatus;

    /**
     * 考试状态，1：进行中，2：已完成
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "考试状态，1：进行中，2：已完成")
    private Integer examStatus;

}
