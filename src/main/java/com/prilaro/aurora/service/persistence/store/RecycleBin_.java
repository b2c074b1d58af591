package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.util.HashMap;

/**
 * Persistent form of a recycle bin, keyed only by its job id. initializeProps loads nothing, so
 * jobId stays null until setJobId is called.
 */
public class RecycleBin_ extends PersistentObject {

    /**
     * Logging establishment Note: This series of definitions standardize the
     * setup for logging.
     */
    static EventLogger logger =
        EventLogger.getInstance(RecycleBin_.class.getName(), RecycleBin_.componentName);

    public static final String JOB_ID = "jobId";

    // Object attribute properties setup
    private InternalJobId jobId = null;

    // Property getters

    public InternalJobId getJobId() {
        return jobId;
    }

    // Property setters
    public void setJobId(InternalJobId newJobId) {
        jobId = newJobId;
    }

    /**
     * Loads attribute properties to an object, based upon a query result.
     * 
     * @param props hash of properties
     *
     */
    public void initializeProps(HashMap props) {
        // No properties are loaded from the query result.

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

        // A null jobId is left out, so the returned map can be empty.
        if (this.jobId != null) {

            props.put(JOB_ID, TypeConverter.idToBigDecimal(jobId));
        }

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

        if (source.containsKey(JOB_ID)) {
            // Only JOB_ID is converted; any other key in source is dropped from the result.
            dest.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId) source.get(JOB_ID)));
        }

        return (dest);
    }

    public static String getId() {
        return (JOB_ID);
    }

    public static String getIdClass() {
        return ("InternalJobId");
    }

    /**
     * Returns a new empty InternalJobId to stand for the id type, not this bin's id.
     */
    public ObjectId getIdObject() {
        return new InternalJobId();
    }

    // Check for attribute value differences between this object and the
    // supplied object.
    public boolean equals(Object other) {

        if (!(other instanceof RecycleBin_)) {
            return false;
        }

        RecycleBin_ otherObj = (RecycleBin_) other;

        // Two bins are equal exactly when their job ids are equal.
        if ((this.jobId == null) ? (otherObj.jobId == null) : this.jobId.equals(otherObj.jobId)) {
            return true;
        } else {
            return false;
        }

    }

    public RecycleBin_ cloneObject() {

        RecycleBin_ result = null;

        // Cascade the clone across any objects attributes as needed
        try {
            result = (RecycleBin_) super.clone();

            result.jobId = (this.jobId == null) ? null : (InternalJobId) this.jobId.cloneObject();

        } catch (CloneNotSupportedException e) {
            // On failure the error is logged and null is returned.
            logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
        }

        return result;
    }

    /**
     * toString holds only the job id, so bins with equal job ids get equal hashes.
     */
    public int hashCode() {
        // Use the hash code of the toString() representation.
        return (this.toString()).hashCode();

    }

    public String toString() {

        String result = "JobId : { " + ((jobId != null) ? jobId.toString() : "null") + " } ";

        return result;
    }

}
