package com.drarara.online.exam.vo;

import com.drarara.online.exam.entity.ExamBatchExaminee;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 类ExamineeStudentVO.java的实现描述：ExamineeStudent对象
 *
 */
@ApiModel(value = "ExamineeStudentVO对象", description = "批次考生-学生对象VO")
@Data
@EqualsAndHashCode(callSuper = true)
public class ExamineeStudentVO extends ExamBatchExaminee {

	/**
	 * Equality and hash code include the inherited examinee fields as well as the student fields
	 * below, because callSuper is true.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Student details carried alongside the batch examinee record.
     */
    @ApiModelProperty("姓名")
    private String studentName;
	
    @ApiModelProperty("学号")
    private String studentNo;

    @ApiModelProperty("学院")
    private String studentDept;

    @ApiModelProperty("专业")
    private String studentMajor;

    @ApiModelProperty("年级")
    private String studentGrade;

    @ApiModelProperty("班级")
    private String studentClass;

    @ApiModelProperty("学历")
    private String education;

    @ApiModelProperty("培养方式")
    private String trainingMode;

    @ApiModelProperty("学习形式")
    private String learningForm;

}
