/*
 * Links examinees (students or teachers) to exam batches and serves the queries around them: paged
 * and full lists, headcount selector trees, adding, importing, exporting and removing examinee
 * rows. Most list, page and export methods first expand a department id into itself plus its child
 * departments via getDeptIdList, write that list back into the caller's param object, and then
 * delegate to the mapper. The two selector-tree builders turn flat mapper rows into one list of
 * nodes tied by parent ids and carrying people counts; the teacher tree takes its counts from
 * getDeptTeacherCountList. addExaminee and the Excel imports both create ExamBatchExaminee rows,
 * but only addExaminee skips people already in the batch.
 */
package com.drarara.online.exam.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.constant.CommonConstant;
import com.drarara.online.exam.entity.ExamBatchExaminee;
import com.drarara.online.exam.excel.template.ExamineeSituationStudentExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeSituationTeacherExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeStudentExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeStudentImportTemplate;
import com.drarara.online.exam.excel.template.ExamineeTeacherExportTemplate;
import com.drarara.online.exam.excel.template.ExamineeTeacherImportTemplate;
import com.drarara.online.exam.mapper.ExamBatchExamineeMapper;
import com.drarara.online.exam.param.save.SaveExamineeParam;
import com.drarara.online.exam.param.search.SearchExamineeStudentParam;
import com.drarara.online.exam.param.search.SearchExamineeTeacherParam;
import com.drarara.online.exam.service.IExamBatchExamineeService;
import com.drarara.online.exam.vo.DeptMajorClassVO;
import com.drarara.online.exam.vo.DeptTeacherCountVO;
import com.drarara.online.exam.vo.DeptVO;
import com.drarara.online.exam.vo.ExamineeSituationStudentVO;
import com.drarara.online.exam.vo.ExamineeSituationTeacherVO;
import com.drarara.online.exam.vo.ExamineeStudentVO;
import com.drarara.online.exam.vo.ExamineeTeacherVO;
import com.drarara.online.exam.vo.PersonnelSetVO;
import com.drarara.online.exam.vo.PersonnelVO;
import com.drarara.online.exam.vo.SelectorVO;
import com.drarara.online.exam.vo.UserSelectorVO;
import com.drarara.online.exam.vo.UserTreeSelectorVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.boot.tenant.TenantConstant;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.constant.BladeConstant;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.entity.Dict;
import org.springblade.system.feign.IDictClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 考试批次-考生 服务实现类
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class ExamBatchExamineeServiceImpl extends ServiceImpl<ExamBatchExamineeMapper, ExamBatchExaminee> implements IExamBatchExamineeService {
    /**
     * Used only by getTeacherDeptSelectorList, to turn a department's classes key into a display
     * name through the "dwlbm" dictionary.
     */
    private IDictClient dictClient;

    /**
     * The param is mutated: studentDeptIdList is replaced by the expanded department list only
     * when studentDeptId is set; otherwise whatever list the caller put there is passed on
     * unchanged.
     */
    @Override
    public IPage<ExamineeStudentVO> selectStudentPage(IPage page, SearchExamineeStudentParam param) {
        if (Func.notNull(param.getStudentDeptId())){
            List<Long> deptIds = getDeptIdList(param.getStudentDeptId());
            param.setStudentDeptIdList(deptIds);
        }
        return baseMapper.selectStudentPage(page,param);
    }

    /**
     * Same department expansion as selectStudentPage, but returns every matching row without
     * paging.
     */
    @Override
    public List<ExamineeStudentVO> selectStudentList(SearchExamineeStudentParam param) {
        if (Func.notNull(param.getStudentDeptId())){
            List<Long> deptIds = getDeptIdList(param.getStudentDeptId());
            param.setStudentDeptIdList(deptIds);
        }
        return baseMapper.selectStudentList(param);
    }

    /**
     * Teacher counterpart of selectStudentPage: teacherOrganizationId is expanded through
     * getDeptIdList into teacherOrganizationIdList before the paged mapper query.
     */
    @Override
    public IPage<ExamineeTeacherVO> selectTeacherPage(IPage page, SearchExamineeTeacherParam param) {
        if (Func.notNull(param.getTeacherOrganizationId())){
            List<Long> deptIds = getDeptIdList(param.getTeacherOrganizationId());
            param.setTeacherOrganizationIdList(deptIds);
        }
        return baseMapper.selectTeacherPage(page,param);
    }

    /**
     * Unpaged form of selectTeacherPage, with the same expansion of teacherOrganizationId.
     */
    @Override
    public List<ExamineeTeacherVO> selectTeacherList(SearchExamineeTeacherParam param) {
        if (Func.notNull(param.getTeacherOrganizationId())){
            List<Long> deptIds = getDeptIdList(param.getTeacherOrganizationId());
            param.setTeacherOrganizationIdList(deptIds);
        }
        return baseMapper.selectTeacherList(param);
    }

    /**
     * Returns the ids of the departments that SysCache.getDeptChild reports for deptId, followed
     * by deptId itself as the last element. For example, dept 10 with children 11 and 12 gives
     * [11, 12, 10], and a dept with no children gives [10]. A null deptId gives an empty list, not
     * null.
     */
    @Override
    public List<Long> getDeptIdList(Long deptId) {
        List<Long> deptIds = new ArrayList<>();
        if (Func.notNull(deptId)){
            List<Dept> deptChild = SysCache.getDeptChild(deptId);
            if (deptChild != null && deptChild.size() > 0){
                deptIds = deptChild.stream().map( Dept::getId).collect(Collectors.toList());
            }
            deptIds.add(deptId);
        }
        return deptIds;
    }

    /**
     * Builds a flat tree list for the student picker: one root node, then one node per department,
     * major and class, each in order of first appearance in the mapper rows, with parentId and
     * parentCode pointing one level up. Each mapper row carries one department-major-class
     * combination and its student count. Counts roll up in two passes: the forEach collects sums,
     * then a second pass writes them onto the nodes. If the mapper returns nothing, the result is
     * empty and has no root node either.
     */
    @Override
    public List<SelectorVO> getStudentDeptSelectorList() {
        List<DeptMajorClassVO> deptMajorClassVOS = baseMapper.getStudentDeptMajorClass();
        List<SelectorVO> list = new ArrayList<>();
        if (deptMajorClassVOS != null && !deptMajorClassVOS.isEmpty()){
            /** 全部的人数 */
            AtomicInteger count = new AtomicInteger();
            // Sums keyed by level prefix plus id, such as "deptId_5" or "majorId_5", so a
            // department and a major that share a numeric id do not merge; count, an AtomicInteger
            // because a lambda cannot modify a local int, holds the grand total.
            Map<String, Integer> map = new HashMap<>();
            SelectorVO selectorVO = new SelectorVO();
            selectorVO.setEnable("1");
            selectorVO.setCode("0");
            selectorVO.setId(BladeConstant.TOP_PARENT_ID);
            selectorVO.setTypeId("0");
            selectorVO.setTypeName("顶级");
            selectorVO.setName("组织机构");
            selectorVO.setParentCode("");
            // The loop has not run yet, so this is 0; the root gets its real total in the second
            // pass below.
            selectorVO.setTotal(count.get());
            list.add(selectorVO);
            deptMajorClassVOS.forEach(deptMajorClassVO -> {
                Long deptId = deptMajorClassVO.getDeptId();
                Long majorId = deptMajorClassVO.getMajorId();
                Long classId = deptMajorClassVO.getClassId();
                // Every row adds to the grand total, whatever its department, major or class.
                count.addAndGet(deptMajorClassVO.getStudentNum());
                // The first row for a department creates its node with that row's count; later
                // rows for the same department only add to the map, and the node picks up the sum
                // in the second pass.
                if (!map.containsKey("deptId_"+deptId)){
                    SelectorVO deptSelectorVO = new SelectorVO();
                    deptSelectorVO.setEnable("1");
                    deptSelectorVO.setCode(deptMajorClassVO.getDeptCode());
                    deptSelectorVO.setId(deptId);
                    deptSelectorVO.setName((deptMajorClassVO.getDeptName()));
                    deptSelectorVO.setParentCode("");
                    deptSelectorVO.setParentId(BladeConstant.TOP_PARENT_ID);
                    deptSelectorVO.setTotal(deptMajorClassVO.getStudentNum());
                    deptSelectorVO.setTypeId("1");
                    deptSelectorVO.setTypeName("院系");
                    list.add(deptSelectorVO);
                    map.put("deptId_"+deptId,deptMajorClassVO.getStudentNum());
                }else {
                    Integer integer = map.get("deptId_"+deptId);
                    integer += deptMajorClassVO.getStudentNum();
                    map.put("deptId_"+deptId,integer);
                }
                // Majors follow the same first-row-creates, later-rows-add pattern as departments,
                // and their parent is the row's department.
                if (!map.containsKey("majorId_"+majorId)){
                    SelectorVO majorSelectorVO = new SelectorVO();
                    majorSelectorVO.setEnable("1");
                    majorSelectorVO.setCode(deptMajorClassVO.getMajorCode());
                    majorSelectorVO.setId(majorId);
                    majorSelectorVO.setName((deptMajorClassVO.getMajorName()));
                    majorSelectorVO.setParentCode(deptMajorClassVO.getDeptCode());
                    majorSelectorVO.setParentId(deptMajorClassVO.getDeptId());
                    majorSelectorVO.setParentName(deptMajorClassVO.getDeptName());
                    majorSelectorVO.setTotal(deptMajorClassVO.getStudentNum());
                    majorSelectorVO.setTypeId("2");
                    majorSelectorVO.setTypeName("专业");
                    list.add(majorSelectorVO);
                    map.put("majorId_"+majorId,deptMajorClassVO.getStudentNum());
                }else {
                    Integer integer = map.get("majorId_"+majorId);
                    integer += deptMajorClassVO.getStudentNum();
                    map.put("majorId_"+majorId,integer);
                }
                // Classes have no else branch: a class id appearing in a second row keeps the
                // first row's count. Example: rows (dept 1, major 2, class 3, 5 students) and
                // (dept 1, major 2, class 4, 7 students) give dept 1 = 12, major 2 = 12, class 3 =
                // 5, class 4 = 7, root = 12.
                if (!map.containsKey("classId_"+classId)){
                    SelectorVO classSelectorVO = new SelectorVO();
                    classSelectorVO.setEnable("1");
                    classSelectorVO.setCode(deptMajorClassVO.getClassCode());
                    classSelectorVO.setId(classId);
                    classSelectorVO.setName((deptMajorClassVO.getClassName()));
                    classSelectorVO.setParentCode(deptMajorClassVO.getMajorCode());
                    classSelectorVO.setParentId(deptMajorClassVO.getMajorId());
                    classSelectorVO.setParentName(deptMajorClassVO.getMajorName());
                    classSelectorVO.setTotal(deptMajorClassVO.getStudentNum());
                    classSelectorVO.setTypeId("3");
                    classSelectorVO.setTypeName("班级");
                    list.add(classSelectorVO);
                    map.put("classId_"+classId,deptMajorClassVO.getStudentNum());
                }
            });
            // Second pass, needed because node totals were fixed at creation time; this overwrites
            // each node's total with the summed value from the map, chosen by typeId.
            list.forEach(en -> {
                if ("1".equals(en.getTypeId())){
                    Long deptId = en.getId();
                    if (map.containsKey("deptId_"+deptId)){
                        Integer integer = map.get("deptId_" + deptId);
                        en.setTotal(integer);
                    }
                }else if("2".equals(en.getTypeId())){
                    Long majorId = en.getId();
                    if (map.containsKey("majorId_"+majorId)){
                        Integer integer = map.get("majorId_" + majorId);
                        en.setTotal(integer);
                    }
                }else if("3".equals(en.getTypeId())){
                    Long classId = en.getId();
                    if (map.containsKey("classId_"+classId)){
                        Integer integer = map.get("classId_" + classId);
                        en.setTotal(integer);
                    }
                }else if (en.getId().equals(BladeConstant.TOP_PARENT_ID)){
                    en.setTotal(count.get());
                }
            });
        }
        return list;
    }

    @Override
    public IPage<UserSelectorVO> selectStudentSelectorPage(IPage page,String keyword) {
        return baseMapper.selectStudentSelectorPage(page,keyword);
    }

    @Override
    public IPage<UserTreeSelectorVO> selectStudentTreeSelectorPage(IPage page, Long classId) {
        return baseMapper.selectStudentTreeSelectorPage(page,classId);
    }

    /**
     * Builds the organisation tree for the teacher picker. A root node named "机构" is always the
     * first element, even when the mapper returns no departments. Each department node gets its
     * code, name and parent id, and a type name looked up in the dictionary. Parent code and name
     * are filled only when the parent is itself in the mapper result. Totals come from
     * getDeptTeacherCountList, which already includes descendant counts.
     */
    @Override
    public List<SelectorVO> getTeacherDeptSelectorList() {
        List<DeptVO> deptVOList = baseMapper.getTeacherDept();
        List<SelectorVO> selectorVOList = new ArrayList<>();
        Map<Long,DeptVO> deptMap = new HashMap<>();
        // Called before the root node is built; its result includes a synthetic entry keyed by
        // TOP_PARENT_ID, which gives the root node its total in the count pass below.
        List<DeptTeacherCountVO> deptTeacherCountList = getDeptTeacherCountList();
        SelectorVO selectorVORoot = new SelectorVO();
        selectorVORoot.setId(BladeConstant.TOP_PARENT_ID);
        selectorVORoot.setName("机构");
        selectorVOList.add(selectorVORoot);
        Map<Long,Integer> deptTeacherCountMap = new HashMap<>();
        deptTeacherCountList.forEach(deptTeacherCountVO -> {
            deptTeacherCountMap.put(deptTeacherCountVO.getDeptId(),deptTeacherCountVO.getTeacherCount());
        });
        // A failed call or an empty dictionary leaves dwlbMap empty, and every node's typeName
        // then ends up null.
        R<List<Dict>> dwlbmListR = dictClient.getList("dwlbm");
        Map<String,String> dwlbMap = new HashMap<>();
        if(dwlbmListR.isSuccess() && dwlbmListR.getData() != null && dwlbmListR.getData().size() > 0){
            List<Dict> dwlbmList = dwlbmListR.getData();
            dwlbmList.forEach(dict -> {
                dwlbMap.put(dict.getDictKey(),dict.getDictValue());
            });
        }
        if (deptVOList != null && deptVOList.size() > 0){
            deptVOList.forEach(deptVO -> {
                SelectorVO selectorVO = new SelectorVO();
                selectorVO.setCode(deptVO.getDeptCode());
                selectorVO.setId(deptVO.getDeptId());
                selectorVO.setName(deptVO.getDeptName());
                selectorVO.setParentId(deptVO.getParentDeptId());
                // typeId holds the department's raw classes value, and typeName is that value
                // looked up in the dictionary map; a key with no dictionary entry gives a null
                // name.
                selectorVO.setTypeId(deptVO.getClasses());
                selectorVO.setTypeName(dwlbMap.get(deptVO.getClasses()));
                deptMap.put(deptVO.getDeptId(),deptVO);
                selectorVOList.add(selectorVO);
            });
            // This pass covers the root node too. Its parentId is never set, so the HashMap lookup
            // with a null key finds nothing and the root gets no parent fields. The pass sits
            // inside the non-empty check, so with no departments the root keeps no total.
            selectorVOList.forEach(selectorVO -> {
                DeptVO parentDept = deptMap.get(selectorVO.getParentId());
                if (parentDept != null){
                    selectorVO.setParentCode(parentDept.getDeptCode());
                    selectorVO.setParentName(parentDept.getDeptName());
                }
                //计算人数
                Integer teacherCount = deptTeacherCountMap.get(selectorVO.getId());
                if (teacherCount != null){
                    selectorVO.setTotal(teacherCount);
                }
            });
        }

        return selectorVOList;
    }

    @Override
    public IPage<UserSelectorVO> selectTeacherSelectorPage(IPage page, String keyword) {
        return baseMapper.selectTeacherSelectorPage(page,keyword);
    }

    @Override
    public IPage<UserTreeSelectorVO> selectTeacherTreeSelectorPage(IPage page, Long deptId) {
        return baseMapper.selectTeacherTreeSelectorPage(page,deptId);
    }

    /**
     * Returns one row per department whose teacherCount has the counts of rows listing it among
     * their ancestors added to it, plus an appended root row. Each row's ancestors field is a
     * comma-separated id string, split by Func.toLongList. For example, with dept 1 (3 teachers)
     * and dept 2 (4 teachers, ancestors "0,1"), dept 1 becomes 7. Rows are updated in place during
     * the same pass, so a descendant visited earlier contributes its already-increased count.
     */
    @Override
    public List<DeptTeacherCountVO> getDeptTeacherCountList() {
        List<DeptTeacherCountVO> deptTeacherCountList = baseMapper.getDeptTeacherCountList();
        deptTeacherCountList.forEach(deptTeacherCountVO -> {
            //获取所有的子部门
            List<DeptTeacherCountVO> children = deptTeacherCountList.stream().filter(d -> Func.toLongList(d.getAncestors()).contains(deptTeacherCountVO.getDeptId())).collect(Collectors.toList());
            // The list is non-empty here, so the reduce has a value and the get() cannot fail.
            if (children != null && children.size() > 0){
                Integer totalCount = children.stream().map(c -> c.getTeacherCount()).reduce((a, b) -> a + b).get();
                deptTeacherCountVO.setTeacherCount(deptTeacherCountVO.getTeacherCount() + totalCount);
            }
        });
        //计算顶级
        Integer total = deptTeacherCountList.stream().filter(deptTeacherCountVO -> deptTeacherCountVO.getParentId().equals(BladeConstant.TOP_PARENT_ID)).map(deptTeacherCountVO -> deptTeacherCountVO.getTeacherCount()).reduce((a, b) -> a + b).orElse(0);
        // Root total is the sum of the rows whose parentId is TOP_PARENT_ID, or 0 when there are
        // none. It is computed before the root row is appended, so the root never counts itself.
        DeptTeacherCountVO rootDeptTeacherCountVO = new DeptTeacherCountVO();
        //构建根节点数据
        rootDeptTeacherCountVO.setDeptId(BladeConstant.TOP_PARENT_ID);
        rootDeptTeacherCountVO.setDeptName("组织机构");
        // The row is added before its count is set; the list holds the same object, so the later
        // setTeacherCount still shows up in the returned list.
        deptTeacherCountList.add(rootDeptTeacherCountVO);
        rootDeptTeacherCountVO.setTeacherCount(total);
        return deptTeacherCountList;
    }

    /**
     * 新增考生
     * @param param
     * @return
     */
    @Transactional
    @Override
    public boolean addExaminee(SaveExamineeParam param) {
        // The current user supplies createUser and tenantId for every new row, so this needs an
        // authenticated request context.
        BladeUser user = AuthUtil.getUser();
        //数据库内容
        Set<String> dbSet = new HashSet<>();
        // Loads the batch's existing non-deleted examinees of the same type. Keys are
        // "examineeId_batchId", so a person already in this batch is never added twice by this
        // call.
        List<ExamBatchExaminee> examineeList = list(Wrappers.<ExamBatchExaminee>lambdaQuery().eq(ExamBatchExaminee::getBatchId, param.getBatchId())
                .eq(ExamBatchExaminee::getExamineeType,param.getExamineeType())
                .eq(ExamBatchExaminee::getIsDeleted, BladeConstant.DB_NOT_DELETED));
        if (examineeList != null && !examineeList.isEmpty()){
            examineeList.forEach(examinee -> {
                String key = examinee.getExamineeId()+"_"+param.getBatchId();
                dbSet.add(key);
            });
        }
        // Explicit examineeIds take priority; the query-based selection below runs only when this
        // list is null or empty.
        List<Long> examineeIds = param.getExamineeIds();
        List<ExamBatchExaminee> examinees = new ArrayList<>();
        List<ExamBatchExaminee> addExamBatchExamineeList = new ArrayList<>();
        //有传递id的情况下，直接新增
        if (examineeIds != null && examineeIds.size() > 0){
            // Only rows already stored are checked, since dbSet is not extended inside this loop.
            examineeIds.forEach(examineeId -> {
                String dbKey = examineeId+"_"+param.getBatchId();
                //不包含在数据库里面，就新增
                if (!dbSet.contains(dbKey)){
                    ExamBatchExaminee addExamBatchExaminee = new ExamBatchExaminee();
                    addExamBatchExaminee.setBatchId(param.getBatchId());
                    addExamBatchExaminee.setExamineeId(examineeId);
                    addExamBatchExaminee.setExamineeType(param.getExamineeType());
                    addExamBatchExaminee.setIsDeleted(BladeConstant.DB_NOT_DELETED);
                    addExamBatchExaminee.setCreateUser(user.getUserId());
                    addExamBatchExaminee.setCreateTime(DateUtil.now());
                    addExamBatchExaminee.setTenantId(user.getTenantId());
                    addExamBatchExaminee.setLearnStatus(CommonConstant.NO);
                    addExamBatchExamineeList.add(addExamBatchExaminee);
                }
            });
        } else{
            // With no ids given, the people to add are chosen by the conditions in param through
            // the mapper; examineeType for the new rows still comes from param.
            examinees = baseMapper.selectStudentsByQuery(param);
        }
        //处理直接根据条件新增
        if (examinees != null && examinees.size() > 0){
            examinees.forEach(examinee -> {
                String dbKey = examinee.getExamineeId()+"_"+param.getBatchId();
                //不包含在数据库里面，就新增
                if (!dbSet.contains(dbKey)){
                    ExamBatchExaminee addExamBatchExaminee = new ExamBatchExaminee();
                    addExamBatchExaminee.setBatchId(param.getBatchId());
                    addExamBatchExaminee.setExamineeId(examinee.getExamineeId());
                    addExamBatchExaminee.setExamineeType(param.getExamineeType());
                    addExamBatchExaminee.setIsDeleted(BladeConstant.DB_NOT_DELETED);
                    addExamBatchExaminee.setCreateUser(user.getUserId());
                    addExamBatchExaminee.setCreateTime(DateUtil.now());
                    addExamBatchExaminee.setTenantId(user.getTenantId());
                    addExamBatchExaminee.setLearnStatus(CommonConstant.NO);
                    addExamBatchExamineeList.add(addExamBatchExaminee);
                }
            });
        }
        // Returns false when nothing new was found, for example when every requested person is
        // already in the batch. Inserts happen in one saveBatch call inside the method's
        // transaction.
        if (addExamBatchExamineeList != null && addExamBatchExamineeList.size() > 0){
            this.saveBatch(addExamBatchExamineeList);
            return Boolean.TRUE;
        }
        return  Boolean.FALSE;
    }

    /**
     * Exam-situation page for students; studentDeptId is expanded into the department list exactly
     * as in selectStudentPage.
     */
    @Override
    public IPage<ExamineeSituationStudentVO> selectExamineeStudentExamSituationPage(IPage page, SearchExamineeStudentParam param) {
        if (Func.notNull(param.getStudentDeptId())){
            List<Long> deptIds = getDeptIdList(param.getStudentDeptId());
            param.setStudentDeptIdList(deptIds);
        }
        return baseMapper.selectStudentExamSituationPage(page,param);
    }

    /**
     * Teacher exam-situation page, with teacherOrganizationId expanded as in selectTeacherPage.
     */
    @Override
    public IPage<ExamineeSituationTeacherVO> selectExamineeTeacherExamSituationPage(IPage page, SearchExamineeTeacherParam param) {
        if (Func.notNull(param.getTeacherOrganizationId())){
            List<Long> deptIds = getDeptIdList(param.getTeacherOrganizationId());
            param.setTeacherOrganizationIdList(deptIds);
        }
        return baseMapper.selectTeacherExamSituationPage(page,param);
    }

    /**
     * 导入excel
     * @param successList
     * @param user
     */
    @Override
    @Transactional
    public boolean importStudentExcel(List<ExamineeStudentImportTemplate> successList, BladeUser user, Long batchId) {
        // Unlike addExaminee, rows are built from the already-validated template list without
        // checking existing batch members, the tenant is the default tenant constant rather than
        // the user's, and learnStatus is left unset. The result is saveBatch's own return value.
        List<ExamBatchExaminee> examineeList = new ArrayList<>();
        for (ExamineeStudentImportTemplate template : successList) {
            ExamBatchExaminee examinee = new ExamBatchExaminee();
            examinee.setExamineeId(template.getStudentId());
            examinee.setBatchId(batchId);
            examinee.setExamineeType(CommonConstant.EXAMINEE_STUDENT);
            examinee.setCreateUser(user.getUserId());
            examinee.setCreateTime(DateUtil.now());
            examinee.setIsDeleted(BladeConstant.DB_NOT_DELETED);
            examinee.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
            examineeList.add(examinee);
        }
        return saveBatch(examineeList);
    }

    @Override
    @Transactional
    public boolean importTeacherExcel(List<ExamineeTeacherImportTemplate> successList, BladeUser user, Long batchId) {
        // Teacher version of importStudentExcel: same row building, with examineeType
        // EXAMINEE_TEACHER and teacherId as the examinee id.
        List<ExamBatchExaminee> examineeList = new ArrayList<>();
        for (ExamineeTeacherImportTemplate template : successList) {
            ExamBatchExaminee examinee = new ExamBatchExaminee();
            examinee.setExamineeId(template.getTeacherId());
            examinee.setBatchId(batchId);
            examinee.setExamineeType(CommonConstant.EXAMINEE_TEACHER);
            examinee.setCreateUser(user.getUserId());
            examinee.setCreateTime(DateUtil.now());
            examinee.setIsDeleted(BladeConstant.DB_NOT_DELETED);
            examinee.setTenantId(TenantConstant.DEFAULT_TENANT_ID);
            examineeList.add(examinee);
        }
        return saveBatch(examineeList);
    }

    /**
     * ids is a comma-separated string turned into a Long list; a blank string passes an empty
     * list, so the mapper receives both the id list and the expanded department filter.
     */
    @Override
    public List<ExamineeStudentExportTemplate> getExamineeStudentExportData(SearchExamineeStudentParam param) {
        List<Long> idList = new ArrayList<>();
        if (StringUtil.isNotBlank(param.getIds())) {
            idList = Func.toLongList(param.getIds());
        }
        if (Func.notNull(param.getStudentDeptId())){
            List<Long> deptIds = getDeptIdList(param.getStudentDeptId());
            param.setStudentDeptIdList(deptIds);
        }
        List<ExamineeStudentExportTemplate> exportData = baseMapper.getExamineeStudentExportData(idList,param);
        return exportData;
    }

    /**
     * Same id parsing and department expansion as the student export, using teacherOrganizationId.
     */
    @Override
    public List<ExamineeTeacherExportTemplate> getExamineeTeacherExportData(SearchExamineeTeacherParam param) {
        List<Long> idList = new ArrayList<>();
        if (StringUtil.isNotBlank(param.getIds())) {
            idList = Func.toLongList(param.getIds());
        }
        if (Func.notNull(param.getTeacherOrganizationId())){
            List<Long> deptIds = getDeptIdList(param.getTeacherOrganizationId());
            param.setTeacherOrganizationIdList(deptIds);
        }
        List<ExamineeTeacherExportTemplate> exportData = baseMapper.getExamineeTeacherExportData(idList,param);
        return exportData;
    }

    /**
     * Exam-situation export for students, prepared the same way as getExamineeStudentExportData.
     */
    @Override
    public List<ExamineeSituationStudentExportTemplate> getExamineeSituationStudentExportData(SearchExamineeStudentParam param) {
        List<Long> idList = new ArrayList<>();
        if (StringUtil.isNotBlank(param.getIds())) {
            idList = Func.toLongList(param.getIds());
        }
        if (Func.notNull(param.getStudentDeptId())){
            List<Long> deptIds = getDeptIdList(param.getStudentDeptId());
            param.setStudentDeptIdList(deptIds);
        }
        List<ExamineeSituationStudentExportTemplate> exportData = baseMapper.getExamineeSituationStudentExportData(idList, param);
        return exportData;
    }

    /**
     * Exam-situation export for teachers, prepared the same way as getExamineeTeacherExportData.
     */
    @Override
    public List<ExamineeSituationTeacherExportTemplate> getExamineeSituationTeacherExportData(SearchExamineeTeacherParam param) {
        List<Long> idList = new ArrayList<>();
        if (StringUtil.isNotBlank(param.getIds())) {
            idList = Func.toLongList(param.getIds());
        }
        if (Func.notNull(param.getTeacherOrganizationId())){
            List<Long> deptIds = getDeptIdList(param.getTeacherOrganizationId());
            param.setTeacherOrganizationIdList(deptIds);
        }
        List<ExamineeSituationTeacherExportTemplate> exportData = baseMapper.getExamineeSituationTeacherExportData(idList, param);
        return exportData;
    }

    /**
     * Passes page and param straight to the mapper; studentDeptId is not expanded here.
     */
    @Override
    public IPage<UserTreeSelectorVO> studentSelectorPageByQuery(IPage<Object> page, SearchExamineeStudentParam param) {
        return baseMapper.studentSelectorPageByQuery(page, param);
    }

    @Override
    public boolean removeExaminee(SearchExamineeStudentParam param) {

        if (StrUtil.isBlank(param.getIds())) {
            List<ExamineeStudentVO> examineeStudentVOS = baseMapper.selectStudentList(param);
            if (examineeStudentVOS != null && examineeStudentVOS.size() > 0){
                examineeStudentVOS.forEach(examineeStudentVO -> {removeById(examineeStudentVO.getId()); });
                return Boolean.TRUE;
            }else {
                return Boolean.FALSE;
            }
        } else {
            // Otherwise ids is a comma-separated list of row ids handed to removeByIds, whose
            // result is returned.
            return removeByIds(Func.toLongList(param.getIds()));
        }
    }

    /**
     * convertQuery rewrites the personnelSet fields in place into SQL-ready strings before the
     * mapper sees them.
     */
    @Override
    public IPage<PersonnelVO> getStudentPage(IPage<Object> page, PersonnelSetVO personnelSet) {
        personnelSet = convertQuery(personnelSet);
        return baseMapper.getStudentPage(page, personnelSet);
    }

    /**
     * 根据学号删除考生数据
     * @param param
     * @return
     */
    @Override
    public boolean removeExamineeByStudentIds(SearchExamineeStudentParam param) {
        // Delegates straight to the mapper; no department expansion or id parsing happens here.
        return baseMapper.removeExamineeByStudentIds(param);
    }

    /**
     * sql的in中使用将集合转换成字符串
     *
     * @param personnelSet 查询信息
     * @return 字符串
     */
    private PersonnelSetVO convertQuery(PersonnelSetVO personnelSet) {
        // Wraps the keyword for LIKE matching, for example "li" becomes "%li%". The object is
        // mutated, so converting the same object twice would wrap it again.
        if (StrUtil.isNotBlank(personnelSet.getQueryKey())) {
            personnelSet.setQueryKey("%" + personnelSet.getQueryKey() + "%");
        }
        if (CollUtil.isNotEmpty(personnelSet.getDeptIdList())) {
            // Builds a quoted IN list, for example [1, 2] becomes "('1', '2')", which is stored in
            // deptIds.
            String deptIds = CollUtil.join(personnelSet.getDeptIdList(), "', '");
            deptIds = StrUtil.format("('{}')", deptIds);
            personnelSet.setDeptIds(deptIds);
        }
        if (CollUtil.isNotEmpty(personnelSet.getRoleList())) {
            // Each role alias is turned into its role id via SysCache and wrapped as "%id%" for
            // LIKE matching against a role field.
            List<String> roleList = personnelSet.getRoleList().stream().map(role -> StrUtil.format("%{}%", SysCache.getRoleIdByAlias(role))).collect(Collectors.toList());
            personnelSet.setRoleIdList(roleList);
        }
        return personnelSet;
    }
}
