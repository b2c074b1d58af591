// Stand-in for the modelobjects utilities: finds the FileAdapter for a path.
package modelobjects.util;

public interface FileAdapterFactory {

	/**
	 * Null when the path cannot be found.
	 */
	FileAdapter makeFileAdapter(String path);
}
