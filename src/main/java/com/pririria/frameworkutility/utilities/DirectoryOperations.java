package com.pririria.frameworkutility.utilities;

/**
 * DirectoryOperations - Locates the base directory of a run.
 */
public class DirectoryOperations {

	/**
	 * The base directory is the working directory of the run. Its parent holds setupfiles, and
	 * the report is written under the base directory itself.
	 */
	public static String getBaseDirectoryLocation() {
		// This follows the directory the JVM started in, so starting elsewhere moves setupfiles
		// and the report.
		return System.getProperty("user.dir");
	}
}
