/*
 * Drives grading and score reporting through the HTTP endpoints with signed-in accounts, and
 * checks results both in the JSON responses and in stored columns read by column. The @BeforeEach
 * method opens a fresh batch for both students before every test. Most tests first submit an
 * attempt with takeExam and then grade its subjective question as a teacher, through the body
 * grade builds and the checkExam endpoint. The batch array carries the batch id at index 0, and
 * every score endpoint receives it as batchId.
 */
package com.drarara.online.exam;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * Scores and grading: /examScore/*, and the grading and pass rules they rest on. Each test has a
 * batch of a paper with a single choice question (10) and a subjective question (20); total 30,
 * pass score 18. student1's class teacher is teacher1; teacher2 teaches no class.
 */
class ExamScoreTest extends ExamAttempts {

	/**
	 * Ids of the batch opened before each test; index 0 is the batch id that the score endpoints
	 * take.
	 */
	String[] batch;

	@BeforeEach
	void batchOfBothStudents() throws Exception {
		// Both students are examinees, so the page and statistic tests see two rows; the list
		// gives one 10-point single choice and one 20-point subjective question.
		batch = openBatch(List.of("1:10", "3:20"), STUDENT1, STUDENT2);
	}

	/** A checkExam body giving the attempt's subjective question this score. */
	Map<String, Object> grade(String attemptId, double score) throws Exception {
		// Read as teacher1, who may grade student1's paper, so that the ids in the body are the
		// ones the detail lists for this attempt.
		JsonNode detail = ok(call("teacher1", get("/examScore/detail").param("examResultId", attemptId))).get("data");
		// Stays null when the paper has no subjective question, and Map.of then throws a
		// NullPointerException; when there are several, the last one found is graded.
		String question = null;
		for (JsonNode q : detail.get("questionList")) {
			if ("3".equals(q.get("questionTypeKey").asText())) {
				question = q.get("id").asText();
			}
		}
		// The point is fixed at 20, the subjective question of the shared batch, so this helper
		// fits only that paper; other papers build their bodies by hand, as the two-subjective
		// test does.
		return Map.of("batchId", batch[0], "examResultId", attemptId,
			"examResultQuestionList", List.of(Map.of("id", question, "questionScore", score, "point", 20)));
	}

	@Test
	void pageListsTheExamineesWithTheirResults() throws Exception {
		// Answers A (right) and a subjective text, so before grading the achievement is the
		// choice's 10.
		String id = takeExam("student1", batch, "A", "答").get("id").asText();
		JsonNode records = ok(call("admin", get("/examScore/page").param("batchId", batch[0]))).at("/data/records");
		assertEquals(2, records.size());
		assertEquals("S2023001", records.at("/0/examineeNo").asText());
		assertEquals(id, records.at("/0/examResultId").asText());
		// Status 2 is a submitted attempt and checkStatus 0 an ungraded one; student2 never
		// started, so that row shows status 0.
		assertEquals("2", records.at("/0/examStatus").asText());
		assertEquals(10.0, records.at("/0/achievement").asDouble());
		assertEquals("0", records.at("/0/checkStatus").asText());
		assertEquals("S2023002", records.at("/1/examineeNo").asText());
		assertEquals("0", records.at("/1/examStatus").asText());
	}

	@Test
	void statisticCountsPassesByAchievementAtLeastThePassScore() throws Exception {
		String atPass = takeExam("student1", batch, "A", "答").get("id").asText();
		// Grading 8 gives 10 + 8 = 18, exactly the pass score round(30 × 0.6), so this attempt
		// passes by equality.
		ok(postJson("teacher1", "/examScore/checkExam", grade(atPass, 8)));
		// student2 stays ungraded at 10, below 18, so only one of the two participants passes.
		takeExam("student2", batch, "A", "答");
		JsonNode counts = ok(call("admin", get("/examScore/examScoreStatistic").param("batchId", batch[0]))).get("data");
		assertEquals("2", counts.get("EXAM_NUMBER").asText());
		assertEquals("2", counts.get("PARTICIPATE_NUMBER").asText());
		assertEquals("1", counts.get("PASS_NUMBER").asText());
	}

	@Test
	void detailShowsThePaperWithAnswers() throws Exception {
		String id = takeExam("student1", batch, "B", "答").get("id").asText();
		JsonNode detail = ok(call("teacher1", get("/examScore/detail").param("examResultId", id))).get("data");
		assertEquals(id, detail.get("id").asText());
		// One submitted paper in the batch and it is still ungraded.
		assertEquals("1", detail.get("noCheckNumber").asText());
		// Index 0 of questionList is the title row, so the choice is at 1 and the subjective
		// question at 2.
		JsonNode choice = detail.at("/questionList/1");
		assertEquals("A", choice.get("correctOption").asText());
		assertEquals("B", choice.get("selectOption").asText());
		assertEquals("答", detail.at("/questionList/2/examineeAnswer").asText());
	}

	@Test
	void gradeReplacesTheSubjectivePartAndMarksThePaperChecked() throws Exception {
		String id = takeExam("student1", batch, "A", "答").get("id").asText();
		ok(postJson("teacher1", "/examScore/checkExam", grade(id, 15)));
		// 10 for the choice plus the 15 given makes 25.
		assertEquals(25.0, Double.parseDouble(column(id, "ACHIEVEMENT")));
		assertEquals("1", column(id, "CHECK_STATUS"));
		// The grader is stored as 11, the id this test expects for teacher1.
		assertEquals("11", column(id, "EXAM_CHECK_ID"));

		// the request carries no correctness flag: the counts follow the stored one
		ok(postJson("teacher1", "/examScore/checkExam", grade(id, 5)));
		// A second grade replaces the first: 10 + 5 = 15, not 25 + 5.
		assertEquals(15.0, Double.parseDouble(column(id, "ACHIEVEMENT")));
		assertEquals("1", column(id, "CORRECT_NUMBER"));
		assertEquals("1", column(id, "ERROR_NUMBER"));
	}

	@Test
	void gradingOneSubjectiveQuestionKeepsTheOthersScore() throws Exception {
		// A separate batch for student1 only, with two subjective questions of 10 and 20 points.
		String[] two = openBatch(List.of("3:10", "3:20"), STUDENT1);
		String id = takeExam("student1", two, "答", "答").get("id").asText();
		JsonNode questions = ok(call("teacher1", get("/examScore/detail").param("examResultId", id))).at("/data/questionList");
		// Each request names one question; indexes 1 and 2 skip the title row.
		ok(postJson("teacher1", "/examScore/checkExam", Map.of("batchId", two[0], "examResultId", id,
			"examResultQuestionList", List.of(Map.of("id", questions.at("/1/id").asText(), "questionScore", 8, "point", 10)))));
		ok(postJson("teacher1", "/examScore/checkExam", Map.of("batchId", two[0], "examResultId", id,
			"examResultQuestionList", List.of(Map.of("id", questions.at("/2/id").asText(), "questionScore", 15, "point", 20)))));
		// 8 from the first request plus 15 from the second: grading the second question leaves the
		// first one's score in place.
		assertEquals(23.0, Double.parseDouble(column(id, "ACHIEVEMENT")));
	}

	@Test
	void gradingByATeacherWithoutClassRelationIsRefused() throws Exception {
		String id = takeExam("student1", batch, "A", "答").get("id").asText();
		// teacher2 teaches no class, so the grade is refused without changing the paper.
		JsonNode refused = postJson("teacher2", "/examScore/checkExam", grade(id, 15));
		assertFalse(refused.get("success").asBoolean());
		assertEquals("暂无该考生批阅权限，无法批阅", refused.get("msg").asText());
		assertEquals("0", column(id, "CHECK_STATUS"));
	}

	@Test
	void gradingAfterTheLatestCheckTimeIsRefused() throws Exception {
		String id = takeExam("student1", batch, "A", "答").get("id").asText();
		// Moves the batch's latest grading time a minute into the past.
		jdbc.update("UPDATE EXAM_PAPER_BATCH SET LATEST_CHECK_TIME = ? WHERE ID = ?", LocalDateTime.now().minusMinutes(1), Long.valueOf(batch[0]));
		JsonNode refused = postJson("teacher1", "/examScore/checkExam", grade(id, 15));
		assertFalse(refused.get("success").asBoolean());
		assertEquals("已经超过最晚批阅时间，无法批阅", refused.get("msg").asText());
		// the time that counts is that of the paper's own batch, whichever batch the request names
		Map<String, Object> otherBatch = new HashMap<>(grade(id, 15));
		// A fresh batch whose own check time is untouched, named in place of the real one.
		otherBatch.put("batchId", openBatch(List.of("1:10"), STUDENT2)[0]);
		assertEquals("已经超过最晚批阅时间，无法批阅", postJson("teacher1", "/examScore/checkExam", otherBatch).get("msg").asText());
		// Neither refused request marked the paper graded.
		assertEquals("0", column(id, "CHECK_STATUS"));
	}

	@Test
	void firstUngradedIsTheEarliestSubmitted() throws Exception {
		String first = takeExam("student1", batch, "A", "答").get("id").asText();
		takeExam("student2", batch, "A", "答");
		JsonNode paper = ok(call("teacher1", get("/examScore/getExamCheckDetail").param("batchId", batch[0]))).get("data");
		// student1 submitted first, so that paper comes first; noCheckNumber counts both ungraded
		// papers.
		assertEquals(first, paper.get("id").asText());
		assertEquals("2", paper.get("noCheckNumber").asText());
	}

	@Test
	void nextUngradedFollowsAndWrapsAround() throws Exception {
		String first = takeExam("student1", batch, "A", "答").get("id").asText();
		String second = takeExam("student2", batch, "A", "答").get("id").asText();
		// From the first paper, the next ungraded one is the second.
		JsonNode next = ok(call("teacher1", get("/examScore/getNestDetail").param("batchId", batch[0]).param("examResultId", first))).get("data");
		assertEquals(second, next.get("id").asText());
		// From the last paper the search wraps back to the first; the ungraded count stays 2
		// because nothing was graded.
		JsonNode wrapped = ok(call("teacher1", get("/examScore/getNestDetail").param("batchId", batch[0]).param("examResultId", second))).get("data");
		assertEquals(first, wrapped.get("id").asText());
		assertEquals("2", wrapped.get("noCheckNumber").asText());
	}
}
