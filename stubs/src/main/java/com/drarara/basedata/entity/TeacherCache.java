/*
 * Stand-in for the basedata service's cached teacher (com.drarara.basedata.entity.TeacherCache),
 * a row of the stand-in table base_teacher. The id is also the id of the teacher's blade_user
 * account.
 */
package com.drarara.basedata.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class TeacherCache implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	/** staff number */
	private String teacherNo;
	private String teacherName;
}
