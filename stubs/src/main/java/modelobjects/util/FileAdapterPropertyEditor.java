// Stand-in for the modelobjects utilities: a property editor for chosen files. Its component
// lists the chosen paths with a browse button, which opens the FileAdapterChooser in a dialog,
// and a clear button. The value is the FileAdapter (an array when the chooser selects several),
// or with returnValueAsString the paths, comma-separated.
package modelobjects.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FileAdapterPropertyEditor extends PropertyEditorSupport {

	private final FileAdapterChooser chooser;

	private boolean returnValueAsString;

	private final DefaultListModel chosen = new DefaultListModel();

	private final JList chosenList = new JList(chosen);

	private final JPanel editor;

	public FileAdapterPropertyEditor(FileAdapterChooser chooser, String clearLabel, String browseLabel) {
		this.chooser = chooser;
		final JButton clearButton = new JButton(clearLabel);
		final JButton browseButton = new JButton(browseLabel);
		editor = new JPanel(new BorderLayout(4, 4)) {
			public void setEnabled(boolean enabled) {
				super.setEnabled(enabled);
				chosenList.setEnabled(enabled);
				clearButton.setEnabled(enabled);
				browseButton.setEnabled(enabled);
			}
		};
		chosenList.setVisibleRowCount(chooser.multiSelectionEnabled ? 3 : 1);
		JPanel buttons = new JPanel(new BorderLayout(4, 4));
		buttons.add(browseButton, BorderLayout.WEST);
		buttons.add(clearButton, BorderLayout.EAST);
		editor.add(new JScrollPane(chosenList), BorderLayout.CENTER);
		editor.add(buttons, BorderLayout.EAST);
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				browse();
			}
		});
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] selected = chosenList.getSelectedIndices();
				if (selected.length == 0 || !FileAdapterPropertyEditor.this.chooser.multiSelectionEnabled) {
					chosen.clear();
				} else {
					for (int i = selected.length - 1; i >= 0; i--) {
						chosen.remove(selected[i]);
					}
				}
				firePropertyChange();
			}
		});
	}

	public void setReturnValueAsString(boolean returnValueAsString) {
		this.returnValueAsString = returnValueAsString;
	}

	private void browse() {
		int status = JOptionPane.showConfirmDialog(editor, chooser, null, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		FileAdapter[] files = chooser.getSelectedFiles();
		if (status != JOptionPane.OK_OPTION || files == null || files.length == 0) {
			return;
		}
		if (!chooser.multiSelectionEnabled) {
			chosen.clear();
		}
		for (int i = 0; i < files.length; i++) {
			chosen.addElement(files[i]);
		}
		firePropertyChange();
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public java.awt.Component getCustomEditor() {
		return editor;
	}

	/**
	 * Takes FileAdapters, an array of them, or comma-separated paths; null chooses nothing.
	 */
	public void setValue(Object value) {
		chosen.clear();
		if (value instanceof FileAdapter[]) {
			FileAdapter[] files = (FileAdapter[]) value;
			for (int i = 0; i < files.length; i++) {
				chosen.addElement(files[i]);
			}
		} else if (value instanceof String) {
			for (StringTokenizer paths = new StringTokenizer((String) value, ","); paths.hasMoreTokens();) {
				chosen.addElement(paths.nextToken().trim());
			}
		} else if (value != null) {
			chosen.addElement(value);
		}
		firePropertyChange();
	}

	public Object getValue() {
		if (chosen.isEmpty()) {
			return null;
		}
		if (returnValueAsString) {
			return getAsText();
		}
		if (!chooser.multiSelectionEnabled) {
			return fileAt(0);
		}
		FileAdapter[] files = new FileAdapter[chosen.size()];
		for (int i = 0; i < files.length; i++) {
			files[i] = fileAt(i);
		}
		return files;
	}

	private FileAdapter fileAt(int index) {
		Object entry = chosen.get(index);
		return entry instanceof FileAdapter ? (FileAdapter) entry : chooser.getFileByAbsolutePath((String) entry);
	}

	public String getAsText() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < chosen.size(); i++) {
			Object entry = chosen.get(i);
			text.append(i == 0 ? "" : ",").append(entry instanceof FileAdapter ? ((FileAdapter) entry).getPath() : entry);
		}
		return text.toString();
	}
}
