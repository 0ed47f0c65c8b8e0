/*
 * Holds one row of a count summary, with a question type and a difficulty plus two Integer counts
 * for papers and questions, as a plain serializable value object. The type and difficulty are
 * free-form strings, and nothing here checks them or the counts. Equality and hashing both use all
 * four fields, so two instances with the same values match as map keys or set entries.
 */
package com.drarara.online.exam.dto;

import java.io.Serializable;

/**
 * 用于返回试卷中每种题型和难度的试卷数量和试题数量
 */
public class ExamQuestionTypeDifficultCount implements Serializable {

	/**
	 * Fixed stream version id; changing it makes instances serialized before the change fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 3733281238858935457L;

	/**
	 * 题型
	 */
	private String questionType;

	/**
	 * 难度
	 */
	private String questionDifficulty;

	/**
	 * 试卷数量
	 */
	private Integer examPaperCount;

	/**
	 * 试题数量
	 */
	private Integer examQuestionCount;

	@Override
	public String toString() {
		return "ExamQuestionTypeDifficultCount(questionType=" + this.getQuestionType() + ", questionDifficulty=" + this.getQuestionDifficulty() + ", examPaperCount=" + this.getExamPaperCount() + ", examQuestionCount=" + this.getExamQuestionCount() + ")";
	}

	public String getQuestionType() {
		return this.questionType;
	}

	public String getQuestionDifficulty() {
		return this.questionDifficulty;
	}

	public Integer getExamPaperCount() {
		return this.examPaperCount;
	}

	public Integer getExamQuestionCount() {
		return this.examQuestionCount;
	}

	public void setQuestionType(final String questionType) {
		this.questionType = questionType;
	}

	public void setQuestionDifficulty(final String questionDifficulty) {
		this.questionDifficulty = questionDifficulty;
	}

	public void setExamPaperCount(final Integer examPaperCount) {
		this.examPaperCount = examPaperCount;
	}

	public void setExamQuestionCount(final Integer examQuestionCount) {
		this.examQuestionCount = examQuestionCount;
	}

	/**
	 * Two instances are equal only when all four fields match pairwise, where a null field equals
	 * only a null field and non-null fields compare with their own equals.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ExamQuestionTypeDifficultCount)) return false;
		final ExamQuestionTypeDifficultCount other = (ExamQuestionTypeDifficultCount) o;
		// Asking the other object through canEqual keeps equality symmetric when a subclass
		// overrides canEqual to refuse plain instances.
		if (!other.canEqual(this)) return false;
		final Object this$examPaperCount = this.getExamPaperCount();
		final Object other$examPaperCount = other.getExamPaperCount();
		if (this$examPaperCount == null ? other$examPaperCount != null : !this$examPaperCount.equals(other$examPaperCount)) return false;
		final Object this$examQuestionCount = this.getExamQuestionCount();
		final Object other$examQuestionCount = other.getExamQuestionCount();
		if (this$examQuestionCount == null ? other$examQuestionCount != null : !this$examQuestionCount.equals(other$examQuestionCount)) return false;
		final Object this$questionType = this.getQuestionType();
		final Object other$questionType = other.getQuestionType();
		if (this$questionType == null ? other$questionType != null : !this$questionType.equals(other$questionType)) return false;
		final Object this$questionDifficulty = this.getQuestionDifficulty();
		final Object other$questionDifficulty = other.getQuestionDifficulty();
		if (this$questionDifficulty == null ? other$questionDifficulty != null : !this$questionDifficulty.equals(other$questionDifficulty)) return false;
		return true;
	}

	/**
	 * Subclasses that add fields should override this to accept only their own type, so that
	 * equals stays symmetric.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof ExamQuestionTypeDifficultCount;
	}

	/**
	 * Starts at 1 and, for each field in the same order as equals, multiplies by 59 and adds the
	 * field's hash, or 43 for null. With all fields null this gives 102, 6061, 357642 and finally
	 * 21100921.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $examPaperCount = this.getExamPaperCount();
		result = result * PRIME + ($examPaperCount == null ? 43 : $examPaperCount.hashCode());
		final Object $examQuestionCount = this.getExamQuestionCount();
		result = result * PRIME + ($examQuestionCount == null ? 43 : $examQuestionCount.hashCode());
		final Object $questionType = this.getQuestionType();
		result = result * PRIME + ($questionType == null ? 43 : $questionType.hashCode());
		final Object $questionDifficulty = this.getQuestionDifficulty();
		result = result * PRIME + ($questionDifficulty == null ? 43 : $questionDifficulty.hashCode());
		return result;
	}
}
