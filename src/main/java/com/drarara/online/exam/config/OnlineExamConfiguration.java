package com.drarara.online.exam.config;

import com.drarara.online.exam.props.OnlineExamProperties;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

/**
 * 考试配置类（用于扫描 Mybatis Plus 的包、调用外界 FeignClient 的包路径）
 *
 */
@Configuration(proxyBeanMethods = false)
@EnableFeignClients({ "org.springblade", "com.drarara" })
@MapperScan({ "org.springblade.**.mapper.**", "com.drarara.**.mapper.**" })
@EnableConfigurationProperties(OnlineExamProperties.class)
public class OnlineExamConfiguration {

}
