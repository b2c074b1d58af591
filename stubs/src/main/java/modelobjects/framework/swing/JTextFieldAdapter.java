// Stand-in for the modelobjects framework: binds a text field's text to a model aspect.
package modelobjects.framework.swing;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class JTextFieldAdapter extends ViewAspectAdapter {

	private final JTextField textField;

	public JTextFieldAdapter(ModelAspectId modelAspectId, JTextField textField, EditRule editRule,
			ViewValueConverter converter, ModelEditMediator mediator) {
		super(modelAspectId, textField, editRule, converter, mediator);
		this.textField = textField;
		textField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				viewValueChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				viewValueChanged();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	protected Object getViewValue() {
		return textField.getText();
	}

	protected void setViewValue(Object viewValue) {
		textField.setText(viewValue == null ? "" : viewValue.toString());
	}
}
