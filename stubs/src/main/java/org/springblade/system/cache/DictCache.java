/*
 * Stand-in for the system service's dictionary cache (org.springblade.system.cache.DictCache):
 * asks the IDictClient bean on each call, so it always shows the rows of blade_dict.
 */
package org.springblade.system.cache;

import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.system.entity.Dict;
import org.springblade.system.feign.IDictClient;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DictCache {

	private DictCache() {
	}

	/**
	 * The labels of the code, in their order.
	 */
	public static List<String> getValueList(String code) {
		return getList(code).stream().map(Dict::getDictValue).collect(Collectors.toList());
	}

	/**
	 * label → key, in the order of the entries.
	 */
	public static Map<String, String> getValueKeyMap(String code) {
		Map<String, String> map = new LinkedHashMap<>();
		getList(code).forEach(dict -> map.put(dict.getDictValue(), dict.getDictKey()));
		return map;
	}

	/**
	 * key → label, in the order of the entries.
	 */
	public static Map<String, String> getKeyValueMap(String code) {
		Map<String, String> map = new LinkedHashMap<>();
		getList(code).forEach(dict -> map.put(dict.getDictKey(), dict.getDictValue()));
		return map;
	}

	private static List<Dict> getList(String code) {
		R<List<Dict>> result = SpringUtil.getBean(IDictClient.class).getList(code);
		return result.isSuccess() && result.getData() != null ? result.getData() : Collections.emptyList();
	}
}
