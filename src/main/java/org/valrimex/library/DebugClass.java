/*
 * Appends time-stamped lines to a log file under a static lock. init picks the file (external
 * files folder, else internal) and the flags, and every later log call appends one line there.
 * stack_trace formats a throwable and sends it through log.
 */
package org.valrimex.library;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The debug log: lines that LogClass hands over while LogClass.isDebugLog is on are appended, with
 * a time stamp, to debug.log in the app's external files folder (the internal one when there is
 * no external storage). Nothing is written before init.
 */
public class DebugClass {
	/** init flag: every line also names the thread that wrote it. */
	public static final int LOG_THREAD_ID = 1;

	private static final String LOG_FILE_NAME = "debug.log";

	private static String logFile = null;
	private static int logFlags = 0;
	/**
	 * SimpleDateFormat is not thread-safe; it is only used inside the synchronized log.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	public static synchronized void init(Context c, int flags) {
		File dir = null;
		try {
			dir = c.getExternalFilesDir(null);
		} catch (Exception e) {
			// no external storage
		}
		// getExternalFilesDir returns null or throws when external storage is missing; the
		// internal files folder is then used.
		if (dir == null) dir = c.getFilesDir();
		logFile = new File(dir, LOG_FILE_NAME).getPath();
		logFlags = flags;
	}

	public static synchronized void log(String text) {
		// logFile stays null until init, so earlier lines are dropped.
		if (logFile == null) return;

		StringBuilder line = new StringBuilder(DATE_FORMAT.format(new Date()));
		if ((logFlags & LOG_THREAD_ID) != 0) {
			// With LOG_THREAD_ID set, a line reads: time stamp, " [", the thread id, "] ", then
			// the text.
			line.append(" [").append(Thread.currentThread().getId()).append(']');
		}
		line.append(' ').append(text).append('\n');
		// true appends, so the file keeps growing across calls.
		StringClass.stringToFile(line.toString(), logFile, true);
	}

	/**
	 * Not synchronized itself; the lock is taken inside log.
	 */
	public static void stack_trace(String title, Throwable e) {
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		log(title + trace);
	}
}
