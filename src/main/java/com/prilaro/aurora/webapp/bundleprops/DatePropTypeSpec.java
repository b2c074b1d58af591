package com.prilaro.aurora.webapp.bundleprops;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JLabel;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.util.DateTimePropertyEditor;
import modelobjects.util.swing.FormLabel;

/**
 * Specifies a calendar/time property.
 */

public class DatePropTypeSpec extends BundlePropertyTypeSpec {
    public DatePropTypeSpec() {
        super(getMessage("typename.date"));
        // The base type name comes from the message bundle, but the element name is fixed.
        setElementName("DateTypeSpec");
    }


    public int getBaseTypeCode() {
        return 4;
    }


    public boolean isValidStringValue(String stringValue) {
        // Only null is rejected. The date format is not checked here.
        if (stringValue == null) return false;

        // Any non-null string is accepted

        return true;
    }


    /**
     * Years up to and including 1000 are rejected.
     */
    boolean isValidDate(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // Year must be after 1000.

        if (calendar.get(GregorianCalendar.YEAR) > 1000){
            return true;
        } else {
            return false;
        }
    }


    public String convertToString(Object propValue) {
        if (propValue == null) return null;

        // Use ISO date-time format, for use in default value and default filter field 

        if (propValue instanceof Date) {
            return dateFormat.format((Date) propValue);
        } else {
            return super.convertToString(propValue);
        }
    }


    public Object convertFromString(String stringValue) {
        // Empty and null input both yield null.
        if (stringValue == null || stringValue.equals("")) return null;

        // Convert from ISO date-time format, value and default filter field
        try {
            // Parsed in the default time zone with the same pattern used by convertToString.
            return dateFormat.parse(stringValue);
            
        } catch (Exception ex) {
            // On a parse failure, the message is printed and null is returned, the same as for
            // empty input.
            System.out.println(getMessage("date.parse.error", stringValue));
            return null;
        }
    }


    public Component[] generateUIComponents(BundlePropertySpec propSpec,
                                            Applet applet,
                                            URL webappContextURL,
                                            ModelEditMediator modelEditMediator) {

        JLabel fieldLabel = new FormLabel(propSpec.getPropertyName(),
                                          4,
                                          propSpec.isRequired());


        // NOTE: we need the ability to pass minValue/maxValue for the editor, to prevent range errors.

        int min = 2000;
        // These bounds are fixed here and do not come from the spec.
        int max = 2020;

        DateTimePropertyEditor propEd = new DateTimePropertyEditor(min, max, true);
        Component editorComp = propEd.getCustomEditor();


        // Bind the propertyEditor to the modelEditMediator, so its value is kept in sync
        // with the property's edited value.

        PropertyEditorViewAspectAdapter.makeViewAspectAdapter(ModelAspectId.forName(propSpec.getPropertyName()),
                                                              EditRule.ALWAYS,
                                                              propEd,
                                                              modelEditMediator);

        return new Component[]{ fieldLabel, editorComp };
    }

    /**
     * One formatter per instance, shared by both conversion methods.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
}
