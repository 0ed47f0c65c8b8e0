/*
 * Stand-in for the system service's business dictionary endpoint: implements IDictBizClient over
 * the stand-in table blade_dict_biz.
 */
package org.springblade.system.feign;

import lombok.AllArgsConstructor;
import org.springblade.core.tool.api.R;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
@AllArgsConstructor
public class DictBizClient implements IDictBizClient {

	private final JdbcTemplate jdbcTemplate;

	@Override
	public R<List<String>> getValueList(String code) {
		return R.data(jdbcTemplate.queryForList("SELECT dict_value FROM blade_dict_biz"
			+ " WHERE code = ? AND parent_id > 0 AND is_deleted = 0 ORDER BY sort, id", String.class, code));
	}
}
