package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ProfileSectionId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Persisted name string whose objectId is a ProfileSectionId.
 */
public class I18NSectionString_ extends I18NObjectString_ {

    public static final String NAME = "name";

    // Persistent Fields:
    private String name;

    /**
     * Gets the name
     * 
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name
     * 
     * @param
     */
    public void setName(String newName) {
        this.name = newName;
    }

    /**
     * Extract values from the attribute map into the member variables of (super and) this class
     * 
     * @return
     */
    public void initializeProps(HashMap props) {

        // An empty map leaves the object unchanged. Keys mapped to null keep the current field
        // value.
        if (!(props.isEmpty())) {
            super.initializeProps(props);
            if (props.get(NAME) != null) {
                name = (String) props.get(NAME);
            }
            // This runs after super.initializeProps, so the ProfileSectionId built here is the
            // final value of objectId.
            if (props.get("objectId") != null) {
                // objectId is rebuilt here with its concrete id type
                objectId = new ProfileSectionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("objectId")));
            }
        }

    }

    /**
     * Serializes natural fields of current object into corresponding database fields
     * 
     * @return HashMap of natural fields
     */
    public HashMap serializeProps() {
        HashMap props = super.serializeProps();

        // The name is put even when null, so the key is always present.
        props.put(NAME, name);
        return props;
    }

    public HashMap getAttributeMap() {
        HashMap props = super.getAttributeMap();

        props.put(NAME, name);

        return props;
    }

    /**
     * Translates a HashMap of properties from this class into a property map that could be used by its base class
     * 
     * @param props
     *            HashMap of properties
     * @return: the properties translated.
     */
    public static HashMap translateProps(HashMap props) {
        // Only keys present in props are copied. The name is passed through unconverted.
        HashMap retval = I18NObjectString_.translateProps(props);
        if (props.containsKey(NAME)) {
            retval.put(NAME, props.get(NAME));
        }

        return retval;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof I18NSectionString_)) {
            return false;
        }

        // Compare all the properties of this and the given object
        I18NSectionString_ obj_I18NSectionString = (I18NSectionString_) obj;
        if ((super.equals(obj)) && (MiscUtil.safeEquals(name, obj_I18NSectionString.name))) {
            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return (this.toString()).hashCode();
    }

    public String toString() {
        StringBuffer result = new StringBuffer(super.toString());

        result.append("Name : ").append(name != null ? name.toString() : "null").append("\n");
        return result.toString();
    }
}
