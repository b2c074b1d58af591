package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Persistent form of a recycle bin entry. Fields are set only by initializeProps and cloneObject,
 * so an instance carries only what a query loaded.
 */
public class RecycleBinEntry_ extends PersistentObject {

    /**
     * Logging establishment Note: This series of definitions standardize the
     * setup for logging.
     */
    static EventLogger logger =
        EventLogger.getInstance(RecycleBinEntry_.class.getName(), RecycleBinEntry_.componentName);

    /**
     * These names are the map keys that initializeProps reads and that serializeProps and
     * translateProps write, so each side must use the same key for a field.
     */
    public static final String RESOURCE_ID = "resourceId";
    public static String ORIGINAL_ID = "originalId";
    public static String ACTOR_ID = "actorId";
    public static String TIMESTAMP = "timestamp";
    public static String NAME = "name";
    public static String STAGE = "stage";

    // Object attribute properties setup
    private ResourceId resourceId = null;
    private ResourceId originalId = null;
    private ActorId actorId;
    private java.util.Date timestamp;
    private String name;
    private int stage;

    // Property getters
    public ResourceId getResourceId() {
        return resourceId;
    }

    public ResourceId getOriginalId() {
        return originalId;
    }

    public ActorId getActorId() {
        return actorId;
    }

    public java.util.Date getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public int getStage() {
        return stage;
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

        if (props.get(RESOURCE_ID) != null) {
            // Ids arrive as BigDecimal and are narrowed to long before being wrapped; a value of
            // any other type fails the cast with ClassCastException.
            this.resourceId =
                new ResourceId((TypeConverter.bigDecimalToLong((BigDecimal) props.get(RESOURCE_ID))));
        }

        if (props.get(ORIGINAL_ID) != null) {
            this.originalId =
                new ResourceId((TypeConverter.bigDecimalToLong((BigDecimal) props.get(ORIGINAL_ID))));
        }

        if (props.get(ACTOR_ID) != null) {
            this.actorId = new ActorId((TypeConverter.bigDecimalToLong((BigDecimal) props.get(ACTOR_ID))));
        }

        if (props.get(TIMESTAMP) != null) {
            this.timestamp = (java.util.Date) props.get(TIMESTAMP);
        }

        if (props.get(NAME) != null) {
            this.name = (String) props.get(NAME);
        }

        if (props.get(STAGE) != null) {
            // Stage must arrive as an Integer. If the key is absent or null, stage keeps its
            // current value, which is 0 on a new instance.
            this.stage = ((Integer) props.get(STAGE)).intValue();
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

        if (this.resourceId != null) {

            props.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
        }

        if (this.originalId != null) {

            props.put(ORIGINAL_ID, TypeConverter.idToBigDecimal(originalId));
        }

        if (this.actorId != null) {

            props.put(ACTOR_ID, TypeConverter.idToBigDecimal(actorId));
        }

        // Unlike the ids, which are left out when null, timestamp and name are always written, so
        // their keys can be present with a null value.
        props.put(TIMESTAMP, timestamp);
        props.put(NAME, name); // Accept null parameters as is
        // Stage is always written, as 0 if nothing was ever loaded.
        props.put(STAGE, new Integer(stage));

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

        if (source.containsKey(RESOURCE_ID)) {
            dest.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(RESOURCE_ID)));
        }

        if (source.containsKey(ORIGINAL_ID)) {
            dest.put(ORIGINAL_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(ORIGINAL_ID)));
        }

        if (source.containsKey(ACTOR_ID)) {

            dest.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId) source.get(ACTOR_ID)));
        }

        if (source.containsKey(TIMESTAMP)) {
            dest.put(TIMESTAMP, (java.util.Date) source.get(TIMESTAMP));
        }

        if (source.containsKey(NAME)) {
            dest.put(NAME, (String) source.get(NAME));
        }

        if (source.containsKey(STAGE)) {
            dest.put(STAGE, (Integer) source.get(STAGE));
        }

        return (dest);
    }

    public static String getId() {
        return (RESOURCE_ID);
    }

    public static String getIdClass() {
        return ("ResourceId");
    }

    /**
     * Returns a new empty ResourceId to stand for the id type, not this entry's own id.
     */
    public ObjectId getIdObject() {
        return new ResourceId();
    }

    // Check for attribute value differences between this object and the
    // supplied object.
    public boolean equals(Object other) {

        if (!(other instanceof RecycleBinEntry_)) {
            return false;
        }

        // Compares all six fields: ids, timestamp and name with equals(), stage by value.
        RecycleBinEntry_ otherObj = (RecycleBinEntry_) other;

        if (
            MiscUtil.safeEquals(this.resourceId, otherObj.resourceId) &&
                MiscUtil.safeEquals(this.originalId, otherObj.originalId) &&
                MiscUtil.safeEquals(this.actorId, otherObj.actorId) &&
                MiscUtil.safeEquals(this.timestamp, otherObj.timestamp) &&
                MiscUtil.safeEquals(this.name, otherObj.name)

                &&

                this.stage == (otherObj.stage)
        ) {
            return true;
        } else {
            return false;
        }

    }

    public RecycleBinEntry_ cloneObject() {

        RecycleBinEntry_ result = null;

        // Cascade the clone across any objects attributes as needed
        try {
            result = (RecycleBinEntry_) super.clone();

            result.resourceId = (this.resourceId != null) ? (ResourceId) this.resourceId.cloneObject() : null;
            result.originalId = (this.originalId != null) ? (ResourceId) this.originalId.cloneObject() : null;
            result.actorId = (this.actorId != null) ? (ActorId) this.actorId.cloneObject() : null;

        } catch (CloneNotSupportedException e) {
            // On failure the error is logged and null is returned to the caller.
            logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
        }

        return result;
    }

    /**
     * The hash follows every field shown by toString, so it changes whenever a field changes. Do
     * not change an entry while it sits in a hash-based collection.
     */
    public int hashCode() {
        // Use the hash code of the toString() representation.
        return (this.toString()).hashCode();

    }

    public String toString() {

        // Null fields print as the text "null", so a missing field and a field that holds that
        // text look the same here.
        String result = "ResourceId : { " + ((resourceId != null) ? resourceId.toString() : "null") + " } ";
        result += "\nOriginalId : { " + ((originalId != null) ? originalId.toString() : "null") + " } ";
        result += "\nActorId : { " + ((actorId != null) ? actorId.toString() : "null") + " } ";
        result += "\nTimestamp : { " + ((timestamp != null) ? timestamp.toString() : "null") + " } ";
        result += "\nName : { " + ((name != null) ? name : "null") + " } ";
        result += "\nStage : { " + stage + " } ";

        return result;
    }

}
