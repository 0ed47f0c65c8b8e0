/*
 * Stand-in for the basedata service's Excel import listener com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1:
 * EasyExcel hands it each row; it checks the row through verifyHandler, saves the rows that passed through
 * saveDataBase, and keeps the progress and the error rows in Redis for 30 minutes.
 */
package com.drarara.basedata.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.core.tool.utils.StringUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Slf4j
public abstract class ExcelTemplateReadListenerV1<T extends ExcelTemplate> extends AnalysisEventListener<T> {

	/**
	 * Status values of the progress string: rows are still being read, all done, saving failed.
	 */
	public static final String STATUS_RUNNING = "0";
	public static final String STATUS_DONE = "1";
	public static final String STATUS_FAILED = "2";

	private static final Duration KEEP = Duration.ofMinutes(30);

	private static final int PROGRESS_EVERY = 100;

	protected BladeUser user;

	private final BladeRedis redis;

	private final String importId = UUID.randomUUID().toString().replace("-", "");

	private final List<T> successList = new ArrayList<>();

	private final List<T> errorList = new ArrayList<>();

	public ExcelTemplateReadListenerV1(BladeUser user) {
		this(SpringUtil.getBean(BladeRedis.class), user);
	}

	protected ExcelTemplateReadListenerV1(BladeRedis redis, BladeUser user) {
		this.redis = redis;
		this.user = user;
	}

	/**
	 * Start of this import's Redis keys.
	 */
	public abstract String getRedisKeyPrefix();

	/**
	 * Loads what the checks need; each subclass calls it last in its own constructor.
	 */
	public abstract void afterInit();

	/**
	 * Saves the rows that passed; false or an exception marks the import failed.
	 */
	public abstract boolean saveDataBase(List<T> successList, BladeUser user);

	/**
	 * True if the row may be saved; the row fails too if it was given an error message.
	 */
	public abstract boolean verifyHandler(T row);

	/**
	 * Called once after the last row has been handled and saved.
	 */
	public void importEnd() {
	}

	/**
	 * Adds a message to the row's error text; each message ends with ";".
	 */
	protected void setErrorMessage(T row, String msg) {
		String text = StringUtil.isBlank(row.getErrorMessage()) ? "" : row.getErrorMessage();
		row.setErrorMessage(text + (msg.endsWith(";") ? msg : msg + ";"));
	}

	/**
	 * Redis key of the progress string "导入状态:status,已处理:n,成功:n,失败:n".
	 */
	public String getScheduleKey() {
		return getRedisKeyPrefix() + ":schedule:" + importId;
	}

	/**
	 * Redis key of the list of rows that failed, each holding its error text.
	 */
	public String getErrorKey() {
		return getRedisKeyPrefix() + ":error:" + importId;
	}

	@Override
	public void invoke(T row, AnalysisContext context) {
		boolean passed = verifyHandler(row);
		if (passed && StringUtil.isBlank(row.getErrorMessage())) {
			successList.add(row);
		} else {
			if (StringUtil.isBlank(row.getErrorMessage())) {
				setErrorMessage(row, "数据校验未通过");
			}
			errorList.add(row);
		}
		if ((successList.size() + errorList.size()) % PROGRESS_EVERY == 1) {
			writeProgress(STATUS_RUNNING);
		}
	}

	@Override
	public void doAfterAllAnalysed(AnalysisContext context) {
		String status = STATUS_DONE;
		if (!successList.isEmpty()) {
			try {
				if (!saveDataBase(successList, user)) {
					status = STATUS_FAILED;
				}
			} catch (RuntimeException e) {
				log.error("Excel import: saving {} rows failed", successList.size(), e);
				status = STATUS_FAILED;
			}
			if (STATUS_FAILED.equals(status)) {
				successList.forEach(row -> setErrorMessage(row, "保存失败"));
				errorList.addAll(successList);
				successList.clear();
			}
		}
		importEnd();
		redis.setEx(getErrorKey(), new ArrayList<>(errorList), KEEP);
		writeProgress(status);
	}

	private void writeProgress(String status) {
		int handled = successList.size() + errorList.size();
		String progress = "导入状态:" + status + ",已处理:" + handled + ",成功:" + successList.size() + ",失败:" + errorList.size();
		redis.setEx(getScheduleKey(), progress, KEEP);
	}
}
