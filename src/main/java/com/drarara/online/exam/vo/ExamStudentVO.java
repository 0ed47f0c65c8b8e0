package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * 考试人员表（学生）实体类
 *
 */
@Data
@ApiModel(value = "ExamStudentVO对象", description = "考试人员（学生）VO")
public class ExamStudentVO implements Serializable {

    /**
     * 考生姓名
     */
    @ApiModelProperty(value = "考生姓名")
    private String studentName;

    /**
     * 考生学号
     */
    @ApiModelProperty(value = "考生学号")
    private String studentNo;

    /**
     * 学习状态，1：是，0：否
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "学习状态，1：是，0：否")
    private Integer learnStatus;
    /**
     * 考试状态，0:未开始，1：进行中，2：已完成
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "考试状态，0:未开始，1：进行中，2：已完成")
    private Integer examStatus;

    /**
     * 合格状态
     */
    @ApiModelProperty(value = "合格状态")
    private String resultStatus;

    /**
     * 学院
     */
    @ApiModelProperty(value = "学院")
    private String deptName;

    /**
     * 专业
     */
    @ApiModelProperty(value = "专业")
    private String majorName;

    /**
     * 班级
     */
    @ApiModelProperty(value = "班级")
    private String className;

    /**
     * 年级
     */
    @ApiModelProperty(value = "年级")
    private String grade;

    /**
     * 学制
     */
    @ApiModelProperty(value = "学制")
    private String educationalSystem;

    /**
     * 培养层次
     */
    @ApiModelProperty(value = "培养层次")
    private String trainingLevel;

    /**
     * 培养方式
     */
    @ApiModelProperty(value = "培养方式")
    private String trainingMode;

    /**
     * 学习形式
     */
    @ApiModelProperty(value = "学习形式")
    private String studyMode;
}
