package com.drarara.online.exam.service.impl;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.entity.ExamBatchExaminee;
import com.drarara.online.exam.entity.ExamPaperBatch;
import com.drarara.online.exam.mapper.ExamPaperBatchMapper;
import com.drarara.online.exam.param.search.SearchExamPaperBatchParam;
import com.drarara.online.exam.service.IExamBatchExamineeService;
import com.drarara.online.exam.service.IExamPaperBatchService;
import com.drarara.online.exam.vo.ExamPaperBatchVO;

import java.net.URLDecoder;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 考试批次表 服务实现类
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class ExamPaperBatchServiceImpl extends ServiceImpl<ExamPaperBatchMapper, ExamPaperBatch> implements IExamPaperBatchService {
    /**
     * Used only by release, to count a batch's examinees before publishing.
     */
    private IExamBatchExamineeService examBatchExamineeService;

    @Override
    public IPage<ExamPaperBatchVO>  selectPage(IPage page, SearchExamPaperBatchParam param) {
        return baseMapper.selectPage(page, param);
    }

    @Override
    public ExamPaperBatchVO getDetail(Long id) {
        return  baseMapper.getDetail(id);
    }

    @Override
    @Transactional
    public boolean savePaperBatch(ExamPaperBatch examPaperBatch) {
        // Any failure, including the assertions, decoding and the time check, is rethrown as a
        // ServiceException carrying only the original message.
        try {
            Long userId = AuthUtil.getUserId();
            Assert.notNull(userId, "未获取到用户信息");
            Assert.notNull(examPaperBatch, "考试试卷批次对象不能为空");

            //  decode UTF-8
            if(StrUtil.isNotBlank(examPaperBatch.getChineseNote())) {
                // The notes arrive URL-encoded and are decoded as UTF-8 before storing, so a
                // literal '+' in a note becomes a space.
                examPaperBatch.setChineseNote(URLDecoder.decode(examPaperBatch.getChineseNote(), "UTF-8"));
            }
            if(StrUtil.isNotBlank(examPaperBatch.getEnglishNote())) {
                examPaperBatch.setEnglishNote(URLDecoder.decode(examPaperBatch.getEnglishNote(), "UTF-8"));
            }
            // The earliest admission time must not be in the past. A null time fails here and is
            // reported through the catch below.
            if(examPaperBatch.getEarliestAdmissionTime().isBefore(LocalDateTime.now()) ){
                throw new ServiceException("最早入场时间不得早于当前时间");
            }
            // Clearing the id makes insert always create a new row. A new batch always starts
            // unreleased and not deleted.
            examPaperBatch.setId(null);
            examPaperBatch.setIsReleased(CommonConstant.UNRELEASED);
            examPaperBatch.setIsDeleted(0);
            examPaperBatch.setCreateUser(userId);
            examPaperBatch.setCreateTime(DateUtil.now());
            examPaperBatch.setTenantId("000000");
            baseMapper.insert(examPaperBatch);
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
        return true;
    }

    @Override
    @Transactional
    public boolean updatePaperBatch(ExamPaperBatch examPaperBatch) {
        try {
            ExamPaperBatch batch = getById(examPaperBatch.getId());
            // The check reads the stored row, not the incoming one, so a released batch cannot be
            // edited even if the request says unreleased.
            if(batch.getIsReleased() == CommonConstant.IS_RELEASED){
                throw new ServiceException("批次已发布，无法编辑");
            }

            // The same rule as on save applies here. Once the stored admission time has passed, an
            // edit only goes through if it moves the time to now or later.
            if(examPaperBatch.getEarliestAdmissionTime().isBefore(LocalDateTime.now()) ){
                throw new ServiceException("最早入场时间不得早于当前时间");
            }
           Long userId = AuthUtil.getUserId();
            Assert.notNull(userId, "未获取到用户信息");
            Assert.notNull(examPaperBatch, "考试试卷批次对象不能为空");
            //  decode UTF-8
            if(StrUtil.isNotBlank(examPaperBatch.getChineseNote())) {
                examPaperBatch.setChineseNote(URLDecoder.decode(examPaperBatch.getChineseNote(), "UTF-8"));
            }
            if(StrUtil.isNotBlank(examPaperBatch.getEnglishNote())) {
                examPaperBatch.setEnglishNote(URLDecoder.decode(examPaperBatch.getEnglishNote(), "UTF-8"));
            }
            examPaperBatch.setUpdateUser(userId);
            examPaperBatch.setUpdateTime(DateUtil.now());
            baseMapper.updateById(examPaperBatch);
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
        return true;
    }

    @Override
    @Transactional
    public boolean removePaperBatch(Long id) {
        ExamPaperBatch batch = getById(id);
        // Only unreleased batches can be deleted.
        if(batch.getIsReleased() == CommonConstant.IS_RELEASED){
            throw new ServiceException("批次已发布，无法删除");
        }
        baseMapper.deleteById(id);
        return true;
    }

    @Override
    @Transactional
    public boolean release(Long id) {
        ExamPaperBatch batch = getById(id);
        // Publishing needs an unreleased batch with at least one examinee linked by batch id.
        if(batch.getIsReleased() == CommonConstant.IS_RELEASED){
            throw new ServiceException("批次已发布，无法重复发布");
        }
        int examineeCount = examBatchExamineeService.count(Wrappers.<ExamBatchExaminee>lambdaQuery()
                .eq(ExamBatchExaminee::getBatchId, id));
        if(examineeCount == 0){
            throw new ServiceException("未设置考生，无法发布");
        }
        batch.setIsReleased(CommonConstant.IS_RELEASED);
        baseMapper.updateById(batch);
        return true;
    }

    @Override
    @Transactional
    public boolean unrelease(Long id) {
        ExamPaperBatch batch = getById(id);
        // Unpublishing only checks the release flag. Examinees and times are not rechecked.
        if(batch.getIsReleased() == CommonConstant.UNRELEASED){
            throw new ServiceException("批次未发布，无法取消发布");
        }
        batch.setIsReleased(CommonConstant.UNRELEASED);
        baseMapper.updateById(batch);
        return true;
    }
}
