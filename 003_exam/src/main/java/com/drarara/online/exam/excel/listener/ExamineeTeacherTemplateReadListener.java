package com.drarara.online.exam.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.TeacherCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerNew;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.entity.ExamBatchExaminee;
import com.drarara.online.exam.excel.template.ExamineeTeacherImportTemplate;
import com.drarara.online.exam.service.IExamBatchExamineeService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.redis.cache.BladeRedisCache;
import org.springblade.core.secure.BladeUser;
import org.springblade.system.feign.IDictClient;

/**
 * Checks each teacher examinee row for one batch. A row fails if the staff number is unknown, the
 * name does not match, the teacher is already in the batch in the database, or the teacher appears
 * twice in the sheet.
 */
public class ExamineeTeacherTemplateReadListener extends ExcelTemplateReadListenerNew<ExamineeTeacherImportTemplate> {

    private static final Logger log = LoggerFactory.getLogger(ExamineeTeacherTemplateReadListener.class);


    private IExamBatchExamineeService examineeService;

    private Long batchId;

    private Map<String, TeacherCache> teaMap = new HashMap<>();

    // 已有数据集合(用于防止数据重复插入)
    private Set<String> dbSet = new HashSet<>();
    // 导入数据集合(用于防止数据重复)
    private Set<String> importSet = new HashSet<>();

    public ExamineeTeacherTemplateReadListener(BladeRedisCache redisCache,
                                               BladeUser user,
                                               IDictClient iDictClient,
                                               IExamBatchExamineeService examineeService,
                                               Long batchId) {
        super(redisCache,user,iDictClient);
        this.examineeService = examineeService;
        this.batchId = batchId;
        // This runs last because afterInit reads batchId and examineeService, which must already
        // be set.
        afterInit();
    }

    @Override
    public String getRedisKeyPrefix() {
        return "examineeTeacher:info"+":"+user.getUserId();
    }

    @Override
    public void afterInit(){
        // 获取已有数据(根据batchId获取已有考生)
        List<ExamBatchExaminee> examineeList = examineeService.list(Wrappers.<ExamBatchExaminee>lambdaQuery()
                .eq(ExamBatchExaminee::getBatchId, batchId)
                .eq(ExamBatchExaminee::getExamineeType, CommonConstant.EXAMINEE_TEACHER)
                .eq(ExamBatchExaminee::getIsDeleted, 0)
        );
        if (examineeList != null && !examineeList.isEmpty()) {
            examineeList.forEach((examinee) ->{
                // The "examineeId_batchId" format must match the dbKey built in verifyHandler, or
                // existing examinees will not be detected.
                String key = examinee.getExamineeId()+ "_" +batchId;
                dbSet.add(key);
            });
        }

        Map<String, TeacherCache> teacherMap = BaseCache.getTeacherMapNoToTeacher(user.getTenantId());
        // If no teachers are cached, teaMap stays empty and every row fails the existence check.
        if (teacherMap.isEmpty()) {
            log.info("未获取到教师信息");
        } else {
            teaMap = teacherMap;
        }
    }

    @Override
    public boolean saveDataBase(List<ExamineeTeacherImportTemplate> successList,BladeUser user){
        return examineeService.importTeacherExcel(successList,user,batchId);
    }


    /**
     * 增加自定义的错误校验
     */
    @Override
    public boolean verifyHandler(ExamineeTeacherImportTemplate entity) {
        // 是否成功标识
        boolean isSuccess = true;
        try{
            // This is an else-if chain, so only the first of these four errors is reported for a
            // row.
            if (StrUtil.isBlank(entity.getTeacherNo())) {
                setErrorMessage(entity, "[工号]不能为空;");
                isSuccess = false;
            }  else if (StrUtil.isBlank(entity.getTeacherName())) {
                setErrorMessage(entity, "[姓名]不能为空;");
                isSuccess = false;
            } else if (!teaMap.containsKey(entity.getTeacherNo())) { // 存在效验
                setErrorMessage(entity, "[工号]指定教师信息错误;");
                isSuccess = false;
            } else if (teaMap.get(entity.getTeacherNo()) != null &&
                    !Objects.equals(teaMap.get(entity.getTeacherNo()).getTeacherName(), entity.getTeacherName())) {
                setErrorMessage(entity, "[工号]和[姓名]不匹配;");
                isSuccess = false;
            }
            TeacherCache teacherCache = teaMap.get(entity.getTeacherNo());
            // Without a cached teacher there is no id for the duplicate checks, so the row fails
            // here and is not recorded in importSet.
            if (teacherCache == null) {
                return false;
            }
            String dbKey = teacherCache.getId()+ "_" +batchId;
            // 数据库反查重复性效验
            if (dbSet.contains(dbKey)) {
                setErrorMessage(entity, "该教师已在数据库中存在，不可重复添加;");
                isSuccess = false;
            }
            // 表格内重复效验
            if (importSet.contains(dbKey)) {
                setErrorMessage(entity, "该教师已在表格中存在，不可重复添加;");
                isSuccess = false;
            } else {
                // The first occurrence is recorded even if the row failed other checks, such as a
                // name mismatch. A later row for the same teacher is then still reported as a
                // sheet duplicate.
                importSet.add(dbKey);
            }
            if (isSuccess) {
                // Only rows that pass every check get the teacher id that importTeacherExcel uses.
                entity.setTeacherId(teacherCache.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }



}
