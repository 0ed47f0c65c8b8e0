/*
 * Validates teacher rows for adding examinees to one exam batch and saves the accepted rows
 * through the batch examinee service. afterInit runs at the end of the constructor. It loads this
 * batch's non-deleted teacher examinees into dbSet, and the tenant's cached teachers into teaMap
 * keyed by staff number. verifyHandler then checks each row against both and records accepted keys
 * in importSet, so a teacher repeated within the same sheet is rejected.
 */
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
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.constant.BladeConstant;
import org.springblade.system.feign.IDictClient;

/**
 * EXCEL导入监听 : 考生(教师)excel导入
 *
 */


public class ExamineeTeacherTemplateReadListener extends ExcelTemplateReadListenerNew<ExamineeTeacherImportTemplate> {

	private static final Logger log = LoggerFactory.getLogger(ExamineeTeacherTemplateReadListener.class);

	private IExamBatchExamineeService examineeService;

	private Long batchId;

	/**
	 * Stays an empty map when the cache returns nothing, so every row then fails the staff-number
	 * lookup.
	 */
	private Map<String, TeacherCache> teaMap = new HashMap<>();
	/**
	 * Both sets hold keys of the form teacherId_batchId, for example "15_3" for teacher 15 in
	 * batch 3. afterInit and verifyHandler build them the same way so the two can be compared.
	 */
	private Set<String> dbSet = new HashSet<>();
	private Set<String> importSet = new HashSet<>();

	public ExamineeTeacherTemplateReadListener(BladeRedis redisCache, BladeUser user, IDictClient iDictClient,
											   IExamBatchExamineeService examineeService, Long batchId) {
		super(redisCache, user, iDictClient);
		this.examineeService = examineeService;
		this.batchId = batchId;
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		return "examineeTeacher:info:" + user.getUserId();
	}

	@Override
	public void afterInit() {
		// 从数据库中取出同一批次下所有已存在的教师放入列表中
		List<ExamBatchExaminee> examineeList = examineeService.list(
			Wrappers.<ExamBatchExaminee>lambdaQuery()
				.eq(ExamBatchExaminee::getBatchId,batchId)
				.eq(ExamBatchExaminee::getExamineeType, CommonConstant.EXAMINEE_TEACHER)
				.eq(ExamBatchExaminee::getIsDeleted, BladeConstant.DB_NOT_DELETED));
		if (examineeList != null && !examineeList.isEmpty()) {
			examineeList.forEach(examinee -> {
				String key = examinee.getExamineeId()+ "_" + batchId;
				dbSet.add(key);
			});
		}
		// 从缓存中取出所有的教师信息
		Map<String, TeacherCache> teacherMap = BaseCache.getTeacherMapNoToTeacher(user.getTenantId());
		if(teacherMap.isEmpty()){
			log.info("未获取到教师信息");
		}else{
			this.teaMap = teacherMap;
		}
	}

	@Override
	public boolean saveDataBase(List<ExamineeTeacherImportTemplate> successList, BladeUser user) {
		return examineeService.importTeacherExcel(successList, user,batchId);
	}

	@Override
	public boolean verifyHandler(ExamineeTeacherImportTemplate entity) {
		boolean isSuccess = true;
		try {
			// 工号不能为空
			if (StrUtil.isBlank(entity.getTeacherNo())) {
				setErrorMessage(entity, "[工号]不能为空;");
				isSuccess = false;
			} else if (StrUtil.isBlank(entity.getTeacherName())) {
				setErrorMessage(entity, "[姓名]不能为空;");
				isSuccess = false;
			} else {
				// 工号要在数据库中能找到对应的信息
				if (!teaMap.containsKey(entity.getTeacherNo())) {
					setErrorMessage(entity, "[工号]指定教师信息错误;");
					isSuccess = false;
				} else {
					if (!(teaMap.get(entity.getTeacherNo()) == null)) {
						if (!Objects.equals(teaMap.get(entity.getTeacherNo()).getTeacherName(), entity.getTeacherName())) {
							setErrorMessage(entity, "[工号]和[姓名]不匹配;");
							isSuccess = false;
						}
					}
				}
			}
			// A row whose number has no cached teacher returns false here and skips the duplicate
			// checks, since there is no id to build a key from.
			TeacherCache teacherCache = teaMap.get(entity.getTeacherNo());
			if(teacherCache == null){
				return false;
			}
			// 用教师id和批次id组成的key校验是否重复
			String dbKey = teacherCache.getId() + "_" + batchId;
			if (dbSet.contains(dbKey)) {
				setErrorMessage(entity, "该教师已在数据库中存在，不可重复添加;");
				isSuccess = false;
			}
			// The key is recorded for any row that gets this far, even one that failed the name
			// check, so a later row for the same teacher is reported as a duplicate.
			if (importSet.contains(dbKey)) {
				setErrorMessage(entity, "该教师已在表格中存在，不可重复添加;");
				isSuccess = false;
			} else {
				importSet.add(dbKey);
			}
			// 校验通过 转换excel内容
			if (isSuccess) {
				entity.setTeacherId(teacherCache.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
}
