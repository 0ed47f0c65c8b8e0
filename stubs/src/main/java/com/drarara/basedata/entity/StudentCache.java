/*
 * Stand-in for the basedata service's cached student (com.drarara.basedata.entity.StudentCache),
 * a row of the stand-in table base_student. The id is also the id of the student's blade_user
 * account.
 */
package com.drarara.basedata.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class StudentCache implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	/** student number */
	private String studentNo;
	private String studentName;
}
