/*
 * Stand-in for the system service's user endpoint: implements IUserClient over the stand-in
 * table blade_user.
 */
package org.springblade.system.user.feign;

import lombok.AllArgsConstructor;
import org.springblade.core.tool.api.R;
import org.springblade.system.user.entity.User;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import java.util.List;

/**
 * Reads blade_user in-process, unlike the system service's UserClient, a REST endpoint reached
 * through Feign.
 */
@Component
@AllArgsConstructor
public class UserClient implements IUserClient {

	private final JdbcTemplate jdbcTemplate;

	@Override
	public R<User> userByAccount(String tenantId, String account) {
		List<User> users = jdbcTemplate.query("SELECT id, tenant_id, account, name, real_name, role_id, dept_id"
				+ " FROM blade_user WHERE tenant_id = ? AND account = ? AND is_deleted = 0",
			BeanPropertyRowMapper.newInstance(User.class), tenantId, account);
		return users.isEmpty() ? R.fail("no account " + account + " in tenant " + tenantId) : R.data(users.get(0));
	}
}
