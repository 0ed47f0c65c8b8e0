/*
 * Stand-in for the system service's dictionary entry (org.springblade.system.entity.Dict), a row
 * of the stand-in table blade_dict.
 */
package org.springblade.system.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class Dict implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long parentId;
	private String code;
	private String dictKey;
	private String dictValue;
	private Integer sort;
}
