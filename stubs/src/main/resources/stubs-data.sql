-- Seed rows of the stand-in tables (stubs-schema.sql); INSERT IGNORE keeps a restart harmless.
-- Accounts: admin, teacher1, teacher2, student1, student2; the password of each is "123456".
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
