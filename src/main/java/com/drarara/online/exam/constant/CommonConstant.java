package com.drarara.online.exam.constant;

/**
 * 通用常量类
 */
public interface CommonConstant {

    /**
     * 中文
     */
    Integer LANGUAGES_CHINESE = 1;
    /**
     * 英文
     */
    Integer LANGUAGES_ENGLISH = 2;
    /**
     * 中英文
     */
    Integer LANGUAGES_CHINESE_ENGLISH = 3;
    /**
     * 启用
     */
    Integer STATUS_ENABLED = 1;
    /**
     * 禁用
     */
    Integer STATUS_DISABLED = 0;
    /**
     * 已发布
     */
    Integer IS_RELEASED = 1;
    /**
     * 未发布
     */
    Integer UNRELEASED = 0;
    /**
     * 参考对象：学生
     */
    Integer EXAMINEE_STUDENT = 1;
    /**
     * 参考对象：教职工
     */
    Integer EXAMINEE_TEACHER = 2;
    /**
     * 考试中（进行中）
     */
    Integer EXAM_ONGOING = 1;
    /**
     * 考试结束
     */
    Integer EXAM_ENDING = 2;

    /**
     * 是
     */
    Integer YES = 1;

    /**
     * 否
     */
    Integer NO = 0;
    /**
     * 自动提交试卷用户key
     */
    String AUTO_SUBMIT_EXAM_PAPER_USER = "AUTO_SUBMIT_EXAM_PAPER_USER";
    /**
     * 题目类型Key：单选题
     */
    Integer SINGLE_CHOICE = 1;
    /**
     * 题目类型Key：多选题
     */
    Integer MULTIPLE_CHOICE = 2;
    /**
     * 题目类型Key：主观题
     */
    Integer SUBJECTIVE_ITEM = 3;
    /**
     * 题目类型Key：判断题
     */
    Integer JUDGE_ITEM = 4;
    /**
     * 题目类型Key：填空题
     */
    Integer CLOZE_ITEM = 5;
    /**
     * 选项序号
     */
    String[] ANSWER_ARRAY = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
}
