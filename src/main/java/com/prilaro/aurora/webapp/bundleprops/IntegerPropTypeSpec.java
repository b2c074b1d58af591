/*
 * Describes an integer property type with optional bounds on each side, both inclusive. Setting a
 * bound, either as an Integer or from a string, stores it in a field and copies it to the minValue
 * or maxValue attribute; null or empty text clears it. isValidStringValue parses text and checks
 * it against both bounds, and convertFromString turns text into an Integer for the model.
 * generateUIComponents builds a number editor that receives the same bounds and is bound to the
 * model through the edit mediator.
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

public class IntegerPropTypeSpec extends BundlePropertyTypeSpec
{

    public IntegerPropTypeSpec()
    {
        super( getMessage( "typename.integer" ) );
        setElementName( "IntegerTypeSpec" );
    }

    /**
     * @return int
     */
    @Override
    public int getBaseTypeCode( )
    {
        return 1;
    }

    /**
     * @param stringValue
     * @return boolean
     */
    @Override
    public boolean isValidStringValue( String stringValue )
    {
        if ( stringValue == null ) {
            return false;
        }

        try {
            // parseInt throws on non-numeric text and on values outside the int range such as
            // "3000000000", and the catch turns that into false. Both bounds are inclusive, so
            // with min 1 and max 10, "10" passes and "11" fails.
            int value = Integer.parseInt( stringValue );
            if ( minValue != null && value < minValue.intValue() ) {
                return false;
            }
            if ( maxValue != null && value > maxValue.intValue() ) {
                return false;
            }
            return true;
        } catch ( Exception e ) {
            return false;
        }
    }

    /**
     * @return Integer
     */
    public Integer getMinValue( )
    {
        return minValue;
    }

    /**
     * @param minValue
     */
    public void setMinValue( Integer minValue )
    {
        this.minValue = minValue;
        // Clearing the bound passes null as the attribute value, so the field and the attribute
        // stay in step.
        setAttribute( "minValue", ( minValue == null ) ? null : minValue.toString() );
    }

    /**
     * @return String
     */
    public String getMinValueString( )
    {
        return ( minValue == null ) ? null : minValue.toString();
    }

    /**
     * @param minValueString
     */
    public void setMinValueString( String minValueString )
    {
        // Null or empty text clears the bound. Any other text goes to the Integer constructor,
        // which throws NumberFormatException on input such as "abc", and in that case the old
        // bound stays.
        setMinValue( ( minValueString == null || minValueString.equals( "" ) ) ? null : new Integer( minValueString ) );
    }

    /**
     * @return Integer
     */
    public Integer getMaxValue( )
    {
        return maxValue;
    }

    /**
     * @param maxValue
     */
    public void setMaxValue( Integer maxValue )
    {
        this.maxValue = maxValue;
        setAttribute( "maxValue", ( maxValue == null ) ? null : maxValue.toString() );
    }

    /**
     * @return String
     */
    public String getMaxValueString( )
    {
        return ( maxValue == null ) ? null : maxValue.toString();
    }

    /**
     * @param maxValueString
     */
    public void setMaxValueString( String maxValueString )
    {
        setMaxValue( ( maxValueString == null || maxValueString.equals( "" ) ) ? null : new Integer( maxValueString ) );
    }

    /**
     * @return String
     */
    @Override
    public Object getMinValueObj( )
    {
        // Bounds are given out as strings, null when a side is unbounded.
        return getMinValueString();
    }

    /**
     * @return String
     */
    @Override
    public Object getMaxValueObj( )
    {
        return getMaxValueString();
    }

    @Override
    public String convertToString( Object propValue )
    {
        //nothing fancy for integers.
        return super.convertToString( propValue );
    }

    /**
     * This method is overridden to do explicit conversion of a String to an Integer.
     */
    @Override
    public Object convertFromString( String stringValue )
    {
        // Empty text maps to null, meaning no value; other non-numeric text throws
        // NumberFormatException from the constructor instead of returning null.
        return ( stringValue == null || stringValue.equals( "" ) ) ? null : new Integer( stringValue );
    }

    /**
     * This method generates a label and a number editor as components and returns them in an array.
     */
    @Override
    public Component[] generateUIComponents( BundlePropertySpec propSpec, Applet applet, URL webappContextURL,
        ModelEditMediator modelEditMediator )
    {
        //make a label for the field
        final JLabel fieldLabel = new FormLabel( propSpec.getPropertyName(), JLabel.RIGHT, propSpec.isRequired() );

        // The editor copies the bounds as they are when the components are built, so changing a
        // bound later leaves existing editors unchanged.
        NumberPropertyEditor propEd = new NumberPropertyEditor( propSpec.getPropertyName(), Integer.class, minValue,
            maxValue );

        // Binds the editor to the model aspect named after the property with edits always allowed;
        // the editor's component is fetched once binding is done.
        PropertyEditorViewAspectAdapter.makeViewAspectAdapter( ModelAspectId.forName( propSpec.getPropertyName() ),
            EditRule.ALWAYS, propEd, modelEditMediator );
        Component editorComp = propEd.getCustomEditor();

        return new Component[] { fieldLabel, editorComp };
    }

    /**
     * Null means that side has no limit, in both validation and attribute output.
     */
    private Integer minValue;
    private Integer maxValue;
}
