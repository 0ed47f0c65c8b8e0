/*
 * Stand-in for the basedata service's class-teacher endpoint: implements IClassTeacherClient over
 * the stand-in tables base_class_teacher and base_student.
 */
package com.drarara.basedata.feign;

import lombok.AllArgsConstructor;
import org.springblade.core.tool.api.R;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class ClassTeacherClient implements IClassTeacherClient {

	private final JdbcTemplate jdbcTemplate;

	@Override
	public R<Boolean> checkRelationshipByTeacherIdAndStudentId(String teacherId, String studentId) {
		Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM base_class_teacher ct"
				+ " JOIN base_student s ON s.class_id = ct.class_id AND s.is_deleted = 0"
				+ " WHERE ct.teacher_id = ? AND s.id = ? AND ct.is_deleted = 0",
			Integer.class, teacherId, studentId);
		return R.data(count != null && count > 0);
	}
}
