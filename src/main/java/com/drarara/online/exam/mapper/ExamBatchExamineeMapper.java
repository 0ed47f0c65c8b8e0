package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.online.exam.entity.ExamBatchExaminee;
import com.drarara.online.exam.excel.template.ExamineeSituationStudentExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeSituationTeacherExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeStudentExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeTeacherExportTemplate;
import com.drarara.online.exam.param.save.SaveExamineeParam;
import com.drarara.online.exam.param.search.SearchExamineeStudentParam;
import com.drarara.online.exam.param.search.SearchExamineeTeacherParam;
import com.drarara.online.exam.vo.DeptMajorClassVO;
import com.drarara.online.exam.vo.DeptTeacherCountVO;
import com.drarara.online.exam.vo.DeptVO;
import com.drarara.online.exam.vo.ExamineeSituationStudentVO;
import com.drarara.online.exam.vo.ExamineeSituationTeacherVO;
import com.drarara.online.exam.vo.ExamineeStudentVO;
import com.drarara.online.exam.vo.ExamineeTeacherVO;
import com.drarara.online.exam.vo.PersonnelSetVO;
import com.drarara.online.exam.vo.PersonnelVO;
import com.drarara.online.exam.vo.UserSelectorVO;
import com.drarara.online.exam.vo.UserTreeSelectorVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 考试批次-考生 Mapper. Search objects are bound as "query". Student examinees have type 1 and
 * teacher examinees type 2; only live rows (IS_DELETED = 0) are read.
 */
public interface ExamBatchExamineeMapper extends BaseMapper<ExamBatchExaminee> {

	/** Student examinees of query.batchId with their student fields, filtered. */
	IPage<ExamineeStudentVO> selectStudentPage(IPage page, @Param("query") SearchExamineeStudentParam param);

	/** selectStudentPage without paging. */
	List<ExamineeStudentVO> selectStudentList(@Param("query") SearchExamineeStudentParam param);

	/** Teacher examinees of query.batchId with their teacher fields, filtered. */
	IPage<ExamineeTeacherVO> selectTeacherPage(IPage page, @Param("query") SearchExamineeTeacherParam param);

	/** selectTeacherPage without paging. */
	List<ExamineeTeacherVO> selectTeacherList(@Param("query") SearchExamineeTeacherParam param);

	/** Student examinees with their best finished attempt (examTime, achievement, isTested, isQualified). */
	IPage<ExamineeSituationStudentVO> selectStudentExamSituationPage(IPage page, @Param("query") SearchExamineeStudentParam param);

	/** Teacher examinees with their best finished attempt. */
	IPage<ExamineeSituationTeacherVO> selectTeacherExamSituationPage(IPage page, @Param("query") SearchExamineeTeacherParam param);

	/** Rows of selectStudentList, or only the examinee rows in idList when it is not empty. */
	List<ExamineeStudentExportTemplate> getExamineeStudentExportData(@Param("idList") List<Long> idList, @Param("query") SearchExamineeStudentParam param);

	/** Rows of selectTeacherList, or only the examinee rows in idList when it is not empty. */
	List<ExamineeTeacherExportTemplate> getExamineeTeacherExportData(@Param("idList") List<Long> idList, @Param("query") SearchExamineeTeacherParam param);

	/** Rows of the student situation page as text, or only the examinee rows in idList. */
	List<ExamineeSituationStudentExportTemplate> getExamineeSituationStudentExportData(@Param("idList") List<Long> idList, @Param("query") SearchExamineeStudentParam param);

	/** Rows of the teacher situation page as text, or only the examinee rows in idList. */
	List<ExamineeSituationTeacherExportTemplate> getExamineeSituationTeacherExportData(@Param("idList") List<Long> idList, @Param("query") SearchExamineeTeacherParam param);

	/** Student numbers per dept, major, grade and class, ordered by dept, major and class. */
	List<DeptMajorClassVO> getStudentDeptMajorClass();

	/** Every live dept, with its category as classes. */
	List<DeptVO> getTeacherDept();

	/** Every live dept with its own teacher count; ancestors come before their descendants. */
	List<DeptTeacherCountVO> getDeptTeacherCountList();

	/** Students whose number or name contains keyword (all when blank). */
	IPage<UserSelectorVO> selectStudentSelectorPage(IPage page, @Param("keyword") String keyword);

	/** Teachers whose number or name contains keyword (all when blank). */
	IPage<UserSelectorVO> selectTeacherSelectorPage(IPage page, @Param("keyword") String keyword);

	/** Students of one class. */
	IPage<UserTreeSelectorVO> selectStudentTreeSelectorPage(IPage page, @Param("classId") Long classId);

	/** Teachers of one dept. */
	IPage<UserTreeSelectorVO> selectTeacherTreeSelectorPage(IPage page, @Param("deptId") Long deptId);

	/** Ids (as examineeId) of the students matching the student filters of the parameter. */
	List<ExamBatchExaminee> selectStudentsByQuery(@Param("query") SaveExamineeParam param);

	/** Students matching the filters that are not yet examinees of query.batchId. */
	IPage<UserTreeSelectorVO> studentSelectorPageByQuery(IPage<Object> page, @Param("query") SearchExamineeStudentParam param);

	/** Students of the whole school matching the filters; isSelect 1/0 = in batch query.id or not. */
	IPage<PersonnelVO> getStudentPage(IPage<Object> page, @Param("query") PersonnelSetVO personnelSet);

	/**
	 * Marks deleted the student examinees of query.batchId that are in studentIdList (when not
	 * empty) and match the student filters; true when a row changed.
	 */
	boolean removeExamineeByStudentIds(@Param("query") SearchExamineeStudentParam param);
}
