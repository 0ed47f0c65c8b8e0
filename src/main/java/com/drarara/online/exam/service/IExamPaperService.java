package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamPaper;
import com.drarara.online.exam.param.search.SearchExamPaperParam;
import com.drarara.online.exam.vo.ExamPaperVO;

import java.util.List;

import org.springblade.core.tool.api.R;

/**
 * 试卷 服务类
 *
 */
public interface IExamPaperService extends IService<ExamPaper> {
    /**
     * 组卷页面 根据参数查本部门有权限的试题集
     */
    IPage<ExamPaperVO> selectPage(IPage page, SearchExamPaperParam searchParam);

    /**
     * 考试批次页面查询试题集的列表
     * @param searchParam
     * @return
     */
    List<ExamPaperVO> selectList (SearchExamPaperParam searchParam);

    /**
     * 详情查询
     *
     * @param id
     * @return
     */
    ExamPaperVO getDetail(Long id);
    /**
     * 新增保存试卷
     * @param examPaper
     * @return R
     */
    R saveExamPaper(ExamPaperVO examPaper);
    /** 更新试卷
     * @param examPaper
     * @return
     */
    R updateExamPaper(ExamPaperVO examPaper);
    /** 删除试卷
     * @param ids
     * @return
     */
    R removeExamPaper(List<Long> ids);
}
