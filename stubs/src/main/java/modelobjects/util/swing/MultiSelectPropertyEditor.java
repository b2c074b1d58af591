// Stand-in for the modelobjects Swing utilities: a property editor for a String[] chosen with a
// TwoListSelection. Its component shows the chosen values and a button opening the selection in
// a dialog.
package modelobjects.util.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MultiSelectPropertyEditor extends PropertyEditorSupport {

	private final JTextField shown = new JTextField(20);

	private final JPanel editor;

	private String[] values = new String[0];

	public MultiSelectPropertyEditor(final TwoListSelection selection, final String dialogTitle,
			final String instructions, String buttonLabel, char mnemonic) {
		final JButton button = new JButton(buttonLabel);
		button.setMnemonic(mnemonic);
		shown.setEditable(false);
		editor = new JPanel(new BorderLayout(4, 4)) {
			public void setEnabled(boolean enabled) {
				super.setEnabled(enabled);
				shown.setEnabled(enabled);
				button.setEnabled(enabled);
			}
		};
		editor.add(shown, BorderLayout.CENTER);
		editor.add(button, BorderLayout.EAST);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selection.setSelectedValues(values);
				JPanel dialog = new JPanel(new BorderLayout(4, 4));
				dialog.add(new JLabel(instructions), BorderLayout.NORTH);
				dialog.add(selection, BorderLayout.CENTER);
				if (JOptionPane.showConfirmDialog(editor, dialog, dialogTitle, JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
					setValue(selection.getSelectedValues());
				}
			}
		});
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public Component getCustomEditor() {
		return editor;
	}

	/**
	 * Null chooses nothing.
	 */
	public void setValue(Object value) {
		values = value == null ? new String[0] : (String[]) value;
		shown.setText(String.join(", ", values));
		firePropertyChange();
	}

	public Object getValue() {
		return values.clone();
	}
}
