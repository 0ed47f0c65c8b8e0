/*
 * Stand-in for the basedata service's Excel import listener com.drarara.basedata.excel.listener.ExcelTemplateReadListenerNew:
 * the same machinery as ExcelTemplateReadListenerV1, with the Redis facade handed in.
 */
package com.drarara.basedata.excel.listener;

import com.drarara.basedata.excel.template.ExcelTemplate;
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.secure.BladeUser;
import org.springblade.system.feign.IDictClient;

public abstract class ExcelTemplateReadListenerNew<T extends ExcelTemplate> extends ExcelTemplateReadListenerV1<T> {

	/**
	 * The dictionary client is accepted for the callers' sake; the subclasses read dictionaries through DictCache.
	 */
	public ExcelTemplateReadListenerNew(BladeRedis redis, BladeUser user, IDictClient dictClient) {
		super(redis, user);
	}
}
