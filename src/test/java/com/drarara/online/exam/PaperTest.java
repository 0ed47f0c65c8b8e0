/*
 * Exercises the paper endpoints as admin against a bank rebuilt before each test. The bank holds
 * three 5-point questions of type "1", difficulty "1", and one 10-point question of type "3",
 * difficulty "2". Papers are made of fixed rows, which name a question and its points, and random
 * rows, which name a type, a difficulty and points. The detail puts an extra row marked isTitle
 * ahead of the question rows.
 */
package com.drarara.online.exam;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The paper job: /paper/save, /page, /list, /detail, /update, /remove, and the rules the save and
 * the removal rest on.
 */
class PaperTest extends ExamFixtures {

	String bank;
	/**
	 * The first two questions are used as fixed rows. The third type-1 question and the type-3
	 * question are there only so the bank holds questions of those kinds for the random rows.
	 */
	String single1;
	String single2;

	@BeforeEach
	void bankWithQuestions() throws Exception {
		bank = createBank(unique("卷库"));
		single1 = createQuestion(bank, "1", "1", 5);
		single2 = createQuestion(bank, "1", "1", 5);
		createQuestion(bank, "1", "1", 5);
		createQuestion(bank, "3", "2", 10);
	}

	JsonNode detail(String paperId) throws Exception {
		return ok(call("admin", get("/paper/detail").param("id", paperId))).get("data");
	}

	@Test
	void saveShowsInPageListAndDetail() throws Exception {
		// Three question rows, so questionCount is 3 and totalScore is 5 + 10 + 5 = 20. A new
		// paper is not yet related, so isRelated is 0.
		String paper = createPaper(bank, List.of(fixedRow(single1, 5), randomRow("3", "2", 10), fixedRow(single2, 5)));

		JsonNode page = ok(call("admin", get("/paper/page").param("questionBankId", bank))).get("data");
		assertEquals(1, page.get("total").asInt());
		JsonNode record = page.at("/records/0");
		assertEquals(paper, record.get("id").asText());
		assertEquals("3", record.get("questionCount").asText());
		assertEquals("20", record.get("totalScore").asText());
		assertTrue(record.get("questionBank").asText().startsWith("卷库"));
		assertEquals("0", record.get("isRelated").asText());

		JsonNode list = ok(call("admin", get("/paper/list").param("questionBankId", bank))).get("data");
		assertEquals(1, list.size());
		assertEquals(paper, list.at("/0/id").asText());

		// Four rows: the title row, then the three question rows in the order saved. The random
		// row carries its type but no options, while single2 comes with its three options, where A
		// is the answer.
		JsonNode rows = detail(paper).get("questionList");
		assertEquals(4, rows.size());
		assertEquals("1", rows.at("/0/isTitle").asText());
		assertEquals(single1, rows.at("/1/questionId").asText());
		assertEquals("1", rows.at("/2/isRandomQuestion").asText());
		assertEquals("3", rows.at("/2/questionTypeKey").asText());
		assertEquals(0, rows.at("/2/questionOptionList").size());
		assertEquals(single2, rows.at("/3/questionId").asText());
		JsonNode options = rows.at("/3/questionOptionList");
		assertEquals(3, options.size());
		assertEquals("A", options.at("/0/sequenceNumber").asText());
		assertEquals("1", options.at("/0/isAnswer").asText());
		assertEquals("0", options.at("/1/isAnswer").asText());
	}

	@Test
	void updateReplacesTheQuestions() throws Exception {
		String paper = createPaper(bank, List.of(fixedRow(single1, 5), fixedRow(single2, 5)));
		// The update replaces both rows with single2 at 8 points and one type-1 random row at 2
		// points. That gives questionCount 2, three detail rows with the title row, and points
		// returned as "8.0".
		Map<String, Object> body = paperBody(bank, unique("改名"), List.of(fixedRow(single2, 8), randomRow("1", "1", 2)));
		body.put("id", paper);
		ok(postJson("admin", "/paper/update", body));

		JsonNode paperNow = detail(paper);
		assertEquals(body.get("chineseName"), paperNow.get("chineseName").asText());
		assertEquals("2", paperNow.get("questionCount").asText());
		JsonNode rows = paperNow.get("questionList");
		assertEquals(3, rows.size());
		assertEquals(single2, rows.at("/1/questionId").asText());
		assertEquals("8.0", rows.at("/1/point").asText());
		assertEquals(3, rows.at("/1/questionOptionList").size());
		assertEquals("1", rows.at("/2/isRandomQuestion").asText());
	}

	@Test
	void removeDeletesOnlyPapersThatAreNotEnabled() throws Exception {
		String paper = createPaper(bank, List.of(fixedRow(single1, 5)));
		// A freshly saved paper counts as enabled. Removal still answers success, but its data
		// reports one paper not deleted, and the detail still finds the paper.
		JsonNode refused = ok(call("admin", post("/paper/remove").param("ids", paper)));
		assertTrue(refused.get("data").asText().contains("未删除1条"), refused.toString());
		assertEquals(paper, detail(paper).get("id").asText());

		Map<String, Object> disabled = paperBody(bank, unique("停用"), List.of(fixedRow(single1, 5)));
		disabled.put("id", paper);
		// Once isEnabled is set to 0, removal goes through. The detail then has no id, and the
		// bank's page total drops to 0.
		disabled.put("isEnabled", 0);
		ok(postJson("admin", "/paper/update", disabled));
		ok(call("admin", post("/paper/remove").param("ids", paper)));
		assertFalse(detail(paper).has("id"));
		assertEquals(0, ok(call("admin", get("/paper/page").param("questionBankId", bank))).at("/data/total").asInt());
	}

	@Test
	void saveRefusesMoreQuestionsOfATypeAndDifficultyThanTheBankHolds() throws Exception {
		String name = unique("超量");
		// The bank holds only one type-3, difficulty-2 question, so two random rows of that kind
		// are too many. The save fails with a message naming the short type and difficulty.
		JsonNode refused = postJson("admin", "/paper/save",
			paperBody(bank, name, List.of(fixedRow(single1, 5), randomRow("3", "2", 10), randomRow("3", "2", 10))));
		assertFalse(refused.get("success").asBoolean());
		String msg = refused.get("msg").asText();
		assertTrue(msg.startsWith("保存失败，失败原因为：题库中满足难度和类型的随机题目数量不足") && msg.contains("题目难度为中等的主观题"), msg);
		// The refused save must leave no paper behind in the bank's page.
		assertEquals(0, ok(call("admin", get("/paper/page").param("questionBankId", bank))).at("/data/total").asInt());
	}
}
