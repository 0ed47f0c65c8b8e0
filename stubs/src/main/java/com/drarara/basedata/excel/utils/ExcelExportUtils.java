/*
 * Stand-in for the basedata service's Excel kit com.drarara.basedata.excel.utils.ExcelExportUtils:
 * writes a template, data or the stored error rows of an import as an .xlsx download with EasyExcel.
 */
package com.drarara.basedata.excel.utils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.builder.ExcelWriterSheetBuilder;
import com.alibaba.excel.write.handler.RowWriteHandler;
import com.alibaba.excel.write.handler.context.RowWriteHandlerContext;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.RequiredArgsConstructor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.core.tool.utils.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public final class ExcelExportUtils {

	private static final String HELP_SHEET = "填写说明";

	private ExcelExportUtils() {
	}

	/**
	 * The template's head row on the first sheet; the help rows, if any, on a second sheet.
	 */
	public static <T extends ExcelTemplate> void exportTemplate(String fileName, T template, List<T> helpList,
																HttpServletRequest request, HttpServletResponse response) throws IOException {
		write(fileName, template, "导入数据", Collections.emptyList(), null, helpList, response);
	}

	/**
	 * The rows under the template's head row.
	 */
	public static <T extends ExcelTemplate> void exportData(String fileName, T template, List<T> data,
															HttpServletRequest request, HttpServletResponse response) throws IOException {
		write(fileName, template, "导出数据", data, null, null, response);
	}

	/**
	 * The failed rows of the import named by request parameter errorKey, with their error text as a
	 * last column "错误信息" (head only if the key is missing or expired); help rows on a second sheet.
	 */
	public static <T extends ExcelTemplate> void exportErrorNew(String fileName, T template, List<T> helpList,
																HttpServletRequest request, HttpServletResponse response) throws IOException {
		String errorKey = request.getParameter("errorKey");
		List<? extends ExcelTemplate> rows = StringUtil.isBlank(errorKey) ? null : SpringUtil.getBean(BladeRedis.class).get(errorKey);
		if (rows == null) {
			rows = Collections.emptyList();
		}
		write(fileName, template, "错误数据", rows, new ErrorColumn(rows), helpList, response);
	}

	private static void write(String fileName, ExcelTemplate template, String sheetName, List<?> rows, RowWriteHandler handler,
							  List<?> helpList, HttpServletResponse response) throws IOException {
		String name = URLEncoder.encode(fileName + ".xlsx", StandardCharsets.UTF_8).replace("+", "%20");
		response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		response.setCharacterEncoding("utf-8");
		response.setHeader("Content-Disposition", "attachment;filename=" + name + ";filename*=utf-8''" + name);
		try (ExcelWriter writer = EasyExcel.write(response.getOutputStream(), template.getClass()).build()) {
			ExcelWriterSheetBuilder sheet = EasyExcel.writerSheet(0, sheetName);
			if (handler != null) {
				sheet.registerWriteHandler(handler);
			}
			writer.write(rows == null ? Collections.emptyList() : rows, sheet.build());
			if (helpList != null && !helpList.isEmpty()) {
				writer.write(helpList, EasyExcel.writerSheet(1, HELP_SHEET).build());
			}
		}
	}

	/**
	 * Adds each row's error text after the template's columns.
	 */
	@RequiredArgsConstructor
	private static class ErrorColumn implements RowWriteHandler {

		private final List<? extends ExcelTemplate> rows;

		private int column;

		@Override
		public void afterRowDispose(RowWriteHandlerContext context) {
			Row row = context.getRow();
			if (Boolean.TRUE.equals(context.getHead())) {
				column = Math.max(row.getLastCellNum(), 0);
				Cell cell = row.createCell(column);
				cell.setCellValue("错误信息");
				if (column > 0) {
					cell.setCellStyle(row.getCell(column - 1).getCellStyle());
				}
				context.getWriteSheetHolder().getSheet().setColumnWidth(column, 60 * 256);
			} else {
				row.createCell(column).setCellValue(rows.get(context.getRelativeRowIndex()).getErrorMessage());
			}
		}
	}
}
