/*
 * Describes an enumerated string property type whose allowed values are the names held in an
 * EnumTypeVO's value list. setEnumValues merges a new array of names into that list: entries whose
 * names still appear are kept, new names are appended and the rest are removed. It then writes the
 * names, joined by the separator, to the allowedValues attribute. isValidStringValue and
 * getEnumValues read the same list, and generateUIComponents offers the names in a combo box bound
 * to the model through the edit mediator. Set the separator before calling setEnumValues, because
 * it is only read there.
 */
package com.prilaro.aurora.webapp.bundleprops;

import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;
import modelobjects.util.swing.FormLabel;

/**
 * <p>Describes enumerated string property data.
 */
public class EnumStringPropTypeSpec extends BundlePropertyTypeSpec
{

    public EnumStringPropTypeSpec()
    {
        super( getMessage( "typename.enumString" ) );
        setElementName( "EnumStringTypeSpec" );
    }

    @Override
    public int getBaseTypeCode( )
    {
        return 7;
    }

    @Override
    public boolean isValidStringValue( String stringValue )
    {
        if ( stringValue == null ) {
            return false;
        }

        // A string is valid only on an exact, case-sensitive match with a value name; a null list
        // means no string is valid.
        ArrayList enumVals = enumTypeVO.getValues();
        if ( enumVals == null ) {
            return false;
        }

        for ( int i = 0; i < enumVals.size(); i++ ) {
            EnumValVO valVO = (EnumValVO) enumVals.get( i );
            if ( stringValue.equals( valVO.getName() ) ) {
                return true;
            }
        }

        return false;
    }

    /**
     * @return the names of the enum values
     */
    public String[] getEnumValues( )
    {
        // A null list gives an empty array rather than null, so the combo box built from it always
        // gets an array; the names keep the list's order.
        ArrayList enumVals = enumTypeVO.getValues();
        if ( enumVals == null ) {
            enumVals = new ArrayList();
        }
        String[] enumValues = new String[enumVals.size()];
        for ( int i = 0; i < enumVals.size(); i++ ) {
            EnumValVO valVO = (EnumValVO) enumVals.get( i );
            enumValues[i] = valVO.getName();
        }
        return enumValues;
    }

    public void setEnumValues( String[] enumValues )
    {
        // Rejects null or empty input before the list is touched, so this method never leaves the
        // type with zero values.
        if ( enumValues == null || enumValues.length == 0 ) {
            throw new IllegalArgumentException( "must have at least one enum value" );
        }

        //refresh enum vos.
        ArrayList enumVals = enumTypeVO.getValues();
        if ( enumVals == null ) {
            enumVals = new ArrayList();
            enumTypeVO.setValues( enumVals );
        }
        //add new
        for ( int i = 0; i < enumValues.length; i++ ) {
            boolean found = false;
            for ( int j = 0; j < enumVals.size(); j++ ) {
                EnumValVO valVO = (EnumValVO) enumVals.get( j );
                if ( enumValues[i].equals( valVO.getName() ) ) {
                    found = true;
                    break;
                }
            }
            if ( found == false ) {
                // A new entry's number is one past the current list size, so with two entries
                // already present the next new name gets 3. A name repeated in the input matches
                // the entry added for its first occurrence, so each name gets only one value
                // object.
                EnumValVO valVO = new EnumValVO( null, null, null, enumValues[i], new Integer( enumVals.size() + 1 ), new Integer( 0 ), new Boolean( false ) );
                enumVals.add( valVO );
            }
        }

        //remove old
        Iterator it = enumVals.iterator();
        while ( it.hasNext() ) {
            EnumValVO valVO = (EnumValVO) it.next();
            boolean found = false;
            for ( int j = 0; j < enumValues.length; j++ ) {
                if ( enumValues[j].equals( valVO.getName() ) ) {
                    found = true;
                    break;
                }
            }
            if ( found == false ) {
                it.remove();
            }
        }
        // getValues hands out a copy, so the new list is stored back
        enumTypeVO.setValues( enumVals );

        // Joins the names in input order, so {"a", "b"} with the default space becomes "a b"; a
        // repeated input name appears here twice even though it has only one value object.
        StringBuffer buf = new StringBuffer();
        int n = enumValues.length;
        for ( int i = 0; i < n; i++ ) {
            if ( i > 0 ) {
                buf.append( separator );
            }
            buf.append( enumValues[i] );
        }
        setAttribute( "allowedValues", buf.toString() );
    }

    /**
     * @return String
     */
    public String getSeparator( )
    {
        return separator;
    }

    /**
     * @param separator
     */
    public void setSeparator( String separator )
    {
        // Only later calls to setEnumValues use the new separator; an allowedValues attribute
        // already written is not rebuilt.
        this.separator = separator;
    }

    @Override
    public Component[] generateUIComponents( BundlePropertySpec propSpec, Applet applet, URL webappContextURL,
        ModelEditMediator modelEditMediator )
    {
        //make a label for the field
        final JLabel fieldLabel = new FormLabel( propSpec.getPropertyName(), JLabel.RIGHT, propSpec.isRequired() );

        //make a combobox for the field
        final JComboBox choiceBox = new JComboBox( getEnumValues() );

        // Binds the combo box selection to the model aspect named after the property, with edits
        // always allowed.
        new JComboBoxAdapter( ModelAspectId.forName( propSpec.getPropertyName() ), choiceBox, EditRule.ALWAYS, null,
            modelEditMediator );

        return new Component[] { fieldLabel, choiceBox };
    }

    public EnumTypeVO getEnumTypeVO( )
    {
        return enumTypeVO;
    }

    /**
     * @param enumTypeVO
     */
    public void setEnumTypeVO( EnumTypeVO enumTypeVO )
    {
        // Swaps the list that validation and getEnumValues read; the allowedValues attribute is
        // left as it was.
        this.enumTypeVO = enumTypeVO;
    }

    public ArrayList getValuesList( )
    {
        return enumTypeVO.getValues();
    }

    /**
     * Starts with an empty value object so the getters work before any setter runs; its value list
     * may still be null, which the methods above handle.
     */
    private EnumTypeVO enumTypeVO = new EnumTypeVO();
    private String separator = " ";
}
