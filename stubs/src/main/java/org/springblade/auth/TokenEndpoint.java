/*
 * Stand-in for the sign-in (auth) service: issues a token for an account of the stand-in table
 * blade_user, in the form the served SecureUtil reads (header "Blade-Auth: bearer <jwt>", HS256
 * signed with blade.token.sign-key, claims user_id, tenant_id, role_id, dept_id, account, ...).
 */
package org.springblade.auth;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;
import lombok.AllArgsConstructor;
import org.springblade.core.secure.props.BladeTokenProperties;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DigestUtil;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestController
@AllArgsConstructor
@RequestMapping("/blade-auth")
public class TokenEndpoint {

	private static final long EXPIRE_SECONDS = 12 * 3600L;

	private final JdbcTemplate jdbcTemplate;
	private final BladeTokenProperties tokenProperties;

	@PostMapping("/token")
	public R<Map<String, Object>> token(@RequestParam String account, @RequestParam String password,
										@RequestParam(defaultValue = "000000") String tenantId) {
		List<Map<String, Object>> users = jdbcTemplate.queryForList(
			"SELECT u.id, u.account, u.password, u.real_name, u.role_id, u.dept_id, "
				+ "(SELECT GROUP_CONCAT(r.role_alias) FROM blade_role r WHERE FIND_IN_SET(r.id, u.role_id)) AS role_name "
				+ "FROM blade_user u WHERE u.tenant_id = ? AND u.account = ? AND u.is_deleted = 0", tenantId, account);
		if (users.isEmpty() || !DigestUtil.md5Hex(password).equals(users.get(0).get("password"))) {
			return R.fail(400, "账号或密码错误");
		}
		Map<String, Object> user = users.get(0);
		Map<String, String> claims = new HashMap<>(16);
		claims.put("client_id", "online-exam");
		claims.put("tenant_id", tenantId);
		claims.put("user_id", String.valueOf(user.get("id")));
		claims.put("account", account);
		claims.put("user_name", String.valueOf(user.get("real_name")));
		claims.put("role_id", String.valueOf(user.get("role_id")));
		claims.put("dept_id", String.valueOf(user.get("dept_id")));
		claims.put("role_name", String.valueOf(user.get("role_name")));
		long now = System.currentTimeMillis();
		String jwt = Jwts.builder()
			.setHeaderParam("typ", "JWT")
			.addClaims(new HashMap<>(claims))
			.setIssuedAt(new Date(now))
			.setExpiration(new Date(now + EXPIRE_SECONDS * 1000))
			.signWith(Keys.hmacShaKeyFor(tokenProperties.getSignKey().getBytes(StandardCharsets.UTF_8)))
			.compact();
		Map<String, Object> result = new HashMap<>(8);
		result.put("access_token", jwt);
		result.put("token_type", "bearer");
		result.put("expires_in", EXPIRE_SECONDS);
		result.put("user_id", claims.get("user_id"));
		result.put("account", account);
		return R.data(result);
	}
}
