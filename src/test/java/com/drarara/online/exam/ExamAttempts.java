package com.drarara.online.exam;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * Exam attempts on top of {@link ExamFixtures}: an open batch, starting an attempt as a student,
 * answer sheets, and moving an attempt's start back past its time.
 * Seeded: student1 = student 21 (class 3001, class teacher teacher1), student2 = student 22.
 */
abstract class ExamAttempts extends ExamFixtures {

	static final Long STUDENT1 = 21L;
	static final Long STUDENT2 = 22L;

	/** A fill-in question whose blanks have these answers, each worth the point; returns its id. */
	String createFillIn(String bankId, double point, String... answers) throws Exception {
		String title = unique("填空");
		List<Map<String, Object>> options = new ArrayList<>();
		for (int i = 0; i < answers.length; i++) {
			options.add(Map.of("chineseContent", answers[i], "englishContent", answers[i], "point", point, "sort", i + 1));
		}
		Map<String, Object> question = new HashMap<>(Map.of("questionBankId", bankId, "questionTypeKey", "5",
			"questionDifficultyKey", "1", "isMust", 0, "chineseTitle", title, "englishTitle", title));
		question.put("questionOptionList", options);
		ok(postJson("admin", "/question/save", question));
		for (JsonNode node : ok(call("admin", get("/question/list").param("questionBankId", bankId))).get("data")) {
			if (title.equals(node.get("chineseTitle").asText())) {
				return node.get("id").asText();
			}
		}
		throw new AssertionError("question not found: " + title);
	}

	/**
	 * A released batch of a new paper, with admission open and checking open for a day, for these
	 * students. Each row is a question type key and its point ("1:10"); a type "5x2" is a fill-in
	 * question with two blanks ("红", "蓝") worth the point each. Returns {batchId, paperId}.
	 */
	String[] openBatch(List<String> rows, Long... students) throws Exception {
		String bank = createBank(unique("考库"));
		List<Map<String, Object>> paperRows = new ArrayList<>();
		for (String row : rows) {
			String type = row.split(":")[0];
			double point = Double.parseDouble(row.split(":")[1]);
			String question = "5x2".equals(type) ? createFillIn(bank, point, "红", "蓝") : createQuestion(bank, type, "1", point);
			paperRows.add(fixedRow(question, "5x2".equals(type) ? 2 * point : point));
		}
		String paper = createPaper(bank, paperRows);
		String batch = createBatch(paper, students);
		openAdmission(batch);
		jdbc.update("UPDATE EXAM_PAPER_BATCH SET EARLIEST_CHECK_TIME = ?, LATEST_CHECK_TIME = ? WHERE ID = ?",
			LocalDateTime.now().minusHours(1), LocalDateTime.now().plusDays(1), Long.valueOf(batch));
		return new String[]{batch, paper};
	}

	/** POST /exam/start as the account; the whole response. */
	JsonNode start(String account, String[] batch) throws Exception {
		return postJson(account, "/exam/start", Map.of("batchId", batch[0], "examPaperId", batch[1]));
	}

	/**
	 * The answer sheet of an attempt: one answer per question (title rows left out), in order.
	 * Choice questions take the letters of the chosen options ("AB"), a subjective question its
	 * text, a fill-in question its blanks joined by "|"; "" leaves a question blank.
	 */
	Map<String, Object> sheet(JsonNode attempt, String... answers) {
		List<Map<String, Object>> questions = new ArrayList<>();
		int i = 0;
		for (JsonNode q : attempt.get("questionList")) {
			if ("1".equals(q.get("isTitle").asText())) {
				continue;
			}
			String answer = answers[i++];
			Map<String, Object> row = new HashMap<>();
			row.put("id", q.get("id").asText());
			row.put("sort", q.get("sort").asInt());
			JsonNode options = q.get("questionOptionList");
			switch (q.get("questionTypeKey").asText()) {
				case "3": row.put("examineeAnswer", answer); break;
				case "5":
					List<Map<String, Object>> blanks = new ArrayList<>();
					String[] parts = answer.split("\\|", -1);
					for (int b = 0; b < options.size(); b++) {
						blanks.add(Map.of("id", options.get(b).get("id").asText(), "examineeAnswer", b < parts.length ? parts[b] : ""));
					}
					row.put("questionOptionList", blanks);
					break;
				default:
					List<String> ids = new ArrayList<>();
					for (JsonNode o : options) {
						if (answer.contains(o.get("sequenceNumber").asText())) {
							ids.add(o.get("id").asText());
						}
					}
					row.put("selectOptionId", String.join(",", ids));
			}
			questions.add(row);
		}
		Map<String, Object> sheet = new HashMap<>();
		sheet.put("id", attempt.get("id").asText());
		sheet.put("batchId", attempt.get("batchId").asText());
		sheet.put("examFrequency", attempt.get("examFrequency").asInt());
		sheet.put("questionList", questions);
		return sheet;
	}

	/** Starts an attempt as the account and submits these answers; returns the submit's data. */
	JsonNode takeExam(String account, String[] batch, String... answers) throws Exception {
		JsonNode attempt = ok(start(account, batch)).get("data");
		return ok(postJson(account, "/exam/submit", sheet(attempt, answers))).get("data");
	}

	/** Moves the start of the attempt back by its duration and a minute, so that its time is up. */
	void timeOut(String attemptId) {
		jdbc.update("UPDATE EXAM_RESULT_BASE_INFO SET START_EXAM_TIME = DATE_SUB(NOW(), INTERVAL EXAM_DURATION + 1 MINUTE) WHERE ID = ?",
			Long.valueOf(attemptId));
	}

	/** A column of one attempt row. */
	String column(String attemptId, String column) {
		return jdbc.queryForObject("SELECT " + column + " FROM EXAM_RESULT_BASE_INFO WHERE ID = ?", String.class, Long.valueOf(attemptId));
	}
}
