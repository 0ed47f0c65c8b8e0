/*
 * Records an uploaded attachment in the FILE_RECORD table: the stored link and name, the name
 * before upload, and an MD5 digest of the file, plus tenant and base fields from
 * TenantBasicEntity.
 */
package com.drarara.online.exam.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * FileRecord实体类
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("FILE_RECORD")
@ApiModel(value = "FileRecord对象", description = "附件信息")
public class FileRecord extends TenantBasicEntity {

	/**
	 * 文件链接（上传后）
	 */
	@ApiModelProperty(value = "文件链接（上传后）")
	@TableField("FILE_LINK")
	private String fileLink;
	/**
	 * 文件名（上传后）
	 */
	@ApiModelProperty(value = "文件名（上传后）")
	@TableField("FILE_NAME")
	private String fileName;
	/**
	 * 文件原始名称（上传前）
	 */
	@ApiModelProperty(value = "文件原始名称（上传前）")
	@TableField("ORIGINAL_NAME")
	private String originalName;
	/**
	 * 文件md5值
	 */
	@ApiModelProperty(value = "文件md5值")
	@TableField("FILE_MD5")
	private String fileMD5;

	/**
	 * Lists only the four file fields, leaving out inherited ones, and must be edited by hand when
	 * a field is added.
	 */
	@Override
	public String toString() {
		return "FileRecord(" + "fileLink=" + fileLink + ", fileName=" + fileName + ", originalName=" + originalName
				   + ", fileMD5=" + fileMD5 + ")";
	}
}
