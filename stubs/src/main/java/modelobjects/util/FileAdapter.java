// Stand-in for the modelobjects utilities: a file or directory of some file system (here the
// repository), as the file choosers show it.
package modelobjects.util;

import javax.swing.Icon;

public interface FileAdapter {

	boolean isDirectory();

	FileAdapter[] listChildren(boolean filterHiddenFiles);

	String getName();

	String getPath();

	String getTypeString();

	String getOwner();

	long length();

	long lastModified();

	Icon getIcon();

	FileAdapter getParent();
}
