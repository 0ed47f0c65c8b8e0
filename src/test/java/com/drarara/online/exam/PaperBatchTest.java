/*
 * Drives the batch endpoints through MockMvc as admin and checks the JSON answers, and reads the
 * database through jdbc where a rule is not visible in a response. Before each test, paper()
 * builds a fresh bank and a paper of one fixed question, and every batch in the tests is saved
 * against that paper. Small helpers reduce a response to its data node, to its page records, or to
 * one column of text values in response order, and read the first sheet of a downloaded workbook.
 * Tests that alter shared department rows put them back in a finally block, so later tests see the
 * seeded tree.
 */
package com.drarara.online.exam;

import com.drarara.online.exam.excel.template.ExamineeStudentImportTemplate;
import com.drarara.online.exam.excel.template.ExamineeTeacherImportTemplate;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Paper batches and their examinees: /paperBatch/* — batch CRUD and release, examinee add, remove,
 * pages and selectors, the Excel import with its progress and error rows, the exports, and the
 * rules they rest on. Seeded: students 21 (S2023001 王小明, dept 1003 under 1001, class 3001) and
 * 22 (S2023002 Tom Smith, dept 1002, class 3002); teachers 11 (T001 张明, dept 1003) and 12
 * (T002 李华, dept 1002).
 */
class PaperBatchTest extends ExamFixtures {

	/**
	 * Id of the paper built before each test. Because it is new for every test, filtering the
	 * batch page by it returns only that test's batches.
	 */
	String paper;

	@BeforeEach
	void paper() throws Exception {
		String bank = createBank(unique("批次库"));
		// The paper has one fixed row worth 10 points. Its question is created with keys "1" and
		// "1", and the batch page later reports that question type by its single-choice name.
		paper = createPaper(bank, List.of(fixedRow(createQuestion(bank, "1", "1", 10), 10)));
	}

	/**
	 * Fetches one batch's detail as admin and returns only the data node, with the call wrapped in
	 * ok like every other call here that is expected to succeed.
	 */
	JsonNode detail(String batchId) throws Exception {
		return ok(call("admin", get("/paperBatch/detail").param("id", batchId))).get("data");
	}

	/**
	 * Uses at() rather than get(). If the path is absent it yields a missing node, and forEach
	 * over that node does nothing, so column then returns an empty list instead of failing.
	 */
	JsonNode records(MockHttpServletRequestBuilder request) throws Exception {
		return ok(call("admin", request)).at("/data/records");
	}

	/**
	 * Keeps the records' order, so tests can compare against List.of in a fixed order. A record
	 * without the field would make get return null and throw here.
	 */
	List<String> column(JsonNode records, String field) {
		List<String> values = new ArrayList<>();
		records.forEach(record -> values.add(record.get(field).asText()));
		return values;
	}

	/**
	 * Student numbers in the batch's student page, in page order. Tests call it after each add or
	 * remove to see who is left.
	 */
	List<String> studentNos(String batchId) throws Exception {
		return column(records(get("/paperBatch/examinee/student/page").param("batchId", batchId)), "studentNo");
	}

	/**
	 * Body for adding examinees by id. The tests send type 1 with student ids and type 2 with
	 * teacher ids, and List.of rejects a null id.
	 */
	Map<String, Object> examinees(String batchId, int type, Long... ids) {
		Map<String, Object> body = new HashMap<>();
		body.put("batchId", batchId);
		body.put("examineeType", type);
		body.put("examineeIds", List.of(ids));
		return body;
	}

	/** The cells of the first sheet of a downloaded xlsx, head row first. */
	List<Map<Integer, String>> firstSheet(MockHttpServletRequestBuilder request) throws Exception {
		return sheet(download(request), 0);
	}

	@Test
	void saveListPageDetailUpdateAndRemove() throws Throwable {
		String batch = saveBatch(paper);
		// The paper is new for this test, so its only batch is record 0. A freshly saved batch is
		// unreleased, has status 0 and has no examinees.
		JsonNode record = records(get("/paperBatch/page").param("examPaperId", paper)).get(0);
		assertEquals(batch, record.get("id").asText());
		assertEquals("0", record.get("isReleased").asText());
		assertEquals("0", record.get("status").asText());
		assertEquals("0", record.get("examineeCount").asText());
		assertEquals("入学考试", record.get("batchTypeName").asText());
		assertEquals("单选题", record.get("examQuestionType").asText());
		assertTrue(record.get("examPaperName").asText().startsWith("试卷"));
		assertTrue(column(ok(call("admin", get("/paperBatch/list"))).get("data"), "id").contains(batch));

		// Random ids above 2^40 keep the two FILE_RECORD rows apart from existing ones. Because
		// the lower bound is far above zero, file1 - 1 cannot underflow.
		long file1 = ThreadLocalRandom.current().nextLong(1L << 40, Long.MAX_VALUE);
		long file2 = file1 - 1;
		jdbc.update("INSERT INTO FILE_RECORD (ID, FILE_LINK, FILE_NAME, ORIGINAL_NAME) VALUES (?, 'http://files/1.pdf', '1.pdf', '讲义.pdf'), (?, 'http://files/2.mp4', '2.mp4', '视频.mp4')", file1, file2);
		Map<String, Object> edited = batchBody(paper, unique("改后"));
		edited.put("id", batch);
		// The note is sent percent-encoded, and the assertion below expects the detail to return
		// it decoded.
		edited.put("chineseNote", "%E8%AF%B4%E6%98%8E");
		// file2 is listed first, and the detail must return the materials in this listed order,
		// video first, with each name and FILE_LINK taken from FILE_RECORD.
		edited.put("learnMaterial", file2 + "," + file1);
		// Nanoseconds are dropped so the time sent and the time returned compare as equal strings
		// in the TIME format.
		edited.put("earliestAdmissionTime", LocalDateTime.now().plusDays(3).withNano(0).format(TIME));
		ok(postJson("admin", "/paperBatch/update", edited));
		JsonNode now = detail(batch);
		assertEquals(edited.get("chineseName"), now.get("chineseName").asText());
		assertEquals(edited.get("earliestAdmissionTime"), now.get("earliestAdmissionTime").asText());
		assertEquals("说明", now.get("chineseNote").asText());
		assertEquals(List.of("视频.mp4", "讲义.pdf"), column(now.get("learnMaterialList"), "originalName"));
		assertEquals("http://files/2.mp4", now.at("/learnMaterialList/0/link").asText());

		// Removal takes a single id. Afterwards the batch is gone from both the paged view and the
		// plain list.
		ok(call("admin", post("/paperBatch/remove").param("id", batch)));
		assertEquals(0, records(get("/paperBatch/page").param("examPaperId", paper)).size());
		assertFalse(column(ok(call("admin", get("/paperBatch/list"))).get("data"), "id").contains(batch));
	}

	@Test
	void releaseAndUnrelease() throws Exception {
		// As the detail shows, createBatch leaves the batch released with one examinee. Release
		// does not change status, which stays 0.
		String batch = createBatch(paper, 21L);
		JsonNode released = detail(batch);
		assertEquals("1", released.get("isReleased").asText());
		assertEquals("1", released.get("examineeCount").asText());
		assertEquals("0", released.get("status").asText());

		// Unrelease only clears the flag. Status moves to 1 separately, through openAdmission.
		ok(call("admin", post("/paperBatch/unrelease").param("id", batch)));
		assertEquals("0", detail(batch).get("isReleased").asText());

		openAdmission(batch);
		assertEquals("1", detail(batch).get("status").asText());
	}

	@Test
	void releaseIsRefusedForABatchWithNoExaminees() throws Exception {
		// Saved without examinees, so release must fail.
		String batch = saveBatch(paper);
		// Not wrapped in ok, because the answer carries success false and the refusal message. The
		// flag must stay 0.
		JsonNode refused = call("admin", post("/paperBatch/release").param("id", batch));
		assertFalse(refused.get("success").asBoolean());
		assertEquals("未设置考生，无法发布", refused.get("msg").asText());
		assertEquals("0", detail(batch).get("isReleased").asText());
	}

	@Test
	void anUpdateKeepsTheStoredReleaseFlagTenantAndCreator() throws Exception {
		String batch = saveBatch(paper);
		Map<String, Object> edited = batchBody(paper, unique("改后"));
		edited.put("id", batch);
		// The body tries to set the release flag, the tenant and the creator. The update has to
		// ignore all three and keep the stored values.
		edited.put("isReleased", 1);
		edited.put("tenantId", "999999");
		edited.put("createUser", 42);
		ok(postJson("admin", "/paperBatch/update", edited));
		assertEquals("0", detail(batch).get("isReleased").asText());
		// Read straight from EXAM_PAPER_BATCH. Map.equals also compares value types, so
		// CREATE_USER has to come back as a Long and TENANT_ID as a String.
		assertEquals(Map.of("TENANT_ID", "000000", "CREATE_USER", 1L), jdbc.queryForMap(
			"SELECT TENANT_ID, CREATE_USER FROM EXAM_PAPER_BATCH WHERE ID = ?", Long.valueOf(batch)));
	}

	@Test
	void aReleasedBatchIsNeitherEditedNorRemoved() throws Exception {
		String batch = createBatch(paper, 21L);
		Map<String, Object> edited = batchBody(paper, unique("改后"));
		edited.put("id", batch);
		// Editing a released batch is refused with a message saying the batch is already released.
		JsonNode refused = postJson("admin", "/paperBatch/update", edited);
		assertFalse(refused.get("success").asBoolean());
		assertEquals("批次已发布，无法编辑", refused.get("msg").asText());

		// Removing a released batch still reports success, but the message counts one batch not
		// deleted, and the detail still returns the batch unchanged.
		JsonNode kept = ok(call("admin", post("/paperBatch/remove").param("id", batch)));
		assertTrue(kept.get("msg").asText().contains("未删除1条"), kept.toString());
		JsonNode now = detail(batch);
		assertEquals(batch, now.get("id").asText());
		assertTrue(now.get("chineseName").asText().startsWith("批次"));
	}

	@Test
	void addExamineesByIdsAndByFilterAndShowThemInThePages() throws Exception {
		String batch = saveBatch(paper);
		// Three adds: student 22 by id, then every student under dept 1001 by filter, which brings
		// in student 21 through its dept 1003, then teacher 11 by id.
		ok(postJson("admin", "/paperBatch/examinee/add", examinees(batch, 1, 22L)));
		Map<String, Object> byFilter = new HashMap<>();
		byFilter.put("batchId", batch);
		byFilter.put("examineeType", 1);
		byFilter.put("studentDeptId", 1001);
		ok(postJson("admin", "/paperBatch/examinee/add", byFilter));
		ok(postJson("admin", "/paperBatch/examinee/add", examinees(batch, 2, 11L)));

		JsonNode students = records(get("/paperBatch/examinee/student/page").param("batchId", batch));
		// Both students show in number order. Filtering the page by dept 1001 keeps only S2023001,
		// because student 22 sits in dept 1002.
		assertEquals(List.of("S2023001", "S2023002"), column(students, "studentNo"));
		assertEquals("软件2301", students.at("/0/studentClass").asText());
		assertEquals(List.of("S2023001"), column(records(get("/paperBatch/examinee/student/page")
			.param("batchId", batch).param("studentDeptId", "1001")), "studentNo"));
		JsonNode teachers = records(get("/paperBatch/examinee/teacher/page").param("batchId", batch));
		assertEquals(List.of("T001"), column(teachers, "teacherNo"));
		assertEquals("软件工程系", teachers.at("/0/teacherOrganization").asText());
		// The count covers both kinds of examinee: two students plus one teacher gives 3.
		assertEquals("3", detail(batch).get("examineeCount").asText());
	}

	@Test
	void removeExamineesByIdsAndByFilter() throws Exception {
		String batch = saveBatch(paper);
		addStudents(batch, 21L, 22L);
		// The keyword matches student 22's name. The id taken is that of the batch's examinee row,
		// not the student id, and removal by ids uses this row id.
		String tomRow = records(get("/paperBatch/examinee/student/page").param("batchId", batch).param("keywords", "Tom")).at("/0/id").asText();
		Map<String, Object> byIds = new HashMap<>();
		byIds.put("batchId", batch);
		byIds.put("ids", tomRow);
		ok(postJson("admin", "/paperBatch/examinee/remove", byIds));
		assertEquals(List.of("S2023001"), studentNos(batch));

		// Student 22 is added back, then removal by dept filter 1001 drops only student 21.
		addStudents(batch, 22L);
		Map<String, Object> byFilter = new HashMap<>();
		byFilter.put("batchId", batch);
		byFilter.put("studentDeptId", "1001");
		ok(postJson("admin", "/paperBatch/examinee/remove", byFilter));
		assertEquals(List.of("S2023002"), studentNos(batch));
	}

	@Test
	void selectAndCancelByIdsAndByCondition() throws Exception {
		String batch = saveBatch(paper);
		Map<String, Object> byIds = new HashMap<>();
		byIds.put("id", batch);
		// setType "1" picks students and selectType "1" adds them. The answer's data is the batch
		// id.
		byIds.put("setType", "1");
		byIds.put("selectType", "1");
		byIds.put("personnelIdList", List.of("21", "22"));
		assertEquals(batch, ok(postJson("admin", "/paperBatch/examinee/selectByIds", byIds)).get("data").asText());
		assertEquals(List.of("S2023001", "S2023002"), studentNos(batch));
		// selectType "0" cancels the listed ids, so only student 22 stays.
		byIds.put("selectType", "0");
		byIds.put("personnelIdList", List.of("21"));
		ok(postJson("admin", "/paperBatch/examinee/selectByIds", byIds));
		assertEquals(List.of("S2023002"), studentNos(batch));

		Map<String, Object> byCondition = new HashMap<>();
		byCondition.put("id", batch);
		byCondition.put("setType", "1");
		byCondition.put("selectType", "1");
		byCondition.put("studentDeptId", "1001");
		// Selecting by condition with dept 1001 adds student 21 back alongside 22. Cancelling with
		// the same condition removes only 21.
		ok(postJson("admin", "/paperBatch/examinee/selectByCondition", byCondition));
		assertEquals(List.of("S2023001", "S2023002"), studentNos(batch));
		byCondition.put("selectType", "0");
		ok(postJson("admin", "/paperBatch/examinee/selectByCondition", byCondition));
		assertEquals(List.of("S2023002"), studentNos(batch));
	}

	@Test
	void selectorsAndPickers() throws Exception {
		// FIND_IN_SET matches the id only as a whole item of the comma-separated ancestors. A
		// department counts its own teachers plus those in any department that lists it as an
		// ancestor.
		String inDept = "SELECT COUNT(*) FROM base_teacher t JOIN blade_dept d ON d.id = t.dept_id WHERE t.is_deleted = 0 AND (d.id = ? OR FIND_IN_SET(?, d.ancestors) > 0)";
		Map<String, JsonNode> studentTree = new HashMap<>();
		ok(call("admin", get("/paperBatch/examinee/student/getDeptSelector"))).get("data").forEach(n -> studentTree.put(n.get("id").asText(), n));
		// The student tree nests class 3001 under 2001, which sits under dept 1003. Each class
		// node carries a type name and a total equal to that class's non-deleted students.
		assertEquals("1003", studentTree.get("2001").get("parentId").asText());
		assertEquals("2001", studentTree.get("3001").get("parentId").asText());
		assertEquals("班级", studentTree.get("3001").get("typeName").asText());
		assertEquals(jdbc.queryForObject("SELECT COUNT(*) FROM base_student WHERE is_deleted = 0 AND class_id = 3001", Integer.class),
			studentTree.get("3001").get("total").asInt());
		Map<String, JsonNode> teacherTree = new HashMap<>();
		ok(call("admin", get("/paperBatch/examinee/teacher/getDeptSelector"))).get("data").forEach(n -> teacherTree.put(n.get("id").asText(), n));
		assertEquals("1001", teacherTree.get("1003").get("parentId").asText());
		// The tree total for each of these three departments has to equal the SQL count. The third
		// argument names the failing department in the assertion message.
		for (String dept : List.of("1000", "1001", "1004")) {
			assertEquals(jdbc.queryForObject(inDept, Integer.class, dept, dept), teacherTree.get(dept).get("total").asInt(), dept);
		}

		// Each picker returns userNo, and keyword, class and department each narrow the list to
		// one seeded person and leave out the other.
		List<String> toms = column(records(get("/paperBatch/examinee/student/selectPageByKeyword").param("keyword", "Tom")), "userNo");
		assertTrue(toms.contains("S2023002") && !toms.contains("S2023001"), toms.toString());
		List<String> lis = column(records(get("/paperBatch/examinee/teacher/selectPageByKeyword").param("keyword", "李")), "userNo");
		assertTrue(lis.contains("T002") && !lis.contains("T001"), lis.toString());
		List<String> inClass = column(records(get("/paperBatch/examinee/student/selectPageByClassId").param("classId", "3001")), "userNo");
		assertTrue(inClass.contains("S2023001") && !inClass.contains("S2023002"), inClass.toString());
		List<String> inDept1002 = column(records(get("/paperBatch/examinee/teacher/selectPageByDeptId").param("deptId", "1002")), "userNo");
		assertTrue(inDept1002.contains("T002") && !inDept1002.contains("T001"), inDept1002.toString());

		String batch = saveBatch(paper);
		addStudents(batch, 21L);
		// Once student 21 is in the batch, the selector page offers students not yet in it, so 22
		// is listed and 21 is not.
		List<String> selectable = column(records(get("/paperBatch/examinee/student/studentSelectorPageByQuery").param("batchId", batch)), "userNo");
		assertTrue(selectable.contains("S2023002") && !selectable.contains("S2023001"), selectable.toString());
		// getStudentPage with isSelect 1 lists the batch's members. With isSelect 0 it lists
		// non-members, here narrowed by queryKey.
		assertEquals(List.of("S2023001"), column(records(get("/paperBatch/examinee/student/getStudentPage")
			.param("id", batch).param("isSelect", "1")), "personnelNo"));
		List<String> notSelected = column(records(get("/paperBatch/examinee/student/getStudentPage")
			.param("id", batch).param("isSelect", "0").param("queryKey", "S2023")), "personnelNo");
		assertTrue(notSelected.contains("S2023002") && !notSelected.contains("S2023001"), notSelected.toString());
	}

	/**
	 * Scans the teacher tree for one id and returns its total. It throws AssertionError naming the
	 * id, so a missing node fails clearly instead of with a NullPointerException.
	 */
	int teacherTotal(String deptId) throws Exception {
		for (JsonNode node : ok(call("admin", get("/paperBatch/examinee/teacher/getDeptSelector"))).get("data")) {
			if (deptId.equals(node.get("id").asText())) {
				return node.get("total").asInt();
			}
		}
		throw new AssertionError("no dept " + deptId);
	}

	@Test
	void aTeacherDeptCountsOnlyItsOwnDescendants() throws Exception {
		// "100" lies within "1000", an ancestor of every other dept, but 100 has no dept below it
		jdbc.update("INSERT INTO blade_dept (id, parent_id, ancestors, dept_category, dept_name, sort) VALUES (100, 0, '0', 1, '空学院', 9)");
		try {
			// The expected total is 0. Any match on a partial id would also count the teachers of
			// 1000 and the departments below it.
			assertEquals(0, teacherTotal("100"));
		} finally {
			jdbc.update("DELETE FROM blade_dept WHERE id = 100");
		}
	}

	@Test
	void theTeacherDeptSelectorAnswersWithNoDepts() throws Exception {
		// Records which departments were live beforehand. The restore then revives only these, and
		// departments already soft-deleted stay deleted.
		List<Long> depts = jdbc.queryForList("SELECT id FROM blade_dept WHERE is_deleted = 0", Long.class);
		jdbc.update("UPDATE blade_dept SET is_deleted = 1");
		try {
			JsonNode tree = ok(call("admin", get("/paperBatch/examinee/teacher/getDeptSelector"))).get("data");
			// With every department soft-deleted, the selector still answers, with a single node
			// whose id is "0".
			assertEquals(List.of("0"), column(tree, "id"));
		} finally {
			depts.forEach(id -> jdbc.update("UPDATE blade_dept SET is_deleted = 0 WHERE id = ?", id));
		}
	}

	@Test
	void situationPagesShowTheBestSubmittedAttempt() throws Exception {
		String batch = createBatch(paper, 21L, 22L);
		ok(postJson("admin", "/paperBatch/examinee/add", examinees(batch, 2, 12L)));
		// The upper bound leaves room for id + 1 without overflowing a long.
		long id = ThreadLocalRandom.current().nextLong(1L << 40, Long.MAX_VALUE - 2);
		String insert = "INSERT INTO EXAM_RESULT_BASE_INFO (ID, BATCH_ID, EXAMINEE_ID, ACHIEVEMENT, PASS_SCORE, START_EXAM_TIME, SUBMIT_TIME, EXAM_STATUS, EXAM_FREQUENCY) VALUES (?, ?, 21, ?, 6, ?, ?, 2, ?)";
		// Two rows for student 21 with EXAM_STATUS 2 and pass score 6: attempt 1 scores 8, and
		// attempt 2 scores 4 an hour later.
		jdbc.update(insert, id, Long.valueOf(batch), 8, "2026-01-01 09:00:00", "2026-01-01 09:20:00", 1);
		jdbc.update(insert, id + 1, Long.valueOf(batch), 4, "2026-01-01 10:00:00", "2026-01-01 10:20:00", 2);

		// Student 21 counts as qualified through attempt 1. The row shows that attempt's score,
		// start time and result id rather than the later, lower one.
		JsonNode qualified = records(get("/paperBatch/examineeSituation/student/page").param("batchId", batch).param("isQualified", "1"));
		assertEquals(List.of("S2023001"), column(qualified, "studentNo"));
		assertEquals("8", qualified.at("/0/achievement").asText());
		assertEquals("2026-01-01 09:00:00", qualified.at("/0/examTime").asText());
		assertEquals(String.valueOf(id), qualified.at("/0/examResultId").asText());
		// Student 22 has no result row, so only 22 is returned when filtering for untested.
		assertEquals(List.of("S2023002"), column(records(get("/paperBatch/examineeSituation/student/page")
			.param("batchId", batch).param("isTested", "0")), "studentNo"));
		JsonNode teachers = records(get("/paperBatch/examineeSituation/teacher/page").param("batchId", batch));
		assertEquals(List.of("T002"), column(teachers, "teacherNo"));
		// Teacher 12 was added with no result, so the teacher page marks 12 as untested.
		assertEquals("0", teachers.at("/0/isTested").asText());
	}

	@Test
	void importStudentsWithProgressAndErrorRows() throws Exception {
		// The template's head row has only the name and number columns, in cells 0 and 1.
		assertEquals(Map.of(0, "姓名", 1, "学号"), firstSheet(get("/paperBatch/examinee/student/exportTemplate")).get(0));
		String batch = saveBatch(paper);
		ExamineeStudentImportTemplate known = new ExamineeStudentImportTemplate();
		known.setStudentName("王小明");
		known.setStudentNo("S2023001");
		ExamineeStudentImportTemplate unknown = new ExamineeStudentImportTemplate();
		unknown.setStudentName("无名");
		unknown.setStudentNo("S9999999");
		// One row matches a seeded student and one has an unknown number. The answer gives a
		// scheduleKey for the progress and an errorKey for the failed rows.
		JsonNode keys = ok(call("admin", upload("/paperBatch/examinee/student/importExcel", "batchId", batch,
			ExamineeStudentImportTemplate.class, List.of(known, unknown)))).get("data");

		// Progress is read right after the upload answers. By then it reports status 1, two rows
		// handled, one success and one error, and only S2023001 has joined.
		JsonNode progress = ok(call("admin", get("/paperBatch/examinee/import/getScheduleNew").param("scheduleKey", keys.get("scheduleKey").asText()))).get("data");
		assertEquals("1", progress.get("status").asText());
		assertEquals("2", progress.get("handledNum").asText());
		assertEquals("1", progress.get("successNum").asText());
		assertEquals("1", progress.get("errorNum").asText());
		assertEquals(List.of("S2023001"), studentNos(batch));

		// The error sheet is the head row plus one row per failure. Cell 1 holds the number and
		// cell 2 holds the reason appended by the import.
		List<Map<Integer, String>> errors = firstSheet(get("/paperBatch/examinee/student/errorExport").param("errorKey", keys.get("errorKey").asText()));
		assertEquals(2, errors.size());
		assertEquals("S9999999", errors.get(1).get(1));
		assertEquals("[学号]指定学生信息错误;", errors.get(1).get(2));
	}

	@Test
	void importTeachersWithProgressAndErrorRows() throws Exception {
		assertEquals(Map.of(0, "姓名", 1, "工号"), firstSheet(get("/paperBatch/examinee/teacher/exportTemplate")).get(0));
		String batch = saveBatch(paper);
		ExamineeTeacherImportTemplate known = new ExamineeTeacherImportTemplate();
		known.setTeacherName("李华");
		known.setTeacherNo("T002");
		ExamineeTeacherImportTemplate wrongName = new ExamineeTeacherImportTemplate();
		wrongName.setTeacherName("张三");
		// A real teacher number with a name that does not match it. The import has to reject this
		// row with the mismatch reason, not accept it by number alone.
		wrongName.setTeacherNo("T001");
		JsonNode keys = ok(call("admin", upload("/paperBatch/examinee/teacher/importExcel", "batchId", batch,
			ExamineeTeacherImportTemplate.class, List.of(known, wrongName)))).get("data");

		JsonNode progress = ok(call("admin", get("/paperBatch/examinee/import/getScheduleNew").param("scheduleKey", keys.get("scheduleKey").asText()))).get("data");
		// Besides the separate counts, the progress msg states handled, success and failure as 2,
		// 1 and 1.
		assertEquals("本次导入,已处理:2,成功:1,失败:1", progress.get("msg").asText());
		assertEquals(List.of("T002"), column(records(get("/paperBatch/examinee/teacher/page").param("batchId", batch)), "teacherNo"));
		List<Map<Integer, String>> errors = firstSheet(get("/paperBatch/examinee/teacher/errorExport").param("errorKey", keys.get("errorKey").asText()));
		assertEquals(2, errors.size());
		assertEquals("T001", errors.get(1).get(1));
		assertEquals("[工号]和[姓名]不匹配;", errors.get(1).get(2));
	}

	@Test
	void exportsWriteTheListsAsXlsx() throws Exception {
		String batch = createBatch(paper, 21L, 22L);
		ok(postJson("admin", "/paperBatch/examinee/add", examinees(batch, 2, 11L)));
		// Student 22 gets a result of 7.5 against pass score 6. Unlike the situation test, no
		// EXAM_FREQUENCY is given.
		jdbc.update("INSERT INTO EXAM_RESULT_BASE_INFO (ID, BATCH_ID, EXAMINEE_ID, ACHIEVEMENT, PASS_SCORE, START_EXAM_TIME, SUBMIT_TIME, EXAM_STATUS) VALUES (?, ?, 22, 7.5, 6, '2026-01-01 09:00:00', '2026-01-01 09:20:00', 2)",
			ThreadLocalRandom.current().nextLong(1L << 40, Long.MAX_VALUE), Long.valueOf(batch));

		// Head row plus the batch's two students. Cell 1 is the student number and cell 2 the
		// department name.
		List<Map<Integer, String>> students = firstSheet(get("/paperBatch/examinee/student/export").param("batchId", batch));
		assertEquals("学号", students.get(0).get(1));
		assertEquals(3, students.size());
		assertEquals("S2023001", students.get(1).get(1));
		assertEquals("软件工程系", students.get(1).get(2));
		String tomRow = records(get("/paperBatch/examinee/student/page").param("batchId", batch).param("keywords", "Tom")).at("/0/id").asText();
		// Passing examinee row ids limits the export to those rows: head plus one.
		List<Map<Integer, String>> chosen = firstSheet(get("/paperBatch/examinee/student/export").param("batchId", batch).param("ids", tomRow));
		assertEquals(2, chosen.size());
		assertEquals("S2023002", chosen.get(1).get(1));

		// Only teacher 11 is in the batch. Cell 3 holds the organization name.
		List<Map<Integer, String>> teachers = firstSheet(get("/paperBatch/examinee/teacher/export").param("batchId", batch));
		assertEquals(2, teachers.size());
		assertEquals("T001", teachers.get(1).get(1));
		assertEquals("软件工程系", teachers.get(1).get(3));

		// isTested 1 keeps only student 22, who has a result. Cell 9 holds the start time and cell
		// 10 the score, written as the text 7.5.
		List<Map<Integer, String>> situation = firstSheet(get("/paperBatch/examineeSituation/student/export").param("batchId", batch).param("isTested", "1"));
		assertEquals(2, situation.size());
		assertEquals("成绩", situation.get(0).get(10));
		assertEquals("S2023002", situation.get(1).get(1));
		assertEquals("2026-01-01 09:00:00", situation.get(1).get(9));
		assertEquals("7.5", situation.get(1).get(10));

		List<Map<Integer, String>> teacherSituation = firstSheet(get("/paperBatch/examineeSituation/teacher/export").param("batchId", batch));
		// Teacher 11 has no result but is still exported, under a head whose cell 4 is the exam
		// time column.
		assertEquals("参考时间", teacherSituation.get(0).get(4));
		assertEquals("T001", teacherSituation.get(1).get(1));
		assertEquals(2, teacherSituation.size());
	}
}
