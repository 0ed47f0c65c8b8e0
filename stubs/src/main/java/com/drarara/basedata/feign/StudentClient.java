/*
 * Stand-in for the basedata service's student endpoint: the bean behind IStudentClient.
 */
package com.drarara.basedata.feign;

import org.springframework.stereotype.Component;

@Component
public class StudentClient implements IStudentClient {
}
