/*
 * Form for integer property specifications, laid out like the decimal form. It has minimum and
 * maximum text rows bound to the type spec's string values, and a default-value field checked by
 * its own DefaultValueValidator. The validator leaves the value a String and only verifies it with
 * Integer.parseInt.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.webapp.bundleprops.IntegerPropTypeSpec;

import java.beans.IntrospectionException;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;
import modelobjects.util.swing.FormLabel;

public class IntegerPropSpecForm extends CommonPropSpecForm {

    public IntegerPropSpecForm() throws IntrospectionException {
        super(IntegerPropTypeSpec.class);
    }

    protected void addTypeSpecSpecificEditFields() {
        JTextField minValueField = new JTextField(12);
        JTextField maxValueField = new JTextField(12);
        // These fields have no converter, so the bounds are stored as typed.
        new JTextFieldAdapter(ModelAspectId.forName("typespec.minValueString"), minValueField, editRule, null, modelEditMediator);
        new JTextFieldAdapter(ModelAspectId.forName("typespec.maxValueString"), maxValueField, editRule, null, modelEditMediator);

        addElement(new FormLabel(getMessage("integer.form.minValue"), SwingConstants.RIGHT, false), 0, false, true);
        addElement(minValueField, 1, true, true);
        addElement(new FormLabel(getMessage("integer.form.maxValue"), SwingConstants.RIGHT, false), 0, false, true);
        addElement(maxValueField, 1, true, true);
    }

    protected void addDefaultValueEditField(String labelKey) {
        JTextField defaultValueField = new JTextField(20);
        // Only the default field gets the converter, so only its text is checked as an integer.
        new JTextFieldAdapter(ModelAspectId.forName("defaultStringValue"), defaultValueField, editRule, new DefaultValueValidator(), modelEditMediator);

        addElement(new FormLabel(getMessage(labelKey), SwingConstants.RIGHT, false), 0, false, true);
        addElement(defaultValueField, 1, true, true);
    }

    /**
     * Null or blank passes, and other text must parse as an int. "42" and "-7" pass, while "12.5"
     * and "2147483648" (one past Integer.MAX_VALUE) throw. Both are reported with the non-numeric
     * message, since bad format and overflow each raise NumberFormatException.
     */
    static class DefaultValueValidator implements ViewValueConverter {

        public Object viewValueToModel(Object viewValue) throws ViewValueConversionException {
            try {
                if (viewValue != null && !viewValue.equals("")) {
                    Integer.parseInt((String) viewValue);
                }
                return viewValue;
            }
            catch (Exception exc) {
                throw new ViewValueConversionException(getMessage("integer.form.nonNumeric.message", viewValue));
            }
        }

        /**
         * The same check runs on the model side, so a stored non-integer default fails when it is
         * shown in the field.
         */
        public Object modelValueToView(Object modelValue) throws ViewValueConversionException {
            try {
                if (modelValue != null && !modelValue.equals("")) {
                    Integer.parseInt((String) modelValue);
                }
                return modelValue;
            }
            catch (Exception exc) {
                throw new ViewValueConversionException(getMessage("integer.form.nonNumeric.message", modelValue));
            }
        }

        public String[] getViewStringValues() {
            return null;
        }

        public Class getModelClass() {
            return String.class;
        }

        public Class getViewClass() {
            return String.class;
        }

        public boolean isViewValueToModelSupported() {
            return true;
        }
    }
}
