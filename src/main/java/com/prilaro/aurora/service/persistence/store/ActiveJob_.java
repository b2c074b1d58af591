/*
 * Holds one active-job record (its own id, a job id, a resource id, a version id, a completed flag
 * and a name) and converts it to and from the property maps of the relational store. The store
 * keeps the ids as BigDecimal and the flag as an Integer, so initializeProps, serializeProps and
 * translateProps convert through TypeConverter in each direction. equals compares all six fields,
 * and hashCode hashes the toString text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActiveJobId;
import com.prilaro.aurora.common.objectid.JobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ActiveJob_ extends PersistentObject {
	static EventLogger logger = EventLogger.getInstance( ActiveJob_.class.getName(), ActiveJob_.componentName );

    // attribute constants
    public final static String ACTIVE_JOB_ID = "activeJobId";
    public final static String JOB_ID = "jobId";
    public final static String RESOURCE_ID = "resourceId";
    public final static String VERSION_ID = "versionId";
    public final static String IS_COMPLETED = "isCompleted";
    public final static String NAME = "name";
    
    private ActiveJobId activeJobId = null;
    private JobId jobId = null;
    private ResourceId resourceId = null;
    private VersionId versionId = null;
    /**
     * Defaults to false. It is written through TypeConverter.booleanToInteger and read back
     * through integerToBoolean.
     */
    private boolean isCompleted;
    private String name = null;

    /**
     * Leaves every id and the name null and isCompleted false until the setters or initializeProps
     * fill them.
     */
    public ActiveJob_() {
    }

    public ActiveJobId getActiveJobId()
    {
        return activeJobId;
    }

    public void setActiveJobId(ActiveJobId newActiveJobId)
    {
        this.activeJobId = newActiveJobId;
    }

    public JobId getJobId()
    {
        return jobId;
    }

    public void setJobId(JobId newJobId)
    {
        this.jobId = newJobId;
    }

    public ResourceId getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(ResourceId newResourceId)
    {
        this.resourceId = newResourceId;
    }

    public VersionId getVersionId()
    {
        return versionId;
    }

    public void setVersionId(VersionId newVersionId)
    {
        this.versionId = newVersionId;
    }

    public void setIsCompleted(boolean newIsCompleted) {
      isCompleted = newIsCompleted;
    }

    public boolean getIsCompleted(){
      return isCompleted;
    }

    
    public String getName() {
    	return name;
    }
    
    public void setName( String newName ) {
    	this.name = newName;
    }
    
	/**
	 * Each test is only get(...) != null, which covers both a missing key and a null value, so
	 * absent entries leave their fields unchanged. An empty map returns at once.
	 */
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) return;

        if (props.get(ACTIVE_JOB_ID) != null) {
            this.activeJobId = new ActiveJobId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ACTIVE_JOB_ID)));
        }

        if (props.get(JOB_ID) != null) {
            this.jobId = new JobId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(JOB_ID)));
        }

        if (props.get(RESOURCE_ID) != null) {
            this.resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RESOURCE_ID)));
        }

        if (props.get(VERSION_ID) != null) {
            this.versionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(VERSION_ID)));
        }

        if (props.get(IS_COMPLETED) != null) {
          // The flag must arrive as an Integer, which TypeConverter turns into a Boolean before it
          // is unboxed; any other type throws ClassCastException.
          this.isCompleted = TypeConverter.integerToBoolean((Integer)props.get(IS_COMPLETED)).booleanValue();
        }
	
	    if (props.get(NAME) != null) {
	    	this.name = (String)props.get(NAME);
	    }
   }

	public HashMap serializeProps() {
		HashMap props = new HashMap();

        if (activeJobId != null) {
        	props.put(ACTIVE_JOB_ID, TypeConverter.idToBigDecimal(activeJobId));
        }

        if (jobId != null) {
            props.put(JOB_ID, TypeConverter.idToBigDecimal(jobId));
        }

        if (resourceId != null) {
            props.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
        }

        if (versionId != null) {
            props.put(VERSION_ID, TypeConverter.idToBigDecimal(versionId));
        }

        // Always written, so a fresh object sends isCompleted in the Integer form of false. NAME
        // is likewise always put, even when it is null.
        props.put(IS_COMPLETED, TypeConverter.booleanToInteger(new Boolean(isCompleted)));

        props.put(NAME, this.name);

		return props;
	}

    /**
     * Caller-side maps hold typed ids and a Boolean flag. This method passes the ids through
     * idToBigDecimal and the flag through booleanToInteger, and it drops unknown keys.
     */
    public static HashMap translateProps(HashMap props) {
        HashMap result = new HashMap();

        if (props.containsKey(ActiveJob_.ACTIVE_JOB_ID)) {
            result.put(ACTIVE_JOB_ID, TypeConverter.idToBigDecimal((ActiveJobId)props.get(ACTIVE_JOB_ID)));
        }

        if (props.containsKey(ActiveJob_.JOB_ID)) {
            result.put(JOB_ID, TypeConverter.idToBigDecimal((JobId)props.get(JOB_ID)));
        }

        if (props.containsKey(ActiveJob_.RESOURCE_ID)) {
            result.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId)props.get(RESOURCE_ID)));
        }

        if (props.containsKey(ActiveJob_.VERSION_ID)) {
            result.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId)props.get(VERSION_ID)));
        }

        if (props.containsKey(ActiveJob_.IS_COMPLETED)) {
            // Needs a Boolean here, unlike initializeProps, which reads an Integer.
            result.put(IS_COMPLETED, TypeConverter.booleanToInteger((Boolean)props.get(IS_COMPLETED)));
        }

        if (props.containsKey(ActiveJob_.NAME)) {
            result.put(NAME, (String)props.get(NAME));
        }


        return result;
    }

	public static String getId() {
		// Returns the property name of the id, not an id value.
		return ACTIVE_JOB_ID;
	}

	public static String getIdClass() {
		return "ActiveJobId";
	}

	public ObjectId getIdObject() {
		// Returns a new, empty ActiveJobId and does not read activeJobId.
		return new ActiveJobId();
	}

    public boolean equals(Object o)
	{
	    // one is null or of another type so return false quickly
	    if (!(o instanceof ActiveJob_)) return false;

	    ActiveJob_ o2 = (ActiveJob_) o;

	    // isCompleted is compared with ==, while the four ids and the name go through
	    // MiscUtil.safeEquals.
	    if (MiscUtil.safeEquals(activeJobId, o2.activeJobId) && MiscUtil.safeEquals(jobId, o2.jobId) && MiscUtil.safeEquals(resourceId, o2.resourceId) && MiscUtil.safeEquals(versionId, o2.versionId) && (isCompleted == o2.isCompleted)
	    		&& MiscUtil.safeEquals(name, o2.name)) {
	    	return true;
	    }
	    else return false;
	}

    /**
     * super.clone copies the fields, then each non-null id is replaced by its own cloneObject
     * copy. The boolean and the immutable name need no copy. On CloneNotSupportedException the
     * error is logged and null is returned.
     */
    public ActiveJob_ cloneObject() {
		ActiveJob_ result = null;

		try{
            result = (ActiveJob_) super.clone();
        	result.activeJobId = (activeJobId != null) ? (ActiveJobId) activeJobId.cloneObject() : null;
        	result.jobId = (jobId != null) ? (JobId) jobId.cloneObject() : null;
        	result.resourceId = (resourceId != null) ? (ResourceId) resourceId.cloneObject() : null;
        	result.versionId = (versionId != null) ? (VersionId) versionId.cloneObject() : null;
		}
		catch (CloneNotSupportedException e) {
			logger.error( "COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e );
		}
		return result;
	}
    
    public int hashCode() {
        // Follows toString, so the hash changes whenever any field changes. An instance used as a
        // hash key must not be changed while it is stored.
        return toString().hashCode();
    }

    public String toString() {
        // Builds the text that hashCode depends on. Null ids print as the word null, and a null
        // name also prints as null through StringBuilder.
        String result = new StringBuilder()
            .append("ActiveJobId : { ").append((activeJobId != null) ? activeJobId.toString(): "null").append(" } ")
            .append("JobId : { ").append((jobId != null) ? jobId.toString(): "null").append(" } ")
            .append("ResourceId : { ").append((resourceId != null) ? resourceId.toString(): "null").append(" } ")
            .append("VersionId : { ").append((versionId != null) ? versionId.toString(): "null")
            .append("Is Completed: ").append(isCompleted)
            .append(") Name: ( ").append(name).append(" } ")
            .toString();
        return result;
    }
}
