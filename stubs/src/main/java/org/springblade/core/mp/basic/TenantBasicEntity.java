/*
 * Stand-in for the framework edition's org.springblade.core.mp.basic.TenantBasicEntity, which the
 * served blade-core-mybatis 3.7.1 does not hold: the base columns of every entity of this program.
 */
package org.springblade.core.mp.basic;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

import java.io.Serializable;
import java.util.Date;

@Data
public class TenantBasicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonSerialize(using = ToStringSerializer.class)
	@TableId(value = "ID", type = IdType.ASSIGN_ID)
	private Long id;

	@TableField("TENANT_ID")
	private String tenantId;

	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("CREATE_USER")
	private Long createUser;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField("CREATE_TIME")
	private Date createTime;

	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("UPDATE_USER")
	private Long updateUser;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField("UPDATE_TIME")
	private Date updateTime;

	@TableLogic
	@TableField("IS_DELETED")
	private Integer isDeleted;
}
