/*
 * Carries the request body for grading or regrading one exam result: the batch and exam result it
 * belongs to, plus the question entries being marked; Lombok's @Data generates the accessors.
 */
package com.drarara.online.exam.param.update;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.online.exam.entity.ExamResultQuestion;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * <p>
 * updateExamScoreParam对象
 * </p>
 *
 */
@Data
@ApiModel(value = "updateExamScoreParam对象", description = "成绩-批改、重批参数实体")
public class UpdateExamScoreParam{

    /**
     * Written to JSON as a string so that large long IDs keep full precision in JavaScript
     * clients; a null goes through NumNullJsonSerializer instead.
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "批次ID")
    private Long batchId;

    /**
     * Uses the same string and null serialization as batchId.
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "考试结果ID")
    private Long examResultId;

    @ApiModelProperty(value = "考试结果试卷题目实体类集合")
    private List<ExamResultQuestion> examResultQuestionList;
}
