/*
 * Stand-in for the system service's user account (org.springblade.system.user.entity.User), a row
 * of the stand-in table blade_user (the password stays in the table).
 */
package org.springblade.system.user.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String tenantId;
	private String account;
	private String name;
	private String realName;
	/** role id(s) of blade_role, comma-separated */
	private String roleId;
	/** dept id(s) of blade_dept, comma-separated */
	private String deptId;
}
