/*
 * Walks a student through the exam life cycle over HTTP: listing released batches, starting or
 * resuming an attempt, saving answers, submitting and reading results. Most tests open a fresh
 * batch for student1 with openBatch, then either call start and post answer sheets built by sheet,
 * or use takeExam for a whole attempt. Scores and counts are checked in the responses, while
 * automatic submission and internal attempt fields are read back through column or plain SQL on
 * jdbc. Tests that change shared settings or seeded rows through jdbc either restore them or count
 * relative to a value read first.
 */
package com.drarara.online.exam;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Taking an exam: /exam/* and /examResult/detail, and the scoring and admission rules they rest on.
 * Fixture questions: single choice A right, multiple choice A and B right, true/false A right.
 */
class ExamTest extends ExamAttempts {

	/** The student's /exam/list entry of the batch, or null. */
	JsonNode listed(String account, String batchId, Integer examStatus) throws Exception {
		// The status filter is sent only when given, so null sends no filter.
		var request = get("/exam/list");
		if (examStatus != null) {
			request.param("examStatus", examStatus.toString());
		}
		for (JsonNode exam : ok(call(account, request)).get("data")) {
			if (batchId.equals(exam.get("batchId").asText())) {
				return exam;
			}
		}
		// Null when the student has no entry for the batch, for example when not an examinee or
		// filtered out by status.
		return null;
	}

	/** The non-title questions of a start or detail response. */
	static List<JsonNode> questions(JsonNode attempt) {
		List<JsonNode> list = new ArrayList<>();
		attempt.get("questionList").forEach(q -> {
			// Title rows carry isTitle 1 and hold no answers, so dropping them lets index 0 be the
			// first real question.
			if (!"1".equals(q.get("isTitle").asText())) {
				list.add(q);
			}
		});
		return list;
	}

	@Test
	void isOverseasStudent() throws Exception {
		// student2 is seeded as overseas and student1 is not.
		assertEquals("1", ok(call("student2", get("/exam/isOverseasStudent"))).at("/data/isOverseasStudent").asText());
		assertEquals("0", ok(call("student1", get("/exam/isOverseasStudent"))).at("/data/isOverseasStudent").asText());
	}

	@Test
	void listShowsTheReleasedBatch() throws Exception {
		String[] batch = openBatch(List.of("1:10"), STUDENT1);
		JsonNode exam = listed("student1", batch[0], null);
		// Index 1 of the batch array is the paper id.
		assertEquals(batch[1], exam.get("examPaperId").asText());
		// Two attempts remain because the batch allows two and none has been used.
		assertEquals("2", exam.get("remainingNumber").asText());
		assertEquals("1", exam.get("examStatus").asText());
		// Filtering on status 1 returns the same entry and status 2 returns none; student2, who is
		// not an examinee, sees nothing.
		assertEquals(exam, listed("student1", batch[0], 1));
		assertEquals(null, listed("student1", batch[0], 2));
		assertEquals(null, listed("student2", batch[0], null));
	}

	@Test
	void finishLearnIsRecorded() throws Exception {
		String[] batch = openBatch(List.of("1:10"), STUDENT1);
		assertEquals("0", listed("student1", batch[0], null).get("learnStatus").asText());
		// learnStatus goes from 0 to 1 after finishLearn.
		ok(call("student1", get("/exam/finishLearn").param("batchId", batch[0])));
		assertEquals("1", listed("student1", batch[0], null).get("learnStatus").asText());
	}

	@Test
	void startReturnsThePaperWithoutAnswersAndACountdown() throws Exception {
		// A 10-point single choice and a fill-in question with two blanks worth 5 each.
		String[] batch = openBatch(List.of("1:10", "5x2:5"), STUDENT1);
		JsonNode attempt = ok(start("student1", batch)).get("data");
		// examFrequency 1: this is the first attempt.
		assertEquals("1", attempt.get("examFrequency").asText());
		long countDown = attempt.get("countDown").asLong();
		// The paper lasts 30 minutes, 1800 seconds; the lower bound leaves ten seconds for the
		// request itself.
		assertTrue(countDown > 1790 && countDown <= 1800, "countDown " + countDown);
		List<JsonNode> questions = questions(attempt);
		assertEquals(2, questions.size());
		// While the exam runs, neither the right option id nor any option's isAnswer is sent.
		assertEquals("", questions.get(0).get("correctOptionId").asText());
		for (JsonNode q : questions) {
			for (JsonNode o : q.get("questionOptionList")) {
				assertTrue(o.get("isAnswer").isNull(), o.toString());
			}
		}
		// A blank's content would be its answer, so it comes back empty.
		assertEquals("", questions.get(1).at("/questionOptionList/0/chineseContent").asText());
	}

	@Test
	void startWithoutBatchIsRefused() throws Exception {
		String[] batch = openBatch(List.of("1:10"), STUDENT1);
		// Only the paper id is sent, without batchId.
		JsonNode refused = postJson("student1", "/exam/start", Map.of("examPaperId", batch[1]));
		assertFalse(refused.get("success").asBoolean());
		assertEquals("批次ID不能为空", refused.get("msg").asText());
	}

	@Test
	void saveKeepsAnswersAndStartResumesWithThem() throws Exception {
		String[] batch = openBatch(List.of("1:10", "3:10", "5x2:5"), STUDENT1);
		JsonNode attempt = ok(start("student1", batch)).get("data");
		// Answers per question: option A, a subjective text, and 红 for the first blank, with the
		// second blank left empty after the bar.
		ok(postJson("student1", "/exam/save", sheet(attempt, "A", "我的论述", "红|")));

		// Starting again resumes the same attempt, with the saved answers filled in.
		JsonNode resumed = ok(start("student1", batch)).get("data");
		assertEquals(attempt.get("id"), resumed.get("id"));
		List<JsonNode> questions = questions(resumed);
		assertEquals(questions.get(0).at("/questionOptionList/0/id").asText(), questions.get(0).get("selectOptionId").asText());
		assertEquals("我的论述", questions.get(1).get("examineeAnswer").asText());
		assertEquals("红", questions.get(2).at("/questionOptionList/0/examineeAnswer").asText());
		assertEquals("", questions.get(2).at("/questionOptionList/1/examineeAnswer").asText());

		// a later save without the choice and without the fill-in question's blanks clears them
		Map<String, Object> cleared = sheet(attempt, "", "我的论述", "");
		((List<Map<String, Object>>) cleared.get("questionList")).get(2).remove("questionOptionList");
		// The fill-in entry of this sheet now has no option list at all, and the choice is empty.
		ok(postJson("student1", "/exam/save", cleared));
		questions = questions(ok(start("student1", batch)).get("data"));
		// Both the choice and the first blank come back empty.
		assertEquals("", questions.get(0).get("selectOptionId").asText());
		assertEquals("", questions.get(2).at("/questionOptionList/0/examineeAnswer").asText());
	}

	@Test
	void saveMobileKeepsAnswers() throws Exception {
		String[] batch = openBatch(List.of("4:10", "5x2:5"), STUDENT1);
		JsonNode attempt = ok(start("student1", batch)).get("data");
		// B is the second option (错), and 蓝 goes into the second blank.
		ok(postJson("student1", "/exam/saveMobile", sheet(attempt, "B", "红|蓝")));

		List<JsonNode> questions = questions(ok(start("student1", batch)).get("data"));
		assertEquals(questions.get(0).at("/questionOptionList/1/id").asText(), questions.get(0).get("selectOptionId").asText());
		assertEquals("蓝", questions.get(1).at("/questionOptionList/1/examineeAnswer").asText());
	}

	@Test
	void submitReturnsTheScore() throws Exception {
		String[] batch = openBatch(List.of("1:10", "2:20", "4:10", "5x2:15"), STUDENT1);
		// Single choice A is right (10), multiple choice AB is right (20), true/false B is wrong,
		// and the fill-in is left empty.
		JsonNode result = takeExam("student1", batch, "A", "AB", "B", "");
		assertEquals(30.0, result.get("achievement").asDouble());
		assertEquals("2", result.get("correctNumber").asText());
		// The empty fill-in counts as an error and also as unanswered, so the counts 2, 2 and 1
		// add up to five for four questions.
		assertEquals("2", result.get("errorNumber").asText());
		assertEquals("1", result.get("unansweredNumber").asText());
		assertEquals("2", result.get("examStatus").asText());
		// With no subjective question, the paper is graded at submission.
		assertEquals("1", result.get("checkStatus").asText());
		// One of the two attempts is used.
		assertEquals("1", result.get("remainingNumber").asText());
	}

	@Test
	void choiceIsRightOnlyWhenTheSelectionEqualsTheAnswerSet() throws Exception {
		String[] batch = openBatch(List.of("2:10", "2:10", "2:10", "1:10"), STUDENT1);
		// A is a subset and ABC a superset of the answer AB, so both are wrong; only the exact AB
		// scores, and AB on the single choice is wrong.
		JsonNode result = takeExam("student1", batch, "A", "ABC", "AB", "AB");
		assertEquals(10.0, result.get("achievement").asDouble());
		assertEquals("1", result.get("correctNumber").asText());
		assertEquals("3", result.get("errorNumber").asText());
	}

	@Test
	void fillInScoresEachRightBlank() throws Exception {
		String[] batch = openBatch(List.of("5x2:5", "5x2:5"), STUDENT1);
		JsonNode result = takeExam("student1", batch, "红|绿", "红|蓝");
		// The first question gets 5 for its one right blank and the second gets 10 for both,
		// making 15; only the fully right one counts as correct.
		assertEquals(15.0, result.get("achievement").asDouble());
		assertEquals("1", result.get("correctNumber").asText());
		assertEquals("1", result.get("errorNumber").asText());

		JsonNode detail = ok(call("student1", get("/exam/examResultDetail").param("id", result.get("id").asText()))).at("/data/0");
		JsonNode partly = questions(detail).get(0);
		assertEquals(5.0, partly.get("questionScore").asDouble());
		// Each blank carries its own isCorrect: the first right, the second wrong.
		assertEquals("1", partly.at("/questionOptionList/0/isCorrect").asText());
		assertEquals("0", partly.at("/questionOptionList/1/isCorrect").asText());
	}

	@Test
	void subjectiveAnswerScoresNothingAndLeavesThePaperToCheck() throws Exception {
		String[] batch = openBatch(List.of("1:10", "3:20"), STUDENT1);
		JsonNode result = takeExam("student1", batch, "A", "我的答案");
		// Only the choice's 10 counts; the subjective answer waits for grading, counted neither
		// right nor wrong, and checkStatus stays 0.
		assertEquals(10.0, result.get("achievement").asDouble());
		assertEquals("1", result.get("correctNumber").asText());
		assertEquals("0", result.get("errorNumber").asText());
		assertEquals("0", result.get("checkStatus").asText());
	}

	@Test
	void autoSubmitGradesATimedOutAttempt() throws Exception {
		String[] batch = openBatch(List.of("1:10", "5x2:5"), STUDENT1);
		JsonNode attempt = ok(start("student1", batch)).get("data");
		ok(postJson("student1", "/exam/save", sheet(attempt, "A", "红|")));
		String id = attempt.get("id").asText();
		// Pushes the attempt past its duration.
		timeOut(id);

		// Sent without an account.
		ok(call(post("/exam/autoSubmit")));
		assertEquals("2", column(id, "EXAM_STATUS"));
		// The saved answers are graded: 10 for A plus 5 for the one filled blank.
		assertEquals(15.0, Double.parseDouble(column(id, "ACHIEVEMENT")));
		assertEquals("1", column(id, "CHECK_STATUS"));
		// The answer time is the full 30 minutes.
		assertEquals("30:00", column(id, "ANSWER_TIME"));
		// Recorded as user 1, which the save-test test also takes as admin's id; the auto-submit
		// parameter names admin.
		assertEquals("1", column(id, "UPDATE_USER"));
	}

	@Test
	void autoSubmitGoesOnWithoutItsAccount() throws Exception {
		String[] batch = openBatch(List.of("1:10"), STUDENT1);
		String id = ok(start("student1", batch)).at("/data/id").asText();
		timeOut(id);
		// Points the auto-submit account parameter at a name with no account; the finally block
		// restores admin so later tests are unaffected.
		jdbc.update("UPDATE blade_param SET param_value = 'nobody' WHERE param_key = 'AUTO_SUBMIT_EXAM_PAPER_USER'");
		try {
			ok(call(post("/exam/autoSubmit")));
		} finally {
			jdbc.update("UPDATE blade_param SET param_value = 'admin' WHERE param_key = 'AUTO_SUBMIT_EXAM_PAPER_USER'");
		}
		// The attempt is still submitted.
		assertEquals("2", column(id, "EXAM_STATUS"));
	}

	@Test
	void choiceWithoutAMarkedAnswerIsGradedWrong() throws Exception {
		String[] batch = openBatch(List.of("1:10"), STUDENT1);
		JsonNode attempt = ok(start("student1", batch)).get("data");
		// Clears the answer flags on the attempt's own copy of the options, so A, though right in
		// the bank, scores 0.
		jdbc.update("UPDATE EXAM_RESULT_QUESTION_OPTION SET IS_ANSWER = 0 WHERE QUESTION_ID = ?", questions(attempt).get(0).get("id").asLong());
		JsonNode result = ok(postJson("student1", "/exam/submit", sheet(attempt, "A"))).get("data");
		assertEquals(0.0, result.get("achievement").asDouble());
		assertEquals("1", result.get("errorNumber").asText());
	}

	@Test
	void resultListShowsTheSubmittedAttempt() throws Exception {
		String[] batch = openBatch(List.of("1:10"), STUDENT1);
		JsonNode result = takeExam("student1", batch, "A");
		JsonNode list = ok(call("student1", get("/exam/getExamResultInfoList").param("batchId", batch[0]))).get("data");
		// One submitted attempt gives one entry, with its 10 points.
		assertEquals(1, list.size());
		assertEquals(result.get("id"), list.at("/0/id"));
		assertEquals(10.0, list.at("/0/achievement").asDouble());
	}

	@Test
	void examResultDetailShowsTheAnswers() throws Exception {
		String[] batch = openBatch(List.of("1:10"), STUDENT1);
		JsonNode result = takeExam("student1", batch, "B");
		JsonNode detail = ok(call("student1", get("/exam/examResultDetail").param("id", result.get("id").asText()))).get("data");
		// The detail data is an array; it holds one entry here.
		assertEquals(1, detail.size());
		JsonNode question = questions(detail.get(0)).get(0);
		assertEquals("A", question.get("correctOption").asText());
		assertEquals("B", question.get("selectOption").asText());
		// B was answered against the right A, so isCorrect is 0.
		assertEquals("0", question.get("isCorrect").asText());
	}

	@Test
	void examResultDetailOfARunningAttemptHidesTheAnswers() throws Exception {
		String[] batch = openBatch(List.of("1:10"), STUDENT1);
		String id = ok(start("student1", batch)).at("/data/id").asText();
		JsonNode detail = ok(call("student1", get("/examResult/detail").param("id", id))).get("data");
		assertEquals(id, detail.get("id").asText());
		assertEquals("1", detail.get("examStatus").asText());
		// While examStatus is 1 the answer flags stay hidden, as they do in start.
		assertTrue(questions(detail).get(0).at("/questionOptionList/0/isAnswer").isNull());
	}

	@Test
	void checkListShowsThePaperToTheClassTeacherOnly() throws Exception {
		String[] batch = openBatch(List.of("3:10"), STUDENT1);
		String id = takeExam("student1", batch, "答").get("id").asText();
		// Both teachers search ungraded papers (checkStatus 0) by student1's number; only teacher1
		// sees this one.
		JsonNode mine = ok(call("teacher1", get("/exam/checkList").param("checkStatus", "0").param("keywords", "S2023001"))).get("data");
		assertTrue(mine.findValuesAsText("examResultId").contains(id), mine.toString());
		JsonNode other = ok(call("teacher2", get("/exam/checkList").param("checkStatus", "0").param("keywords", "S2023001"))).get("data");
		assertFalse(other.findValuesAsText("examResultId").contains(id));
	}

	@Test
	void resumePastTheTimeIsRefused() throws Exception {
		String[] batch = openBatch(List.of("1:10"), STUDENT1);
		timeOut(ok(start("student1", batch)).at("/data/id").asText());
		// Starting again after the duration is refused instead of resuming.
		JsonNode refused = start("student1", batch);
		assertFalse(refused.get("success").asBoolean());
		assertEquals("已经超过考试时长，无法参加考试", refused.get("msg").asText());
	}

	@Test
	void noAttemptOnceTheExamineeHasPassed() throws Exception {
		String[] batch = openBatch(List.of("1:10"), STUDENT1);
		// 10 of 10 reaches the pass score round(10 × 0.6) = 6, so no further attempt is allowed
		// even though one remains.
		takeExam("student1", batch, "A");
		JsonNode refused = start("student1", batch);
		assertFalse(refused.get("success").asBoolean());
		assertEquals("您已通过考试，无法继续参加考试", refused.get("msg").asText());
	}

	@Test
	void noAttemptWhenNoneIsLeft() throws Exception {
		String[] batch = openBatch(List.of("1:10"), STUDENT1);
		// Two wrong attempts use up both attempts the batch allows.
		takeExam("student1", batch, "B");
		takeExam("student1", batch, "C");
		JsonNode refused = start("student1", batch);
		assertFalse(refused.get("success").asBoolean());
		assertEquals("您已无考试机会，无法参加考试", refused.get("msg").asText());
	}

	@Test
	void saveTestInsertsABareAttemptOfTheAdminOnly() throws Exception {
		// Counts rows with no batch before and after, so rows left by other tests don't matter.
		String count = "SELECT COUNT(*) FROM EXAM_RESULT_BASE_INFO WHERE BATCH_ID IS NULL";
		String ofAdmin = count + " AND CREATE_USER = 1";
		int before = jdbc.queryForObject(count, Integer.class);
		int beforeOfAdmin = jdbc.queryForObject(ofAdmin, Integer.class);
		// The student is refused with 401, and the counts rising by exactly one show that only
		// admin's call inserted a row.
		assertEquals(401, call("student1", post("/exam/save/test")).get("code").asInt());
		ok(call("admin", post("/exam/save/test")));
		assertEquals(before + 1, jdbc.queryForObject(count, Integer.class));
		assertEquals(beforeOfAdmin + 1, jdbc.queryForObject(ofAdmin, Integer.class));
	}
}
