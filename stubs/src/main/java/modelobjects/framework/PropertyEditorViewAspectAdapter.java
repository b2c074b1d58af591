// Stand-in for the modelobjects framework: binds a java.beans.PropertyEditor to a model aspect.
// The view is the editor's custom editor component, or a text field using its text form.
package modelobjects.framework;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import modelobjects.framework.model.ModelAspectId;

public class PropertyEditorViewAspectAdapter extends ViewAspectAdapter {

	private final PropertyEditor propertyEditor;

	private final boolean nullAllowed;

	private PropertyEditorViewAspectAdapter(ModelAspectId modelAspectId, EditRule editRule,
			PropertyEditor propertyEditor, Component view, boolean nullAllowed, ModelEditMediator mediator) {
		super(modelAspectId, view, editRule, null, mediator);
		this.propertyEditor = propertyEditor;
		this.nullAllowed = nullAllowed;
		propertyEditor.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				viewValueChanged();
			}
		});
	}

	public static ViewAspectAdapter makeViewAspectAdapter(ModelAspectId modelAspectId, EditRule editRule,
			PropertyEditor propertyEditor, ModelEditMediator mediator) {
		return makeViewAspectAdapter(modelAspectId, editRule, propertyEditor, true, mediator);
	}

	/**
	 * Without nullAllowed, applying an empty view fails with a ViewValueConversionException.
	 */
	public static ViewAspectAdapter makeViewAspectAdapter(ModelAspectId modelAspectId, EditRule editRule,
			final PropertyEditor propertyEditor, boolean nullAllowed, ModelEditMediator mediator) {
		if (propertyEditor.supportsCustomEditor()) {
			return new PropertyEditorViewAspectAdapter(modelAspectId, editRule, propertyEditor,
					propertyEditor.getCustomEditor(), nullAllowed, mediator);
		}
		final JTextField textField = new JTextField(20);
		final PropertyEditorViewAspectAdapter adapter = new PropertyEditorViewAspectAdapter(modelAspectId, editRule,
				propertyEditor, textField, nullAllowed, mediator);
		textField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				adapter.viewValueChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				adapter.viewValueChanged();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		return adapter;
	}

	protected Object getViewValue() throws ViewValueConversionException {
		Object value;
		try {
			if (!propertyEditor.supportsCustomEditor()) {
				propertyEditor.setAsText(((JTextField) getViewComponent()).getText());
			}
			value = propertyEditor.getValue();
		} catch (IllegalArgumentException e) {
			throw new ViewValueConversionException(e.getMessage());
		}
		if (value == null && !nullAllowed) {
			throw new ViewValueConversionException(getModelAspectId() + ": a value is required");
		}
		return value;
	}

	protected void setViewValue(Object viewValue) {
		propertyEditor.setValue(viewValue);
		if (!propertyEditor.supportsCustomEditor()) {
			String text = propertyEditor.getAsText();
			((JTextField) getViewComponent()).setText(text == null ? "" : text);
		}
	}
}
