/*
 * Holds a teacher's view of an examinee's exam record, extending ExamineeTeacherVO with the same
 * five fields as the student variant: exam time, score, tested and qualified flags, and the exam
 * result ID. The numeric fields go out as JSON strings, which keeps the Long ID exact for
 * JavaScript clients whose numbers lose precision above 2^53. Exam time is formatted as yyyy-MM-dd
 * HH:mm:ss.
 */
package com.drarara.online.exam.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 考试情况-老师VO对象
 *
 */
@Data
@ApiModel(value = "考试情况-老师", description = "考试情况-老师")
public class ExamineeSituationTeacherVO extends ExamineeTeacherVO {

    /**
     * Explicit serialization version, so recompiling does not change the stream identity. Altering
     * it breaks reading of instances stored under the previous value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 参加考试时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "参加考试时间")
    private LocalDateTime examTime;
    /**
     * 成绩
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "成绩")
    private Integer achievement;
    /**
     * 是否已考，0：未考，1：已考
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "是否已考，0：未考，1：已考")
    private Integer isTested;
    /**
     * 是否合格，0：未合格，1：合格
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "是否合格，0：未合格，1：合格")
    private Integer isQualified;

    /**
     * 考试结果ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "考试结果ID")
    private Long examResultId;
}
