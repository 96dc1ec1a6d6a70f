package com.pririria.frameworkutility.utilities;

import com.pririria.frameworkutility.exception.FrameworkException;

import java.io.File;

import org.ini4j.Wini;

/**
 * IniFileOperations - Reads settings from the ini files in setupfiles, beside the base directory.
 */
public class IniFileOperations {

	/**
	 * Each type is read from setupfiles/&lt;type&gt;.ini, for example setupfiles/Execution.ini.
	 */
	public enum IniFileType {
		Execution, Mobile, Application
	}

	/**
	 * The file is read on every call, so a changed setting is seen by the next call. A missing
	 * section or key gives an empty string.
	 */
	public static String getValueFromIniFile(IniFileType iniFileType, String section, String key) {
		// The ini file sits in the parent of the base directory. A run in work/run reads
		// work/setupfiles/Execution.ini.
		File iniFile = new File(new File(DirectoryOperations.getBaseDirectoryLocation()).getParent(),
				"setupfiles" + File.separator + iniFileType + ".ini");
		try {
			String value = new Wini(iniFile).get(section, key);
			return value == null ? "" : value;
		} catch (Exception e) {
			// Any read failure, including a missing file, becomes an unchecked FrameworkException
			// naming the file.
			throw new FrameworkException("Unable to read " + iniFile + ": " + e.getMessage());
		}
	}
}
