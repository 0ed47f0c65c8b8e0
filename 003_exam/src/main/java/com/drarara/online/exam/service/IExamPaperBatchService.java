package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamPaperBatch;
import com.drarara.online.exam.param.search.SearchExamPaperBatchParam;
import com.drarara.online.exam.vo.ExamPaperBatchVO;

/**
 * 考试批次服务类
 *
 *
 */
public interface IExamPaperBatchService extends IService<ExamPaperBatch> {
    /**
     * 分页查询
     * @param page
     * @param param
     * @return
     */
    IPage<ExamPaperBatchVO> selectPage(IPage page, SearchExamPaperBatchParam param);

    /**
     * 详情查询
     *
     * @param id 考试批次id
     * @return 考试批次详情
     */
    ExamPaperBatchVO getDetail(Long id);

    /**
     * 新增考试批次
     *
     * @param examPaperBatch 考试批次
     * @return 是否新增成功
     */
    boolean savePaperBatch(ExamPaperBatch examPaperBatch);

    /**
     * 编辑考试批次
     *
     * @param examPaperBatch 考试批次
     * @return 是否修改成功
     */
    boolean updatePaperBatch(ExamPaperBatch examPaperBatch);
    /**
     * 删除考试批次
     * @param id
     * @return
     */
    boolean removePaperBatch(Long id);
    /**
     * 发布批次
     * @param id
     * @return
     */
    boolean release(Long id);

    /**
     * 取消发布
     * @param id
     * @return
     */
    boolean unrelease(Long id);

}
