/*
 * Checks the /examStatistics reports against one batch prepared before every test, in which one
 * student passes after grading and the other fails ungraded. The @BeforeEach method opens the
 * batch, has both students submit, and has teacher1 give student1's subjective question full
 * marks, so each test sees the same two attempts. The data helper calls a report with this batch
 * id as the given account and unwraps its data. The tests compare counts, rates and the order of
 * the returned rows.
 */
package com.drarara.online.exam;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * The statistics job: every /examStatistics endpoint, scoped to a batch of this test (school year
 * 2025, batch type 1 入学考试) whose paper has a single choice (60) and a subjective question (40).
 * student1 (软件工程系 / 软件工程) passes with 100 after teacher1 (T001) grades; student2 (机械学院 /
 * 机械工程) scores 0 and is not graded.
 */
class ExamStatisticsTest extends ExamAttempts {

	String batchId;

	@BeforeEach
	void gradedBatch() throws Exception {
		String[] batch = openBatch(List.of("1:60", "3:40"), STUDENT1, STUDENT2);
		batchId = batch[0];
		String passed = takeExam("student1", batch, "A", "答").get("id").asText();
		// B is wrong and the subjective answer is empty, so student2 ends at 0 and is never
		// graded.
		takeExam("student2", batch, "B", "");
		JsonNode detail = ok(call("teacher1", get("/examScore/detail").param("examResultId", passed))).get("data");
		// Full marks of 40 on the subjective question, found at index 2 after the title row and
		// the choice: 60 + 40 = 100.
		ok(postJson("teacher1", "/examScore/checkExam", Map.of("batchId", batchId, "examResultId", passed,
			"examResultQuestionList", List.of(Map.of("id", detail.at("/questionList/2/id").asText(), "questionScore", 40, "point", 40)))));
	}

	JsonNode data(String account, String path) throws Exception {
		return ok(call(account, get("/examStatistics/" + path).param("batchId", batchId))).get("data");
	}

	@Test
	void statisticsAndStudentScoresNeedSignIn() throws Exception {
		// Calls without an account are refused with code 401, even with a valid batch id.
		assertEquals(401, call(get("/examStatistics/getExamStatisticsList").param("batchId", batchId)).get("code").asInt());
		assertEquals(401, call(get("/examStatistics/getExamStudentPage").param("batchId", batchId)).get("code").asInt());
	}

	@Test
	void statisticsListCountsTheBatch() throws Exception {
		JsonNode rows = data("admin", "getExamStatisticsList");
		// Scoped to this batch, the list holds a single row; checkNumber 1 is student1's graded
		// paper.
		assertEquals(1, rows.size());
		assertEquals("2", rows.at("/0/examineeNumber").asText());
		assertEquals("2", rows.at("/0/participateNumber").asText());
		assertEquals("1", rows.at("/0/passNumber").asText());
		assertEquals("1", rows.at("/0/checkNumber").asText());
	}

	@Test
	void examNumberCountsAttemptsPerBatchType() throws Exception {
		// The 2025 series holds three points, one per batch type as the loop compares them, and
		// only this batch's type counts the two attempts.
		JsonNode year = data("admin", "getExamNumber").get("2025");
		assertEquals(3, year.size());
		for (JsonNode point : year) {
			assertEquals("入学考试".equals(point.get("batchType").asText()) ? "2" : "0", point.get("examineeNumber").asText());
		}
	}

	@Test
	void passByDeptForAdminAndByMajorForDeptManager() throws Exception {
		JsonNode depts = data("admin", "getExamPassByDept");
		assertEquals(2, depts.size());
		assertEquals("软件工程系", depts.at("/0/deptOrMajor").asText());
		// student1's department passes 1 of 1, shown as a rate with two decimals.
		assertEquals("100.00", depts.at("/0/passRate").asText());
		assertEquals("机械学院", depts.at("/1/deptOrMajor").asText());
		assertEquals("0", depts.at("/1/passNumber").asText());
		assertEquals("1", depts.at("/1/participateNumber").asText());
		// 1 participant and 0 passes give 0.00.
		assertEquals("0.00", depts.at("/1/passRate").asText());

		// teacher2 gets the same report grouped by major instead of department, in the same order.
		JsonNode majors = data("teacher2", "getExamPassByDept");
		assertEquals(List.of("软件工程", "机械工程"), majors.findValuesAsText("deptOrMajor"));
	}

	@Test
	void studentPageShowsTheBestResults() throws Exception {
		JsonNode records = data("admin", "getExamStudentPage").get("records");
		assertEquals(2, records.size());
		assertEquals("S2023001", records.at("/0/examineeNo").asText());
		assertEquals(100.0, records.at("/0/achievement").asDouble());
		// resultStatus 1 marks a pass and 0 a fail; student2 submitted (examStatus 2) but did not
		// pass.
		assertEquals("1", records.at("/0/resultStatus").asText());
		assertEquals("1", records.at("/0/checkStatus").asText());
		assertEquals("0", records.at("/1/resultStatus").asText());
		assertEquals("2", records.at("/1/examStatus").asText());
	}

	@Test
	void checkPersonPageCountsTheGradedPapers() throws Exception {
		JsonNode records = data("admin", "getExamCheckPersonPage").get("records");
		// Only teacher1 graded, and only one paper.
		assertEquals(1, records.size());
		assertEquals("T001", records.at("/0/teacherNo").asText());
		assertEquals("1", records.at("/0/checkNumber").asText());
	}
}
