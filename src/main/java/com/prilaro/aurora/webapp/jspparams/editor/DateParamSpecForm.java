package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.jspparams.DateParamTypeSpec;

import java.awt.Font;
import java.beans.IntrospectionException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;
import modelobjects.util.EnumeratedTypePropertyEditor;
import modelobjects.util.swing.FormLabel;

/**
 * An EditForm for editing specifications for date parameter types.
 */
public class DateParamSpecForm extends CommonParamSpecForm {

    public DateParamSpecForm() throws IntrospectionException {
        super(DateParamTypeSpec.class);
    }

    /**
     * Adds attribute fields of DateParamTypeSpec.
     */
    protected void addTypeSpecSpecificEditFields() {
        // minYearField is the field for editing the minYear, or first year in
        // the range to add to pull-down year list in the date widget.
        JTextField minYearField = new JTextField(12);
        // maxYearField is the field for editing the maxYear, or last year in
        // the range to add to pull-down year list in the date widget.
        JTextField maxYearField = new JTextField(12);
        // formatLabelField is the field for editing the format string label.
        JTextField formatLabelField = new JTextField(12);
        // Vector of date format strings that user sees:
        userFormats = new Vector();
        // Vector of corresponding java SimpleDateFormat date format strings:
        javaFormats = new Vector();

		// Entry order sets the list order. Each label is paired by position with its pattern, so
		// the two vectors must stay the same length and aligned.
		addDateFormatEntry(getMessage("date.form.format1.label"), getMessage("date.form.format1.dateFormat"));
		addDateFormatEntry(getMessage("date.form.format2.label"), getMessage("date.form.format2.dateFormat"));
		addDateFormatEntry(getMessage("date.form.format3.label"), getMessage("date.form.format3.dateFormat"));
		addDateFormatEntry(getMessage("date.form.format4.label"), getMessage("date.form.format4.dateFormat"));
		addDateFormatEntry(getMessage("date.form.format5.label"), getMessage("date.form.format5.dateFormat"));
		addDateFormatEntry(getMessage("date.form.format6.label"), getMessage("date.form.format6.dateFormat"));
		addDateFormatEntry(getMessage("date.form.format7.label"), getMessage("date.form.format7.dateFormat"));
		addDateFormatEntry(getMessage("date.form.format8.label"), getMessage("date.form.format8.dateFormat"));
		addDateFormatEntry(getMessage("date.form.format9.label"), getMessage("date.form.format9.dateFormat"));
		addDateFormatEntry(getMessage("date.form.format10.label"), getMessage("date.form.format10.dateFormat"));
		addDateFormatEntry(getMessage("date.form.format11.label"), getMessage("date.form.format11.dateFormat"));

        // Shows the user labels and pairs each with the Java pattern at the same index, as the
        // javaFormat property value.
        EnumeratedTypePropertyEditor dateFormatPropertyEditor =
                new EnumeratedTypePropertyEditor(
                        "javaFormat", userFormats, javaFormats);

        // Bound to the String-valued year aspects, so the fields edit text directly.
        new JTextFieldAdapter(ModelAspectId.forName("typespec.minYearString"),
                minYearField, editRule, null, modelEditMediator);

        new JTextFieldAdapter(ModelAspectId.forName("typespec.maxYearString"),
                maxYearField, editRule, null, modelEditMediator);

        new JTextFieldAdapter(ModelAspectId.forName("typespec.formatStringLabel"),
                formatLabelField, editRule, null, modelEditMediator);

        ViewAspectAdapter dateFormatAdapter =
                PropertyEditorViewAspectAdapter.makeViewAspectAdapter(
                ModelAspectId.forName("typespec.javaFormatString"),
                editRule, dateFormatPropertyEditor, modelEditMediator);

		addElement(new FormLabel(getMessage("date.form.dateFormat"), SwingConstants.RIGHT, true), 0,
					false, true);
        addElement(dateFormatAdapter.getViewComponent(), 1, false, true);
        addElement(new FormLabel(getMessage("date.form.minYear"), SwingConstants.RIGHT, false), 0,
					false, true);
        addElement(minYearField, 1, true, true);
        addElement(new FormLabel(getMessage("date.form.maxYear"), SwingConstants.RIGHT, false), 0,
					false, true);
        addElement(maxYearField, 1, true, true);
    }

    /**
     * Adds a label stating that the default value is always the current date.
     */
    protected void addDefaultValueEditField() {
        // There is no default value control. This label states that the default is always the
        // current date.
        JLabel defaultValueLabel
                = new JLabel(getMessage("date.form.defaultAlwaysCurrent"), SwingConstants.LEFT);
        Font labelFont = defaultValueLabel.getFont();
        // getFont can return null, and deriving a bold font from null would throw.
        if (labelFont != null) {
            defaultValueLabel.setFont(labelFont.deriveFont(Font.BOLD));
        }

        addElement(
            new JLabel(getMessage("paramspec.defaultValue"), SwingConstants.RIGHT),
            0, false, true);
        addElement(defaultValueLabel, 1, true, true);
    }

    /**
     * Adds a entry to the list of date formats (user formats and corresponding
     * Java SimpleDateFormat strings).
     *
     * @param userFormat date format as seen by the user in the installation's locale.
     * @param javaFormat corresponding date format for java.text.SimpleDateFormat.
     */
    void addDateFormatEntry(String userFormat, String javaFormat) {
        // Appends to both vectors together so their indices keep matching. Call only after
        // addTypeSpecSpecificEditFields has created them, or this throws a NullPointerException.
        userFormats.add(userFormat);
        javaFormats.add(javaFormat);
    }

    // *********************************************************************
    // ****************************** Variables ****************************
    // *********************************************************************

    // Vector strings that the user sees as choices for the date format:
    private Vector userFormats;
    // Vector of corresponding strings that Java SimpleDateFormat strings:
    private Vector javaFormats;
}
