/*
 * Manages exam paper batches. Paging and detail come from ExamPaperBatchMapper, and the detail
 * also fetches its learning-material files from the resource service through OssEndpoint. Save and
 * update URL-decode the two notes, reject an earliest admission time before now and stamp audit
 * fields from the logged-in user. The release flag governs the rest: only an unreleased batch can
 * be edited or deleted, release needs at least one examinee row, and unrelease makes the batch
 * editable again.
 */
package com.drarara.online.exam.service.impl;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.entity.ExamBatchExaminee;
import com.drarara.online.exam.entity.ExamPaperBatch;
import com.drarara.online.exam.feign.OssEndpoint;
import com.drarara.online.exam.mapper.ExamPaperBatchMapper;
import com.drarara.online.exam.param.search.SearchExamPaperBatchParam;
import com.drarara.online.exam.service.IExamBatchExamineeService;
import com.drarara.online.exam.service.IExamPaperBatchService;
import com.drarara.online.exam.vo.ExamPaperBatchVO;

import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.boot.tenant.TenantConstant;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.oss.model.BladeFile;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.constant.BladeConstant;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 考试试卷批次信息 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class ExamPaperBatchServiceImpl extends ServiceImpl<ExamPaperBatchMapper, ExamPaperBatch> implements IExamPaperBatchService {

    /**
     * Used only by release, to count a batch's examinees.
     */
    private IExamBatchExamineeService examBatchExamineeService;
    private OssEndpoint ossEndpoint;

    @Override
    public IPage<ExamPaperBatchVO> selectPage(IPage page, SearchExamPaperBatchParam examPaperBatchParam) {
        return baseMapper.selectPage(page, examPaperBatchParam);
    }

    @Override
    public ExamPaperBatchVO getDetail(Long id) {
        // A missing batch is reported as a ServiceException, not as a null detail.
        ExamPaperBatchVO examPaperBatchVO = baseMapper.getDetail(id);
        if (examPaperBatchVO == null) {
            throw new ServiceException("批次不存在");
        }
        R<List<BladeFile>> listR = null;
        String learnMaterial = examPaperBatchVO.getLearnMaterial();
        // learnMaterial is sent as the recordIds string; when it is empty, no remote call is made
        // and the detail gets an empty list.
        if (Func.isNotEmpty(learnMaterial)) {
            listR = ossEndpoint.filesByRecordIds(learnMaterial);
        }
        List<BladeFile> bladeFiles = new ArrayList<>();
        // Func.isNotEmpty only checks that a response exists; its data list is taken as returned.
        if (Func.isNotEmpty(listR)) {
            bladeFiles = listR.getData();
        }
        examPaperBatchVO.setLearnMaterialList(bladeFiles);
        return examPaperBatchVO;
    }

    @Override
    public List<ExamPaperBatch> selectList() {
        // Returns every batch that the service's list() gives, with no filter.
        return super.list();
    }

    @Transactional
    @Override
    public boolean savePaperBatch(ExamPaperBatch examPaperBatch) {
        try {
            Long userId = AuthUtil.getUserId();
            Assert.notNull(userId, "未获取到用户信息");
            Assert.notNull(examPaperBatch, "考试试卷批次对象不能为空");
            // Notes arrive URL-encoded and are decoded as UTF-8, so "a%20b+c" becomes "a b c"; a
            // blank note is left as is.
            if (StrUtil.isNotBlank(examPaperBatch.getChineseNote())) {
                examPaperBatch.setChineseNote(URLDecoder.decode(examPaperBatch.getChineseNote(), "UTF-8"));
            }
            if (StrUtil.isNotBlank(examPaperBatch.getEnglishNote())) {
                examPaperBatch.setEnglishNote(URLDecoder.decode(examPaperBatch.getEnglishNote(), "UTF-8"));
            }
            // The earliest admission time must not be before the server's current time; a time
            // equal to now passes.
            if(examPaperBatch.getEarliestAdmissionTime().isBefore(LocalDateTime.now()) ){
                throw new ServiceException("最早入场时间不得早于当前时间");
            }
            // Clearing the id makes the insert create a new row even if the client sent an id. The
            // release and deleted flags, creator, time and tenant are likewise set here rather
            // than taken from the request.
            examPaperBatch.setId(null);
            examPaperBatch.setIsReleased(CommonConstant.UNRELEASED);
            examPaperBatch.setIsDeleted(BladeConstant.DB_NOT_DELETED);
            examPaperBatch.setCreateUser(userId);
            examPaperBatch.setCreateTime(DateUtil.now());
            examPaperBatch.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
            baseMapper.insert(examPaperBatch);
            return true;
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
    }

    @Transactional
    @Override
    public boolean updatePaperBatch(ExamPaperBatch examPaperBatch) {
        try {
            ExamPaperBatch batch = getById(examPaperBatch.getId());
            Assert.notNull(batch, "批次不存在");
            // The released check reads the stored row, so a request cannot unlock editing by
            // sending its own release flag.
            if (batch.getIsReleased() == CommonConstant.IS_RELEASED) {
                throw new ServiceException("批次已发布，无法编辑");
            }
            // The release flag, tenant and creator stay as stored: releasing is the job of release,
            // with its examinee check.
            examPaperBatch.setIsReleased(batch.getIsReleased());
            examPaperBatch.setTenantId(batch.getTenantId());
            examPaperBatch.setCreateUser(batch.getCreateUser());

            Long userId = AuthUtil.getUserId();
            Assert.notNull(userId, "未获取到用户信息");
            Assert.notNull(examPaperBatch, "考试试卷批次对象不能为空");
            // Same admission-time rule as save, so a batch whose earliest admission has passed can
            // no longer be changed through update.
            if(examPaperBatch.getEarliestAdmissionTime().isBefore(LocalDateTime.now()) ){
                throw new ServiceException("最早入场时间不得早于当前时间");
            }
            if (StrUtil.isNotBlank(examPaperBatch.getChineseNote())) {
                examPaperBatch.setChineseNote(URLDecoder.decode(examPaperBatch.getChineseNote(), "UTF-8"));
            }
            if (StrUtil.isNotBlank(examPaperBatch.getEnglishNote())) {
                examPaperBatch.setEnglishNote(URLDecoder.decode(examPaperBatch.getEnglishNote(), "UTF-8"));
            }
            // Only the update user and time are stamped here.
            examPaperBatch.setUpdateUser(userId);
            examPaperBatch.setUpdateTime(DateUtil.now());
            baseMapper.updateById(examPaperBatch);
            return true;
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
    }

    /**
     * Deletes only unreleased batches and counts the released ones it skips. The call succeeds
     * even when every id is skipped. For example, with 5 ids of which 2 are released, 3 are
     * deleted and the message reports 3 and 2. An id whose batch does not exist (or is already
     * deleted) is skipped uncounted.
     */
    @Transactional
    @Override
    public R removePaperBatch(List<Long> idList) {
        int cntNot = 0;
        int cntYes = 0;
        for (Long id : idList) {
            ExamPaperBatch batch = getById(id);
            if (batch == null) {
                continue;
            }
            if (batch.getIsReleased() == CommonConstant.IS_RELEASED) {
                cntNot++;
                continue;
            }
            cntYes++;
            baseMapper.deleteById(id);
        }
        String msg;
        // When no id was released, the plain message is used even if some ids were missing, so
        // missing ids never show in the message.
        if (cntNot > 0) {
            msg = StrUtil.format("操作成功，删除{}条，未删除{}条(批次已发布，无法删除)！", cntYes, cntNot);
        } else {
            msg = "操作成功！";
        }
        return R.data(true, msg);
    }

    @Transactional
    @Override
    public boolean release(Long id) {
        ExamPaperBatch batch = getById(id);
        if (batch.getIsReleased() == CommonConstant.IS_RELEASED) {
            throw new ServiceException("批次已发布，无法重复发布");
        }
        // Counts the examinee rows whose batch id matches; a batch needs at least one before it
        // can be released.
        long examineeCount = examBatchExamineeService.count(Wrappers.<ExamBatchExaminee>lambdaQuery().eq(ExamBatchExaminee::getBatchId, id));
        if (examineeCount == 0){
            throw new ServiceException("未设置考生，无法发布");
        }
        batch.setIsReleased(CommonConstant.IS_RELEASED);
        baseMapper.updateById(batch);
        return true;
    }

    @Transactional
    @Override
    public boolean unrelease(Long id) {
        ExamPaperBatch batch = getById(id);
        // Only the flag is reset; the batch's examinee rows are left untouched.
        if (batch.getIsReleased() == CommonConstant.UNRELEASED) {
            throw new ServiceException("批次未发布，无法取消发布");
        }
        batch.setIsReleased(CommonConstant.UNRELEASED);
        baseMapper.updateById(batch);
        return true;
    }
}
