// Stand-in for the modelobjects utilities: a panel for choosing files or directories, shown in a
// dialog by FileAdapterPropertyEditor.
package modelobjects.util;

import javax.swing.JPanel;

public abstract class FileAdapterChooser extends JPanel {

	private static final long serialVersionUID = 1L;

	protected boolean multiSelectionEnabled;

	public void setMultiSelectionEnabled(boolean enabled) {
		multiSelectionEnabled = enabled;
	}

	public abstract void setFileSelectionEnabled(boolean enabled);

	public abstract void setDirectorySelectionEnabled(boolean enabled);

	public abstract void setNavigationAllowed(boolean allowed);

	public abstract void setCurrentDirectory(FileAdapter directory);

	/**
	 * Null when the path cannot be found.
	 */
	public abstract FileAdapter getFileByAbsolutePath(String path);

	public abstract FileAdapter[] getSelectedFiles();
}
