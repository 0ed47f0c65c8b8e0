/*
 * Stand-in for the system service's business dictionary client
 * (org.springblade.system.feign.IDictBizClient); DictBizClient implements it over the stand-in
 * table blade_dict_biz.
 */
package org.springblade.system.feign;

import org.springblade.core.tool.api.R;

import java.util.List;

public interface IDictBizClient {

	/**
	 * The labels (dict_value) of one business dictionary code, in their order, without the code's
	 * root row.
	 */
	R<List<String>> getValueList(String code);
}
