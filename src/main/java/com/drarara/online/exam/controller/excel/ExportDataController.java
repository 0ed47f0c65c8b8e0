package com.drarara.online.exam.controller.excel;

import io.swagger.annotations.Api;

import lombok.AllArgsConstructor;

import org.springblade.core.secure.annotation.PreAuth;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * excel导出数据接口
 *
 */
@Controller
@AllArgsConstructor
@Api(tags = "excel导出数据")
@RequestMapping("export/data")
@PreAuth("permissionAllV2()")
public class ExportDataController {




}
