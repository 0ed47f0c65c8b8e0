package com.drarara.online.exam.wrapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.drarara.online.exam.vo.ExamVO;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 类ExamVOWrapper.java的实现描述：封装ExamVO对象
 *
 *
 */
public class ExamVOWrapper {

    /**
     * 设置剩余次数
     */
    public ExamVO setRemainingNumber(ExamVO examVO) {

        Integer finalScore = examVO.getFinalScore();

        Integer passScore = examVO.getPassScore();

        // Remaining attempts become 0 only when both scores are present and the final score
        // reaches the pass mark; otherwise the existing value is left unchanged.
        if(finalScore != null && passScore != null){
            if(finalScore >= passScore) {
                examVO.setRemainingNumber(0);
            }
        }

        return examVO;
    }

    public List<ExamVO> list(List<ExamVO> list){
        return list.stream().map(this::setRemainingNumber).collect(Collectors.toList());
    }

    public IPage<ExamVO> page(IPage<ExamVO> pages){
        List<ExamVO> records = list(pages.getRecords());
        // The new page reuses the input's paging numbers.
        IPage<ExamVO> pageVo = new Page(pages.getCurrent(), pages.getSize(), pages.getTotal());
        pageVo.setRecords(records);
        return pageVo;
    }

    public static ExamVOWrapper build(){
        return new ExamVOWrapper();
    }

}
