/*
 * Stand-in for the basedata service's Excel kit base class com.drarara.basedata.excel.template.ExcelTemplate:
 * the base of every import and export template; its columns come from the subclasses.
 */
package com.drarara.basedata.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import lombok.Data;

import java.io.Serializable;

@Data
public class ExcelTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The checks this row failed, each ending with ";". Never a column of template or data exports;
	 * the error export adds it as its own last column.
	 */
	@ExcelIgnore
	private String errorMessage;
}
