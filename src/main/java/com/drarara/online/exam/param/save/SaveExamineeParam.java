/*
 * Holds a request that adds examinees to one exam batch: the batch id, explicit student or teacher
 * ids with their category, and a block of student filter fields. Lombok generates its accessors,
 * and Jackson writes the numeric fields as strings.
 */
package com.drarara.online.exam.param.save;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so a new
 * field needs no extra accessor code.
 */
@Data
@ApiModel(value = "SaveExamineeParam对象", description = "批次-考生新增实体")
public class SaveExamineeParam {

	/**
	 * ToStringSerializer writes the Long as a JSON string, so 123 goes out as "123" and JavaScript
	 * clients keep its full precision. A null goes to NumNullJsonSerializer instead.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "试卷批次ID")
	private Long batchId;

	/**
	 * examineeType decides whether these ids are read as students or as teachers.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "学员ID集合，即学生ID或教师ID集合")
	private List<Long> examineeIds;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "考生类别，1：学生，2：老师")
	private Integer examineeType;

	/*********************查询条件部分*********************/
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "学院ID集合")
	private List<Long> deptIds;

	/**
	 * Holds a single college, unlike the deptIds list above.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "学院ID")
	private Long studentDeptId;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "专业ID")
	private Long studentMajorId;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "年级")
	private Integer studentGrade;

	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty(value = "班级")
	private Long studentClassId;

	/**
	 * With hidden set to true, Swagger leaves this field out of the API docs, but Jackson still
	 * binds it from a request body.
	 */
	@ApiModelProperty(value = "学制", hidden = true)
	private String educationalSystem;

	@ApiModelProperty(value = "学历")
	private String education;

	@ApiModelProperty(value = "培养层次", hidden = true)
	private String trainingLevel;

	/**
	 * A single free-text value that is matched against student number or name.
	 */
	@ApiModelProperty(value = "学号/姓名")
	private String keywords;

	@ApiModelProperty(value = "培养方式", hidden = true)
	private String trainingMode;

}
