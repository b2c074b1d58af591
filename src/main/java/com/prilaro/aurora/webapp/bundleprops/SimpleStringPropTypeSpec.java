/*
 * Describes a plain string property type: any non-null string is valid, and its form field is a
 * labelled 15-column text field bound to the model aspect named after the property.
 */
package com.prilaro.aurora.webapp.bundleprops;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;
import modelobjects.util.swing.FormLabel;

/**
 * <p>Describes simple string property data such as names, etc.
 */
public class SimpleStringPropTypeSpec extends BundlePropertyTypeSpec
{

    public SimpleStringPropTypeSpec()
    {
        super( getMessage( "typename.simpleString" ) );
        setElementName( "SimpleStringTypeSpec" );
    }

    /**
     * @return int
     */
    @Override
    public int getBaseTypeCode( )
    {
        return 3;
    }

    /**
     * @param stringValue
     * @return boolean
     */
    @Override
    public boolean isValidStringValue( String stringValue )
    {
        // Only null is rejected, so the empty string counts as valid.
        if ( stringValue != null ) {
            return true;
        }

        return false;
    }

    /**
     * This method generates a label and a textfield as components and returns them in an array.
     */
    @Override
    public Component[] generateUIComponents( BundlePropertySpec propSpec, Applet applet, URL webappContextURL,
        ModelEditMediator modelEditMediator )
    {
        final JLabel fieldLabel = new FormLabel( propSpec.getPropertyName(), JLabel.RIGHT, propSpec.isRequired() );

        // 15 is the column count, which sets the field's preferred width; it does not limit how
        // much can be typed.
        final JTextField textField = new JTextField( 15 );

        // Links the text field to the model aspect named after the property, with edits always
        // allowed.
        new JTextFieldAdapter( ModelAspectId.forName( propSpec.getPropertyName() ), textField, EditRule.ALWAYS, null,
            modelEditMediator );

        return new Component[] { fieldLabel, textField };
    }

}
