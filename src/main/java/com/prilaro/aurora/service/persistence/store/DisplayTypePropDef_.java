/*
 * Holds one property of a display type, made up of its own id, the owning display type's id, a
 * name, a description and a default value, and converts it to and from flat HashMaps.
 * initializeProps reads BigDecimal ids and strings from a storage map, serializeProps writes them
 * back, and the static translateProps converts a map of typed ids into the same storage form.
 * DisplayTypeDef_ calls all three so that its property list can travel inside the display type's
 * own maps. equals, hashCode and toString all cover the same five fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.DisplayTypeId;
import com.prilaro.sdk.admin.DisplayTypePropertyId;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class DisplayTypePropDef_ extends PersistentObject {

    // DisplayTypePropDef objects internal attribute names
    public static final String DISPLAY_TYPE_PROP_ID = "displayTypePropId";
    /**
     * This key has the same text as DisplayTypeDef_.DISPLAY_TYPE_ID, so one flat row sets both the
     * display type's id and this property's owner id. NAME and DESCRIPTION use their own key text
     * so they don't clash with the display type's name and description columns in the same row.
     */
    public static final String DISPLAY_TYPE_ID = "displayTypeId";
    public static final String NAME = "propertyName";
    public static final String DESCRIPTION = "propertyDescription";
    public static final String DEFAULT_VALUE = "defaultValue";

    // Underlying fields
    private DisplayTypePropertyId displayTypePropId;
    private DisplayTypeId displayTypeId;
    private String name;
    private String description;
    private String defaultValue;

    public DisplayTypePropertyId getDisplayTypePropId() {
        return displayTypePropId;
    }

    public void setDisplayTypePropId(DisplayTypePropertyId newDisplayTypePropId) {
        displayTypePropId = newDisplayTypePropId;
    }

    public DisplayTypeId getDisplayTypeId() {
        return displayTypeId;
    }

    public void setDisplayTypeId(DisplayTypeId newDisplayTypeId) {
        displayTypeId = newDisplayTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        name = newName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String newDescription) {
        description = newDescription;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String newDefaultValue) {
        defaultValue = newDefaultValue;
    }

    /**
     * An empty map returns at once, and only non-null values are read, so unset fields keep their
     * current values. Ids must arrive as BigDecimal, or the cast throws ClassCastException.
     */
    public void initializeProps(HashMap aProps) {
        if (aProps.isEmpty())
            return;

        if (aProps.get(DISPLAY_TYPE_PROP_ID) != null)
            displayTypePropId = new DisplayTypePropertyId(
                TypeConverter.bigDecimalToLong(
                    (BigDecimal) aProps.get(DISPLAY_TYPE_PROP_ID)
                )
            );
        if (aProps.get(DISPLAY_TYPE_ID) != null)
            displayTypeId = new DisplayTypeId(
                TypeConverter.bigDecimalToLong(
                    (BigDecimal) aProps.get(DISPLAY_TYPE_ID)
                )
            );
        if (aProps.get(NAME) != null)
            name = (String) aProps.get(NAME);
        if (aProps.get(DESCRIPTION) != null)
            description = (String) aProps.get(DESCRIPTION);
        if (aProps.get(DEFAULT_VALUE) != null)
            defaultValue = (String) aProps.get(DEFAULT_VALUE);
    }

    /**
     * The two ids are left out when null, while the three strings are always put, possibly as
     * null.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();

        if (displayTypePropId != null)
            props.put(
                DISPLAY_TYPE_PROP_ID, 
                TypeConverter.idToBigDecimal(displayTypePropId)
            );
        if (displayTypeId != null)
            props.put(
                DISPLAY_TYPE_ID, 
                TypeConverter.idToBigDecimal(displayTypeId)
            );
        props.put(NAME, name);
        props.put(DESCRIPTION, description);
        props.put(DEFAULT_VALUE, defaultValue);

        return props;
    }

    // Translate Metadata HashMap properties to HashMap properties
    public static HashMap translateProps(HashMap source) {
        // Copies only the keys present in source. The two ids must be DisplayTypePropertyId and
        // DisplayTypeId objects and are turned into BigDecimal, and strings pass through
        // unchanged.
        HashMap dest = new HashMap();

        // DISPLAY_TYPE_PROP_ID
        if (source.containsKey(DISPLAY_TYPE_PROP_ID)) {
            dest.put(
                DISPLAY_TYPE_PROP_ID, 
                TypeConverter.idToBigDecimal(
                    (DisplayTypePropertyId)source.get(DISPLAY_TYPE_PROP_ID)
                )
            );
        }

        // DISPLAY_TYPE_ID
        if (source.containsKey(DISPLAY_TYPE_ID)) {
            dest.put(
                DISPLAY_TYPE_ID, 
                TypeConverter.idToBigDecimal((DisplayTypeId)source.get(DISPLAY_TYPE_ID))
            );
        }

        // NAME
        if (source.containsKey(NAME)) {
            dest.put(NAME, source.get(NAME));
        }

        // DESCRIPTION
        if (source.containsKey(DESCRIPTION)) {
            dest.put(DESCRIPTION, source.get(DESCRIPTION));
        }

        // DEFAULT_VALUE
        if (source.containsKey(DEFAULT_VALUE)) {
            dest.put(DEFAULT_VALUE, source.get(DEFAULT_VALUE));
        }

        return dest;
    }

    public static String getId() {
        return DISPLAY_TYPE_PROP_ID;
    }

    public static String getIdClass() {
        return "DisplayTypePropertyId";
    }

    /**
     * Returns a new, empty DisplayTypePropertyId, not this object's displayTypePropId.
     */
    public ObjectId getIdObject() {
        return new DisplayTypePropertyId();
    }

    public boolean equals(Object aObj) {
        if (!(aObj instanceof DisplayTypePropDef_))
            return false;

        DisplayTypePropDef_ obj = (DisplayTypePropDef_) aObj;
        if (MiscUtil.safeEquals(displayTypePropId, obj.displayTypePropId) && MiscUtil.safeEquals(displayTypeId, obj.displayTypeId) && MiscUtil.safeEquals(name, obj.name) && MiscUtil.safeEquals(description, obj.description) && MiscUtil.safeEquals(defaultValue, obj.defaultValue))
            return true;

        return false;
    }

    /**
     * Hashes the toString text, which lists the five fields that equals compares through
     * MiscUtil.safeEquals, so changing that format changes every hash.
     */
    public int hashCode() {
        return this.toString().hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("DisplayTypePropId : ").append(displayTypePropId != null ? displayTypePropId.toString() : "null").append("\n");
        sb.append("DisplayTypeId : ").append(displayTypeId != null ? displayTypeId.toString() : "null").append("\n");
        sb.append("Name : ").append(name != null ? name.toString() : "null").append("\n");
        sb.append("Description : ").append(description != null ? description.toString() : "null").append("\n");
        sb.append("DefaultValue : ").append(defaultValue != null ? defaultValue.toString() : "null").append("\n");

        return sb.toString();
    }

}
