/*
 * Holds one student's exam record on top of the fields inherited from ExamineeStudentVO: when the
 * exam was taken, the score, the 0/1 tested and qualified flags, and the exam result ID. Lombok
 * generates the accessors. Jackson writes each number as a JSON string and uses a separate
 * serializer for nulls. The exam time uses the pattern yyyy-MM-dd HH:mm:ss both for JSON and for
 * Spring request binding.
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
 * 考生情况-学生VO对象
 *
 */
@Data
@ApiModel(value = "考生情况-学生", description = "考生情况-学生")
public class ExamineeSituationStudentVO extends ExamineeStudentVO {

    /**
     * Fixed serialization version for this subclass. If it changes, instances serialized under the
     * old value fail to deserialize with InvalidClassException.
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
