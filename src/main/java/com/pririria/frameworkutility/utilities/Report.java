package com.pririria.frameworkutility.utilities;

import com.pririria.frameworkutility.utilities.CustomLogging.LogType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;

/**
 * Report - The step report of a run, appended line by line to Report/Report.txt under the base
 * directory, beside Report/Screenshot.
 */
public class Report {

	public enum ExceptionType {
		Application
	}

	/**
	 * The path is fixed when the Report is created, from the working directory at that moment.
	 */
	private final File reportFile = new File(DirectoryOperations.getBaseDirectoryLocation() + File.separator + "Report",
			"Report.txt");

	public void LogPass(String message) {
		writeStep("PASS", message);
	}

	public void LogFail(String message) {
		writeStep("FAIL", message);
	}

	public void LogFail(ExceptionType exceptionType, String message) {
		writeStep("FAIL", exceptionType + " exception: " + message);
	}

	/**
	 * The screenshot is the file name under Report/Screenshot, or the driver's message when it
	 * cannot take one.
	 */
	public void LogFailwithScreenCapture(ExceptionType exceptionType, String message, String screenshot, String browser) {
		writeStep("FAIL", exceptionType + " exception: " + message + " | Screenshot: " + screenshot + " | Browser: " + browser);
	}

	/**
	 * Each step is one line, so line breaks inside a message are folded into spaces. All reports
	 * of a run write to the same file, hence the lock on the class.
	 */
	private void writeStep(String status, String message) {
		// Each line break and the whitespace around it become one space, so "a \r\n  b" gives "a
		// b". String.valueOf writes a null message as "null".
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + status + " "
				+ String.valueOf(message).replaceAll("\\s*\\R\\s*", " ") + System.lineSeparator();
		synchronized (Report.class) {
			try {
				// The final true appends. FileUtils creates the Report directory and file when
				// they are missing.
				FileUtils.writeStringToFile(reportFile, line, StandardCharsets.UTF_8, true);
			} catch (IOException e) {
				// A failed write goes to the console and the step returns normally, so reporting
				// never stops a run.
				CustomLoggingManager.getLogger().Log(LogType.ERROR, "Unable to write the report: " + e.getMessage());
			}
		}
	}
}
