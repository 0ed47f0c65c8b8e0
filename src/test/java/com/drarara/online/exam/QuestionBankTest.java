/*
 * Calls the question-bank endpoints through helpers inherited from ApiTest, signed in as admin
 * except where sign-in itself is tested. A bank is found by its exact Chinese name among the
 * keyword-filtered list, and its questionCount is checked to follow the questions saved into it.
 */
package com.drarara.online.exam;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Sign-in and the question-bank job: /questionBank/submit, /list (with the question count), /remove.
 */
class QuestionBankTest extends ApiTest {

	/**
	 * Body for submit: the English name is derived from the Chinese one, and languages is fixed at
	 * 3.
	 */
	static Map<String, Object> bank(String name) {
		Map<String, Object> bank = new HashMap<>();
		bank.put("chineseName", name);
		bank.put("englishName", name + " EN");
		bank.put("languages", 3);
		return bank;
	}

	/**
	 * The keyword filter can return other banks too, so the loop picks the exact name. It returns
	 * null when no bank matches, and the removal check relies on that.
	 */
	JsonNode findBank(String name) throws Exception {
		for (JsonNode node : call("admin", get("/questionBank/list").param("keywords", name)).get("data")) {
			if (name.equals(node.get("chineseName").asText())) {
				return node;
			}
		}
		return null;
	}

	@Test
	void signInIsNeeded() throws Exception {
		// With no token, or with a token that does not parse, the answer's code is 401. A wrong
		// password yields no access_token.
		JsonNode refused = call(get("/questionBank/list"));
		assertEquals(401, refused.get("code").asInt());
		JsonNode forged = call(get("/questionBank/list").header("Blade-Auth", "bearer not.a.token"));
		assertEquals(401, forged.get("code").asInt());
		JsonNode wrongPassword = call(post("/blade-auth/token").param("account", "admin").param("password", "x"));
		assertTrue(wrongPassword.at("/data/access_token").isMissingNode());
		assertTrue(call("admin", get("/questionBank/list")).get("success").asBoolean());
	}

	@Test
	void submitListAndRemove() throws Exception {
		String name = "bank-" + UUID.randomUUID();
		assertTrue(postJson("admin", "/questionBank/submit", bank(name)).get("success").asBoolean());
		JsonNode saved = findBank(name);
		assertNotNull(saved);
		assertEquals("0", saved.get("questionCount").asText());
		String id = saved.get("id").asText();

		Map<String, Object> question = new HashMap<>();
		question.put("questionBankId", id);
		question.put("questionTypeKey", "3");
		question.put("questionDifficultyKey", "1");
		question.put("isMust", 0);
		question.put("suggestPoint", 5);
		question.put("chineseTitle", "简述");
		question.put("questionOptionList", List.of());
		// Saving one question into the bank must raise its questionCount from 0 to 1.
		assertTrue(postJson("admin", "/question/save", question).get("success").asBoolean());
		assertEquals("1", findBank(name).get("questionCount").asText());

		Map<String, Object> renamed = bank(name + "-renamed");
		renamed.put("id", id);
		// Submitting with an id edits that bank: the renamed bank keeps the same id.
		assertTrue(postJson("admin", "/questionBank/submit", renamed).get("success").asBoolean());
		assertEquals(id, findBank(name + "-renamed").get("id").asText());

		// After removal, the bank no longer appears in the list under its new name.
		assertTrue(call("admin", post("/questionBank/remove").param("id", id)).get("success").asBoolean());
		assertNull(findBank(name + "-renamed"));
	}
}
