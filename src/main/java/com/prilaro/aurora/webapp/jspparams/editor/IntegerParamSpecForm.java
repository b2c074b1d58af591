/*
 * Builds the edit fields for an integer parameter's typespec and default value, filling in two
 * hooks of CommonParamSpecForm. Min, max and units label are bound as unchecked strings to
 * typespec aspects. The default value goes through DefaultValueValidator, which requires text that
 * Integer can parse. All bindings share editRule and modelEditMediator, and each label sits in
 * column 0 beside its field in column 1.
 */
package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.jspparams.IntegerParamTypeSpec;

import java.beans.IntrospectionException;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;
import modelobjects.util.swing.FormLabel;

/**
 * Form for editing JSP model info for integer types.
 * 
 */
public class IntegerParamSpecForm extends CommonParamSpecForm {

  /**
   * Passes the integer typespec class to the superclass; IntrospectionException comes from that
   * call.
   */
  public IntegerParamSpecForm() throws IntrospectionException {
    super(IntegerParamTypeSpec.class);
  }

  @Override
  protected void addTypeSpecSpecificEditFields() {
    JTextField minValueField = new JTextField(12);
    JTextField maxValueField = new JTextField(12);
    JTextField unitsLabelField = new JTextField(12);

    // No converter is given, so min and max are stored as typed and are not checked as integers
    // here.
    new JTextFieldAdapter(
        ModelAspectId.forName("typespec.minValueString"),
        minValueField,
        editRule,
        null,
        modelEditMediator);
    new JTextFieldAdapter(
        ModelAspectId.forName("typespec.maxValueString"),
        maxValueField,
        editRule,
        null,
        modelEditMediator);
    new JTextFieldAdapter(
        ModelAspectId.forName("typespec.unitsLabel"),
        unitsLabelField,
        editRule,
        null,
        modelEditMediator);

    // Rows are added units, min, max, each label immediately before its field so they share a row.
    addElement(
        new FormLabel(getMessage("integer.form.unitsLabel"), SwingConstants.RIGHT, false),
        0,
        false,
        true);
    addElement(unitsLabelField, 1, true, true);

    addElement(
        new FormLabel(getMessage("integer.form.minValue"), SwingConstants.RIGHT, false), 0, false, true);
    addElement(minValueField, 1, true, true);

    addElement(
        new FormLabel(getMessage("integer.form.maxValue"), SwingConstants.RIGHT, false), 0, false, true);
    addElement(maxValueField, 1, true, true);

  }

  @Override
  protected void addDefaultValueEditField() {
    JTextField defaultValueField = new JTextField(20);
    // The validator checks in both directions, unlike the typespec fields.
    new JTextFieldAdapter(
        ModelAspectId.forName("defaultStringValue"),
        defaultValueField,
        editRule,
        new DefaultValueValidator(),
        modelEditMediator);
    addElement(
        new FormLabel(getMessage("paramspec.defaultValue"), SwingConstants.RIGHT, false), 0, false, true);
    addElement(defaultValueField, 1, true, true);
  }

  /**
   * A bidirectional converter that does model-format validation as needed for an integer param. It
   * handles the case where the empty string is used to indicate a null model value, and also checks
   * that the default value string is in fact an integer.
   */
  static class DefaultValueValidator implements ViewValueConverter {

    /**
     * Only validates: the parsed int is discarded and the string is returned unchanged. Null and
     * "" mean no default. "12.5", " 5" and "2147483648" (too large for an int) are all rejected,
     * while "+7" passes. Any failure, including a non-String value, becomes a
     * ViewValueConversionException naming the value.
     */
    public Object viewValueToModel(Object viewValue) throws ViewValueConversionException {
      try {
        if (viewValue != null && !viewValue.equals("")) Integer.parseInt((String)viewValue);
      } catch (Exception ee) {
        throw new ViewValueConversionException(
            getMessage("integer.form.nonNumeric.message", viewValue));
      }
      return viewValue;
    }

    /**
     * Applies the same rule to a stored value before display, so a bad default already in the
     * model is reported.
     */
    public Object modelValueToView(Object modelValue) throws ViewValueConversionException {
      try {
        if (modelValue != null && !modelValue.equals("")) Integer.parseInt((String)modelValue);
      } catch (Exception ee) {
        throw new ViewValueConversionException(
            getMessage("integer.form.nonNumeric.message", modelValue));
      }
      return modelValue;
    }

    /**
     * No fixed value list, so the default is entered as free text.
     */
    public String[] getViewStringValues() {
      return null;
    }

    /**
     * Both sides are String, so no conversion happens.
     */
    public Class getModelClass() {
      return String.class;
    }

    public Class getViewClass() {
      return String.class;
    }

    /**
     * True enables writing validated text back to the model.
     */
    public boolean isViewValueToModelSupported() {
      return true;
    }
  }
}
