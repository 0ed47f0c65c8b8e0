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
}
