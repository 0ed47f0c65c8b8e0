package com.drarara.online.exam.config;

import com.drarara.online.exam.props.OnlineExamProperties;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

/**
 * 在线考试配置类
 */
@Configuration
@EnableFeignClients({"org.springblade","com.drarara"})
@MapperScan({"org.springblade.**.mapper.**","com.drarara.**.mapper.**"})
@EnableConfigurationProperties({OnlineExamProperties.class})
public class OnlineExamConfiguration {
}
