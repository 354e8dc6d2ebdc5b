/*
 * Registers itself as a java.util.logging handler on the logger named after a class, and keeps the
 * text of each record published there after that point.
 */
package ci.gouv.dgbf.system.mailer.server.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Keeps the formatted messages that a class logs, for the tests to read.
 */
public class LogCapture extends Handler {

	/**
	 * The list tolerates records that are added from request threads while the test thread reads
	 * it.
	 */
	public final List<String> messages = new CopyOnWriteArrayList<>();

	public static LogCapture of(Class<?> loggingClass) {
		LogCapture capture = new LogCapture();
		Logger.getLogger(loggingClass.getName()).addHandler(capture);
		return capture;
	}

	@Override
	public void publish(LogRecord record) {
		// formatMessage fills the record's parameters but adds no level or timestamp, so tests
		// compare the bare text.
		messages.add(new SimpleFormatter().formatMessage(record));
	}

	@Override
	public void flush() {}

	@Override
	public void close() {}
}
