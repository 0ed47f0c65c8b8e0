/*
 * Fills each ExamQuestionVO's accuracy text from its correct and exam counts, for a single VO, a
 * list, or a MyBatis-Plus page rebuilt with the same paging values.
 */
package com.drarara.online.exam.wrapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.drarara.online.exam.vo.ExamQuestionVO;

import java.text.NumberFormat;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 类ExamQuestionVOWrapper.java的实现描述：封装ExamQuestionVO对象
 *
 */
public class ExamQuestionVOWrapper {

    /**
     * 计算正确率
     */
    public ExamQuestionVO calculateAccuracy(ExamQuestionVO examQuestionVO){

        Integer examTimes = examQuestionVO.getExamTimes();

        Integer correctTimes = examQuestionVO.getCorrectTimes();

        String accuracy = "0%";

        // A zero examTimes keeps "0%" rather than dividing by zero; a null count throws on
        // unboxing.
        if(examTimes != 0){
            NumberFormat numberFormat = NumberFormat.getInstance();
            //小数点后保留2位
            numberFormat.setMaximumFractionDigits(2);
            // Example: 1 correct of 3 gives 33.333…, formatted as "33.33%" in the default locale.
            accuracy = numberFormat.format((float) correctTimes / (float) examTimes * 100) + "%";
        }

        examQuestionVO.setAccuracy(accuracy);

        return examQuestionVO;
    }

    public List<ExamQuestionVO> list(List<ExamQuestionVO> list){
        return list.stream().map(this::calculateAccuracy).collect(Collectors.toList());
    }

    public IPage<ExamQuestionVO> page(IPage<ExamQuestionVO> pages){
        List<ExamQuestionVO> records = list(pages.getRecords());
        // VOs are updated in place, so the input page's records also get accuracy.
        IPage<ExamQuestionVO> pageVo = new Page(pages.getCurrent(), pages.getSize(), pages.getTotal());
        pageVo.setRecords(records);
        return pageVo;
    }

    public static ExamQuestionVOWrapper build(){
        return new ExamQuestionVOWrapper();
    }



}
