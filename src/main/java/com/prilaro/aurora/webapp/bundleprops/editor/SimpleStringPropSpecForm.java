/*
 * Edits a SimpleStringPropTypeSpec by adding, to the inherited common form, a text field for the
 * default value. The field is bound to the model aspect "defaultStringValue" through the inherited
 * editRule and modelEditMediator.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.webapp.bundleprops.SimpleStringPropTypeSpec;

import java.beans.IntrospectionException;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;
import modelobjects.util.swing.FormLabel;

/**
 * Implements a form for editing a {@link SimpleStringPropTypeSpec} object.
 *
 */
public class SimpleStringPropSpecForm extends CommonPropSpecForm
{
    public SimpleStringPropSpecForm()
        throws IntrospectionException
    {
        super(SimpleStringPropTypeSpec.class);
    }

    protected void addDefaultValueEditField(String labelKey)
    {
        JTextField defaultValueField = new JTextField(20);
            // The adapter is created only for its binding between the field and the model. No
            // reference to it is kept here.
            new JTextFieldAdapter(ModelAspectId.forName("defaultStringValue"),
                                  defaultValueField, editRule, null,
                                  modelEditMediator);
        // The label goes in column 0 and the text field in column 1, on the same form row.
        addElement(new FormLabel(getMessage(labelKey), SwingConstants.RIGHT, false),
                   0, false, true);
        addElement(defaultValueField, 1, true, true);
    }
}
