package com.drarara.online.exam.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.online.exam.entity.ExamBatchExaminee;
import com.drarara.online.exam.excel.template.ExamineeSituationStudentExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeSituationTeacherExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeStudentExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeStudentImportTemplate;
import com.drarara.online.exam.excel.template.ExamineeTeacherExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeTeacherImportTemplate;
import com.drarara.online.exam.param.save.SaveExamineeParam;
import com.drarara.online.exam.param.search.SearchExamineeStudentParam;
import com.drarara.online.exam.param.search.SearchExamineeTeacherParam;
import com.drarara.online.exam.vo.DeptTeacherCountVO;
import com.drarara.online.exam.vo.ExamineeSituationStudentVO;
import com.drarara.online.exam.vo.ExamineeSituationTeacherVO;
import com.drarara.online.exam.vo.ExamineeStudentVO;
import com.drarara.online.exam.vo.ExamineeTeacherVO;
import com.drarara.online.exam.vo.PersonnelSetVO;
import com.drarara.online.exam.vo.PersonnelVO;
import com.drarara.online.exam.vo.SelectorVO;
import com.drarara.online.exam.vo.UserSelectorVO;
import com.drarara.online.exam.vo.UserTreeSelectorVO;

import java.util.List;

import org.springblade.core.secure.BladeUser;

/**
 * <p>
 * 考试批次考生表 服务类
 * </p>
 *
 */
public interface IExamBatchExamineeService extends IService<ExamBatchExaminee> {

    /**
     * 查询考试相关的考生学生列表
     * @param page 分页参数
     * @param param 条件参数
     * @return IPage<ExamineeStudentVO>
     */
    IPage<ExamineeStudentVO> selectStudentPage(IPage page, SearchExamineeStudentParam param);

    /**
     * 查询考试相关的考生学生列表
     * @param param 条件参数
     * @return List<ExamineeStudentVO>
     */
    List<ExamineeStudentVO> selectStudentList(SearchExamineeStudentParam param);

    /**
     * 查询考试相关的考生教师列表
     * @param page 分页参数
     * @param param 考生教师查询参数
     * @return IPage<ExamineeTeacherVO>
     */
    IPage<ExamineeTeacherVO> selectTeacherPage(IPage page, SearchExamineeTeacherParam param);

    /**
     * 查询考试相关的考生教师列表
     * @param param 考生教师查询参数
     * @return IPage<ExamineeTeacherVO>
     */
    List<ExamineeTeacherVO> selectTeacherList(SearchExamineeTeacherParam param);

    /**
     * 获取当前部门所有子级部门
     * @param deptId 部门ID
     * @return List<Long>
     */
    List<Long> getDeptIdList(Long deptId);

    /**
     * 获取考生的部门树结构
     * @return List<SelectorVO>
     */
    List<SelectorVO> getStudentDeptSelectorList();

    /**
     * 获取考生的学生选择器分页列表
     * @param page 分页参数
     * @param classId 班级ID
     * @return IPage<UserTreeSelectorVO>
     */
    IPage<UserTreeSelectorVO> selectStudentTreeSelectorPage(IPage page, Long classId);

    /**
     * 获取考生的学生选择器分页列表
     * @param page 分页参数
     * @param keyword 关键字
     * @return IPage<UserSelectorVO>
     */
    IPage<UserSelectorVO> selectStudentSelectorPage(IPage page, String keyword);

    /**
     * 获取考生的教师树结构
     * @return List<SelectorVO>
     */
    List<SelectorVO> getTeacherDeptSelectorList();

    /**
     * 获取考生的教师选择器分页列表
     * @param page 分页参数
     * @param keyword 关键字
     * @return IPage<UserSelectorVO>
     */
    IPage<UserSelectorVO> selectTeacherSelectorPage(IPage page, String keyword);

    /**
     * 获取考生的教师树结构
     * @param page 分页参数
     * @param deptId 部门ID
     * @return IPage<UserTreeSelectorVO>
     */
    IPage<UserTreeSelectorVO> selectTeacherTreeSelectorPage(IPage page, Long deptId);

    /**
     * 获取教师部门人数汇总列表
     * @return List<DeptTeacherCountVO>
     */
    List<DeptTeacherCountVO> getDeptTeacherCountList();

    /**
     * 新增考试考生记录
     * @param param 参数实体
     * @return boolean
     */
    boolean addExaminee(SaveExamineeParam param);

    /**
     * 查询学生考试情况分页列表
     * @param page 分页参数
     * @param param 查询实体
     * @return IPage<ExamineeSituationStudentVO>
     */
    IPage<ExamineeSituationStudentVO> selectExamineeStudentExamSituationPage(IPage page, SearchExamineeStudentParam param);


    /**
     * 查询老师考试情况分页列表
     * @param page 分页参数
     * @param param 查询实体
     * @return IPage<ExamineeSituationTeacherVO>
     */
    IPage<ExamineeSituationTeacherVO> selectExamineeTeacherExamSituationPage(IPage page, SearchExamineeTeacherParam param);

    /**
     * 学生考生导入
     * @param dataList 考生模板实体集合
     * @param user 当前登录用户
     * @param batchId 试卷批次ID
     * @return boolean
     */
    boolean importStudentExcel(List<ExamineeStudentImportTemplate> dataList, BladeUser user, Long batchId);

    /**
     * 教师考生导入
     * @param dataList 考生模板实体集合
     * @param user 当前登录用户
     * @param batchId 试卷批次ID
     * @return boolean
     */
    boolean importTeacherExcel(List<ExamineeTeacherImportTemplate> dataList, BladeUser user, Long batchId);

    /**
     * 获取导出的学生模板数据
     * @param param 查询条件
     * @return List<ExamineeStudentExportTemplate>
     */
    List<ExamineeStudentExportTemplate> getExamineeStudentExportData(SearchExamineeStudentParam param);

    /**
     * 获取导出的老师模板数据
     * @param param 查询条件
     * @return List<ExamineeTeacherExportTemplate>
     */
    List<ExamineeTeacherExportTemplate> getExamineeTeacherExportData(SearchExamineeTeacherParam param);

    /**
     * 获取导出的学生考试情况数据
     * @param param 查询条件
     * @return List<ExamineeSituationStudentExportTemplate>
     */
    List<ExamineeSituationStudentExportTemplate> getExamineeSituationStudentExportData(SearchExamineeStudentParam param);

    /**
     * 获取导出的老师考试情况数据
     * @param param 查询条件
     * @return List<ExamineeSituationTeacherExportTemplate>
     */
    List<ExamineeSituationTeacherExportTemplate> getExamineeSituationTeacherExportData(SearchExamineeTeacherParam param);

    /**
     * 获取考生的学生选择器分页列表
     * @param page 分页参数
     * @param param 查询条件
     * @return IPage<UserTreeSelectorVO>
     */
    IPage<UserTreeSelectorVO> studentSelectorPageByQuery(IPage<Object> page, SearchExamineeStudentParam param);

    /**
     * 删除考生信息
     * @param param 删除参数
     * @return boolean
     */
    boolean removeExaminee(SearchExamineeStudentParam param);

    /**
     * 获取全校须考试学生列表
     * @param page 分页参数
     * @param personnelSet 查询实体
     * @return IPage<PersonnelVO>
     */
    IPage<PersonnelVO> getStudentPage(IPage<Object> page, PersonnelSetVO personnelSet);

    /**
     * 删除指定学生考生信息
     * @param param 删除参数
     * @return boolean
     */
    boolean removeExamineeByStudentIds(SearchExamineeStudentParam param);
}
