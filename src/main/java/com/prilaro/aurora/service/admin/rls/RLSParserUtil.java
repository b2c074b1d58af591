/*
 * Returns the text between the first and last occurrence of a marker string.
 */
package com.prilaro.aurora.service.admin.rls;

public class RLSParserUtil {
	public static String stripQuotes(String value, String stripChar) {
		int start = value.indexOf(stripChar);
		int end = value.lastIndexOf(stripChar);
		
		// With zero or one occurrence the value comes back unchanged; stripQuotes("'ab'", "'")
		// gives "ab".
		if(start == -1 || start == end) {
			return value;
		} else {
			return value.substring(start + 1, end);
		}
	}
}
