/*
 * Builds exam statistics on top of the statistics mapper: a plain list, per-school-year counts of
 * exams by batch type, pass rates by department or major, and two paged lists scoped to a batch.
 * The batch-type chart takes its categories from the business dictionary through a remote client.
 * It reshapes each year's rows so every dictionary type appears once, and a missing type shows a
 * count of "0". The pass-rate method picks the mapper query from the data scope of the current
 * user's cached role.
 */
package com.drarara.online.exam.service.impl;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.online.exam.mapper.ExamStatisticsMapper;
import com.drarara.online.exam.param.search.SearchExamStatisticsParam;
import com.drarara.online.exam.param.search.SearchExamStudentParam;
import com.drarara.online.exam.service.IExamStatisticsService;
import com.drarara.online.exam.vo.ExamBarChartVO;
import com.drarara.online.exam.vo.ExamCheckPersonVO;
import com.drarara.online.exam.vo.ExamLineChartVO;
import com.drarara.online.exam.vo.ExamScoreVO;
import com.drarara.online.exam.vo.ExamStatisticsVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.datascope.enums.DataScopeEnum;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.NumberUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Role;
import org.springblade.system.feign.IDictBizClient;
import org.springframework.stereotype.Service;

/**
 * 考试管理 业务实现类
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class ExamStatisticsServiceImpl extends ServiceImpl<ExamStatisticsMapper, ExamStatisticsVO> implements IExamStatisticsService {

    /**
     * Remote dictionary client; its values under the batch_type key define the categories of the
     * chart below.
     */
    private IDictBizClient dictBizClient;

    /**
     * 获取考试统计列表信息
     *
     * @param param
     * @return
     */
    @Override
    public List<ExamStatisticsVO> getExamStatisticsList(SearchExamStatisticsParam param) {
        // Returned as the mapper produced it, with no further processing.
        List<ExamStatisticsVO> examStatisticsList = baseMapper.getExamStatisticsList(param);
        return examStatisticsList;
    }

    /**
     * 按学年获取批次参加考试（记录信息）次数图表信息
     *
     * @param param
     * @return
     */
    @Override
    public Map<String, List<ExamLineChartVO>> getExamNumber(SearchExamStatisticsParam param) {
        //获取字典中的批次类型
        R<List<String>> batchType = dictBizClient.getValueList("batch_type");
        // Stays empty when the client returns nothing, and then every year ends up with an empty
        // list.
        List<String> batchTypeList = new ArrayList<>();
        if (Func.isNotEmpty(batchType) && Func.isNotEmpty(batchType.getData())) {
            batchTypeList = batchType.getData();
        }

        List<ExamLineChartVO> examNumber = baseMapper.getExamNumber(param);
        // Groups mapper rows by school year; each key becomes one line series in the chart.
        Map<String, List<ExamLineChartVO>> map =
                examNumber.stream().collect(Collectors.groupingBy(ExamLineChartVO::getSchoolYear));

        for (String key : map.keySet()) {
            //获取对应的List
            List<ExamLineChartVO> list = map.get(key);
            //最终返回的List
            List<ExamLineChartVO> resultList = new ArrayList<>();
            //根据批次类型和List将数据规整放入最终返回的List中
            batchTypeList.forEach(b -> {
                ExamLineChartVO examLineChart = new ExamLineChartVO();
                examLineChart.setSchoolYear(key);
                examLineChart.setBatchType(b);
                examLineChart.setExamineeNumber("0");
                list.forEach(item -> {
                    if (item.getBatchType().equals(examLineChart.getBatchType())) {
                        examLineChart.setExamineeNumber(item.getExamineeNumber());
                    }
                });
                resultList.add(examLineChart);
            });
            // The grouped list is emptied and refilled in place, so the map keys are not modified
            // while the key set is being iterated.
            map.get(key).clear();
            map.get(key).addAll(resultList);
        }
        return map;
    }

    /**
     * 按部门（部门管理员按专业）及格率统计
     *
     * @param param
     * @return
     */
    @Override
    public List<ExamBarChartVO> getExamPassByDept(SearchExamStatisticsParam param) {
        List<ExamBarChartVO> examPassNumber;
        BladeUser currentUser = SecureUtil.getUser();
        Role role = SysCache.getRole(Long.parseLong(currentUser.getRoleId()));
        // ALL is the default when the role or its scope type is missing, so such users get the
        // per-department query.
        DataScopeEnum dataScopeEnum = DataScopeEnum.ALL;
        if (Func.isNotEmpty(role) && Func.isNotEmpty(role.getScopeType())) {
            dataScopeEnum = DataScopeEnum.of(Integer.valueOf(role.getScopeType()));
        }
        switch (dataScopeEnum) {
            // Users whose role is scoped as department manager see pass numbers grouped by major;
            // every other scope is grouped by department.
            case DEPT_MANAGER:
                examPassNumber = baseMapper.getExamPassNumberByMajor(param);
                break;
            default:
                examPassNumber = baseMapper.getExamPassNumberByDept(param);
                break;
        }
        //计算及格率
        for (ExamBarChartVO examBarChartVO : examPassNumber) {
            Double passNumber = NumberUtil.toDouble(examBarChartVO.getPassNumber());
            Double participateNumber = NumberUtil.toDouble(examBarChartVO.getParticipateNumber());

            // Rate as a percentage with two decimals, for example 3 passes out of 4 participants
            // gives "75.00".
            String passRate = String.format("%.2f", (passNumber / participateNumber * 100));
            examBarChartVO.setPassRate(passRate);
        }
        return examPassNumber;

    }

    @Override
    public IPage<ExamScoreVO> getExamStudentPage(IPage page, SearchExamStudentParam param) {
        // Hutool's assertion throws an IllegalArgumentException with this message when the batch
        // id is null, so the query never runs without a batch.
        Assert.notNull(param.getBatchId(), "未获取到批次ID信息");
        return baseMapper.getExamStudentPage(page, param);
    }

    @Override
    public IPage<ExamCheckPersonVO> getExamCheckPersonPage(IPage page, ExamCheckPersonVO param) {
        // Same batch id precondition as the student page, checked on the value object that serves
        // as the search parameter.
        Assert.notNull(param.getBatchId(), "未获取到批次ID信息");
        return baseMapper.getExamCheckPersonPage(page, param);
    }
}
