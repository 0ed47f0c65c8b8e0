/*
 * Adjusts exam view objects before they are returned. Each record whose final score has reached
 * the pass score gets its remaining-attempt count set to zero, whether it comes alone, in a list
 * or inside a page.
 */
package com.drarara.online.exam.wrapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.drarara.online.exam.vo.ExamVO;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 包装类,返回视图层所需的字段
 *
 */
public class ExamVOWrapper {
    /**
     * 最终成绩不低于及格分时将剩余次数设置为0
     */
    public ExamVO setRemainingNumber(ExamVO examVO){
        Double finalScore = examVO.getFinalScore();
        Double passScore = examVO.getPassScore();
        // Both scores must be present. For example, a final of 60.0 against a pass of 60.0 sets
        // the count to zero, while a null score leaves the count unchanged.
        if (finalScore !=null && passScore !=null && finalScore >=passScore){
            examVO.setRemainingNumber(0);
        }
        return examVO;
    }
    public List<ExamVO> list(List<ExamVO> list){
        return list.stream().map(this::setRemainingNumber).collect(Collectors.toList());
    }

    public IPage<ExamVO> page(IPage<ExamVO> pages){
        List<ExamVO> records = list(pages.getRecords());
        // The new page keeps the original current, size and total values, because only the records
        // are replaced.
        IPage<ExamVO> pageVo = new Page(pages.getCurrent(), pages.getSize(), pages.getTotal());
        pageVo.setRecords(records);
        return pageVo;
    }


    public ExamVOWrapper(){

    }

    public static ExamVOWrapper build(){
        return new ExamVOWrapper();
    }
}
