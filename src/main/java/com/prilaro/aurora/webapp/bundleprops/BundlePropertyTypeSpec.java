package com.prilaro.aurora.webapp.bundleprops;

import com.prilaro.aurora.common.I18n;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

import modelobjects.framework.ModelEditMediator;
import modelobjects.util.XmlWritable;

/**
 * Base class for type specifications.
 */

public abstract class BundlePropertyTypeSpec extends XmlWritable {

    public BundlePropertyTypeSpec(String baseTypeName) {
        // The base type name is also the XML element name unless a subclass calls setElementName.
        super(baseTypeName);
        this.baseTypeName = baseTypeName;
    }


    /* *** Abstract Methods for subclasses to implement. *** */


    public abstract boolean isValidStringValue(String stringValue);


    public String getBaseTypeName() {
        return baseTypeName;
    }

    private String baseTypeName;


    /**
     * BundlePropertySpec writes this code as the PropertyDefinitionVO data type id.
     */
    public abstract int getBaseTypeCode();


    /**
     * Minimum and maximum values; none by default.
     */

    public Object getMinValueObj() {
        // Both bounds go straight to PropertyDefinitionVO; null means unbounded.
        return null;
    }

    public Object getMaxValueObj() {
        return null;
    }

    /**
     * Generate the set of UI components required to edit this type of property.
     */

    public abstract Component[] generateUIComponents(BundlePropertySpec propertySpec,
                                                     Applet applet,
                                                     URL webappContextURL,
                                                     ModelEditMediator modelEditMediator);


    /**
     * Converts the value to a string.
     */

    public String convertToString(Object propValue) {
        // Null stays null; anything else becomes its toString.
        return (propValue == null) ? (String) propValue : propValue.toString(); 
    }


    /**
     * Converts the string to an object of the appropriate type.
     */

    public Object convertFromString(String stringValue) {
        // Identity by default; subclasses parse into their own value type.
        return stringValue;
    }


    /* *** Methods for I18N message access.  *** */


    protected static String getMessage(String key) {
        // Static so subclasses can call it inside their super(...) arguments before construction.
        return getMessage(key, new Object[]{});
    }

    protected static String getMessage(String key, Object first) {
        return getMessage(key, new Object[]{first});
    }

    protected static String getMessage(String key, Object first, Object second) {
        return getMessage(key, new Object[]{first, second});
    }

    protected static String getMessage(String key, Object first, Object second, Object third) {
        return getMessage(key, new Object[]{first, second, third});
    }

    protected static String getMessage(String key, Object[] args) {
        return I18n.getMessage(RESOURCE_BUNDLE_NAME, key, args);
    }

    private static final String RESOURCE_BUNDLE_NAME = BundlePropertySpec.class.getName();
}
