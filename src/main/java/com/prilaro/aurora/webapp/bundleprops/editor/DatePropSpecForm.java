/*
 * Date property specification form with no type-specific fields. Its default-value row shows a
 * fixed bold message instead of an editable field, so no default can be entered.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.webapp.bundleprops.DatePropTypeSpec;

import java.awt.Font;
import java.beans.IntrospectionException;

import javax.swing.JLabel;

public class DatePropSpecForm extends CommonPropSpecForm {

    public DatePropSpecForm() throws IntrospectionException {
        super(DatePropTypeSpec.class);
    }

    protected void addTypeSpecSpecificEditFields() {
    }

    protected void addDefaultValueEditField(String labelKey) {
        JLabel defaultValueLabel = new JLabel(getMessage("date.form.defaultAlwaysCurrent"), JLabel.LEFT);
        Font labelFont = defaultValueLabel.getFont();
        // getFont may return null; bold is applied only when a font exists.
        if (labelFont != null) {
            defaultValueLabel.setFont(labelFont.deriveFont(Font.BOLD));
        }

        addElement(new JLabel(getMessage(labelKey), JLabel.RIGHT), 0, false, true);
        addElement(defaultValueLabel, 1, true, true);
    }
}
