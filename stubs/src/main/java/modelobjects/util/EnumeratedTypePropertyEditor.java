// Stand-in for the modelobjects utilities: a property editor choosing one of a list of values,
// shown to the user by the labels at the same positions.
package modelobjects.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

import javax.swing.JComboBox;

public class EnumeratedTypePropertyEditor extends PropertyEditorSupport {

	private final Vector values;

	private final JComboBox choices;

	public EnumeratedTypePropertyEditor(String name, Vector labels, Vector values) {
		this.values = values;
		this.choices = new JComboBox(labels);
		choices.setName(name);
		choices.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				firePropertyChange();
			}
		});
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public Component getCustomEditor() {
		return choices;
	}

	/**
	 * A value that is not in the list leaves nothing chosen.
	 */
	public void setValue(Object value) {
		choices.setSelectedIndex(values.indexOf(value));
	}

	public Object getValue() {
		int index = choices.getSelectedIndex();
		return index < 0 ? null : values.get(index);
	}
}
