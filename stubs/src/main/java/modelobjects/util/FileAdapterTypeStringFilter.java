// Stand-in for the modelobjects utilities: accepts files of one type (FileAdapter.getTypeString).
package modelobjects.util;

public class FileAdapterTypeStringFilter implements FileAdapterFilter {

	private final String typeString;

	private final boolean caseSensitive;

	/**
	 * The description names the filter for display; it does not change what is accepted.
	 */
	public FileAdapterTypeStringFilter(String typeString, boolean caseSensitive, String description) {
		this.typeString = typeString;
		this.caseSensitive = caseSensitive;
	}

	public boolean accept(FileAdapter file) {
		String type = file.getTypeString();
		return caseSensitive ? typeString.equals(type) : typeString.equalsIgnoreCase(type);
	}
}
