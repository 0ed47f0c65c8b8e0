/*
 * Stand-in for the basedata service's cache (com.drarara.basedata.cache.BaseCache): reads the
 * stand-in tables base_student and base_teacher on each call.
 */
package com.drarara.basedata.cache;

import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.entity.TeacherCache;
import org.springblade.core.tool.utils.SpringUtil;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseCache {

	private BaseCache() {
	}

	/**
	 * student number → student of the tenant (all tenants when tenantId is null); never null.
	 */
	public static Map<String, StudentCache> getStudentMapNoToStudent(String tenantId) {
		Map<String, StudentCache> map = new LinkedHashMap<>();
		jdbc().query("SELECT id, student_no, student_name FROM base_student"
				+ " WHERE (? IS NULL OR tenant_id = ?) AND is_deleted = 0 ORDER BY student_no",
				BeanPropertyRowMapper.newInstance(StudentCache.class), tenantId, tenantId)
			.forEach(student -> map.put(student.getStudentNo(), student));
		return map;
	}

	/**
	 * staff number → teacher of the tenant (all tenants when tenantId is null); never null.
	 */
	public static Map<String, TeacherCache> getTeacherMapNoToTeacher(String tenantId) {
		Map<String, TeacherCache> map = new LinkedHashMap<>();
		jdbc().query("SELECT id, teacher_no, teacher_name FROM base_teacher"
				+ " WHERE (? IS NULL OR tenant_id = ?) AND is_deleted = 0 ORDER BY teacher_no",
				BeanPropertyRowMapper.newInstance(TeacherCache.class), tenantId, tenantId)
			.forEach(teacher -> map.put(teacher.getTeacherNo(), teacher));
		return map;
	}

	private static JdbcTemplate jdbc() {
		return SpringUtil.getBean(JdbcTemplate.class);
	}
}
