package com.drarara.online.exam.constant;

/**
 * @description：缓存常量
 */
public interface CacheConstant
{
    /**
     * 考试相关缓存
     */
    String EXAM_ALL_CACHE="exam";

    /**
     * key分隔符
     */
    String KEY_SEPARATOR = "::";

    /**
     * 试卷缓存
     */
    String EXAM_PAPER_CACHE="paper:";

    /**
     * 试卷未使用题目缓存
     */
    String EXAM_PAPER_UNUSED_QUESTION_CACHE="paper:unused:question:";


}
