/*
 * Stand-in for the system service's dictionary endpoint: implements IDictClient over the
 * stand-in table blade_dict.
 */
package org.springblade.system.feign;

import lombok.AllArgsConstructor;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.Dict;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import java.util.List;

/**
 * Reads blade_dict in-process, unlike the system service's DictClient, a REST endpoint reached
 * through Feign.
 */
@Component
@AllArgsConstructor
public class DictClient implements IDictClient {

	private final JdbcTemplate jdbcTemplate;

	@Override
	public R<List<Dict>> getList(String code) {
		return R.data(jdbcTemplate.query("SELECT id, parent_id, code, dict_key, dict_value, sort FROM blade_dict"
				+ " WHERE code = ? AND parent_id > 0 AND is_deleted = 0 ORDER BY sort, id",
			BeanPropertyRowMapper.newInstance(Dict.class), code));
	}
}
