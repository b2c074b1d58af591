// Stand-in for the modelobjects utilities: accepts files whose name matches a wildcard pattern
// ('*' any characters, '?' one character), such as "*.html".
package modelobjects.util;

import java.util.regex.Pattern;

public class FileAdapterNameFilter implements FileAdapterFilter {

	private final Pattern pattern;

	/**
	 * The description names the filter for display; it does not change what is accepted.
	 */
	public FileAdapterNameFilter(String wildcardPattern, boolean caseSensitive, String description) {
		StringBuffer regex = new StringBuffer();
		for (int i = 0; i < wildcardPattern.length(); i++) {
			char c = wildcardPattern.charAt(i);
			regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		}
		this.pattern = Pattern.compile(regex.toString(), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	public boolean accept(FileAdapter file) {
		return pattern.matcher(file.getName()).matches();
	}
}
