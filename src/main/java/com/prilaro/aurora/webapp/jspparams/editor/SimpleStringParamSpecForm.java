package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.jspparams.SimpleStringParamTypeSpec;

import java.beans.IntrospectionException;

import javax.swing.JLabel;
import javax.swing.JTextField;

import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;
import modelobjects.util.NumberPropertyEditor;
import modelobjects.util.swing.FormLabel;

/**
 * A form for editing a simple string parameter.
 * 
 */
public class SimpleStringParamSpecForm extends CommonParamSpecForm {
	public SimpleStringParamSpecForm() throws IntrospectionException {
		super(SimpleStringParamTypeSpec.class);
	}

	@Override
	protected void addTypeSpecSpecificEditFields() {
		// Make the property editor for the field length.
		NumberPropertyEditor fieldLengthPropertyEditor = new NumberPropertyEditor(
				getMessage("simpleString.length"), Integer.class,
				new Integer(1), new Integer(200));
		// The editor is built with Integer bounds 1 and 200 and is bound to the type spec's
		// fieldLength aspect.
		PropertyEditorViewAspectAdapter.makeViewAspectAdapter(ModelAspectId
				.forName("typespec.fieldLength"), editRule,
				fieldLengthPropertyEditor, false, modelEditMediator);
		// Make the label for the field length.
		JLabel lengthLabel = new FormLabel(
				getMessage("simpleString.length"), 4, true);
		// Add the elements to the form.
		addElement(lengthLabel, 0, false, true);
		// The label goes in column 0 and its editor in column 1, added in that order, as in the
		// other forms.
		addElement(fieldLengthPropertyEditor.getCustomEditor(), 1, true, true);
	}

	@Override
	protected void addDefaultValueEditField() {
		// Make the default value edit field.
		final int FIELD_SIZE = 20;
		// Twenty columns sets only the preferred display width. It does not limit the length of
		// the default value.
		JTextField defaultValueField = new JTextField(FIELD_SIZE);
		new JTextFieldAdapter(ModelAspectId.forName("defaultStringValue"),
				defaultValueField, editRule, null, modelEditMediator);
		// Add the elements to the form.
		addElement(new FormLabel(getMessage("paramspec.defaultValue"),
				4, false), 0, false, true);
		addElement(defaultValueField, 1, true, true);
	}
}
