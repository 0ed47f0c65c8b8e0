/*
 * Drives the question endpoints of a bank through mock HTTP calls as the admin user and checks
 * what they return. The static helpers build JSON bodies for save and update (question, option)
 * and template rows for import (row), which upload sends as an xlsx file. page reads back a bank's
 * records. Each test first creates a bank with a unique name, so counts such as
 * page(bankId).size() see only that test's questions. Import tests keep the scheduleKey and
 * errorKey that upload returns and read progress and error sheets with them straight afterwards,
 * relying on the import having finished by then.
 */
package com.drarara.online.exam;

import com.drarara.online.exam.excel.template.ExamQuestionImportTemplate;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Questions of a bank: create, edit, list, remove (plain and /oe/ paths), export, template, import
 * with progress and error rows, and the rules save and import rest on.
 */
class QuestionTest extends ExamFixtures {

	/**
	 * Difficulty "1", isMust 1 and suggestPoint 2 are fixed here, and the English title is the
	 * Chinese one plus " EN"; the English-bank test later expects that " EN" title in export
	 * column 5.
	 */
	static Map<String, Object> question(String bankId, String type, String title, List<Map<String, Object>> options) {
		Map<String, Object> question = new HashMap<>();
		question.put("questionBankId", bankId);
		question.put("questionTypeKey", type);
		question.put("questionDifficultyKey", "1");
		question.put("isMust", 1);
		question.put("suggestPoint", 2);
		question.put("chineseTitle", title);
		question.put("englishTitle", title + " EN");
		question.put("questionOptionList", options);
		return question;
	}

	/**
	 * point may be null; only the cloze test (type "5") gives points, and it expects suggestPoint
	 * to become their sum.
	 */
	static Map<String, Object> option(String content, int isAnswer, Double point) {
		Map<String, Object> option = new HashMap<>();
		option.put("chineseContent", content);
		option.put("englishContent", content + " EN");
		option.put("isAnswer", isAnswer);
		option.put("point", point);
		return option;
	}

	/**
	 * The records array of the paged list; tests use its size as the number of questions in the
	 * bank.
	 */
	JsonNode page(String bankId) throws Exception {
		return call("admin", get("/question/page").param("questionBankId", bankId)).at("/data/records");
	}

	/**
	 * Options are ";"-separated and used for both languages unless a test overrides them, and
	 * answer is a letter by option position ("B" is the second).
	 */
	static ExamQuestionImportTemplate row(String type, String point, String title, String options, String answer) {
		ExamQuestionImportTemplate row = new ExamQuestionImportTemplate();
		row.setQuestionType(type);
		row.setQuestionDifficulty("简单");
		row.setIsMust("否");
		row.setSuggestPoint(point);
		row.setChineseTitle(title);
		row.setEnglishTitle(title + " EN");
		row.setChineseOptions(options);
		row.setEnglishOptions(options);
		row.setAnswer(answer);
		return row;
	}

	/** Uploads the rows as an xlsx into the bank as admin; the response's data. */
	JsonNode upload(String url, String bankId, ExamQuestionImportTemplate... rows) throws Exception {
		// The data holds scheduleKey for progress and errorKey for the failed rows.
		return call("admin", upload(url, "questionBankId", bankId, ExamQuestionImportTemplate.class, List.of(rows))).get("data");
	}

	@Test
	void saveListDetailUpdateAndRemove() throws Exception {
		String bankId = createBank(unique("qbank"));
		Map<String, Object> single = question(bankId, "1", "单选", List.of(option("甲", 0, null), option("乙", 1, null)));
		assertTrue(postJson("admin", "/question/save", single).get("success").asBoolean());
		assertTrue(postJson("admin", "/question/save", question(bankId, "3", "主观", List.of())).get("success").asBoolean());
		single.remove("questionBankId");
		// The same body without a bank id must be rejected with this message, not saved.
		assertEquals("考试题库ID不能为空", postJson("admin", "/question/save", single).get("msg").asText());

		JsonNode records = page(bankId);
		assertEquals(2, records.size());
		// Filtering by type key "1" leaves only the single-choice question, one of the two saved.
		JsonNode list = call("admin", get("/question/oe/list").param("questionBankId", bankId).param("questionTypeKey", "1")).get("data");
		assertEquals(1, list.size());
		String id = list.get(0).get("id").asText();
		JsonNode detail = call("admin", get("/question/detail").param("id", id)).get("data");
		assertEquals("单选题", detail.get("questionType").asText());
		JsonNode options = detail.get("questionOptionList");
		// Options come back lettered in saved order, A for 甲 and B for 乙, so the concatenation is
		// "A甲B乙".
		assertEquals("A甲B乙", options.get(0).get("sequenceNumber").asText() + options.get(0).get("chineseContent").asText()
			+ options.get(1).get("sequenceNumber").asText() + options.get(1).get("chineseContent").asText());

		Map<String, Object> edited = question(bankId, "1", "单选改", new ArrayList<>());
		edited.put("id", id);
		Map<String, Object> kept = option("乙改", 1, null);
		kept.put("id", options.get(1).get("id").asText());
		// The update replaces the option list: the option carrying an existing id is edited, 丙
		// without an id is added and 甲, left out, is gone, hence two options with the edited one
		// first.
		edited.put("questionOptionList", List.of(kept, option("丙", 0, null)));
		assertTrue(postJson("admin", "/question/update", edited).get("success").asBoolean());
		detail = call("admin", get("/question/detail").param("id", id)).get("data");
		assertEquals("单选改", detail.get("chineseTitle").asText());
		assertEquals(2, detail.get("questionOptionList").size());
		assertEquals("乙改", detail.at("/questionOptionList/0/chineseContent").asText());
		assertEquals("1", detail.at("/questionOptionList/0/isAnswer").asText());

		// After removing the single-choice question, only the subjective one should remain in the
		// page.
		assertTrue(call("admin", post("/question/oe/remove").param("ids", id)).get("success").asBoolean());
		records = page(bankId);
		assertEquals(1, records.size());
		assertEquals("主观", records.get(0).get("chineseTitle").asText());
	}

	@Test
	void exportHoldsTheBanksQuestions() throws Exception {
		String bankId = createBank(unique("qbank"));
		postJson("admin", "/question/save", question(bankId, "1", "导出单选", List.of(option("甲", 0, null), option("乙", 1, null))));
		postJson("admin", "/question/save", question(bankId, "3", "导出主观", List.of()));

		List<Map<Integer, String>> rows = sheet(download(get("/question/export").param("questionBankId", bankId)), 0);
		assertEquals("题目类型", rows.get(0).get(0));
		// One head row plus the two questions; the rows are keyed by type and title (columns 0 and
		// 4) because their order is not asserted.
		assertEquals(3, rows.size());
		Map<String, String> answerByTitle = new HashMap<>();
		for (Map<Integer, String> row : rows.subList(1, 3)) {
			answerByTitle.put(row.get(0) + ":" + row.get(4), row.get(8));
		}
		assertTrue(answerByTitle.containsKey("主观题:导出主观"));
		// The second option was the answer, so column 8 holds "B"; the subjective row only needs
		// to exist.
		assertEquals("B", answerByTitle.get("单选题:导出单选"));
	}

	@Test
	void templateHasTheImportColumnsAndHelpRows() throws Exception {
		// Both template URLs must return the same layout.
		for (MockHttpServletRequestBuilder request : List.of(get("/question/exportTemplate"), post("/export/template/question"))) {
			byte[] file = download(request);
			assertEquals("答案", sheet(file, 0).get(0).get(8));
			List<Map<Integer, String>> help = sheet(file, 1);
			// Row 0 of the help sheet is its head; rows 1 to 5 name the five question types in
			// this order.
			assertEquals(List.of("单选题", "多选题", "主观题", "判断题", "填空题"),
				help.subList(1, 6).stream().map(row -> row.get(0)).toList());
		}
	}

	@Test
	void importReportsProgressAndKeepsAnUnknownTypeRowWithItsMessage() throws Exception {
		String bankId = createBank(unique("qbank"));
		// 问答题 is not one of the five types, so the third row fails while the other two import.
		JsonNode keys = upload("/question/importExcel", bankId, row("单选题", "2", "导入单选", "甲;乙", "B"),
			row("判断题", "1", "导入判断", "对;错", "A"), row("问答题", "3", "导入未知", "a;b", "A"));

		JsonNode progress = call("admin", get("/question/import/getScheduleNew").param("scheduleKey", keys.get("scheduleKey").asText())).get("data");
		// Three rows handled, two saved, one failed, joined as "3/2/1".
		assertEquals("3/2/1", progress.get("handledNum").asText() + "/" + progress.get("successNum").asText() + "/" + progress.get("errorNum").asText());
		assertEquals(2, page(bankId).size());
		for (MockHttpServletRequestBuilder request : List.of(get("/question/errorExport"), post("/export/error/question"))) {
			List<Map<Integer, String>> errors = sheet(download(request.param("errorKey", keys.get("errorKey").asText())), 0);
			// The head plus the one failed row; column 11, after the template's columns, holds
			// that row's error text.
			assertEquals(2, errors.size());
			assertEquals("导入未知", errors.get(1).get(4));
			assertEquals("题目类型 填写错误;", errors.get(1).get(11));
		}
	}

	@Test
	void englishOnlyBankKeepsItsEnglishTextThroughImportAndExport() throws Exception {
		String bankId = createBank(unique("qbank"));
		// Sets the bank's languages to 2 before importing.
		postJson("admin", "/questionBank/submit", Map.of("id", bankId, "languages", 2));
		ExamQuestionImportTemplate judge = row("判断题", "1", "英文判断", "对;错", "A");
		// English options that differ from the Chinese ones show which text was stored.
		judge.setEnglishOptions("True;False");
		judge.setEnglishAnalysis("Because");
		upload("/import/excel/question", bankId, judge);

		String id = page(bankId).get(0).get("id").asText();
		JsonNode options = call("admin", get("/question/detail").param("id", id)).at("/data/questionOptionList");
		assertEquals("True/False", options.get(0).get("englishContent").asText() + "/" + options.get(1).get("englishContent").asText());
		Map<Integer, String> exported = sheet(download(get("/question/export").param("questionBankId", bankId)), 0).get(1);
		// The export joins the options with ";\r\n"; columns 5, 7 and 10 hold the English title,
		// options and analysis.
		assertEquals(List.of("英文判断 EN", "True;\r\nFalse", "Because"), List.of(exported.get(5), exported.get(7), exported.get(10)));
	}

	@Test
	void subjectiveQuestionKeepsNoOptions() throws Exception {
		String bankId = createBank(unique("qbank"));
		// A subjective question (type "3") is saved with an option, but its detail must list none.
		assertTrue(postJson("admin", "/question/oe/save", question(bankId, "3", "主观带选项", List.of(option("甲", 1, null)))).get("success").asBoolean());
		String id = page(bankId).get(0).get("id").asText();
		JsonNode detail = call("admin", get("/question/oe/detail").param("id", id)).get("data");
		assertEquals("主观带选项", detail.get("chineseTitle").asText());
		assertEquals(0, detail.get("questionOptionList").size());
	}

	@Test
	void clozeSuggestedPointIsTheSumOfItsBlanks() throws Exception {
		String bankId = createBank(unique("qbank"));
		assertTrue(postJson("admin", "/question/save", question(bankId, "5", "保存___填空___", List.of(option("x", 1, 1.5), option("y", 1, 2.0))))
			.get("success").asBoolean());
		// The option points 1.5 + 2.0 give 3.5, replacing the suggestPoint 2 that question() set.
		assertEquals(3.5, page(bankId).get(0).get("suggestPoint").asDouble());

		// Two blanks: runs of fewer than three underscores are none.
		JsonNode keys = upload("/import/excel/question", bankId, row("填空题", "1;1.5", "甲___乙_丙__丁___", "x;y", null));
		// The row's two blanks match its two points "1;1.5", so it imports.
		JsonNode progress = call("admin", get("/question/import/getScheduleNew").param("scheduleKey", keys.get("scheduleKey").asText())).get("data");
		assertEquals("1", progress.get("successNum").asText());

		// Only the imported title contains 甲, which picks it out from the saved cloze question.
		JsonNode question = call("admin", get("/question/list").param("questionBankId", bankId).param("content", "甲")).at("/data/0");
		// The suggested point is 1 + 1.5 = 2.5; the "1" in the row's point column is not kept.
		assertEquals(2.5, question.get("suggestPoint").asDouble());
		assertEquals(1.0, question.at("/questionOptionList/0/point").asDouble());
		assertEquals(1.5, question.at("/questionOptionList/1/point").asDouble());
	}
}
