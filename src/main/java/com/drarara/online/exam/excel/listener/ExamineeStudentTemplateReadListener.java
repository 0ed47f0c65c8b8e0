/*
 * Validates student rows for adding examinees to one exam batch and saves the accepted rows
 * through the batch examinee service. afterInit runs at the end of the constructor. It loads this
 * batch's non-deleted student examinees into dbSet, and the tenant's cached students into stuMap
 * keyed by student number. verifyHandler then checks each row against both and records accepted
 * keys in importSet, so a student repeated within the same sheet is rejected.
 */
package com.drarara.online.exam.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerNew;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.entity.ExamBatchExaminee;
import com.drarara.online.exam.excel.template.ExamineeStudentImportTemplate;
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
 * EXCEL导入监听 : 考生(学生)excel导入
 *
 */


public class ExamineeStudentTemplateReadListener extends ExcelTemplateReadListenerNew<ExamineeStudentImportTemplate> {

	private static final Logger log = LoggerFactory.getLogger(ExamineeStudentTemplateReadListener.class);

	private IExamBatchExamineeService examineeService;

	private Long batchId;

	/**
	 * Stays an empty map when the cache returns nothing, so every row then fails the
	 * student-number lookup.
	 */
	private Map<String, StudentCache> stuMap = new HashMap<>();
	/**
	 * Both sets hold keys of the form studentId_batchId, for example "42_7" for student 42 in
	 * batch 7. afterInit and verifyHandler build them the same way so the two can be compared.
	 */
	private Set<String> dbSet = new HashSet<>();
	private Set<String> importSet = new HashSet<>();

	public ExamineeStudentTemplateReadListener(BladeRedis redisCache, BladeUser user, IDictClient iDictClient,
											   IExamBatchExamineeService examineeService, Long batchId) {
		super(redisCache, user, iDictClient);
		this.examineeService = examineeService;
		this.batchId = batchId;
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		return "examineeStudent:info:" + user.getUserId();
	}

	@Override
	public void afterInit() {
		// 从数据库中取出同一批次下所有已存在的学生放入列表中
		List<ExamBatchExaminee> examineeList = examineeService.list(
			Wrappers.<ExamBatchExaminee>lambdaQuery()
				.eq(ExamBatchExaminee::getBatchId,batchId)
				.eq(ExamBatchExaminee::getExamineeType, CommonConstant.EXAMINEE_STUDENT)
				.eq(ExamBatchExaminee::getIsDeleted, BladeConstant.DB_NOT_DELETED));
		if (examineeList != null && !examineeList.isEmpty()) {
			examineeList.forEach(examinee -> {
				String key = examinee.getExamineeId() + "_" + batchId;
				dbSet.add(key);
			});
		}
		// 从缓存中取出所有的学生信息
		Map<String, StudentCache> studentMap = BaseCache.getStudentMapNoToStudent(user.getTenantId());
		if(studentMap.isEmpty()){
			log.info("未获取到学生信息");
		}else{
			this.stuMap = studentMap;
		}
	}

	@Override
	public boolean saveDataBase(List<ExamineeStudentImportTemplate> successList, BladeUser user) {
		return examineeService.importStudentExcel(successList, user,batchId);
	}

	@Override
	public boolean verifyHandler(ExamineeStudentImportTemplate entity) {
		boolean isSuccess = true;
		try {
			// 学号不能为空
			if (StrUtil.isBlank(entity.getStudentNo())) {
				setErrorMessage(entity, "[学号]不能为空;");
				isSuccess = false;
			} else if (StrUtil.isBlank(entity.getStudentName())) {
				setErrorMessage(entity, "[姓名]不能为空;");
				isSuccess = false;
			} else {
				// 学号要在数据库中能找到对应的信息
				if (!stuMap.containsKey(entity.getStudentNo())) {
					setErrorMessage(entity, "[学号]指定学生信息错误;");
					isSuccess = false;
				} else {
					if (!(stuMap.get(entity.getStudentNo()) == null)) {
						if (!Objects.equals(stuMap.get(entity.getStudentNo()).getStudentName(), entity.getStudentName())) {
							setErrorMessage(entity, "[学号]和[姓名]不匹配;");
							isSuccess = false;
						}
					}
				}
			}
			// A row whose number has no cached student returns false here and skips the duplicate
			// checks, since there is no id to build a key from.
			StudentCache studentCache = stuMap.get(entity.getStudentNo());
			if(studentCache == null){
				return false;
			}
			// 用学生id和批次id组成的key校验是否重复
			String dbKey = studentCache.getId() + "_" + batchId;
			if (dbSet.contains(dbKey)) {
				setErrorMessage(entity, "该学生已在数据库中存在，不可重复添加;");
				isSuccess = false;
			}
			// The key is recorded for any row that gets this far, even one that failed the name
			// check, so a later row for the same student is reported as a duplicate.
			if (importSet.contains(dbKey)) {
				setErrorMessage(entity, "该学生已在表格中存在，不可重复添加;");
				isSuccess = false;
			} else {
				importSet.add(dbKey);
			}
			// 校验通过 转换excel内容
			if (isSuccess) {
				entity.setStudentId(studentCache.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

}
