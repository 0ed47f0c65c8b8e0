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
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.oss.model.BladeFile;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 考试试卷批次服务类
 */
@Slf4j
@Service
@AllArgsConstructor
public class ExamPaperBatchServiceImpl extends ServiceImpl<ExamPaperBatchMapper, ExamPaperBatch> implements IExamPaperBatchService {

    private IExamBatchExamineeService examBatchExamineeService;
    private OssEndpoint ossEndpoint;

    @Override
    public IPage<ExamPaperBatchVO> selectPage(IPage page, SearchExamPaperBatchParam param) {
        return baseMapper.selectPage(page, param);
    }

    @Override
    public ExamPaperBatchVO getDetail(Long id) {
        ExamPaperBatchVO examPaperBatchVO = baseMapper.getDetail(id);
        String learnMaterial = examPaperBatchVO.getLearnMaterial();
        R<List<BladeFile>> listR = null;
        if (Func.isNotEmpty(learnMaterial)) {
            // The learn material field holds record ids that are resolved to file entries through
            // OSS.
            listR = ossEndpoint.filesByRecordIds(learnMaterial);
        }

        // With no learning material, the detail gets an empty file list.
        List<BladeFile> bladeFiles = new ArrayList<>();
        if (Func.isNotEmpty(listR)) {
            bladeFiles = listR.getData();
        }
        examPaperBatchVO.setLearnMaterialList(bladeFiles);
        return examPaperBatchVO;
    }

    @Override
    public List<ExamPaperBatch> selectList() {
        return this.list();
    }

    @Override
    @Transactional
    public boolean savePaperBatch(ExamPaperBatch examPaperBatch) {
        try {
            Long userId = AuthUtil.getUserId();
            Assert.notNull(userId, "未获取到用户信息");
            Assert.notNull(examPaperBatch, "考试试卷批次对象不能为空");
            // 中文备注解码
            if (StrUtil.isNotBlank(examPaperBatch.getChineseNote()))
                examPaperBatch.setChineseNote(URLDecoder.decode(examPaperBatch.getChineseNote(),"UTF-8"));
            // 英文备注解码
            if (StrUtil.isNotBlank(examPaperBatch.getEnglishNote()))
                examPaperBatch.setEnglishNote(URLDecoder.decode(examPaperBatch.getEnglishNote(),"UTF-8"));
            // 重置必要参数
            examPaperBatch.setId(null);
            // Whatever the client sent, a new batch always starts unreleased and not deleted,
            // under the creating user and the fixed tenant.
            examPaperBatch.setIsReleased(CommonConstant.UNRELEASED);
            examPaperBatch.setIsDeleted(0);
            examPaperBatch.setCreateUser(userId);
            examPaperBatch.setCreateTime(DateUtil.now());
            examPaperBatch.setTenantId("000000");
            // 入库
            baseMapper.insert(examPaperBatch);
            return true;
        } catch (Exception e) {
            // Any failure, including the assertion and decoding errors, is rethrown as a
            // ServiceException that keeps only the original message.
            throw new ServiceException(e.getMessage());
        }
    }

    @Override
    @Transactional
    public boolean updatePaperBatch(ExamPaperBatch examPaperBatch) {
        try {
            ExamPaperBatch batch = getById(examPaperBatch.getId());
            // Released batches are read-only, and this check runs before the caller's user or
            // payload is examined.
            if (batch.getIsReleased() == CommonConstant.IS_RELEASED) {
                throw new ServiceException("批次已发布，无法编辑");
            }
            // Notes arrive URL-encoded as UTF-8, and URLDecoder turns "+" into a space and rejects
            // malformed % escapes.
            Long userId = AuthUtil.getUserId();
            Assert.notNull(userId, "未获取到用户信息");
            Assert.notNull(examPaperBatch, "考试试卷批次对象不能为空");
            // 中文备注解码
            if (StrUtil.isNotBlank(examPaperBatch.getChineseNote()))
                examPaperBatch.setChineseNote(URLDecoder.decode(examPaperBatch.getChineseNote(),"UTF-8"));
            // 英文备注解码
            if (StrUtil.isNotBlank(examPaperBatch.getEnglishNote()))
                examPaperBatch.setEnglishNote(URLDecoder.decode(examPaperBatch.getEnglishNote(),"UTF-8"));
            // 重置必要参数
            examPaperBatch.setUpdateUser(userId);
            examPaperBatch.setUpdateTime(DateUtil.now());
            // 入库
            baseMapper.updateById(examPaperBatch);
            return true;
        } catch (Exception e) {
            // Same as in savePaperBatch: the released check, the assertions and the decoding
            // errors all surface as a ServiceException with the original message.
            throw new ServiceException(e.getMessage());
        }
    }

    @Override
    @Transactional
    public R removePaperBatch(List<Long> idList) {
        int cntNot = 0;
        int cntYes = 0;
        for (Long id : idList) {
            ExamPaperBatch batch = getById(id);
            // Released batches are skipped and counted instead of failing the whole request, so
            // one call can partly succeed.
            if (batch.getIsReleased() == CommonConstant.IS_RELEASED) {
                cntNot++;
                continue;
            }
            cntYes++;
            baseMapper.deleteById(id);
        }
        String msg = "";
        // An empty id list deletes nothing and still reports the plain success message.
        if (cntNot > 0) {
            msg = StrUtil.format("操作成功，删除{}条，未删除{}条(批次已发布，无法删除)！", cntYes, cntNot);
        } else {
            msg = "操作成功！";
        }

        return R.data(true, msg);
    }

    @Override
    @Transactional
    public boolean release(Long id) {
        ExamPaperBatch batch = getById(id);
        if (batch.getIsReleased() == CommonConstant.IS_RELEASED) {
            throw new ServiceException("批次已发布，无法重复发布");
        }
        // A batch can only be released once at least one examinee row points at it.
        int examineeCount = examBatchExamineeService.count(Wrappers.<ExamBatchExaminee>lambdaQuery().eq(ExamBatchExaminee::getBatchId, id));
        if (examineeCount == 0) {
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
        // Unrelease only works from the released state and does not look at examinees.
        if (batch.getIsReleased() == CommonConstant.UNRELEASED) {
            throw new ServiceException("批次未发布，无法取消发布");
        }
        batch.setIsReleased(CommonConstant.UNRELEASED);
        baseMapper.updateById(batch);
        return true;
    }

}
