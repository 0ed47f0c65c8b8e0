/*
 * Stand-in for the basedata service's teacher endpoint: the bean behind ITeacherClient.
 */
package com.drarara.basedata.feign;

import org.springframework.stereotype.Component;

@Component
public class TeacherClient implements ITeacherClient {
}
