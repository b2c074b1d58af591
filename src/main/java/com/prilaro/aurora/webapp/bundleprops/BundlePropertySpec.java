/*
 * Holds one property's name, description, default value, multi-valued and required flags, and its
 * TypeSpec, and so describes a single field to be written as XML or turned into a
 * PropertyDefinitionVO. The name, description, default and flag setters also store the value as an
 * XML attribute; the TypeSpec is written only as the one child returned by getChildren. The name
 * and default setters check their input first. The default is checked against whichever TypeSpec
 * is set at that moment, so the TypeSpec should be set before the default. toPropertyDefinitionVO
 * copies all fields out, keeps a stored id, and adds enum or currency data taken from the
 * TypeSpec.
 */
package com.prilaro.aurora.webapp.bundleprops;

import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;

import java.util.ArrayList;
import java.util.List;

import modelobjects.util.XmlWritable;

/**
 * Defines a bundle property, written as a BundlePropertySpec element
 * whose only child is its TypeSpec.
 *
 * @see BundlePropertyTypeSpec
 */

public class BundlePropertySpec extends XmlWritable {

    /**
     * Starting with a plain string TypeSpec gives setDefaultStringValue a type to validate
     * against.
     */
    public BundlePropertySpec() {
        this(new SimpleStringPropTypeSpec());
    }

    public BundlePropertySpec(BundlePropertyTypeSpec typeSpec) {
        // "BundlePropertySpec" is the XML element name this object is written under.
        super("BundlePropertySpec");
        setTypeSpec(typeSpec);
    }


    /* *** Methods for bean accessing.  *** */


    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        // A null or empty name throws before anything is stored, so on failure the field and the
        // "name" attribute keep their old values.
        if (propertyName == null || propertyName.length() ==0) {
            throw new IllegalArgumentException(getMessage("missing.propertyName"));
        }
        // The limit applies only when it is positive; the default of -1, or 0, turns it off. For
        // example, with a limit of 10 a 12-character name throws, and "10" is passed as the
        // message argument.
        if (propertyNameMaxLength > 0 &&
            propertyName.length() > propertyNameMaxLength) {
            throw new IllegalArgumentException(getMessage("maxlength.propertyName",
                                                          String.valueOf(propertyNameMaxLength)));
        }
        this.propertyName = propertyName;
        setAttribute("name", propertyName);
    }

    private String propertyName;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        setAttribute("description", description);
    }

    private String description;


    /**
     * Default value, as a string value.
     */

    public String getDefaultStringValue() {
        return defaultStringValue;
    }

    public void setDefaultStringValue(String defaultStringValue) {
        // An empty string is stored as no default, so both the field and the "defaultValue"
        // attribute get null.
        if ("".equals(defaultStringValue)) {
            defaultStringValue = null;
        }
        // A default must pass the current TypeSpec's own check; for example "abc" fails a decimal
        // spec. Changing the TypeSpec later does not check the stored default again.
        if (defaultStringValue != null &&
            !typeSpec.isValidStringValue(defaultStringValue)) {
            throw new IllegalArgumentException(getMessage("illegal.default.value", defaultStringValue));
        }
        this.defaultStringValue = defaultStringValue;
        setAttribute("defaultValue", defaultStringValue);
    }

    private String defaultStringValue;


    public boolean isMultiValued() {
        return multiValued;
    }

    public void setMultiValued(boolean multiValued) {
        this.multiValued = multiValued;
        // The flag is stored in the attribute as the text "true" or "false".
        setAttribute("multiValued", new Boolean(multiValued).toString());
    }

    private boolean multiValued;


    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
        setAttribute("required", new Boolean(required).toString());
    }

    private boolean required;


    /**
     * Returns the underlying TypeSpec.
     */

    public BundlePropertyTypeSpec getTypeSpec() {
        return typeSpec;
    }

    public void setTypeSpec(BundlePropertyTypeSpec typeSpec) {
        // Neither checks the stored default against the new type nor writes an attribute.
        this.typeSpec = typeSpec;
    }

    private BundlePropertyTypeSpec typeSpec;


    public String getBaseTypeName() {
        return typeSpec == null ? null : typeSpec.getBaseTypeName();
    }


    /**
     * Returns TypeSpec as my only child.
     */

    public List getChildren() {
        ArrayList children = new ArrayList();
        // Each call builds a new one-element list, so a caller that changes the list does not
        // change the spec.
        children.add(typeSpec);
        return children;
    }


    /**
     * Converts this spec to a PropertyDefinitionVO.
     */

    public PropertyDefinitionVO toPropertyDefinitionVO() {
        PropertyDefinitionVO propDef = new PropertyDefinitionVO();
        // A spec read from a stored field keeps that field's id, so saving the group updates the
        // field instead of adding it again.
        if (propertyDefId != null) {
            // The flag arguments come from a freshly built VO, so they hold that VO's defaults;
            // the setters below then overwrite the name, description, default, required and
            // multi-valued fields.
            propDef = new PropertyDefinitionVO(propertyDefId, null, null, null, null, null, null, null, null,
                    propDef.getIsRequired(), propDef.getIsMultiValued(), null, null, null, null, null, null,
                    propDef.getIsHidden(), propDef.getIsSuppliedByVendor(), null, null, null, propDef.getIsFact(),
                    propDef.getIsDimension(), propDef.getIsEncrypted(), propDef.getIsFtsEnabled(), null);
        }
        propDef.setName(propertyName);
        propDef.setDescription(description);
        propDef.setDefaultValue(defaultStringValue);
        propDef.setIsMultiValued(multiValued ? Boolean.TRUE : Boolean.FALSE);
        propDef.setIsRequired(required ? Boolean.TRUE : Boolean.FALSE);
        // The code comes from the subclass: 2 for decimal, 5 for currency, 4 for date. The min and
        // max come from getMinValueObj and getMaxValueObj, which return null unless a subclass
        // overrides them.
        propDef.setDataTypeId(new Integer(typeSpec.getBaseTypeCode()));
        propDef.setMinValue(typeSpec.getMinValueObj());
        propDef.setMaxValue(typeSpec.getMaxValueObj());
        // For an enum spec, the enum type's name and description are set to the property's before
        // it is attached.
        if (typeSpec instanceof EnumStringPropTypeSpec) {
            EnumStringPropTypeSpec enumSpec = (EnumStringPropTypeSpec) typeSpec;
            EnumTypeVO enumTypeVO = enumSpec.getEnumTypeVO();
            enumTypeVO.setName(propertyName);
            enumTypeVO.setDescription(description);
            propDef.setEnumType(enumTypeVO);
        } else if (typeSpec instanceof CurrencyPropTypeSpec) {
            CurrencyPropTypeSpec currencySpec = (CurrencyPropTypeSpec) typeSpec;
            propDef.setCurrencyCode(currencySpec.getCurrencyCode());
        }
        return propDef;
    }


    public PropertyDefId getPropertyDefId() {
        return propertyDefId;
    }

    public void setPropertyDefId(PropertyDefId propertyDefId) {
        this.propertyDefId = propertyDefId;
    }

    private PropertyDefId propertyDefId;

    /**
     * A value of zero or less turns the length check off. It affects only later setPropertyName
     * calls, so a stored name is not checked again.
     */
    public void setPropertyNameMaxLength(int max) {
        propertyNameMaxLength = max;
    }

     private int propertyNameMaxLength = -1;



    /* *** Methods for I18N message access.  *** */


    protected String getMessage(String key) {
        return getMessage(key, new Object[]{});
    }

    protected String getMessage(String key, Object first) {
        return getMessage(key, new Object[]{first});
    }

    protected String getMessage(String key, Object first, Object second) {
        return getMessage(key, new Object[]{first, second});
    }

    protected String getMessage(String key, Object first, Object second, Object third) {
        return getMessage(key, new Object[]{first, second, third});
    }

    /**
     * Every overload ends here, looking up the key in the resource bundle named after this class's
     * fully qualified name.
     */
    protected String getMessage(String key, Object[] args) {
        return I18n.getMessage(RESOURCE_BUNDLE_NAME, key, args);
    }

    private static final String RESOURCE_BUNDLE_NAME = BundlePropertySpec.class.getName();
}
