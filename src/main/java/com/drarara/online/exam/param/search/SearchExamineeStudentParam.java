/*
 * Holds the filters for listing the examinees of one exam batch: the batch, a student number or
 * name keyword, tested and qualified flags, and student department, major, grade, class and
 * education. Lombok @Data generates its getters, setters, equals, hashCode and toString, and the
 * annotated numeric fields are written to JSON as strings.
 */
package com.drarara.online.exam.param.search;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

@Data
@ApiModel(value = "SearchExamineeStudentParam对象", description = "试卷-查询参数实体")
public class SearchExamineeStudentParam {

    /**
     * Required is declared only in the Swagger metadata; no validation annotation enforces it
     * here.
     */
    @JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "试卷批次ID", required = true)
    private Long batchId;

    @ApiModelProperty(value = "学号/姓名")
    private String keywords;

    /**
     * Only 0 and 1 are documented; the value is sent out as a string such as "1".
     */
    @JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "是否已考，0：未考，1：已考")
    private Integer isTested;


    @JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "是否合格，0：未合格，1：合格")
    private Integer isQualified;


    @JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "学院ID")
    private Long studentDeptId;

    @JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "专业ID")
    private Long studentMajorId;

    @JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "年级")
    private Integer studentGrade;

    @JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "班级")
    private Long studentClassId;

    @ApiModelProperty(value = "学历")
    private String education;

    /**
     * These hidden fields, and the two lists below, are left out of the Swagger docs but still
     * have setters and can still be bound from JSON.
     */
    @ApiModelProperty(value = "培养方式", hidden = true)
    private String trainingMode;
    @ApiModelProperty(value = "学习形式", hidden = true)
    private String learningForm;
    @ApiModelProperty(value = "学制", hidden = true)
    private String educationalSystem;
    @ApiModelProperty(value = "培养层次", hidden = true)
    private String trainingLevel;


    /**
     * Kept as a single String rather than a list, unlike the two List<Long> fields below.
     */
    @ApiModelProperty(value = "ID集合")
    private String ids;

    @ApiModelProperty(value = "学生ID集合", hidden = true)
    private List<Long> studentIdList;

    @ApiModelProperty(value = "学院ID集合", hidden = true)
    private List<Long> studentDeptIdList;
}
