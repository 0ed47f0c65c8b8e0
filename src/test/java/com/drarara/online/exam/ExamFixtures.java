package com.drarara.online.exam;

import com.fasterxml.jackson.databind.JsonNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Test data made through the endpoints, as admin: a bank, its questions, a paper from them and a
 * released batch of that paper with student examinees. Every method returns the new id (as the
 * JSON string the service writes) and fails the test when the endpoint refuses.
 * Seeded students: 21 (S2023001) and 22 (S2023002).
 */
public abstract class ExamFixtures extends ApiTest {

	protected static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	@Autowired
	protected JdbcTemplate jdbc;

	/** A name no other test uses. */
	protected static String unique(String prefix) {
		return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
	}

	/** Fails with the response when it is not a success. */
	protected static JsonNode ok(JsonNode response) {
		assertTrue(response.path("success").asBoolean(), response.toString());
		return response;
	}

	/** A new question bank (both languages); returns its id. */
	protected String createBank(String name) throws Exception {
		Map<String, Object> bank = new HashMap<>();
		bank.put("chineseName", name);
		bank.put("englishName", name + " EN");
		bank.put("languages", 3);
		ok(postJson("admin", "/questionBank/submit", bank));
		for (JsonNode node : ok(call("admin", get("/questionBank/list").param("keywords", name))).get("data")) {
			if (name.equals(node.get("chineseName").asText())) {
				return node.get("id").asText();
			}
		}
		throw new AssertionError("bank not found: " + name);
	}

	/**
	 * A new question of the bank; returns its id. Type keys: 1 single choice (A right, B and C
	 * wrong), 2 multiple choice (A and B right, C wrong), 3 subjective (no options), 4 true/false
	 * (A 对 right, B 错 wrong), 5 fill in the blank (one blank whose answer is "答案", worth the point).
	 */
	protected String createQuestion(String bankId, String typeKey, String difficultyKey, double point) throws Exception {
		String title = unique("题目" + typeKey);
		List<Map<String, Object>> options = new ArrayList<>();
		switch (typeKey) {
			case "1": options = Arrays.asList(option("A", "甲", 1, 1), option("B", "乙", 0, 2), option("C", "丙", 0, 3)); break;
			case "2": options = Arrays.asList(option("A", "甲", 1, 1), option("B", "乙", 1, 2), option("C", "丙", 0, 3)); break;
			case "4": options = Arrays.asList(option("A", "对", 1, 1), option("B", "错", 0, 2)); break;
			case "5": options = Arrays.asList(option("1", "答案", 1, 1)); options.get(0).put("point", point); break;
			default: break;
		}
		Map<String, Object> question = new HashMap<>();
		question.put("questionBankId", bankId);
		question.put("questionTypeKey", typeKey);
		question.put("questionDifficultyKey", difficultyKey);
		question.put("isMust", 0);
		question.put("suggestPoint", point);
		question.put("chineseTitle", title);
		question.put("englishTitle", title + " EN");
		question.put("questionOptionList", options);
		ok(postJson("admin", "/question/save", question));
		for (JsonNode node : ok(call("admin", get("/question/list").param("questionBankId", bankId).param("content", title))).get("data")) {
			if (title.equals(node.get("chineseTitle").asText())) {
				return node.get("id").asText();
			}
		}
		throw new AssertionError("question not found: " + title);
	}

	private static Map<String, Object> option(String letter, String content, int isAnswer, int sort) {
		Map<String, Object> option = new HashMap<>();
		option.put("sequenceNumber", letter);
		option.put("chineseContent", content);
		option.put("englishContent", content);
		option.put("isAnswer", isAnswer);
		option.put("sort", sort);
		return option;
	}

	/** A fixed paper row for a question of the bank, with the question's options as /question/detail gives them. */
	protected Map<String, Object> fixedRow(String questionId, double point) throws Exception {
		JsonNode question = ok(call("admin", get("/question/detail").param("id", questionId))).get("data");
		List<Map<String, Object>> options = new ArrayList<>();
		for (JsonNode o : question.get("questionOptionList")) {
			Map<String, Object> option = option(o.get("sequenceNumber").asText(), o.get("chineseContent").asText(),
				o.get("isAnswer").asInt(), o.get("sort").asInt());
			option.put("englishContent", o.get("englishContent").asText());
			if (o.hasNonNull("point") && !o.get("point").asText().isEmpty()) {
				option.put("point", o.get("point").asDouble());
			}
			options.add(option);
		}
		Map<String, Object> row = new HashMap<>();
		row.put("isTitle", 0);
		row.put("isRandomQuestion", 0);
		row.put("questionId", questionId);
		row.put("chineseTitle", question.get("chineseTitle").asText());
		row.put("englishTitle", question.get("englishTitle").asText());
		row.put("questionTypeKey", question.get("questionTypeKey").asText());
		row.put("questionDifficultyKey", question.get("questionDifficultyKey").asText());
		row.put("point", point);
		row.put("questionOptionList", options);
		return row;
	}

	/** A random paper row: one question of this type and difficulty drawn from the bank at exam start. */
	protected static Map<String, Object> randomRow(String typeKey, String difficultyKey, double point) {
		Map<String, Object> row = new HashMap<>();
		row.put("isTitle", 0);
		row.put("isRandomQuestion", 1);
		row.put("questionTypeKey", typeKey);
		row.put("questionDifficultyKey", difficultyKey);
		row.put("point", point);
		return row;
	}

	/**
	 * The body of /paper/save: an enabled paper (30 minutes, pass score 60 % of the total) with one
	 * title row followed by the given rows, numbered and sorted in that order.
	 */
	protected static Map<String, Object> paperBody(String bankId, String name, List<Map<String, Object>> rows) {
		double total = 0;
		List<Map<String, Object>> questionList = new ArrayList<>();
		Map<String, Object> title = new HashMap<>();
		title.put("isTitle", 1);
		title.put("isRandomQuestion", 0);
		title.put("sequenceNumber", "一");
		title.put("chineseTitle", "试题");
		title.put("englishTitle", "Questions");
		title.put("totalQuestion", rows.size());
		title.put("sort", 1);
		questionList.add(title);
		for (int i = 0; i < rows.size(); i++) {
			Map<String, Object> row = new HashMap<>(rows.get(i));
			row.put("sequenceNumber", String.valueOf(i + 1));
			row.put("sort", i + 2);
			total += ((Number) row.get("point")).doubleValue();
			questionList.add(row);
		}
		title.put("totalScore", total);
		Map<String, Object> paper = new LinkedHashMap<>();
		paper.put("questionBankId", bankId);
		paper.put("languages", 3);
		paper.put("chineseName", name);
		paper.put("englishName", name + " EN");
		paper.put("totalScore", (int) Math.round(total));
		paper.put("passScore", (int) Math.round(total * 0.6));
		paper.put("examDuration", 30);
		paper.put("isEnabled", 1);
		paper.put("questionList", questionList);
		return paper;
	}

	/** Saves the paper of {@link #paperBody} (enabled); returns its id. */
	protected String createPaper(String bankId, List<Map<String, Object>> rows) throws Exception {
		String name = unique("试卷");
		ok(postJson("admin", "/paper/save", paperBody(bankId, name, rows)));
		return findId(ok(call("admin", get("/paper/page").param("questionBankId", bankId).param("keywords", name))), name);
	}

	/**
	 * The body of /paperBatch/save: a batch of the paper for students, two attempts, admission from
	 * tomorrow for a day.
	 */
	protected static Map<String, Object> batchBody(String paperId, String name) {
		LocalDateTime start = LocalDateTime.now().plusDays(1).withNano(0);
		Map<String, Object> batch = new LinkedHashMap<>();
		batch.put("schoolYear", "2025");
		batch.put("semester", "1");
		batch.put("examPaperId", paperId);
		batch.put("chineseName", name);
		batch.put("englishName", name + " EN");
		batch.put("batchType", 1);
		batch.put("testObject", 1);
		batch.put("examTimes", 2);
		batch.put("earliestAdmissionTime", start.format(TIME));
		batch.put("latestAdmissionTime", start.plusDays(1).format(TIME));
		batch.put("checkType", 1);
		batch.put("isExamAfterLearn", 0);
		return batch;
	}

	/** Saves an unreleased batch of the paper with no examinees; returns its id. */
	protected String saveBatch(String paperId) throws Exception {
		String name = unique("批次");
		ok(postJson("admin", "/paperBatch/save", batchBody(paperId, name)));
		return findId(ok(call("admin", get("/paperBatch/page").param("examPaperId", paperId).param("keywords", name))), name);
	}

	/** Adds the students (ids of base_student) to the batch as examinees. */
	protected void addStudents(String batchId, Long... studentIds) throws Exception {
		Map<String, Object> body = new HashMap<>();
		body.put("batchId", batchId);
		body.put("examineeType", 1);
		body.put("examineeIds", Arrays.asList(studentIds));
		ok(postJson("admin", "/paperBatch/examinee/add", body));
	}

	/** A released batch of the paper with these students as examinees; returns its id. */
	protected String createBatch(String paperId, Long... studentIds) throws Exception {
		String batchId = saveBatch(paperId);
		addStudents(batchId, studentIds);
		ok(call("admin", post("/paperBatch/release").param("id", batchId)));
		return batchId;
	}

	/** Moves the batch's admission window so that it began an hour ago and ends in a day. */
	protected void openAdmission(String batchId) {
		jdbc.update("UPDATE EXAM_PAPER_BATCH SET EARLIEST_ADMISSION_TIME = ?, LATEST_ADMISSION_TIME = ? WHERE ID = ?",
			LocalDateTime.now().minusHours(1), LocalDateTime.now().plusDays(1), Long.valueOf(batchId));
	}

	/** The id of the record of a page response whose chineseName is name. */
	protected static String findId(JsonNode pageResponse, String name) {
		for (JsonNode node : pageResponse.at("/data/records")) {
			if (name.equals(node.get("chineseName").asText())) {
				return node.get("id").asText();
			}
		}
		throw new AssertionError("not found: " + name + " in " + pageResponse);
	}
}
