/*
 * Describes a numeric property with optional inclusive lower and upper bounds held as Doubles,
 * each also stored as an XML attribute. The bounds are used in three places: checking string
 * values, building the VO's min and max as strings, and setting up the number editor in the
 * generated UI. The string setters let text input set or clear a bound. Subclasses can supply
 * their own type name and element name through the two-argument constructor.
 */
package com.prilaro.aurora.webapp.bundleprops;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

import javax.swing.JLabel;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.util.NumberPropertyEditor;
import modelobjects.util.swing.FormLabel;

/**
 * Specifies a numeric property.
 */

public class DecimalPropTypeSpec extends BundlePropertyTypeSpec {
    public DecimalPropTypeSpec() {
        this(getMessage("typename.decimal"), "DecimalTypeSpec");
    }


    public int getBaseTypeCode() {
        return 2;
    }

    /**
     * Lets a subclass choose the type name shown to users and the XML element name it is written
     * under.
     */
    public DecimalPropTypeSpec(String baseTypeName, String elementName) {
        super(baseTypeName);
        setElementName(elementName);
    }


    public boolean isValidStringValue(String stringValue) {
        if (stringValue == null) return false;

        try {
            // A parse failure returns false instead of throwing. Bounds are inclusive: with min 0
            // and max 10, "10" passes and "10.5" fails.
            double value = Double.parseDouble(stringValue);

            // Is it at least minValue?

            if (minValue != null && value < minValue.doubleValue())
                return false;

            // Is it no more than maxValue?

            if (maxValue != null && value > maxValue.doubleValue())
                return false;
            
            return true;
            
        } catch (Exception ex) {
            return false;
        }
    }


    public Double getMinValue() {
        return minValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
        // When the bound is removed, null is passed as the attribute value.
        setAttribute("minValue", minValue == null ? null : minValue.toString());
    }


    public String getMinValueString() {
        return minValue == null ? null : minValue.toString();
    }

    public void setMinValueString(String minValueString) {
        // Null or "" clears the bound. Text that is not a number throws NumberFormatException from
        // the Double constructor.
        setMinValue(minValueString == null || minValueString.equals("") ?
                    null : new Double(minValueString));
    }


    public Double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
        setAttribute("maxValue", maxValue == null ? null : maxValue.toString());
    }


    public String getMaxValueString() {
        return maxValue == null ? null : maxValue.toString();
    }

    public void setMaxValueString(String maxValueString) {
        setMaxValue(maxValueString == null || maxValueString.equals("") ?
                    null : new Double(maxValueString));
    }


    /**
     * The VO gets the bounds in string form, for example 5.0 becomes "5.0", or null when no bound
     * is set.
     */
    public Object getMinValueObj() {
        return getMinValueString();
    }


    public Object getMaxValueObj() {
        return getMaxValueString();
    }

    private Double minValue;

    private Double maxValue;


    public String convertToString(Object propValue) {
        return super.convertToString(propValue);
    }


    public Object convertFromString(String stringValue) {
        // Empty text maps to null, but malformed text throws NumberFormatException, unlike
        // isValidStringValue, which returns false.
        return (stringValue == null || stringValue.equals("")) ? null : new Double(stringValue);
    }

    public Component[] generateUIComponents(BundlePropertySpec propSpec,
                                            Applet applet,
                                            URL webappContextURL,
                                            ModelEditMediator modelEditMediator) {


        // Generate formLabel/formField: NumberPropertyEditor

        JLabel fieldLabel = new FormLabel(propSpec.getPropertyName(),
                                          4,
                                          propSpec.isRequired());

        // The editor gets the same bounds that isValidStringValue uses, read when the components
        // are built; later bound changes do not reach an editor that already exists.
        NumberPropertyEditor propEd = new NumberPropertyEditor(propSpec.getPropertyName(),
                                                               Double.class,
                                                               minValue,
                                                               maxValue);

        // The aspect id is the property name, which ties this editor to the mediator's value for
        // that property.
        PropertyEditorViewAspectAdapter.makeViewAspectAdapter(ModelAspectId.forName(propSpec.getPropertyName()),
                                                              EditRule.ALWAYS,
                                                              propEd,
                                                              modelEditMediator);
        Component editorComp = propEd.getCustomEditor();
        return new Component[]{ fieldLabel, editorComp };
    }
}
