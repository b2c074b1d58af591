package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.registry.RegistryEntryId;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Persistent form of a registry entry. The value field always holds the stored form, in which a
 * blank value is replaced by EMPTY_STRING.
 */
public class RegistryEntry_ extends PersistentObject {

    // registry entry table constants
    public static final String REGISTRY_ENTRY_ID = "registryEntryId";
    public static final String NAME = "name";
    public static final String VALUE = "value";

    public static final String PARENT_REGISTRY_ID = "parentRegistryId";
    public static final String PATH = "path";
    public static final String DESCRIPTION = "description";
    public static final String IS_HIDDEN = "isHidden";
    public static final String IS_ENCRYPTED = "isEncrypted";
    public static final String IS_PROTECTED = "isProtected";

    /**
     * Stands in for a blank value in storage. For example, setValue("  ") stores this marker and
     * getValue() then returns "", not the original spaces. A real value equal to this marker also
     * reads back as "".
     */
    public static final String EMPTY_STRING = "_#_Empty_String_#_";

    // Object attribute properties setup
    private RegistryEntryId registryEntryId;
    private String name;
    private String value;
    private RegistryEntryId parentRegistryId;
    private String path;
    private String description;

    private boolean isHidden = false;
    private boolean isEncrypted = false;
    private boolean isProtected = false;

    // default constructor setup
    public RegistryEntry_() {
        registryEntryId = null;
    }

    // Property getters
    public RegistryEntryId getRegistryEntryId() {
        return registryEntryId;
    }

    public String getName() {
        return name;
    }

    /**
     * Turns the stored form back into what callers see: the marker becomes "", and anything else,
     * null included, is returned unchanged.
     */
    public String getValue() {
        // translate the value if it is our internal empty string constant,
        // otherwise return value as is.
        return getJavaValue(value);
    }

    public RegistryEntryId getParentRegistryId() {
        return parentRegistryId;
    }

    public String getPath() {
        return path;
    }

    public String getDescription() {
        return description;
    }

    public boolean getIsHidden() {
        return isHidden;
    }

    public boolean getIsEncrypted() {
        return isEncrypted;
    }

    public boolean getIsProtected() {
        return isProtected;
    }

    // Property setters
    public void setRegistryEntryId(RegistryEntryId newRegistryEntryId) {
        registryEntryId = newRegistryEntryId;
    }

    public void setName(String newName) {
        name = newName;
    }

    /**
     * Stores the value in its stored form, so serializeProps can write the field as it is.
     */
    public void setValue(String newValue) {
        // translate the value if it is a blank string, otherwise copy
        // the value as is.
        this.value = getDBValue(newValue);
    }

    public void setParentRegistryId(RegistryEntryId newParentRegistryId) {
        parentRegistryId = newParentRegistryId;
    }

    public void setPath(String newPath) {
        path = newPath;
    }

    public void setDescription(String newDescription) {
        description = newDescription;
    }

    public void setIsHidden(boolean newIsHidden) {
        isHidden = newIsHidden;
    }

    public void setIsEncrypted(boolean newIsEncrypted) {
        isEncrypted = newIsEncrypted;
    }

    public void setIsProtected(boolean newIsProtected) {
        isProtected = newIsProtected;
    }

    /**
     * getDBValue returns an internal constant that represents an empty string.
     * 
     * @param v string
     * 
     * if the string is null or contains non-whitespace characters then just
     * return v, otherwise return our DB representation of an empty string
     * which is a constant string value.
     * 
     */
    private static String getDBValue(String v) {
        String rs;

        // Null passes through. "" and "   " become the marker, while " a " is kept as it is.
        if (v != null && v.trim().length() == 0) {
            rs = EMPTY_STRING;
        } else {
            rs = v;
        }

        return rs;
    }

    private static String getJavaValue(String v) {
        String rs;

        if (v != null && v.equals(EMPTY_STRING)) {
            rs = ""; // return empty string, which is stored
                      // as something else in the DB's back end.
        } else {
            rs = v; // String was null or not EMPTY_STRING so return
                     // string as is.
        }

        return rs;

    }

    /**
     * Loads attribute properties to an object, based upon a query result.
     * 
     * @param props hash of properties
     *
     */
    public void initializeProps(HashMap props) {
        // Check for the presence of each property and if present,
        // update the Object state. Only load the attribute value if it is
        // not null, in conjunction with handling DBs that don't support nulls.

        if (props.isEmpty()) {
            // With an empty map every field keeps its current value.
            return; // Just return in this case there is nothing to do.
        }

        // load object state

        // handle registry entry id
        if (props.containsKey(REGISTRY_ENTRY_ID) && props.get(REGISTRY_ENTRY_ID) != null) {
            this.registryEntryId = new RegistryEntryId(
                (TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(REGISTRY_ENTRY_ID))));
        }

        // handle name
        if (props.containsKey(NAME) && props.get(NAME) != null) {

            this.name = (String) props.get(NAME);
        }

        // handle value
        if (props.containsKey(VALUE) && props.get(VALUE) != null) {

            // Loaded in stored form with no translation, so the marker stays in the field and only
            // getValue turns it into "".
            this.value =
                ((String) props.get(VALUE));
        }

        // handle parent registy id
        if (props.containsKey(PARENT_REGISTRY_ID) && props.get(PARENT_REGISTRY_ID) != null) {
            this.parentRegistryId = new RegistryEntryId(
                (TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(PARENT_REGISTRY_ID))));
        }

        // handle path
        if (props.containsKey(PATH) && props.get(PATH) != null) {

            this.path = (String) props.get(PATH);
        }

        // handle description
        if (props.containsKey(DESCRIPTION) && props.get(DESCRIPTION) != null) {

            this.description = (String) props.get(DESCRIPTION);
        }

        // handle isHidden
        if (props.get(IS_HIDDEN) != null) {
            // Flags arrive as strings and are converted by stringToBoolean. If the key is absent,
            // the flag keeps its current value, false on a new instance.
            this.isHidden =
                TypeConverter.stringToBoolean((String) props.get(IS_HIDDEN));
        }

        // handle isEncrypted
        if (props.get(IS_ENCRYPTED) != null) {
            this.isEncrypted =
                TypeConverter.stringToBoolean((String) props.get(IS_ENCRYPTED));
        }

        // handle isProtected
        if (props.get(IS_PROTECTED) != null) {
            this.isProtected =
                TypeConverter.stringToBoolean((String) props.get(IS_PROTECTED));
        }

    }

    /**
     * serializeProps sets attribute values of the Object into a HashMap that
     * will be used in the insert or update to store properties to the DB.
     * 
     * @return HashMap of properities
     */
    public HashMap serializeProps() {
        // Set up map of properties
        HashMap props = new HashMap();

        // Only the entry id is left out when null. All other keys below are always written, even
        // when their value is null.
        if (this.registryEntryId != null) {
            props.put(REGISTRY_ENTRY_ID, TypeConverter.idToBigDecimal(registryEntryId));
        }

        props.put(NAME, name);
        // Already in stored form, because setValue and initializeProps both keep it that way.
        props.put(VALUE, this.value);
        props.put(PARENT_REGISTRY_ID, TypeConverter.idToBigDecimal(parentRegistryId));
        props.put(PATH, path);
        props.put(DESCRIPTION, description);
        // Booleans are written through booleanToYNString, the same conversion translateProps
        // applies, so both produce the same form for a flag.
        props.put(IS_HIDDEN, TypeConverter.booleanToYNString(isHidden));
        props.put(IS_ENCRYPTED, TypeConverter.booleanToYNString(isEncrypted));
        props.put(IS_PROTECTED, TypeConverter.booleanToYNString(isProtected));

        return (props);

    }

    /**
     * translateProps does the basic conversion required to link from the
     * Object's property names to that required by the DB's table names.
     * 
     * Additionally, it converts object id objects to BigDecimal values in the hash map
     * 
     * @param source - hash map of host language Objects
     * 
     * @return HashMap of converted data
     *
     */
    public static HashMap translateProps(HashMap source) {

        HashMap dest = new HashMap();

        // Copy across all properties where relevant. Null parameters copied as is.
        if (source.containsKey(REGISTRY_ENTRY_ID)) {
            dest.put(REGISTRY_ENTRY_ID,
                TypeConverter.idToBigDecimal((RegistryEntryId) source.get(REGISTRY_ENTRY_ID)));
        }

        if (source.containsKey(NAME)) {
            dest.put(NAME, source.get(NAME));
        }

        if (source.containsKey(VALUE)) {

            // Criteria values go through the same getDBValue as setValue, so a search for "" or "
            // " matches entries stored with the marker.
            dest.put(VALUE, getDBValue((String) source.get(VALUE)));
        }

        if (source.containsKey(PARENT_REGISTRY_ID)) {
            dest.put(PARENT_REGISTRY_ID, TypeConverter
                .idToBigDecimal((RegistryEntryId) source.get(PARENT_REGISTRY_ID)));
        }

        if (source.containsKey(PATH)) {
            dest.put(PATH, source.get(PATH));
        }

        if (source.containsKey(DESCRIPTION)) {
            dest.put(DESCRIPTION, source.get(DESCRIPTION));
        }

        if (source.containsKey(IS_HIDDEN)) {
            // Flags here must be Boolean objects and are converted the same way serializeProps
            // converts them.
            dest.put(IS_HIDDEN,
                TypeConverter.booleanToYNString(((Boolean) source.get(IS_HIDDEN)).booleanValue()));
        }

        if (source.containsKey(IS_ENCRYPTED)) {
            dest.put(IS_ENCRYPTED,
                TypeConverter.booleanToYNString(((Boolean) source.get(IS_ENCRYPTED)).booleanValue()));
        }

        if (source.containsKey(IS_PROTECTED)) {
            dest.put(IS_PROTECTED,
                TypeConverter.booleanToYNString(((Boolean) source.get(IS_PROTECTED)).booleanValue()));
        }

        return (dest);
    }

    public static String getId() {
        return (REGISTRY_ENTRY_ID);
    }

    public static String getIdClass() {
        return ("RegistryEntryId");
    }

    public ObjectId getIdObject() {
        return new RegistryEntryId();
    }

    // Check for attribute value differences between this object and the
    // supplied object.
    public boolean equals(Object other) {

        if (!(other instanceof RegistryEntry_)) {
            return false;
        }

        // Compares every field. value is compared in its stored form, so "" and "   " count as
        // equal once stored.
        RegistryEntry_ otherObj = (RegistryEntry_) other;

        if (
            MiscUtil.safeEquals(this.registryEntryId, otherObj.registryEntryId) &&
                MiscUtil.safeEquals(this.name, otherObj.name) &&
                MiscUtil.safeEquals(this.value, otherObj.value) &&
                MiscUtil.safeEquals(this.parentRegistryId, otherObj.parentRegistryId) &&
                MiscUtil.safeEquals(this.path, otherObj.path) &&
                MiscUtil.safeEquals(this.description, otherObj.description) &&

                this.isHidden == (otherObj.isHidden) &&
                this.isEncrypted == (otherObj.isEncrypted) &&
                this.isProtected == (otherObj.isProtected)
        ) {
            return true;
        } else {
            return false;
        }

    }

    public RegistryEntry_ cloneObject() {

        RegistryEntry_ result = null;

        // Cascade the clone across any objects attributes as needed
        try {
            // If cloning is not supported, null is returned and nothing is logged.
            result = (RegistryEntry_) super.clone();

            if (this.registryEntryId != null) {
                result.registryEntryId = (RegistryEntryId) this.registryEntryId.cloneObject();
            }

            if (this.parentRegistryId != null) {
                result.parentRegistryId = (RegistryEntryId) this.parentRegistryId.cloneObject();
            }

        } catch (CloneNotSupportedException e) {
        }

        return result;
    }

    public int hashCode() {
        // Use the hash code of the toString() representation.
        return (this.toString()).hashCode();

    }

    public String toString() {

        // Prints value in its stored form, so a blank value shows as the marker, not as an empty
        // string.
        String result = "RegistryEntryId : { " + ((registryEntryId != null) ? registryEntryId.toString() : "null") +
            " } ";
        result += "Name : { " + ((name != null) ? name : "null") + " } ";
        result += "Value : { " + ((value != null) ? value : "null") + " } ";
        result += "ParentRegistryId : { " + ((parentRegistryId != null) ? parentRegistryId.toString() : "null") +
            " } ";
        result += "Path : { " + ((path != null) ? path : "null") + " } ";
        result += "Description : { " + ((description != null) ? description : "null") + " } ";
        result += "IsHidden : { " + isHidden + " } ";
        result += "IsEncrypted : { " + isEncrypted + " } ";
        result += "IsProtected : { " + isProtected + " } ";
        return result;
    }

}
