// Stand-in for the modelobjects utilities: decides which files a file chooser offers.
package modelobjects.util;

public interface FileAdapterFilter {

	boolean accept(FileAdapter file);
}
