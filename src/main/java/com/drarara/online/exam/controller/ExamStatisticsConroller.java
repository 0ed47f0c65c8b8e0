/*
 * Serves management-side statistics endpoints: a statistics list, yearly counts per batch type
 * shaped for line charts, pass rates by college or major shaped for bar charts, and paged lists of
 * examinees and graders. Every handler forwards its bound query parameters to the one statistics
 * service without any checks and wraps the result in R. The two paged handlers first convert the
 * Query into a MyBatis-Plus page. All handlers declare Swagger order 1, so that value does not set
 * their display order.
 */
package com.drarara.online.exam.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.online.exam.param.search.SearchExamStatisticsParam;
import com.drarara.online.exam.param.search.SearchExamStudentParam;
import com.drarara.online.exam.service.IExamStatisticsService;
import com.drarara.online.exam.vo.ExamBarChartVO;
import com.drarara.online.exam.vo.ExamCheckPersonVO;
import com.drarara.online.exam.vo.ExamLineChartVO;
import com.drarara.online.exam.vo.ExamScoreVO;
import com.drarara.online.exam.vo.ExamStatisticsVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 统计分析 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/examStatistics")
@PreAuth("permissionAllV2()")
@Api(value = "管理端-统计分析接口", tags = "管理端-统计分析接口")
public class ExamStatisticsConroller extends BladeController {
    private static final Logger log = LoggerFactory.getLogger(ExamStatisticsConroller.class);

    /**
     * Injected through the Lombok all-args constructor; it is the only collaborator all five
     * endpoints call.
     */
    private IExamStatisticsService examStatisticsService;

    @ApiLog("统计分析列表")
    @GetMapping("/getExamStatisticsList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "统计分析列表", notes = "传入SearchExamStatisticsParam")
    public R<List<ExamStatisticsVO>> getExamStatisticsList(SearchExamStatisticsParam param) {
        // No required fields are checked, so any filter field left out of the request binds as
        // null and reaches the service unchanged.
        return R.data(examStatisticsService.getExamStatisticsList(param));
    }

    @ApiLog("各批次类型学年数量统计")
    @GetMapping("/getExamNumber")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "各批次类型学年数量统计", notes = "传入SearchExamStatisticsParam")
    public R<Map<String, List<ExamLineChartVO>>> getExamNumber(SearchExamStatisticsParam param) {
        // Returns a map from string keys to lists of line-chart points built wholly by the
        // service; this layer adds no keys and no ordering.
        return R.data(examStatisticsService.getExamNumber(param));
    }

    @ApiLog("各学院/专业合格统计率")
    @GetMapping("/getExamPassByDept")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "各学院/专业合格统计率", notes = "传入SearchExamStatisticsParam")
    public R<List<ExamBarChartVO>> getExamPassByDept(SearchExamStatisticsParam param) {
        // Returns bar-chart entries exactly as the service builds them, with the same unchecked
        // filter as the list endpoints.
        return R.data(examStatisticsService.getExamPassByDept(param));
    }

    @ApiLog("考试人员情况分页（学生）")
    @GetMapping("/getExamStudentPage")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "考试人员情况分页（学生）", notes = "传入SearchExamScoreParam")
    public R<IPage<ExamScoreVO>> getExamStudentPage(Query query, SearchExamStudentParam param) {
        // The Query's current page and size become the IPage the service fills with ExamScoreVO
        // rows matching the student filter.
        return R.data(examStatisticsService.getExamStudentPage(Condition.getPage(query), param));
    }

    @ApiLog("考试人员情况分页（批改人员）")
    @GetMapping("/getExamCheckPersonPage")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "考试人员情况分页（批改人员）", notes = "传入SearchExamScoreParam")
    public R<IPage<ExamCheckPersonVO>> getExamCheckPersonPage(Query query, ExamCheckPersonVO param) {
        // ExamCheckPersonVO is both the filter and the row type here: its fields bound from the
        // query string act as criteria, and the page is filled with instances of the same class.
        return R.data(examStatisticsService.getExamCheckPersonPage(Condition.getPage(query), param));
    }
}
