package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.LoggerFactory;

import java.util.HashMap;

import org.apache.commons.logging.Log;

/**
 * Int_ is a persistent object store but does not correspond directly to a database object, but is rather a wrapper of a standard java type.
 */
public class Int_ extends PersistentObject {

    // Identifying field
    public static final String SEQUENCE_NAME = "sequenceName";

    // Identifying field 
    public static final String PARENT_JOB_ID_STRING = "parentJobIdString";

    // Natural fields
    public static final String VALUE = "value";
    /**
     * Starts at 0, so a map without VALUE leaves 0.
     */
    private int _value = 0;

    /**
     * Gets the store/wrapper value of this object
     * 
     * @return The value.
     */
    public int getValue() {
        return _value;
    }

    /**
     * Sets the value of this store object.
     * 
     * @param value
     *            The new value.
     */
    public void setValue(int value) {
        _value = value;
    }

    /**
     * Extracts the natural fields from the HashMap properties passed in, and populates the object's member variables.
     * 
     * @param properties
     *            The map of name/values which have been retrieved from the database
     */
    public void initializeProps(HashMap properties) {
        // A null map, or a VALUE mapped to null, keeps the current value.
        if (properties != null) {
            if (properties.get(VALUE) != null) {
                // The stored value must be an Integer, which is unboxed here.
                _value = (Integer) properties.get(VALUE);
            }
        }
    }

    /**
     * Creates a HashMap containing all fields of this PersistentType.
     * 
     * @return The HashMap of name-value pairs of the data.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();

        if (new Integer(_value) != null) {
            // VALUE is always written, 0 included.
            props.put(VALUE, new Integer(_value));
        }
        return props;
    }

    /**
     * Compares 2 Int_ objects based on comparing the value
     * 
     * @param other
     *            The other object to compare to this one.
     * @return True if the 2 objects are equal, false otherwise
     */
    public boolean equals(Object other) {
        if (!(other instanceof Int_)) {
            return false;
        }
        Int_ otherObject = (Int_) other;
        // Only the value takes part, which matches hashCode, since toString prints nothing else.
        if (_value == otherObject.getValue()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates another Int_ object instance with the same value.
     * 
     * @return A clone of the object.
     */
    public Int_ cloneObject() {
        // Stays null if cloning throws. The exception is logged and null is returned.
        Int_ objectInt_ = null;
        try {
            // The copy is made by Object.clone, which carries over _value.
            objectInt_ = (Int_) super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            Log log = LoggerFactory.getLogger();
            log.error(new Object[] { "The following exception occurred: " }, cloneNotSupportedException);
        }
        return objectInt_;
    }

    /**
     * Generates the hashcode for the object.
     * 
     * @return The hashcode as an int.
     */
    public int hashCode() {
        return (toString()).hashCode();
    }

    /**
     * Returns the string representation of the object.
     * 
     * @return The string.
     */
    public String toString() {
        StringBuffer result = new StringBuffer();

        // For a value of 5 this gives " value : 5", with a leading space, and that string's hash
        // is the hashCode.
        result.append(" value : ").append(_value);
        return result.toString();
    }

    /**
     * Gets the id name of this object.
     * 
     * @return The id name
     */
    public static String getId() {
        // Returns the key name VALUE, not the stored number.
        return VALUE;
    }
}
