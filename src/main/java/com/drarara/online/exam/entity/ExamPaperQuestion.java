/*
 * Maps one row of the exam_paper_question table to a MyBatis-Plus entity, holding a question's
 * place in an exam paper together with its bilingual title and analysis, its score, its layout and
 * its totals. Lombok generates the accessors, and equality also compares the fields inherited from
 * TenantBasicEntity. Jackson writes each numeric field that carries ToStringSerializer as a JSON
 * string, so 64-bit IDs above 2^53 reach JavaScript clients without rounding.
 */
package com.drarara.online.exam.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * @ClassName: ExamPaperQuestion
 * @Description: 试卷试题实体
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("exam_paper_question")
@ApiModel(value = "ExamPaperQuestion对象", description = "考试试卷题目")
public class ExamPaperQuestion extends TenantBasicEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Serialized as a string: 1234567890123456789 becomes "1234567890123456789", which a
     * JavaScript number could not hold exactly. A null value goes to NumNullJsonSerializer
     * instead.
     */
    @ApiModelProperty(value = "题目ID")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("QUESTION_ID")
    private Long questionId;

    /**
     * Flag stored as an Integer. The documented values are 1 and 0, but nothing in this class
     * rejects other numbers or null.
     */
    @ApiModelProperty(value = "是否是标题，1：是，0：否")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("IS_TITLE")
    private Integer isTitle;

    @ApiModelProperty(value = "是否是随机题目，1：是，0：否")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("IS_RANDOM_QUESTION")
    private Integer isRandomQuestion;

    /**
     * Held as text rather than a number, so any ordering done on it as text puts "10" before "9".
     * The Integer sort field gives numeric order.
     */
    @ApiModelProperty(value = "序号")
    @TableField("SEQUENCE_NUMBER")
    private String sequenceNumber;

    @ApiModelProperty(value = "中文标题")
    @TableField("CHINESE_TITLE")
    private String chineseTitle;

    @ApiModelProperty(value = "英文标题")
    @TableField("ENGLISH_TITLE")
    private String englishTitle;

    @ApiModelProperty(value = "题目类型Key")
    @TableField("QUESTION_TYPE_KEY")
    private String questionTypeKey;

    @ApiModelProperty(value = "题目难度Key")
    @TableField("QUESTION_DIFFICULTY_KEY")
    private String questionDifficultyKey;

    /**
     * A Double, so fractional scores such as 2.5 are kept. The string form also shows binary
     * rounding: 0.1 + 0.2 is written as "0.30000000000000004".
     */
    @ApiModelProperty(value = "分数")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("POINT")
    private Double point;

    @ApiModelProperty(value = "每行显示列数")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("COLUMN_NUMBER")
    private Integer columnNumber;

    @ApiModelProperty(value = "中文解析")
    @TableField("CHINESE_ANALYSIS")
    private String chineseAnalysis;

    @ApiModelProperty(value = "英文解析")
    @TableField("ENGLISH_ANALYSIS")
    private String englishAnalysis;

    @ApiModelProperty(value = "题目合计")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("TOTAL_QUESTION")
    private Integer totalQuestion;

    @ApiModelProperty(value = "分数合计")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("TOTAL_SCORE")
    private Double totalScore;

    @ApiModelProperty(value = "排序")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("SORT")
    private Integer sort;

    /**
     * Long paper ID, serialized as a string for the same precision reason as questionId.
     */
    @ApiModelProperty(value = "考试试卷ID")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @TableField("EXAM_PAPER_ID")
    private Long examPaperId;

    @ApiModelProperty(value = "题目附件")
    @TableField("QUESTION_ACCESSORY")
    private String questionAccessory;

}
