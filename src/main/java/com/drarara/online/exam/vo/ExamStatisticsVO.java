/*
 * Holds one exam batch's statistics as a serializable data object, with names, counts and status
 * values. Lombok's @Data generates getters, setters, equals, hashCode and toString, and the
 * Swagger annotations describe each field in the API docs. Every field is a String, including
 * counts such as participants and passes, so callers must parse them before doing arithmetic. The
 * is_released field keeps its underscore, so its accessors are getIs_released and setIs_released.
 */
package com.drarara.online.exam.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 分析统计实体类
 *
 */
@Data
@ApiModel(value = "ExamStatisticsVO对象", description = "分析统计VO")
public class ExamStatisticsVO implements Serializable {
    /**
     * The batch identifier is stored as a String, so it serializes as JSON text, as every other
     * field here does.
     */
    @ApiModelProperty(value = "批次ID")
    private String batchId;
    /**
     * 批次名称
     *
     */
    @ApiModelProperty(value = "批次名称")
    private String batchName;
    /**
     * 参与人数
     *
     */
    @ApiModelProperty(value = "参与人数")
    private String participateNumber;

    /**
     * 合格人数
     *
     */
    @ApiModelProperty(value = "合格人数")
    private String passNumber;

    /**
     * 考生人数
     *
     */
    @ApiModelProperty(value = "考生人数")
    private String examineeNumber;
    /**
     * 批阅人数
     *
     */
    @ApiModelProperty(value = "批阅人数")
    private String checkNumber;

    /**
     * 关联试卷
     *
     */
    @ApiModelProperty(value = "关联试卷")
    private String paperName;

    /**
     * 学年
     *
     */
    @ApiModelProperty(value = "学年")
    private String schoolYear;

    /**
     * 学期
     *
     */
    @ApiModelProperty(value = "学期")
    private String semester;

    /**
     * 考试对象
     *
     */
    @ApiModelProperty(value = "考试对象")
    private String testObject;
    /**
     * 语种
     *
     */
    @ApiModelProperty(value = "语种")
    private String languages;
    /**
     * 发布状态
     *
     */
    @ApiModelProperty(value = "发布状态")
    private String is_released;
    /**
     * 进行状态
     *
     */
    @ApiModelProperty(value = "进行状态")
    private String batchStatus;
}
