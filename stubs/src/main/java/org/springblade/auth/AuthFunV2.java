/*
 * Stand-in for the framework edition's @PreAuth functions: the served AuthFun plus
 * permissionAllV2(), which lets any signed-in user (a valid Blade-Auth token) pass.
 */
package org.springblade.auth;

import org.springblade.core.secure.auth.AuthFun;
import org.springblade.core.secure.utils.AuthUtil;

public class AuthFunV2 extends AuthFun {

	public boolean permissionAllV2() {
		return AuthUtil.getUser() != null;
	}
}
