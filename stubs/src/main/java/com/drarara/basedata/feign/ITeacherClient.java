/*
 * Stand-in for the basedata service's teacher client (com.drarara.basedata.feign.ITeacherClient):
 * the code only injects it and calls nothing, so it has no methods; TeacherClient is its bean.
 */
package com.drarara.basedata.feign;

public interface ITeacherClient {
}
