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
import com.drarara.online.exam.vo.SelectorVO;
import com.drarara.online.exam.vo.UserSelectorVO;
import com.drarara.online.exam.vo.UserTreeSelectorVO;

import java.util.List;

import org.springblade.core.secure.BladeUser;

/**
 * 批次考生 服务类
 *
 */
public interface IExamBatchExamineeService extends IService<ExamBatchExaminee> {

    /**
     * 学生考生查询
     * @param page
     * @param searchExamineeParam
     * @return
     */
    IPage<ExamineeStudentVO> selectStudentPage(IPage page, SearchExamineeStudentParam searchExamineeParam);
    /**
     * 学生考生查询-无分页查询
     * @param searchExamineeParam
     * @return
     */
    List<ExamineeStudentVO> selectStudentList(SearchExamineeStudentParam searchExamineeParam);

    /**
     * 教师考生查询
     * @param page
     * @param searchExamineeParam
     * @return
     */
    IPage<ExamineeTeacherVO> selectTeacherPage(IPage page, SearchExamineeTeacherParam searchExamineeParam);
    /**
     * 教师考生查询-无分页查询
     * @param searchExamineeParam
     * @return
     */
    IPage<ExamineeTeacherVO> selectTeacherList(SearchExamineeTeacherParam searchExamineeParam);

    /**
     * 递归查询出当前部门ID及子部门ID
     *
     * @param deptId
     * @return List<Long>
     */
    List<Long> getDeptIdList(Long deptId);

    /**
     * 查出所有部门和年级的编码和名称，树形结构
     * @return
     */
    List<SelectorVO> getStudentDeptSelectorList();

    /**
     * 学生组织选择器左侧树-分页查询
     * @param page
     * @param deptId 当前节点的id，如果目标节点为根节点，传0
     * @return
     */
    IPage<UserTreeSelectorVO> selectStudentTreeSelectorPage(IPage page, Long deptId);

    /**
     * 学生人员选择器右侧表格-分页查询
     * @param page
     * @param deptId 部门编码（班级编码或部门编码）
     */
    IPage<UserSelectorVO> selectStudentSelectorPage(IPage page, String deptId);

    /**
     * 查出所有教师部门，树形结构
     */
    List<SelectorVO> getTeacherDeptSelectorList();

    /**
     * 教师人员选择器右侧表格-分页查询
     * @param page
     * @param deptId 部门id
     * @return IPage<UserSelectorVO>
     */
    IPage<UserSelectorVO> selectTeacherSelectorPage(IPage page, String deptId);
    /**
     * 教师组织选择器左侧树-分页查询
     * @param page
     * @param deptId 当前节点的id，如果目标节点为根节点，传0
     * @return
     */
    IPage<UserTreeSelectorVO> selectTeacherTreeSelectorPage(IPage page, Long deptId);

    /**
     * 获取教师每个组织部门下的教师数量
     * @return
     */
    List<DeptTeacherCountVO> getDeptTeacherCountList();
    /**
     * 添加考生
     * @param saveExamineeParam
     * @return
     */
    boolean addExaminee(SaveExamineeParam saveExamineeParam);

    /**
     * 学生考试情况
     * @param page
     * @param saveExamineeParam
     */
    IPage<ExamineeSituationStudentVO> selectExamineeStudentExamSituationPage(IPage page, SearchExamineeStudentParam saveExamineeParam);
    /**
     * 教师考试情况
     * @param page
     * @param saveExamineeParam
     */
    IPage<ExamineeSituationTeacherVO> selectExamineeTeacherExamSituationPage(IPage page, SearchExamineeTeacherParam saveExamineeParam);

    /**
     * 导入学生类型考生信息
     *
     */
    boolean importStudentExcel(List<ExamineeStudentImportTemplate> data, BladeUser bladeUser, Long batchId);


    /**
     * 导入老师类型考生信息
     *
     */
    boolean importTeacherExcel(List<ExamineeTeacherImportTemplate> data, BladeUser bladeUser, Long batchId);

    /**
     * 学生导出
     */
    List<ExamineeStudentExportTemplate> getExamineeStudentExportData(SearchExamineeStudentParam searchExamineeParam);


    /**
     * 老师导出
     */
    List<ExamineeTeacherExportTemplate> getExamineeTeacherExportData(SearchExamineeTeacherParam searchExamineeParam);
    /** 导出学生考试情况
     * @param param
     * @return
     */
    List<ExamineeSituationStudentExportTemplate> getExamineeSituationStudentExportData(SearchExamineeStudentParam param);
    /** 导出教师考试情况
     * @param param
     * @return
     */
    List<ExamineeSituationTeacherExportTemplate> getExamineeSituationTeacherExportData(SearchExamineeTeacherParam param);
}
