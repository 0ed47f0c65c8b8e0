/*
 * Maps one exam paper row of the EXAM_PAPER table through MyBatis-Plus, adding the question bank
 * link, language code, Chinese and English names, scores, duration and enabled flag to the
 * tenant-aware base entity. For JSON, every numeric field is written through ToStringSerializer,
 * so Long ids and Integer codes reach clients as strings, while null numbers go to
 * NumNullJsonSerializer. Equality, hashing and toString cover these eight fields. Equality and
 * hashing also defer to the base entity first, so inherited state counts as well.
 */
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
 * 考试试卷基本信息实体
 * @TableName exam_paper
 */
@TableName(value = "EXAM_PAPER")
@ApiModel(value = "ExamPaper对象", description = "考试试卷基本信息")
public class ExamPaper extends TenantBasicEntity {

	/**
	 * Fixed stream version id; changing it breaks deserialization of instances serialized under
	 * the old value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 题库ID
	 */
	@TableField(value = "QUESTION_BANK_ID")
	@ApiModelProperty(value = "题库ID")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Long questionBankId;

	/**
	 * 试卷语种，1：中文，2：英文，3：中英文
	 */
	@TableField(value = "LANGUAGES")
	@ApiModelProperty(value = "试卷语种，1：中文，2：英文，3：中英文")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Integer languages;

	/**
	 * 试卷名称（中文）
	 */
	@TableField(value = "CHINESE_NAME")
	@ApiModelProperty(value = "试卷名称（中文）")
	private String chineseName;

	/**
	 * 试卷名称（英文）
	 */
	@TableField(value = "ENGLISH_NAME")
	@ApiModelProperty(value = "试卷名称（英文）")
	private String englishName;

	/**
	 * 试卷总分
	 */
	@TableField(value = "TOTAL_SCORE")
	@ApiModelProperty(value = "试卷总分")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Integer totalScore;

	/**
	 * 及格分数
	 */
	@TableField(value = "PASS_SCORE")
	@ApiModelProperty(value = "及格分数")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Integer passScore;

	/**
	 * 考试时长(分钟)
	 */
	@TableField(value = "EXAM_DURATION")
	@ApiModelProperty(value = "考试时长(分钟)")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Integer examDuration;

	/**
	 * 是否启用，0：未启用，1：启用
	 */
	@TableField(value = "IS_ENABLED")
	@ApiModelProperty(value = "是否启用，0：未启用，1：启用")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Integer isEnabled;

	public Long getQuestionBankId() {
		return this.questionBankId;
	}

	public Integer getLanguages() {
		return this.languages;
	}

	public String getChineseName() {
		return this.chineseName;
	}

	public String getEnglishName() {
		return this.englishName;
	}

	/**
	 * The setters and getters enforce no relation between totalScore and passScore. A pass score
	 * above the total is stored as given.
	 */
	public Integer getTotalScore() {
		return this.totalScore;
	}

	public Integer getPassScore() {
		return this.passScore;
	}

	public Integer getExamDuration() {
		return this.examDuration;
	}

	public Integer getIsEnabled() {
		return this.isEnabled;
	}

	public void setQuestionBankId(final Long questionBankId) {
		this.questionBankId = questionBankId;
	}

	public void setLanguages(final Integer languages) {
		this.languages = languages;
	}

	public void setChineseName(final String chineseName) {
		this.chineseName = chineseName;
	}

	public void setEnglishName(final String englishName) {
		this.englishName = englishName;
	}

	public void setTotalScore(final Integer totalScore) {
		this.totalScore = totalScore;
	}

	public void setPassScore(final Integer passScore) {
		this.passScore = passScore;
	}

	/**
	 * Stored unchecked, so zero, negative or null durations pass through to persistence and JSON
	 * unchanged.
	 */
	public void setExamDuration(final Integer examDuration) {
		this.examDuration = examDuration;
	}

	public void setIsEnabled(final Integer isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * Lists only the eight fields declared here. Inherited base-entity fields do not appear, even
	 * though equals and hashCode do take them into account.
	 */
	@Override
	public String toString() {
		return "ExamPaper(questionBankId=" + this.getQuestionBankId() + ", languages=" + this.getLanguages() + ", chineseName=" + this.getChineseName() + ", englishName=" + this.getEnglishName() + ", totalScore=" + this.getTotalScore() + ", passScore=" + this.getPassScore() + ", examDuration=" + this.getExamDuration() + ", isEnabled=" + this.getIsEnabled() + ")";
	}

	/**
	 * Equal only if the base entity considers the objects equal and all eight local fields match,
	 * where null matches only null. Field order affects which mismatch stops the check first, not
	 * the result.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ExamPaper)) return false;
		final ExamPaper other = (ExamPaper) o;
		// Checking canEqual on the other side keeps equality symmetric if a subclass narrows what
		// it accepts.
		if (!other.canEqual(this)) return false;
		// Inherited state must also match, so two papers with identical local fields but different
		// base-entity values are not equal.
		if (!super.equals(o)) return false;
		final Object this$questionBankId = this.getQuestionBankId();
		final Object other$questionBankId = other.getQuestionBankId();
		if (this$questionBankId == null ? other$questionBankId != null : !this$questionBankId.equals(other$questionBankId)) return false;
		final Object this$languages = this.getLanguages();
		final Object other$languages = other.getLanguages();
		if (this$languages == null ? other$languages != null : !this$languages.equals(other$languages)) return false;
		final Object this$totalScore = this.getTotalScore();
		final Object other$totalScore = other.getTotalScore();
		if (this$totalScore == null ? other$totalScore != null : !this$totalScore.equals(other$totalScore)) return false;
		final Object this$passScore = this.getPassScore();
		final Object other$passScore = other.getPassScore();
		if (this$passScore == null ? other$passScore != null : !this$passScore.equals(other$passScore)) return false;
		final Object this$examDuration = this.getExamDuration();
		final Object other$examDuration = other.getExamDuration();
		if (this$examDuration == null ? other$examDuration != null : !this$examDuration.equals(other$examDuration)) return false;
		final Object this$isEnabled = this.getIsEnabled();
		final Object other$isEnabled = other.getIsEnabled();
		if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) return false;
		final Object this$chineseName = this.getChineseName();
		final Object other$chineseName = other.getChineseName();
		if (this$chineseName == null ? other$chineseName != null : !this$chineseName.equals(other$chineseName)) return false;
		final Object this$englishName = this.getEnglishName();
		final Object other$englishName = other.getEnglishName();
		if (this$englishName == null ? other$englishName != null : !this$englishName.equals(other$englishName)) return false;
		return true;
	}

	/**
	 * A subclass adding fields should override this so that plain ExamPaper instances cannot
	 * compare equal to it.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof ExamPaper;
	}

	/**
	 * Seeds with the base entity's hash and, for each of the eight fields in equals order,
	 * multiplies by 59 and adds the field hash, or 43 for null. Ints wrap on overflow. For
	 * example, a running value r followed by languages = 2 gives r*59 + 2, because
	 * Integer.hashCode returns the value itself.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		// Starting from super.hashCode keeps the hash consistent with equals, which also requires
		// super.equals to hold.
		int result = super.hashCode();
		final Object $questionBankId = this.getQuestionBankId();
		// Long.hashCode folds the high and low 32 bits with XOR, so small ids hash to their own
		// value.
		result = result * PRIME + ($questionBankId == null ? 43 : $questionBankId.hashCode());
		final Object $languages = this.getLanguages();
		result = result * PRIME + ($languages == null ? 43 : $languages.hashCode());
		final Object $totalScore = this.getTotalScore();
		result = result * PRIME + ($totalScore == null ? 43 : $totalScore.hashCode());
		final Object $passScore = this.getPassScore();
		result = result * PRIME + ($passScore == null ? 43 : $passScore.hashCode());
		final Object $examDuration = this.getExamDuration();
		result = result * PRIME + ($examDuration == null ? 43 : $examDuration.hashCode());
		final Object $isEnabled = this.getIsEnabled();
		result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
		final Object $chineseName = this.getChineseName();
		result = result * PRIME + ($chineseName == null ? 43 : $chineseName.hashCode());
		final Object $englishName = this.getEnglishName();
		result = result * PRIME + ($englishName == null ? 43 : $englishName.hashCode());
		return result;
	}
}
