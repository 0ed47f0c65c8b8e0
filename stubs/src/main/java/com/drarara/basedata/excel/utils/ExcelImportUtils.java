/*
 * Stand-in for the basedata service's Excel kit com.drarara.basedata.excel.utils.ExcelImportUtils:
 * reads an uploaded sheet with EasyExcel through an import listener.
 */
package com.drarara.basedata.excel.utils;

import com.alibaba.excel.EasyExcel;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.tool.api.R;
import org.springframework.web.multipart.MultipartFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@Slf4j
public final class ExcelImportUtils {

	private ExcelImportUtils() {
	}

	/**
	 * Reads the first sheet (head row = the template's columns) and handles it row by row, then saves
	 * the rows that passed; done when this returns. Hands back scheduleKey (progress) and errorKey
	 * (rows that failed), both kept 30 minutes; fails only if the file can't be read.
	 */
	public static <T extends ExcelTemplate> R<Map<String, String>> importExcel(MultipartFile file, ExcelTemplateReadListenerV1<T> listener, T template) {
		try (InputStream in = file.getInputStream()) {
			EasyExcel.read(in, template.getClass(), listener).sheet().doRead();
		} catch (IOException | RuntimeException e) {
			log.error("Excel import of {} failed", file.getOriginalFilename(), e);
			return R.fail("Excel文件读取失败");
		}
		Map<String, String> keys = new HashMap<>(2);
		keys.put("scheduleKey", listener.getScheduleKey());
		keys.put("errorKey", listener.getErrorKey());
		return R.data(keys);
	}
}
