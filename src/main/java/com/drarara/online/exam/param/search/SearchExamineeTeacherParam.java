/*
 * Holds the filters for searching the examinees of one exam paper batch: batch ID, a
 * work-number-or-name keyword, tested and qualified flags, position and organization. Lombok's
 * @Data generates the getters, setters, equals and toString. Jackson writes the annotated ID and
 * flag fields as strings, and their nulls go through NumNullJsonSerializer.
 */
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
@ApiModel(value = "SearchExamineeTeacherParam对象", description = "试卷-查询参数实体")
public class SearchExamineeTeacherParam {
    /**
     * 试卷批次id
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "试卷批次ID", required = true)
    private Long batchId;

    /**
     * 工号/姓名
     */
    @ApiModelProperty(value = "工号/姓名")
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
     * 岗位
     */
    @ApiModelProperty(value = "岗位")
    private String teacherPosition;

    /**
     * 组织机构ID
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "组织机构ID")
    private Long teacherOrganizationId;


    /**
     * ID集合
     */
    @ApiModelProperty(value = "ID集合")
    private String ids;

    @ApiModelProperty(value = "组织机构ID集合",hidden = true)
    private List<Long> teacherOrganizationIdList;

}
