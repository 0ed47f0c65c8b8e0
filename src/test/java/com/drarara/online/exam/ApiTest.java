package com.drarara.online.exam;

import com.alibaba.excel.EasyExcel;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockPart;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Base of the API tests: one Spring context (started as BladeApplication would, profile dev, on a free port) against
 * the MariaDB and Redis that scripts/services.sh starts; calls go through the controllers with a
 * token from the sign-in stand-in.
 */
@SpringBootTest(classes = OnlineExamApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
	"spring.application.name=online-exam", "spring.profiles.active=dev", "blade.env=dev", "blade.name=online-exam",
	"blade.is-local=true", "blade.dev-mode=true", "blade.service.version=3.7.1",
	"spring.main.allow-bean-definition-overriding=true", "knife4j.enable=true", "spring.mvc.pathmatch.matching-strategy=ANT_PATH_MATCHER",
	"spring.datasource.druid.web-stat-filter.enabled=false"})
@AutoConfigureMockMvc
public abstract class ApiTest {

	private static final Map<String, String> TOKENS = new HashMap<>();

	static {
		// the embedded server listens on a free port, which the file-service client (feign.resource.url) calls
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("server.port", String.valueOf(socket.getLocalPort()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected ObjectMapper mapper;

	/** The Blade-Auth header value of a seeded account (password 123456). */
	protected String auth(String account) throws Exception {
		if (!TOKENS.containsKey(account)) {
			JsonNode body = call(post("/blade-auth/token").param("account", account).param("password", "123456"));
			TOKENS.put(account, "bearer " + body.at("/data/access_token").asText());
		}
		return TOKENS.get(account);
	}

	/** Performs the request and returns the JSON body, whatever the HTTP status. */
	protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		String body = mvc.perform(request).andReturn().getResponse().getContentAsString();
		return mapper.readTree(body);
	}

	/** Performs the request as the given account. */
	protected JsonNode call(String account, MockHttpServletRequestBuilder request) throws Exception {
		return call(request.header("Blade-Auth", auth(account)));
	}

	/**
	 * A multipart upload of the rows as xlsx (part "file") with one form field. Built as a plain request
	 * with parts, so that the DispatcherServlet wraps it as multipart after the framework's request
	 * filter, as it does over HTTP: a ready-made MockMultipartHttpServletRequest stays hidden behind
	 * blade's XSS request wrapper.
	 */
	protected static MockHttpServletRequestBuilder upload(String url, String field, String value, Class<?> template, List<?> rows) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		EasyExcel.write(out, template).sheet("导入数据").doWrite(rows);
		MockPart file = new MockPart("file", "upload.xlsx", out.toByteArray());
		return post(url).contentType(MediaType.MULTIPART_FORM_DATA).param(field, value).with(request -> {
			request.addPart(file);
			return request;
		});
	}

	/** The body of a download as admin (an xlsx file). */
	protected byte[] download(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(request.header("Blade-Auth", auth("admin"))).andReturn().getResponse().getContentAsByteArray();
	}

	/** The cells of one sheet of a workbook, head row included. */
	protected static List<Map<Integer, String>> sheet(byte[] file, int sheet) {
		return EasyExcel.read(new ByteArrayInputStream(file)).sheet(sheet).headRowNumber(0).doReadSync();
	}

	/** A POST with a JSON body as the given account. */
	protected JsonNode postJson(String account, String url, Object body) throws Exception {
		return call(account, post(url).contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(body)));
	}
}
