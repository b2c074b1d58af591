/*
 * Builds the edit form for a time parameter spec. It fills two form-building hooks: one adds
 * minimum and maximum time fields, the other a default-value field. Each text field is bound to a
 * named model aspect through the inherited edit rule and edit mediator, and the addElement calls
 * place a label in column 0 and its field in column 1.
 */
package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.jspparams.TimeParamTypeSpec;

import java.beans.IntrospectionException;

import javax.swing.JTextField;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;
import modelobjects.util.swing.FormLabel;

/**
 * A form for editing a time param spec.
 * 
 */
public class TimeParamSpecForm extends CommonParamSpecForm {
	public TimeParamSpecForm() throws IntrospectionException {
		super(TimeParamTypeSpec.class);
	}

	@Override
	protected void addTypeSpecSpecificEditFields() {
		// Sets the width of both bound fields to 12 columns.
		final int VALUE_SPACE_SIZE = 12;
		// Make the min/max value edit fields.
		JTextField minValueField = new JTextField(VALUE_SPACE_SIZE);
		JTextField maxValueField = new JTextField(VALUE_SPACE_SIZE);
		// The bounds are bound to string aspects, so the text is handed over as typed; no time
		// parsing happens in this form.
		new JTextFieldAdapter(ModelAspectId.forName("typespec.minValueString"),
				minValueField, editRule, null, modelEditMediator);
		new JTextFieldAdapter(ModelAspectId.forName("typespec.maxValueString"),
				maxValueField, editRule, null, modelEditMediator);
		// Add the elements to the form.
		addElement(new FormLabel(getMessage("time.form.minTime"),
				4, false), 0, false, true);
		addElement(minValueField, 1, true, true);
		addElement(new FormLabel(getMessage("time.form.maxTime"),
				4, false), 0, false, true);
		addElement(maxValueField, 1, true, true);

	}

	@Override
	protected void addDefaultValueEditField() {
		// Make the default value edit field.
		final int FIELD_SIZE = 20;
		// A 20-column field, the same width as the simple string form's default-value field.
		JTextField defaultValueField = new JTextField(FIELD_SIZE);
		new JTextFieldAdapter(ModelAspectId.forName("defaultStringValue"),
				defaultValueField, editRule, null, modelEditMediator);
		// Add the elements to the form.
		addElement(new FormLabel(getMessage("paramspec.defaultValue"),
				4, false), 0, false, true);
		addElement(defaultValueField, 1, true, true);
	}
}
