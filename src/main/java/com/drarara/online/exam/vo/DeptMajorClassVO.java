package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * 院系专业班级VO 对象
 *
 */
@Data
@ApiModel(value = "院系专业班级", description = "院系专业班级")
public class DeptMajorClassVO implements Serializable {
    /**
     * 院系ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty("院系ID")
    private Long deptId;
    /**
     * 院系名称
     */
    @ApiModelProperty("院系名称")
    private String deptName;
    /**
     * 院系代码
     */
    @ApiModelProperty("院系代码")
    private String deptCode;
    /**
     * 专业ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty("专业ID")
    private Long majorId;
    /**
     * 专业名称
     */
    @ApiModelProperty("专业名称")
    private String majorName;
    /**
     * 专业代码
     */
    @ApiModelProperty("专业代码")
    private String majorCode;
    /**
     * 年级
     */
    @ApiModelProperty("年级")
    private String grade;
    /**
     * 班级ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty("班级ID")
    private Long classId;
    /**
     * 班级名称
     */
    @ApiModelProperty("班级名称")
    private String className;
    /**
     * 班级代码
     */
    @ApiModelProperty("班级代码")
    private String classCode;
    /**
     * 班级人数
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty("班级人数")
    private Integer studentNum;
}
