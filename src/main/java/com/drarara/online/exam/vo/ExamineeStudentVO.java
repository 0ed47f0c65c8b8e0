/*
 * Carries one exam-batch examinee record together with that student's profile details, so both can
 * be returned as a single API model.
 */
package com.drarara.online.exam.vo;

import com.drarara.online.exam.entity.ExamBatchExaminee;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 批次考生-学生对象VO
 */
@ApiModel(value = "ExamineeStudentVO对象", description = "批次考生-学生对象VO")
@Data
@EqualsAndHashCode(callSuper=true)
public class ExamineeStudentVO extends ExamBatchExaminee {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "姓名")
    private String studentName;

    @ApiModelProperty(value = "学号")
    private String studentNo;

    @ApiModelProperty(value = "学院")
    private String studentDept;

    @ApiModelProperty(value = "专业")
    private String studentMajor;

    @ApiModelProperty(value = "年级")
    private String studentGrade;

    @ApiModelProperty(value = "班级")
    private String studentClass;

    @ApiModelProperty(value = "学历")
    private String education;

    @ApiModelProperty(value = "培养方式")
    private String trainingMode;

    @ApiModelProperty(value = "学习形式")
    private String learningForm;

    @ApiModelProperty(value = "培养层次")
    private String trainingLevel;

    /**
     * The length of study is held as a String, like every other field here, so it is not parsed as
     * a number.
     */
    @ApiModelProperty(value = "学制")
    private String studentSystem;

}
