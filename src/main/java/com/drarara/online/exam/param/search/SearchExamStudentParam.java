/*
 * Holds the filters for the exam-student list: batch, a free-text key, learning, exam and pass
 * states, and the student's college, major, class, grade and training attributes; Lombok @Data
 * generates the accessors.
 */
package com.drarara.online.exam.param.search;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * 考试人员（学生）
 */
@Data
@ApiModel(value = "SearchExamStudentParam对象", description = "考试人员（学生）-查询参数实体")
public class SearchExamStudentParam {

	@ApiModelProperty(value = "批次ID")
    private String batchId;
	/**
	 * One search term that the Swagger text says matches either student number or name.
	 */
	@ApiModelProperty(value = "学号/姓名")
    private String queryKey;
	@ApiModelProperty(value = "学习状态，1：是，0：否")
    private String learnStatus;
	/**
	 * These codes run 1 in progress, 2 completed, 3 not started, unlike the batch status codes in
	 * the statistics query.
	 */
	@ApiModelProperty(value = "考试状态：1：进行中，2：已完成，3：未开始")
    private String examStatus;
	@ApiModelProperty(value = "合格状态：1：是，0：否")
    private String resultStatus;
	@ApiModelProperty(value = "学院")
    private String deptId;
	@ApiModelProperty(value = "专业")
    private String majorId;
	@ApiModelProperty(value = "班级")
    private String classId;
	/**
	 * The only numeric field. ToStringSerializer writes it as a JSON string, so 2021 becomes
	 * "2021"; a null goes to NumNullJsonSerializer instead.
	 */
	@ApiModelProperty(value = "年级")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    private Integer grade;
	@ApiModelProperty(value = "学制")
    private String educationalSystem;
	@ApiModelProperty(value = "培养层次")
    private String trainingLevel;
	@ApiModelProperty(value = "培养方式")
    private String trainingMode;
	@ApiModelProperty(value = "学习形式")
    private String studyMode;

}
