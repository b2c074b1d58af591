/*
 * Holds the singular and plural translated strings for a property type, on top of the
 * translated-string fields kept by I18NObjectString_. Values move between a database-style map and
 * the fields. initializeProps reads a map into the fields, while serializeProps and
 * getAttributeMap write the fields back out. The static translateProps maps a caller's property
 * map to storage keys. Each of these map methods calls the superclass version first and then
 * handles this class's two keys.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * The Class I18NPropertyDefString_.
 */
public class I18NPropertyDefString_ extends I18NObjectString_ {

    /**
     * Map key used by every map method here, so reading and writing must agree on it for a value
     * to round-trip.
     */
    public static final String SINGULAR_STRING = "singularString";
    public static final String PLURAL_STRING = "pluralString";

    // Persistent Fields:
    private String singularString;
    private String pluralString;

    /**
     * Gets the singular string
     * 
     * @return
     */
    public String getSingularString() {
        return singularString;
    }

    /**
     * Sets the singular string
     * 
     * @param
     */
    public void setSingularString(String newSingularString) {
        this.singularString = newSingularString;
    }

    /**
     * Gets the plural string
     * 
     * @return
     */
    public String getPluralString() {
        return pluralString;
    }

    /**
     * Sets the plural string
     * 
     * @param
     */
    public void setPluralString(String newPluralString) {
        this.pluralString = newPluralString;
    }

    public void initializeProps(HashMap props) {
        // With an empty map, every field stays untouched, including the inherited ones, because
        // super.initializeProps is not called either.
        if (!(props.isEmpty())) {
            super.initializeProps(props);

            // This runs after super.initializeProps, so the PropertyTypeId built here replaces any
            // objectId the superclass set. The stored value must be a BigDecimal or the cast
            // fails; for example, BigDecimal 42 becomes PropertyTypeId(42).
            if (props.get("objectId") != null) {
                // objectId is rebuilt here with its concrete id type
                objectId = new PropertyTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("objectId")));
            }

            // A null or absent value keeps the current field, so a partial map such as
            // {singularString: "Owner"} updates only the singular string.
            if (props.get(SINGULAR_STRING) != null) {
                singularString = (String) props.get(SINGULAR_STRING);
            }

            if (props.get(PLURAL_STRING) != null) {
                pluralString = (String) props.get(PLURAL_STRING);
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

        // Both strings are written even when null, unlike translateProps, which copies only keys
        // that are present.
        props.put(SINGULAR_STRING, singularString);
        props.put(PLURAL_STRING, pluralString);

        return props;
    }

    public static HashMap translateProps(HashMap props) {

        HashMap retval = I18NObjectString_.translateProps(props);

        // This is a containsKey test, not a null test, so a key mapped to null is carried over as
        // null.
        if (props.containsKey(SINGULAR_STRING)) {
            retval.put(SINGULAR_STRING, props.get(SINGULAR_STRING));
        }

        if (props.containsKey(PLURAL_STRING)) {
            retval.put(PLURAL_STRING, props.get(PLURAL_STRING));
        }

        return retval;
    }

    public HashMap getAttributeMap() {
        HashMap props = super.getAttributeMap();

        props.put(SINGULAR_STRING, singularString);
        props.put(PLURAL_STRING, pluralString);

        return props;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof I18NPropertyDefString_)) {
            return false;
        }

        // Compare all the properties of this and the given object
        I18NPropertyDefString_ obj_I18NPropertyDefString = (I18NPropertyDefString_) obj;
        // Superclass fields must match before the two strings are compared through
        // MiscUtil.safeEquals.
        if ((super.equals(obj)) && (MiscUtil.safeEquals(singularString, obj_I18NPropertyDefString.singularString))
                && (MiscUtil.safeEquals(pluralString, obj_I18NPropertyDefString.pluralString))) {

            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // The hash is derived from toString, which includes the superclass text, so any change to
        // either toString changes the hash codes.
        return (this.toString()).hashCode();
    }

    public String toString() {
        StringBuffer result = new StringBuffer(super.toString());

        result.append("SingularString : ").append(singularString != null ? singularString.toString() : "null").append("\n")
                .append("PluralString : ").append(pluralString != null ? pluralString.toString() : "null").append("\n");

        return result.toString();
    }
}
