package com.pririria.frameworkutility.utilities;

/**
 * CosmeticsEffects - Formatting of values inside report and log messages.
 */
public class CosmeticsEffects {

	/**
	 * Sets a value off in quotes, with a space on either side, since callers join it to the
	 * surrounding words without spaces.
	 */
	public static String formatString(String text) {
		// A null text shows as 'null' inside the quotes, since concatenation prints it.
		return " '" + text + "' ";
	}
}
