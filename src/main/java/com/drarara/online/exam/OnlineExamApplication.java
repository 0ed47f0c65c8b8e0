/*
 * Starts the service through BladeApplication under the name online-exam, scanning Spring
 * components in both the com.drarara and org.springblade packages.
 */
package com.drarara.online.exam;

import org.springblade.core.launch.BladeApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 在线考试服务启动类
 */
@SpringBootApplication(scanBasePackages = {"com.drarara", "org.springblade"})
public class OnlineExamApplication {

	public static void main(String[] args) {
		BladeApplication.run("online-exam", OnlineExamApplication.class, args);
	}
}
