-- Seed rows of the stand-in tables (stubs-schema.sql); INSERT IGNORE keeps a restart harmless.
-- Accounts (blade_user id): admin 1, teacher1 11, teacher2 12, student1 21, student2 22; the password
-- column of each is the lower-case MD5 hex of "123456".
INSERT IGNORE INTO `blade_dict` (`id`, `parent_id`, `code`, `dict_key`, `dict_value`, `sort`) VALUES
(100, 0, 'exam_question_type', '-1', '题目类型', 0),
(101, 100, 'exam_question_type', '1', '单选题', 1),
(102, 100, 'exam_question_type', '2', '多选题', 2),
(103, 100, 'exam_question_type', '3', '主观题', 3),
(104, 100, 'exam_question_type', '4', '判断题', 4),
(105, 100, 'exam_question_type', '5', '填空题', 5),
(110, 0, 'exam_question_difficulty', '-1', '题目难度', 0),
(111, 110, 'exam_question_difficulty', '1', '简单', 1),
(112, 110, 'exam_question_difficulty', '2', '中等', 2),
(113, 110, 'exam_question_difficulty', '3', '困难', 3),
(120, 0, 'yes_no', '-1', '是否', 0),
(121, 120, 'yes_no', '0', '否', 1),
(122, 120, 'yes_no', '1', '是', 2);
-- dwlbm: unit category of a dept (blade_dept.dept_category is its key)
INSERT IGNORE INTO `blade_dict` (`id`, `parent_id`, `code`, `dict_key`, `dict_value`, `sort`) VALUES
(130, 0, 'dwlbm', '-1', '单位类别', 0),
(131, 130, 'dwlbm', '1', '学校', 1),
(132, 130, 'dwlbm', '2', '学院', 2),
(133, 130, 'dwlbm', '3', '系', 3),
(134, 130, 'dwlbm', '4', '职能部门', 4);
-- batch_type: keys are EXAM_PAPER_BATCH.BATCH_TYPE
INSERT IGNORE INTO `blade_dict_biz` (`id`, `parent_id`, `code`, `dict_key`, `dict_value`, `sort`) VALUES
(200, 0, 'batch_type', '-1', '批次类型', 0),
(201, 200, 'batch_type', '1', '入学考试', 1),
(202, 200, 'batch_type', '2', '期中考试', 2),
(203, 200, 'batch_type', '3', '期末考试', 3);
INSERT IGNORE INTO `blade_param` (`id`, `param_key`, `param_value`) VALUES
(1, 'AUTO_SUBMIT_EXAM_PAPER_USER', 'admin');
-- scope_type: 1 = DataScopeEnum.ALL, 6 = DEPT_MANAGER, NULL = no restriction
INSERT IGNORE INTO `blade_role` (`id`, `parent_id`, `role_name`, `role_alias`, `scope_type`) VALUES
(101, 0, '管理员', 'administrator', 1),
(102, 0, '教师', 'teacher', NULL),
(103, 0, '学生', 'student', NULL),
(104, 0, '部门管理员', 'dept_manager', 6);
INSERT IGNORE INTO `blade_dept` (`id`, `parent_id`, `ancestors`, `dept_category`, `dept_name`, `sort`) VALUES
(1000, 0, '0', 1, '示范大学', 1),
(1001, 1000, '0,1000', 2, '信息学院', 1),
(1002, 1000, '0,1000', 2, '机械学院', 2),
(1003, 1001, '0,1000,1001', 3, '软件工程系', 1),
(1004, 1000, '0,1000', 4, '教务处', 3);
INSERT IGNORE INTO `blade_user` (`id`, `account`, `password`, `name`, `real_name`, `role_id`, `dept_id`) VALUES
(1, 'admin', 'e10adc3949ba59abbe56e057f20f883e', '管理员', '管理员', '101', '1004'),
(11, 'teacher1', 'e10adc3949ba59abbe56e057f20f883e', '张老师', '张明', '102', '1003'),
(12, 'teacher2', 'e10adc3949ba59abbe56e057f20f883e', '李老师', '李华', '104', '1002'),
(21, 'student1', 'e10adc3949ba59abbe56e057f20f883e', '王同学', '王小明', '103', '1003'),
(22, 'student2', 'e10adc3949ba59abbe56e057f20f883e', 'Tom', 'Tom Smith', '103', '1002');
INSERT IGNORE INTO `base_major` (`id`, `dept_id`, `major_name`) VALUES
(2001, 1003, '软件工程'),
(2002, 1002, '机械工程');
INSERT IGNORE INTO `base_class` (`id`, `major_id`, `grade`, `class_name`) VALUES
(3001, 2001, '2023', '软件2301'),
(3002, 2002, '2023', '机械2301');
-- a student's / teacher's id is the id of its blade_user account
INSERT IGNORE INTO `base_student` (`id`, `student_no`, `student_name`, `dept_id`, `major_id`, `grade`, `class_id`,
  `education`, `training_mode`, `learning_form`, `educational_system`, `training_level`, `is_overseas`) VALUES
(21, 'S2023001', '王小明', 1003, 2001, '2023', 3001, '本科', '全日制', '普通', '4', '本科', 0),
(22, 'S2023002', 'Tom Smith', 1002, 2002, '2023', 3002, '本科', '全日制', '普通', '4', '本科', 1);
INSERT IGNORE INTO `base_teacher` (`id`, `teacher_no`, `teacher_name`, `dept_id`, `teacher_position`) VALUES
(11, 'T001', '张明', 1003, '讲师'),
(12, 'T002', '李华', 1002, '副教授');
-- teacher1 teaches student1's class; teacher2 teaches none
INSERT IGNORE INTO `base_class_teacher` (`id`, `class_id`, `teacher_id`) VALUES
(4001, 3001, 11);
