/*
 * Stand-in for the system service's cache (org.springblade.system.cache.SysCache): reads the
 * stand-in tables blade_param, blade_role and blade_dept on each call.
 */
package org.springblade.system.cache;

import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.system.entity.Dept;
import org.springblade.system.entity.Role;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.List;

public class SysCache {

	private SysCache() {
	}

	/**
	 * The value of a system parameter, or null.
	 */
	public static String getParamByKey(String paramKey) {
		List<String> values = jdbc().queryForList("SELECT param_value FROM blade_param"
			+ " WHERE param_key = ? AND is_deleted = 0 ORDER BY id", String.class, paramKey);
		return values.isEmpty() ? null : values.get(0);
	}

	/**
	 * The role, or null.
	 */
	public static Role getRole(Long id) {
		List<Role> roles = jdbc().query("SELECT id, tenant_id, parent_id, role_name, role_alias, scope_type"
			+ " FROM blade_role WHERE id = ? AND is_deleted = 0", BeanPropertyRowMapper.newInstance(Role.class), id);
		return roles.isEmpty() ? null : roles.get(0);
	}

	/**
	 * All descendants of the dept (children, their children, ...), without the dept itself.
	 */
	public static List<Dept> getDeptChild(Long deptId) {
		return jdbc().query("WITH RECURSIVE child AS ("
				+ " SELECT * FROM blade_dept WHERE parent_id = ? AND is_deleted = 0"
				+ " UNION SELECT d.* FROM blade_dept d JOIN child ON d.parent_id = child.id WHERE d.is_deleted = 0)"
				+ " SELECT id, tenant_id, parent_id, ancestors, dept_category, dept_name, sort FROM child ORDER BY sort, id",
			BeanPropertyRowMapper.newInstance(Dept.class), deptId);
	}

	/**
	 * The id of the role with this alias, or null.
	 */
	public static Long getRoleIdByAlias(String roleAlias) {
		List<Long> ids = jdbc().queryForList("SELECT id FROM blade_role WHERE role_alias = ? AND is_deleted = 0"
			+ " ORDER BY id", Long.class, roleAlias);
		return ids.isEmpty() ? null : ids.get(0);
	}

	private static JdbcTemplate jdbc() {
		return SpringUtil.getBean(JdbcTemplate.class);
	}
}
