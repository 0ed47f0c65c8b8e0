/*
 * Adds a teacher's name, staff number, position and organization to the batch-examinee entity it
 * extends; Lombok generates the accessors, and its equality also compares the inherited entity
 * fields.
 */
package com.drarara.online.exam.vo;

import com.drarara.online.exam.entity.ExamBatchExaminee;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 类ExamineeTeacherVO.java的实现描述：ExamineeTeacher对象
 *
 */
@ApiModel(value = "ExamineeTeacherVO对象", description = "批次考生-教师对象VO")
@Data
@EqualsAndHashCode(callSuper = true)
public class ExamineeTeacherVO extends ExamBatchExaminee {

	private static final long serialVersionUID = 1L;

    @ApiModelProperty("姓名")
    private String teacherName;

    @ApiModelProperty("工号")
    private String teacherNo;

    @ApiModelProperty("岗位")
    private String teacherPosition;

    @ApiModelProperty("组织机构")
    private String teacherOrganization;

}
