/*
 * Form for decimal property specifications. It adds free-text minimum and maximum rows bound to
 * the type spec's string values, plus a default-value field whose text passes through
 * DefaultValueValidator. The validator keeps the value a String in both directions and only checks
 * that it parses as a double, so the model stores exactly what was typed. Subclasses such as the
 * currency form pass their own type-spec class to the second constructor.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.webapp.bundleprops.DecimalPropTypeSpec;

import java.beans.IntrospectionException;

import javax.swing.JLabel;
import javax.swing.JTextField;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;
import modelobjects.util.swing.FormLabel;

public class DecimalPropSpecForm extends CommonPropSpecForm {

    public DecimalPropSpecForm() throws IntrospectionException {
        this(DecimalPropTypeSpec.class);
    }

    public DecimalPropSpecForm(Class typeSpecSubclass) throws IntrospectionException {
        super(typeSpecSubclass);
    }

    protected void addTypeSpecSpecificEditFields() {
        JTextField minValueField = new JTextField(12);
        JTextField maxValueField = new JTextField(12);
        // Minimum and maximum get no converter, so any text reaches the model without a numeric
        // check here.
        new JTextFieldAdapter(ModelAspectId.forName("typespec.minValueString"), minValueField, editRule, null, modelEditMediator);
        new JTextFieldAdapter(ModelAspectId.forName("typespec.maxValueString"), maxValueField, editRule, null, modelEditMediator);

        addElement(new FormLabel(getMessage("decimal.form.minValue"), JLabel.RIGHT, false), 0, false, true);
        addElement(minValueField, 1, true, true);
        addElement(new FormLabel(getMessage("decimal.form.maxValue"), JLabel.RIGHT, false), 0, false, true);
        addElement(maxValueField, 1, true, true);
    }

    protected void addDefaultValueEditField(String labelKey) {
        JTextField defaultValueField = new JTextField(20);
        new JTextFieldAdapter(ModelAspectId.forName("defaultStringValue"), defaultValueField, editRule, new DefaultValueValidator(), modelEditMediator);

        addElement(new JLabel(getMessage(labelKey), JLabel.RIGHT), 0, false, true);
        addElement(defaultValueField, 1, true, true);
    }

    /**
     * Validates without converting: null or blank passes through, and anything else must parse
     * with Double.parseDouble. For example "1e3" and "-0.5" pass unchanged, while "12a" throws and
     * becomes a ViewValueConversionException carrying the localized non-numeric message.
     */
    static class DefaultValueValidator implements ViewValueConverter {

        public Object viewValueToModel(Object viewValue) throws ViewValueConversionException {
            try {
                if (viewValue != null && !viewValue.equals("")) {
                    Double.parseDouble((String) viewValue);
                }
                return viewValue;
            }
            catch (Exception exc) {
                throw new ViewValueConversionException(getMessage("decimal.form.nonNumeric.message", viewValue));
            }
        }

        /**
         * Applies the same check to values coming from the model, so a stored non-numeric default
         * is rejected when it is shown.
         */
        public Object modelValueToView(Object modelValue) throws ViewValueConversionException {
            try {
                if (modelValue != null && !modelValue.equals("")) {
                    Double.parseDouble((String) modelValue);
                }
                return modelValue;
            }
            catch (Exception exc) {
                throw new ViewValueConversionException(getMessage("decimal.form.nonNumeric.message", modelValue));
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
