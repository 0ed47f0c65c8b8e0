package com.drarara.online.exam.feign;

import org.springblade.core.oss.model.BladeFile;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;

/**
 * 文件服务 Feign 客户端（地址见配置 feign.resource.url）
 */
@FeignClient(name = "resource", contextId = "ossEndpoint", url = "${feign.resource.url}")
public interface OssEndpoint {

	/**
	 * 按附件记录（FILE_RECORD）id 获取文件信息
	 *
	 * @param recordIds 逗号分隔的附件记录 id
	 * @return 文件信息，顺序同 recordIds
	 */
	@GetMapping("/resource/files-by-record-ids")
	R<List<BladeFile>> filesByRecordIds(@RequestParam("recordIds") String recordIds);
}
