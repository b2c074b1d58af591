package com.prilaro.sdk.client.common;

/**
 * Validation helpers for values that arrive as text from a client.
 */
public class ValidationUtil {

	/**
	 * True when the text is a whole number that fits a long, eg "42" or "-7"; null, "" and "4.2"
	 * give false.
	 */
	public static boolean isValidInteger(String value) {
		try {
			Long.parseLong(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
