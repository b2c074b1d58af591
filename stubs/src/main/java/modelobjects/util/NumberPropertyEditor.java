// Stand-in for the modelobjects utilities: a property editor for numbers of one class (Integer,
// Double, ...) typed into a text field, optionally bounded. Empty text is null; text that is not
// such a number, or is out of bounds, makes getValue throw IllegalArgumentException.
package modelobjects.util;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NumberPropertyEditor extends PropertyEditorSupport {

	private final String name;

	private final Class numberClass;

	private final Number minValue;

	private final Number maxValue;

	private final JTextField field = new JTextField(12);

	/**
	 * Null bounds are open.
	 */
	public NumberPropertyEditor(String name, Class numberClass, Number minValue, Number maxValue) {
		this.name = name;
		this.numberClass = numberClass;
		this.minValue = minValue;
		this.maxValue = maxValue;
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				firePropertyChange();
			}

			public void removeUpdate(DocumentEvent e) {
				firePropertyChange();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public Component getCustomEditor() {
		return field;
	}

	public void setValue(Object value) {
		field.setText(value == null ? "" : value.toString());
	}

	public Object getValue() {
		String text = field.getText().trim();
		if (text.length() == 0) {
			return null;
		}
		Number number;
		try {
			number = (Number) numberClass.getConstructor(new Class[] { String.class }).newInstance(new Object[] { text });
		} catch (Exception e) {
			throw new IllegalArgumentException(name + ": not a number: " + text);
		}
		if (minValue != null && number.doubleValue() < minValue.doubleValue()
				|| maxValue != null && number.doubleValue() > maxValue.doubleValue()) {
			throw new IllegalArgumentException(name + ": " + text + " is not between " + minValue + " and " + maxValue);
		}
		return number;
	}

	public String getAsText() {
		return field.getText();
	}

	public void setAsText(String text) {
		field.setText(text);
	}
}
