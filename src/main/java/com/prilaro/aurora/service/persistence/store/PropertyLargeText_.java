package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.PropertyLargeTextId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Persistent object holding a large text property value.
 */
public class PropertyLargeText_ extends PersistentObject {

    /**
     * Persisted id.
     */
    public static final String PROPERTYVALS_CLOB_ID = "largeTextPropertyId";
    /**
     * Persistent property.
     */
    public static final String CLOB_VALUE = "largeTextPropertyValue";

    /**
     * Id object.
     */
    private PropertyLargeTextId propertyLargeTextId = null;
    /**
     * Persistent property.
     */
    private String value;

    /**
     * Getter for the Id property.
     * @return PropertyLargeTextId
     */
    public PropertyLargeTextId getPropertyLargeTextId() {
        return propertyLargeTextId;
    }

    /**
     * Setter for the Id property.
     * @param newpropertyLargeTextId PropertyLargeTextId
     */
    public void setPropertyValId(final PropertyLargeTextId newpropertyLargeTextId) {
        propertyLargeTextId = newpropertyLargeTextId;
    }

    /**
     * Getter for persistent property.
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * Setter for persistent property.
     * @param newValue value to set
     */
    public void setValue(final String newValue) {
        value = newValue;
    }

    /**
     * Initialize the properties of this object.
     * @param props parameters
     */
    public void initializeProps(final HashMap props) {
        // An empty map leaves both fields unchanged. Likewise, a key that is absent or maps to
        // null never clears a field set earlier.
        if (props.isEmpty()) {
            return;
        }

        // The id arrives as a BigDecimal in the persisted map form. It is narrowed to a long and
        // then wrapped in the typed id.
        if (props.get(PROPERTYVALS_CLOB_ID) != null) {
            propertyLargeTextId = new PropertyLargeTextId(
                    TypeConverter.bigDecimalToLong((BigDecimal) props.get(PROPERTYVALS_CLOB_ID)));
        }
        if (props.get(CLOB_VALUE) != null) {
            value = (String) props.get(CLOB_VALUE);
        }
    }

    /**
     * Put values into a HashMap of serialized properties.
     * @return serialized objects
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();
        // The id key is written only when an id is set, but CLOB_VALUE is always written. A null
        // value therefore still shows up as a present key.
        if (propertyLargeTextId != null) {
            props.put(PROPERTYVALS_CLOB_ID, TypeConverter.idToBigDecimal(propertyLargeTextId));
        }
        props.put(CLOB_VALUE, value);

        return props;
    }
    
    
    /**
     * Take properties from another object and convert them to the corresponding properties.
     * of this object
     * @param source properties
     * @return corresponding properties of this object
     */
    public static HashMap translateProps(final HashMap source) {
        HashMap dest = new HashMap();
        // Only the typed id needs converting to its BigDecimal map form. The value is already a
        // String and is copied unchanged, and any other keys in the source are dropped.
        if (source.containsKey(PROPERTYVALS_CLOB_ID)) {
            dest.put(PROPERTYVALS_CLOB_ID, 
                    TypeConverter.idToBigDecimal((PropertyLargeTextId) source.get(PROPERTYVALS_CLOB_ID)));
        }

        if (source.containsKey(CLOB_VALUE)) {
            dest.put(CLOB_VALUE, (String) source.get(CLOB_VALUE));
        }

        return dest;
    }

    /**
     * The persisted ID field for this class.
     * @return column name
     */
    public static String getId() {
        // Returns the map key under which the id is stored, not the id value itself.
        return PROPERTYVALS_CLOB_ID;
    }

    /**
     * The ID class name for this class.
     * @return class name
     */
    public static String getIdClass() {
        return "PropertyLargeTextId";
    }

    /**
     * Return a new id object of this class's id type as an ObjectId.
     * @return the id object
     */
    public ObjectId getIdObject() {
        // Returns a new, empty id of the right type, not this object's own id.
        return new PropertyLargeTextId();
    }

    /**
     * Generate xml for this object.
     * @param props properties
     * @return xml string
     */
    public static String toXML(final HashMap props) {
        StringBuffer sb = new StringBuffer();

        sb.append("<PROPERTY>\n");

        // Expects the map in its serialized form, with the id as a BigDecimal as serializeProps
        // produces it. The id is printed as a long, so an id of 42 becomes the text 42.
        if (props.get(PROPERTYVALS_CLOB_ID) != null) {
            PersistentObject.addStartTag(sb, PROPERTYVALS_CLOB_ID);
            sb.append(String.valueOf(((BigDecimal) props.get(PROPERTYVALS_CLOB_ID)).longValue()));
            PersistentObject.addEndTag(sb, PROPERTYVALS_CLOB_ID);
            sb.append("\n");
        }

        if (props.get(CLOB_VALUE) != null) {
            PersistentObject.addStartTag(sb, CLOB_VALUE);
            sb.append(StringEscapeUtils.escapeXml((String) props.get(CLOB_VALUE)));
            PersistentObject.addEndTag(sb, CLOB_VALUE);
            sb.append("\n");
        }
        
        sb.append("</PROPERTY>\n");
        return sb.toString();
    }

    /**
     * Override the equals method in Object.
     * @param other object to compare to
     * @return true if the same, false otherwise
     */
    public boolean equals(final Object other) {
        if (!(other instanceof PropertyLargeText_)) {
            return false;
        }

        // Equality depends on the id and the value together.
        PropertyLargeText_ otherObj = (PropertyLargeText_) other;

        if ((propertyLargeTextId == null ? otherObj.propertyLargeTextId == null
                : propertyLargeTextId.equals(otherObj.propertyLargeTextId))
                && (value == null ? otherObj.value == null : value.equals(otherObj.value))) {
            return true;
        }
        return false;
    }

    /**
     * Clones this object.
     * @return clone of this object
     */
    public PropertyLargeText_ cloneObject() {
        PropertyLargeText_ result = null;
        try {
            result = (PropertyLargeText_) super.clone();
            // The id is cloned so the copy does not share the id object. The String value is
            // shared, which is harmless because strings are immutable.
            if (propertyLargeTextId != null) {
                result.propertyLargeTextId = (PropertyLargeTextId) propertyLargeTextId.cloneObject();
            }
        } catch (CloneNotSupportedException cnse) {

        }
        return result;
    }

    /**
     * Override the hashCode method in Object.
     * @return hashCode for this object
     */
    public int hashCode() {
        // The hash is derived from toString, which prints the same two fields that equals
        // compares.
        return toString().hashCode();
    }

    /**
     * Override the toString method in Object.
     * @return this object as a String
     */
    public String toString() {
        String result = "PropertyValId : { " + (propertyLargeTextId != null ? propertyLargeTextId.toString()
                : "null") + " } " + " value : " + value;

        return result;
    }

}
