/*
 * Stand-in for the system service's user client (org.springblade.system.user.feign.IUserClient);
 * UserClient implements it over the stand-in table blade_user.
 */
package org.springblade.system.user.feign;

import org.springblade.core.tool.api.R;
import org.springblade.system.user.entity.User;

public interface IUserClient {

	/**
	 * The account of the tenant; a failed R when there is none.
	 */
	R<User> userByAccount(String tenantId, String account);
}
