package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamPaperBatch;
import com.drarara.online.exam.param.search.SearchExamPaperBatchParam;
import com.drarara.online.exam.vo.ExamPaperBatchVO;

import java.util.List;

import org.springblade.core.tool.api.R;

/**
 * <p>
 * 试卷批次 服务类
 * </p>
 *
 */
public interface IExamPaperBatchService extends IService<ExamPaperBatch> {

    /**
     * 试卷批次信息分页查询
     *
     * @param page 分页参数
     * @param param 查询参数
     * @return IPage<ExamPaperBatchVO>
     */
    IPage<ExamPaperBatchVO> selectPage(IPage page, SearchExamPaperBatchParam param);

    /**
     * 获取试卷批次详情
     * @param id 试卷批次主键
     * @return ExamPaperBatchVO
     */
    ExamPaperBatchVO getDetail(Long id);

    /**
     * 获取试卷批次信息
     * @return List<ExamPaperBatch>
     */
    List<ExamPaperBatch> selectList();

    /**
     * 新增试卷批次
     * @param paperBatch 新增实体
     * @return boolean
     */
    boolean savePaperBatch(ExamPaperBatch paperBatch);

    /**
     * 编辑试卷批次
     * @param paperBatch 编辑实体
     * @return boolean
     */
    boolean updatePaperBatch(ExamPaperBatch paperBatch);

    /**
     * 删除试卷批次
     * @param ids 批次主键集合
     * @return R
     */
    R removePaperBatch(List<Long> ids);

    /**
     * 发布
     * @param id 试卷批次ID
     * @return boolean
     */
    boolean release(Long id);

    /**
     * 取消发布
     * @param id 试卷批次ID
     * @return boolean
     */
    boolean unrelease(Long id);
}
