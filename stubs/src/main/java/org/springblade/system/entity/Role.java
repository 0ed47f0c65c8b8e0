/*
 * Stand-in for the system service's role (org.springblade.system.entity.Role), a row of the
 * stand-in table blade_role.
 */
package org.springblade.system.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String tenantId;
	private Long parentId;
	private String roleName;
	private String roleAlias;
	/** data scope, a type of DataScopeEnum; null means no restriction */
	private Integer scopeType;
}
