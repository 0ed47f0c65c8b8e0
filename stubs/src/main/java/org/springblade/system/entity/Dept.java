/*
 * Stand-in for the system service's department (org.springblade.system.entity.Dept), a row of the
 * stand-in table blade_dept.
 */
package org.springblade.system.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class Dept implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String tenantId;
	private Long parentId;
	/** comma-separated ids from the root down to the parent, e.g. "0,1000,1001" */
	private String ancestors;
	/** unit category, a key of the dictionary dwlbm */
	private Integer deptCategory;
	private String deptName;
	private Integer sort;
}
