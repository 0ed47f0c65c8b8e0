/*
 * Stand-in for the framework edition's data scope enum
 * (org.springblade.core.datascope.enums.DataScopeEnum), which the code switches on with a
 * DEPT_MANAGER constant the served one lacks. Only the constants the code uses; the type is the
 * scope_type of blade_role.
 */
package org.springblade.core.datascope.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum DataScopeEnum {

	/** all data */
	ALL(1, "全部"),
	/** a department manager: data by major */
	DEPT_MANAGER(6, "部门管理员");

	private final int type;
	private final String description;

	/**
	 * The constant of this type, or null for an unknown type (as the served enum does).
	 */
	public static DataScopeEnum of(Integer dataScopeType) {
		if (dataScopeType == null) {
			return null;
		}
		for (DataScopeEnum scope : values()) {
			if (scope.type == dataScopeType) {
				return scope;
			}
		}
		return null;
	}
}
