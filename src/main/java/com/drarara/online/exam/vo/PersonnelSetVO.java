/*
 * Carries one personnel set, its name, category and type, between API clients and the services
 * that select people into it, along with the filters used to pick members (departments, grades,
 * roles, political status, training level, sex, education) and the flags that mark a person as
 * selected or to be deselected. Lombok's @Data generates the getters, setters, equals, hashCode
 * and toString. The numeric ids are written to JSON as strings.
 */
package com.drarara.online.exam.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * 人员集合视图实体类
 **/

@Data
@ApiModel(value = "PersonnelSetVO对象", description = "PersonnelSetVO对象")
public class PersonnelSetVO {
	private static final long serialVersionUID = 1L;

	/**
	 * ToStringSerializer writes the Long as a JSON string, so 1234567890123456789 is sent as
	 * "1234567890123456789" and stays exact in JavaScript clients, whose numbers lose precision
	 * above 2^53. A null id goes to NumNullJsonSerializer instead. studentDeptId and studentGrade
	 * use the same pair of serializers. personnelIdList uses contentUsing, which turns each
	 * element into a string while the field itself stays a JSON array.
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("主键id")
	private Long id;
	/**
	 * 集合名称
	 */
	@ApiModelProperty("集合名称")
	private String setName;
	/**
	 * 集合类别 - 签到：tutor_signin
	 */
	@ApiModelProperty("集合类别 - 签到：tutor_signin")
	private String setCategory;
	/**
	 * 集合类型 - tea：教工，stu：学生
	 */
	@ApiModelProperty("集合类型 - tea：教工，stu：学生")
	private String setType;
	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty("快捷查询关键字")
	private String queryKey;
	/**
	 * 检索用 - 是否已选择 - 1：已选，0：未选
	 */
	@ApiModelProperty("检索用 - 是否已选择 - 1：已选，0：未选")
	private String isSelect;
	/**
	 * 操作用 - 是否选择 - 1：选择，0：取消
	 */
	@ApiModelProperty("操作用 - 是否选择 - 1：选择，0：取消")
	private String selectType;
	/**
	 * 是否执行
	 */
	@ApiModelProperty("是否执行")
	private String isExecute;
	/**
	 * 机构ids
	 */
	@ApiModelProperty("机构ids")
	private String deptIds;
	/**
	 * 机构列表
	 */
	@ApiModelProperty("机构列表")
	private List<Long> deptIdList;
	/**
	 * 年级列表
	 */
	@ApiModelProperty("年级列表")
	private List<Integer> gradeList;
	/**
	 * 角色别名列表
	 */
	@ApiModelProperty("角色别名列表")
	private List<String> roleList;
	/**
	 * 角色id列表
	 */
	@ApiModelProperty("角色id列表")
	private List<String> roleIdList;
	/**
	 * 政治面貌
	 */
	@ApiModelProperty("政治面貌")
	private String politicsCode;
	/**
	 * 培养层次
	 */
	@ApiModelProperty("培养层次")
	private String trainingLevel;
	/**
	 * 性别
	 */
	@ApiModelProperty("性别")
	private String sex;
	/**
	 * 人员列表
	 */
	@JsonSerialize(contentUsing=ToStringSerializer.class)
	@ApiModelProperty("人员列表")
	private List<Long> personnelIdList;
	/**
	 * 学院ID
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("学院ID")
	private Long studentDeptId;
	/**
	 * 年级
	 */
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@ApiModelProperty("年级")
	private Integer studentGrade;
	/**
	 * 学历
	 */
	@ApiModelProperty("学历")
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
	 * 学制
	 */
	@ApiModelProperty(value = "学制", hidden = true)
	private String educationalSystem;
}
