package com.drarara.online.exam.param.search;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * 试卷
 */
@Data
@ApiModel(value = "SearchExamPaperParam对象", description = "试卷-查询参数实体")
public class SearchExamineeStudentParam {
    /**
     * 试卷批次id
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "试卷批次ID", required = true)
    private Long batchId;

    /**
     * 学号/姓名
     */
    @ApiModelProperty(value = "学号/姓名")
    private String keywords;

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
     * 学院ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "学院ID")
    private Long studentDeptId;

    /**
     * 专业ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "专业ID")
    private Long studentMajorId;

    /**
     * 年级
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "年级")
    private Integer studentGrade;

    /**
     * 班级
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "班级")
    private Long studentClassId;

    /**
     * 学历
     */
    @ApiModelProperty(value = "学历")
    private String education;

    /**
     * 培养方式
     */
    @ApiModelProperty(value = "培养方式", hidden = true)
    private String trainingMode;

    /**
     * 学习形式
     */
    @ApiModelProperty(value = "学习形式", hidden = true)
    private String learningForm;

    /**
     * ID集合
     */
    @ApiModelProperty(value = "ID集合")
    private String ids;


    @ApiModelProperty(value = "学院ID集合",hidden = true)
    private List<Long> studentDeptIdList;

}
