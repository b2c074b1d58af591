// Stand-in for the modelobjects Swing utilities: a directory in a file chooser's tree; its
// subdirectories are listed when the tree first asks for them.
package modelobjects.util.swing;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import modelobjects.util.FileAdapter;

public class FileAdapterTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private final boolean filterHiddenFiles;

	private boolean loaded;

	FileAdapterTreeNode(FileAdapter directory, boolean filterHiddenFiles) {
		super(directory);
		this.filterHiddenFiles = filterHiddenFiles;
	}

	public FileAdapter getFile() {
		return (FileAdapter) getUserObject();
	}

	public boolean isLeaf() {
		return false;
	}

	public int getChildCount() {
		if (!loaded) {
			loaded = true;
			FileAdapter[] children = getFile().listChildren(filterHiddenFiles);
			for (int i = 0; i < children.length; i++) {
				if (children[i].isDirectory()) {
					add(new FileAdapterTreeNode(children[i], filterHiddenFiles));
				}
			}
		}
		return super.getChildCount();
	}

	public TreeNode getChildAt(int index) {
		getChildCount();
		return super.getChildAt(index);
	}

	public String toString() {
		String name = getFile().getName();
		return name == null || name.length() == 0 ? "/" : name;
	}
}
