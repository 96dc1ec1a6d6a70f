package com.pririria.frameworkutility.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * CustomLogging - Writes timestamped log lines with their type to the console.
 */
public class CustomLogging {

	public enum LogType {
		INFO, ERROR, FATAL
	}

	public void Log(LogType logType, String message) {
		// A new SimpleDateFormat is made per call because that class is not thread-safe and this
		// logger is shared.
		System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + logType + " " + message);
	}
}
