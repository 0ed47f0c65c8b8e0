package com.drarara.online.exam.props;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 在线考试配置（online-exam.*）
 */
@Data
@ConfigurationProperties(prefix = "online-exam")
public class OnlineExamProperties {
}
