/*
 * Stand-in for the system service's dictionary client (org.springblade.system.feign.IDictClient);
 * the bean that implements it in stubs/ reads the stand-in table blade_dict.
 */
package org.springblade.system.feign;

import org.springblade.core.tool.api.R;
import org.springblade.system.entity.Dict;

import java.util.List;

public interface IDictClient {

	/**
	 * The entries of one dictionary code, in their order, without the code's root row.
	 */
	R<List<Dict>> getList(String code);
}
