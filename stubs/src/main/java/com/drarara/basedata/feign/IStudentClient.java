/*
 * Stand-in for the basedata service's student client (com.drarara.basedata.feign.IStudentClient):
 * the code only injects it and calls nothing, so it has no methods; StudentClient is its bean.
 */
package com.drarara.basedata.feign;

public interface IStudentClient {
}
