/*
 * Holds a display type definition together with its property definitions and converts it to and
 * from flat HashMaps keyed by the string constants. Each initializeProps call reads the display
 * type columns and also builds one DisplayTypePropDef_ from the same map, adding it to the
 * properties map under its lowercased name, so feeding in several rows accumulates several
 * properties. serializeProps nests the property definitions as a list of maps under PROPERTIES,
 * and translateProps converts a typed map, including that list, into the storage form. equals,
 * hashCode and toString cover the four scalar fields only.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.DisplayTypeId;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.prilaro.aurora.util.MiscUtil;

public class DisplayTypeDef_ extends PersistentObject {

    // DisplayTypeDef objects internal attribute names
    public static final String DISPLAY_TYPE_ID = "displayTypeId";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String CLASS_NAME = "className";
    public static final String PROPERTIES = "properties";

    // Underlying fields
    private DisplayTypeId displayTypeId;
    private String name;
    private String description;
    private String className;
    /**
     * Keyed by the property name, lowercased in initializeProps, so a later row with the same
     * lowercased name replaces the earlier definition.
     */
    private HashMap properties;

    public DisplayTypeDef_() {
        properties = new HashMap();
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

    public String getClassName() {
        return className;
    }

    public void setClassName(String newClassName) {
        className = newClassName;
    }

    /**
     * Keys are stored lowercased and this lookup uses the name unchanged, so callers must pass the
     * lowercased name, for example "rows" for a property named Rows.
     */
    public DisplayTypePropDef_ getProperty(String name) {
        return (DisplayTypePropDef_) properties.get(name);
    }

    // Note: Return a shallow copy
    public ArrayList getProperties() {
        // The list order follows HashMap iteration, not the order in which properties were added.
        ArrayList l = new ArrayList();
        l.addAll(properties.values());
        return l;
    }

    public void initializeProps(HashMap aProps) {
        if (aProps.isEmpty())
            return;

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
        if (aProps.get(CLASS_NAME) != null)
            className = (String) aProps.get(CLASS_NAME);

        // DisplayTypePropDef_ uses its own keys for name and description but shares the
        // displayTypeId key. For a row {displayTypeId: 7, name: Grid, propertyName: Rows}, the
        // type gets id 7 and name Grid, and a property Rows, stored under the key "rows", also
        // carries display type id 7.
        DisplayTypePropDef_ propertyDef = new DisplayTypePropDef_();
        propertyDef.initializeProps(aProps);
        String propertyName = propertyDef.getName();
        // A row with no propertyName adds nothing, so a display type read only from rows without
        // properties keeps an empty map.
        if (propertyName != null) {
            properties.put(propertyName.toLowerCase(), propertyDef);
        }
    }

    /**
     * The scalar fields are always put, even when null. PROPERTIES is added only when at least one
     * property definition exists, and then holds a list of each definition's serializeProps map.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();

        if (displayTypeId != null)
            props.put(
                DISPLAY_TYPE_ID, 
                TypeConverter.idToBigDecimal(displayTypeId)
            );
        props.put(NAME, name);
        props.put(DESCRIPTION, description);
        props.put(CLASS_NAME, className);
        ArrayList propDefList = getPropertyDefHashMaps();
        if (propDefList != null && propDefList.size() > 0) {
            props.put(PROPERTIES, propDefList);
        }

        return props;
    }

    private ArrayList getPropertyDefHashMaps() {
        ArrayList hashMaps = new ArrayList();
        Iterator it = properties.values().iterator();
        while (it.hasNext()) {
            DisplayTypePropDef_ pdef = (DisplayTypePropDef_) it.next();
            HashMap hm = pdef.serializeProps();
            hashMaps.add(hm);
        }
        return hashMaps;
    }

    // Translate Metadata HashMap properties to HashMap properties
    public static HashMap translateProps(HashMap source) {
        // Copies only the keys that are present. PROPERTIES must hold an ArrayList of HashMaps,
        // and each one is translated by DisplayTypePropDef_.translateProps in list order.
        HashMap dest = new HashMap();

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

        // CLASS_NAME
        if (source.containsKey(CLASS_NAME)) {
            dest.put(CLASS_NAME, source.get(CLASS_NAME));
        }

        // PROPERTIES
        if (source.containsKey(PROPERTIES)) {
            dest.put(PROPERTIES, translatePropertyDefs(source));
        }

        return dest;
    }

    private static ArrayList translatePropertyDefs(HashMap source) {
        ArrayList destPropDefs = new ArrayList();

        ArrayList propDefs = (ArrayList) source.get(PROPERTIES);
        for (int i=0; i<propDefs.size(); i++) {
            HashMap hm = DisplayTypePropDef_.translateProps(
                (HashMap) propDefs.get(i)
            );
            destPropDefs.add(hm);
        }
        return destPropDefs;
    }

    public static String getId() {
        return DISPLAY_TYPE_ID;
    }

    public static String getIdClass() {
        return "DisplayTypeId";
    }

    /**
     * Returns a new, empty DisplayTypeId, not the one held in displayTypeId.
     */
    public ObjectId getIdObject() {
        return new DisplayTypeId();
    }

    /**
     * Property definitions take no part in the comparison, so two types with the same four fields
     * but different properties are equal.
     */
    public boolean equals(Object aObj) {
        if (!(aObj instanceof DisplayTypeDef_))
            return false;

        DisplayTypeDef_ obj = (DisplayTypeDef_) aObj;
        if (MiscUtil.safeEquals(displayTypeId, obj.displayTypeId) && MiscUtil.safeEquals(name, obj.name) && MiscUtil.safeEquals(description, obj.description) && MiscUtil.safeEquals(className, obj.className))
            return true;

        return false;
    }

    /**
     * Hashes the toString text, which holds the same four fields that equals compares, so changing
     * that format changes every hash.
     */
    public int hashCode() {
        return this.toString().hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("DisplayTypeId : ").append(displayTypeId != null ? displayTypeId.toString() : "null").append("\n");
        sb.append("Name : ").append(name != null ? name.toString() : "null").append("\n");
        sb.append("Description : ").append(description != null ? description.toString() : "null").append("\n");
        sb.append("ClassName : ").append(className != null ? className.toString() : "null");

        return sb.toString();
    }

}
