package com.drarara.online.exam.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * 试卷批次考生信息表
 *
 * @TableName exam_batch_examinee
 */
@TableName(value = "EXAM_BATCH_EXAMINEE")
@ApiModel(value = "ExamBatchExaminee对象", description = "试卷批次考生信息")
public class ExamBatchExaminee extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 考生ID，即学生ID或教师ID
	 */
	@TableField(value = "EXAMINEE_ID")
	@ApiModelProperty(value = "考生ID，即学生ID或教师ID")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Long examineeId;

	/**
	 * 考生类别，1：学生，2：老师
	 */
	@ApiModelProperty(value = "考生类别，1：学生，2：老师")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@TableField(value = "EXAMINEE_TYPE")
	private Integer examineeType;

	/**
	 * 批次ID
	 */
	@ApiModelProperty(value = "批次ID")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	@TableField(value = "BATCH_ID")
	private Long batchId;

	/**
	 * ToStringSerializer writes this ID to JSON as a string, so IDs above 2^53 keep full precision
	 * in JavaScript clients.
	 */
	public Long getExamineeId() {
		return this.examineeId;
	}

	/**
	 * The values are 1 for student and 2 for teacher. The setter stores any value without checking
	 * it.
	 */
	public Integer getExamineeType() {
		return this.examineeType;
	}

	public Long getBatchId() {
		return this.batchId;
	}

	public void setExamineeId(final Long examineeId) {
		this.examineeId = examineeId;
	}

	public void setExamineeType(final Integer examineeType) {
		this.examineeType = examineeType;
	}

	public void setBatchId(final Long batchId) {
		this.batchId = batchId;
	}

	/**
	 * Prints only the three fields declared here, not the inherited ones.
	 */
	@Override
	public String toString() {
		return "ExamBatchExaminee(examineeId=" + this.getExamineeId() + ", examineeType=" + this.getExamineeType() + ", batchId=" + this.getBatchId() + ")";
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ExamBatchExaminee)) return false;
		final ExamBatchExaminee other = (ExamBatchExaminee) o;
		if (!other.canEqual(this)) return false;
		// TenantBasicEntity's equals runs before the fields declared here. Two records with the
		// same examinee, type and batch are therefore equal only if that check also passes.
		if (!super.equals(o)) return false;
		final Object this$examineeId = this.getExamineeId();
		final Object other$examineeId = other.getExamineeId();
		if (this$examineeId == null ? other$examineeId != null : !this$examineeId.equals(other$examineeId)) return false;
		final Object this$examineeType = this.getExamineeType();
		final Object other$examineeType = other.getExamineeType();
		if (this$examineeType == null ? other$examineeType != null : !this$examineeType.equals(other$examineeType)) return false;
		final Object this$batchId = this.getBatchId();
		final Object other$batchId = other.getBatchId();
		if (this$batchId == null ? other$batchId != null : !this$batchId.equals(other$batchId)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof ExamBatchExaminee;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// The hash is seeded with the parent's hash rather than 1, matching equals, which also
		// checks the parent. It changes whenever any of these mutable fields is set.
		int result = super.hashCode();
		final Object $examineeId = this.getExamineeId();
		result = result * PRIME + ($examineeId == null ? 43 : $examineeId.hashCode());
		final Object $examineeType = this.getExamineeType();
		result = result * PRIME + ($examineeType == null ? 43 : $examineeType.hashCode());
		final Object $batchId = this.getBatchId();
		result = result * PRIME + ($batchId == null ? 43 : $batchId.hashCode());
		return result;
	}
}
