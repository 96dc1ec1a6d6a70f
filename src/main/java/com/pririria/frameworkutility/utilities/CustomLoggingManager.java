package com.pririria.frameworkutility.utilities;

/**
 * CustomLoggingManager - Hands out the logger shared by the whole run.
 */
public class CustomLoggingManager {

	/**
	 * Created once when the class loads; every caller gets this same instance.
	 */
	private static final CustomLogging logger = new CustomLogging();

	public static CustomLogging getLogger() {
		return logger;
	}
}
