/*
 * Turns a wildcard pattern into an anchored regular expression, so names can be tested against it.
 */
package com.prilaro.aurora.service.security.was;

import java.util.regex.Pattern;

/**
 * Matches names against a registry search pattern, in which '*' stands for any run of
 * characters and every other character stands for itself.
 */
public class RegExpSample {

	private Pattern regexp;

	public RegExpSample(String pattern) {
		StringBuilder sb = new StringBuilder();
		// The -1 limit keeps empty trailing parts, so "ab*" becomes \Qab\E.* and "ab*c" becomes
		// \Qab\E.*\Qc\E.
		String[] parts = pattern.split("\\*", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append(".*");
			sb.append(Pattern.quote(parts[i]));
		}
		regexp = Pattern.compile(sb.toString());
	}

	public boolean match(String name) {
		// matches() requires the whole name to fit the pattern, not just a substring.
		return regexp.matcher(name).matches();
	}
}
