/*
 * Stand-in for the resource (file) service's endpoint that the program's Feign client
 * com.drarara.online.exam.feign.OssEndpoint calls: answers from the FILE_RECORD rows.
 */
package com.drarara.resource.endpoint;

import com.drarara.online.exam.entity.FileRecord;
import lombok.AllArgsConstructor;
import org.springblade.core.oss.model.BladeFile;
import org.springblade.core.tool.api.R;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import springfox.documentation.annotations.ApiIgnore;

import java.util.ArrayList;
import java.util.List;

@ApiIgnore
@RestController
@AllArgsConstructor
public class FileRecordEndpoint {

	private final JdbcTemplate jdbcTemplate;

	/**
	 * The files of the FILE_RECORD ids (comma-separated), in the order of the ids; unknown,
	 * deleted or non-numeric ids are left out.
	 */
	@GetMapping("/resource/files-by-record-ids")
	public R<List<BladeFile>> filesByRecordIds(@RequestParam("recordIds") String recordIds) {
		List<BladeFile> files = new ArrayList<>();
		for (String id : recordIds.split(",")) {
			if (!id.trim().matches("\\d{1,19}")) {
				continue;
			}
			jdbcTemplate.query("SELECT FILE_LINK, FILE_NAME, ORIGINAL_NAME FROM FILE_RECORD WHERE ID = ? AND IS_DELETED = 0",
				BeanPropertyRowMapper.newInstance(FileRecord.class), Long.valueOf(id.trim())).forEach(fileRecord -> {
				BladeFile file = new BladeFile();
				file.setLink(fileRecord.getFileLink());
				file.setName(fileRecord.getFileName());
				file.setOriginalName(fileRecord.getOriginalName());
				files.add(file);
			});
		}
		return R.data(files);
	}
}
