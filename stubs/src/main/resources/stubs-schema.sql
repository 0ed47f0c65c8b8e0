-- Stand-in tables of the services this program calls but that are not here (system service,
-- basedata service, sign-in). Created at start when missing; seeded by stubs-data.sql.
-- A student's or teacher's ID is also the ID of the blade_user account that signs in as them.

CREATE TABLE IF NOT EXISTS `blade_user` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `tenant_id` VARCHAR(12) DEFAULT '000000',
  `account` VARCHAR(64) NOT NULL,
  `password` VARCHAR(128),
  `name` VARCHAR(64),
  `real_name` VARCHAR(64),
  `role_id` VARCHAR(255),
  `dept_id` VARCHAR(255),
  `is_deleted` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `blade_role` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `tenant_id` VARCHAR(12) DEFAULT '000000',
  `parent_id` BIGINT DEFAULT 0,
  `role_name` VARCHAR(64),
  `role_alias` VARCHAR(64),
  `scope_type` INT,
  `is_deleted` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `blade_dept` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `tenant_id` VARCHAR(12) DEFAULT '000000',
  `parent_id` BIGINT DEFAULT 0,
  `ancestors` VARCHAR(255),
  `dept_category` INT,
  `dept_name` VARCHAR(128),
  `sort` INT,
  `is_deleted` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `blade_dict` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `parent_id` BIGINT DEFAULT 0,
  `code` VARCHAR(64),
  `dict_key` VARCHAR(64),
  `dict_value` VARCHAR(128),
  `sort` INT,
  `is_deleted` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `blade_dict_biz` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `tenant_id` VARCHAR(12) DEFAULT '000000',
  `parent_id` BIGINT DEFAULT 0,
  `code` VARCHAR(64),
  `dict_key` VARCHAR(64),
  `dict_value` VARCHAR(128),
  `sort` INT,
  `is_deleted` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `blade_param` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `param_key` VARCHAR(64),
  `param_value` VARCHAR(255),
  `is_deleted` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `base_major` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `dept_id` BIGINT,
  `major_name` VARCHAR(128),
  `is_deleted` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `base_class` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `major_id` BIGINT,
  `grade` VARCHAR(16),
  `class_name` VARCHAR(128),
  `is_deleted` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `base_student` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `tenant_id` VARCHAR(12) DEFAULT '000000',
  `student_no` VARCHAR(64),
  `student_name` VARCHAR(64),
  `dept_id` BIGINT,
  `major_id` BIGINT,
  `grade` VARCHAR(16),
  `class_id` BIGINT,
  `education` VARCHAR(64),
  `training_mode` VARCHAR(64),
  `learning_form` VARCHAR(64),
  `educational_system` VARCHAR(64),
  `training_level` VARCHAR(64),
  `is_overseas` INT NOT NULL DEFAULT 0,
  `is_deleted` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `base_teacher` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `tenant_id` VARCHAR(12) DEFAULT '000000',
  `teacher_no` VARCHAR(64),
  `teacher_name` VARCHAR(64),
  `dept_id` BIGINT,
  `teacher_position` VARCHAR(64),
  `is_deleted` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `base_class_teacher` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `class_id` BIGINT,
  `teacher_id` BIGINT,
  `is_deleted` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;
