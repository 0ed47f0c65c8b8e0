/*
 * Stand-in for the basedata service's class-teacher client
 * (com.drarara.basedata.feign.IClassTeacherClient); ClassTeacherClient implements it over the
 * stand-in tables base_class_teacher and base_student.
 */
package com.drarara.basedata.feign;

import org.springblade.core.tool.api.R;

public interface IClassTeacherClient {

	/**
	 * Whether the teacher teaches the student's class; the data is never null.
	 */
	R<Boolean> checkRelationshipByTeacherIdAndStudentId(String teacherId, String studentId);
}
