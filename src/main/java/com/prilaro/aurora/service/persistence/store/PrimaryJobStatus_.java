package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.PrimaryJobStatusId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Represents a primary job status.
 * 
 */
public class PrimaryJobStatus_ extends PersistentObject
{
	public PrimaryJobStatus_()
    {
		primaryJobStatusId = null;
		jobId = null;
		versionId = null;
		status = null;
		creationTime = null;
		lastModifiedTime = null;
    }

	/**
	 * Gets VersionId for primary job status
	 * @return VersionId
	 */
	public VersionId getVersionId()
	{
		return versionId;
	}

	/**
	 * Sets VersionId for primary job status
	 * @param v VersionId
	 */
	public void setVersionId(VersionId v)
	{
		versionId = v;
	}

	/**
	 * Gets Status of primary job
	 * @return Integer
	 */
	public Integer getStatus()
	{
		return status;
	}

	/**
	 * Sets Status of primary job 
	 * @param v Integer
	 */
	public void setStatus(Integer v)
	{
		status = v;
	}

	/**
	 * Gets JobId of primary job.
	 * @return InternalJobId
	 */
	public InternalJobId getJobId()
	{
		return jobId;
	}

	/**
	 * Sets JobId of the primary job.
	 * @param v InternalJobId
	 */
	public void setJobId(InternalJobId v)
	{
		jobId = v;
	}

	/**
	 * Gets LastModifiedTime of the primary job.
	 * @return Date
	 */
	public Date getLastModifiedTime()
	{
		return lastModifiedTime;
	}

	/**
	 * Sets LastModifiedTime of the primary job.
	 * @param v Date
	 */
	public void setLastModifiedTime(Date v)
	{
		lastModifiedTime = v;
	}

	/**
	 * Gets creation time of primary job status
	 * @return Date
	 */
	public Date getCreationTime()
	{
		return creationTime;
	}

	/**
	 * Sets creation time of primary job status
	 * @param v Date
	 */
	public void setCreationTime(Date v)
	{
		creationTime = v;
	}

	/**
	 * Gets PrimaryJobStatusId of the primary job
	 * @return PrimaryJobStatusId
	 */
	public PrimaryJobStatusId getPrimaryJobStatusId()
	{
		return primaryJobStatusId;
	}

	/**
	 * Sets Id of the primary job
	 * @param v PrimaryJobStatusId
	 */
	public void setPrimaryJobStatusId(PrimaryJobStatusId v)
	{
		primaryJobStatusId = v;
	}

	/**
	 * Initializes this PersistentObject's properties based on the
	 * mapping of names to property values passed in as an argument.
	 * @param props a HashMap containing name/value pairs.
	 */
	public void initializeProps(HashMap props)
	{
		// A null or empty map is a no-op, and the object keeps its current values.
		if (props == null)
			return;
		if (props.isEmpty())
			return;
		
		Object o = null;

		// Keys that are missing or mapped to null leave the current field unchanged rather than
		// clearing it. Id and status values must be BigDecimal and times must be Date, otherwise a
		// ClassCastException is thrown.
		if ((o = props.get(PRIMARY_JOB_STATUS_ID)) != null)
            setPrimaryJobStatusId(new PrimaryJobStatusId(TypeConverter
                    .bigDecimalToLong((BigDecimal) o)));
		
		if ((o = props.get(JOB_ID)) != null)
            setJobId(new InternalJobId(TypeConverter.
            		bigDecimalToLong((BigDecimal) o)));
		
		if ((o = props.get(VERSION_ID)) != null)
            setVersionId(new VersionId(TypeConverter.
            		bigDecimalToLong((BigDecimal) o)));
		
		if ((o = props.get(STATUS)) != null)
            setStatus(new Integer(((BigDecimal) o).intValue()));
		
		if ((o = props.get(CREATION_TIME)) != null)
            setCreationTime ((Date) o);
		
		if ((o = props.get(LAST_MODIFIED_TIME)) != null)
            setLastModifiedTime((Date) o);
		
	}

	/**
	 * Returns a HashMap of name/value pairs corresponding to this 
	 * PersistentObject.
	 * 
	 * @return a HashMap of name/value pairs corresponding to this PersistentObject.
	 */
	public HashMap serializeProps()
	{
		HashMap props = new HashMap();
		Object o = null;

		// Null fields are left out of the map rather than stored as null, so initializeProps on
		// the result never overwrites a field with null.
		if ((o = getPrimaryJobStatusId()) != null)
			props.put(PRIMARY_JOB_STATUS_ID, TypeConverter.idToBigDecimal((PrimaryJobStatusId) o));
		
		if ((o = getJobId()) != null)
			props.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId) o));
		
		if ((o = getVersionId()) != null)
			props.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId) o));
		
		if ((o = getStatus()) != null)
			props.put(STATUS,  
					TypeConverter.longToBigDecimal(((Integer) o).longValue()));
		
		// The Date instances are put as they are, so the map and this object share them.
		if ((o = getCreationTime()) != null)
			props.put(CREATION_TIME, (Date) o);
		
		if ((o = getLastModifiedTime()) != null)
			props.put(LAST_MODIFIED_TIME, (Date) o);
		
		return props;
	}

	/**
	 * Returns a new mapping of property names to values which maps
	 * the names indictated by the specified HashMap's keys to the
	 * values contained within the HashMap, based on their assoicated
	 * keys.
	 * 
	 * @param source a <code>HashMap</code> to be used as the source mapping 
	 * 			for property names to values.
	 * @return a mapping of property names to values which maps the
	 * 		    names indictated by the specified HashMap's keys to the
	 * 			values contained within the HashMap, based on their
	 * 			assoicated keys.
	 */
	public static HashMap translateProps(HashMap source) 
	{
		HashMap dest = new HashMap();

		// Unlike serializeProps, this takes typed values (ids, Integer, Date) and checks only that
		// the key exists. A STATUS key mapped to null therefore throws NullPointerException. Keys
		// other than these six are dropped, and source must not be null.
		if (source.containsKey(PRIMARY_JOB_STATUS_ID))
			dest.put(PRIMARY_JOB_STATUS_ID,  TypeConverter
					.idToBigDecimal((PrimaryJobStatusId) source.get(PRIMARY_JOB_STATUS_ID)));
		
		if (source.containsKey(JOB_ID))
			dest.put(JOB_ID,  TypeConverter
					.idToBigDecimal((InternalJobId) source.get(JOB_ID)));
		
		if (source.containsKey(VERSION_ID))
			dest.put(VERSION_ID,  TypeConverter
					.idToBigDecimal((VersionId) source.get(VERSION_ID)));
		
		if (source.containsKey(STATUS))
			dest.put(STATUS, BigDecimal.valueOf(((Integer) source.get(STATUS)).longValue()));
		
		if (source.containsKey(CREATION_TIME))
			dest.put(CREATION_TIME,(Date)source.get(CREATION_TIME));
		
		if (source.containsKey(LAST_MODIFIED_TIME))
			dest.put(LAST_MODIFIED_TIME,(Date)source.get(LAST_MODIFIED_TIME));		
		
		return dest;
	}

	/**
	 * Returns the name of the 'id' property for the persistent object.
	 * 
	 * @return the name of the 'id' property for the persistent object.
	 */
	public static String getId()
	{
		return PrimaryJobStatus_.PRIMARY_JOB_STATUS_ID;
	}

	/**
	 * Returns the name of the id class of the primary job status.
	 * 
	 * @return the name of the id class of the primary job status.
	 */
	public static String getIdClass()
	{
		// Must match the simple name of the class in com.prilaro.aurora.common.objectid that
		// getIdObject returns, because the reflective version in PersistentObject builds the class
		// name from it.
		return "PrimaryJobStatusId";
	}
		
	  /**
     * Returns the <code>ObjectId</code> for the persistent object.
     * Used for attribute name to ObjectId mapping.
     * @return the <code>ObjectId</code> representing the id property of the persistent object.
     */
    public ObjectId getIdObject()
    {
		// The id is built directly instead of by reflection, so no checked exception can arise,
		// and each call returns a new instance.
		return new PrimaryJobStatusId();
	}
    
	/**
	 * Returns true if the object specified is 'equal to' this object, false otherwise.
	 * 
	 * @return true if the object specified is 'equal to' this object, false otherwise.
	 */
	public boolean equals(Object other)
	{
		if (!(other instanceof PrimaryJobStatus_))
			return false;
		
		// An object of another type is not equal. Null fields are equal only
		// to null fields. Creation and modification times take part in
		// equality.
		PrimaryJobStatus_ otherObj = (PrimaryJobStatus_) other;
		
		if (MiscUtil.safeEquals(this.getPrimaryJobStatusId(), otherObj.getPrimaryJobStatusId())
				&& MiscUtil.safeEquals(this.getJobId(), otherObj.getJobId())
				&& MiscUtil.safeEquals(this.getVersionId(), otherObj.getVersionId()) 
				&& MiscUtil.safeEquals(this.getStatus(), otherObj.getStatus())
				&& MiscUtil.safeEquals(this.getCreationTime(), otherObj.getCreationTime())
				&& MiscUtil.safeEquals(this.getLastModifiedTime(), otherObj.getLastModifiedTime()))
			return true;
		
		return false;
	}
	
	/**
	 * Returns a clone of this object
	 * 
	 * @return clone of this object
	 */
	public PrimaryJobStatus_ cloneObject()
	{
		PrimaryJobStatus_ result = null;
		
		try
    	{
    		// PersistentObject implements Cloneable, so super.clone succeeds and the catch that
    		// leaves result null does not run for this class.
    		result = (PrimaryJobStatus_) super.clone();
    		
    		//the object may contain fields that should not
    		//be shallow-copied, so we clone those explicitly
    		
    		result.setPrimaryJobStatusId(getPrimaryJobStatusId() == null ? null : (PrimaryJobStatusId) getPrimaryJobStatusId()
    				.cloneObject());
    		
    		// Each field is replaced by its own copy, so the clone shares no id or Date with this
    		// object. An unset field stays null.
    		result.setJobId(getJobId() == null ? null : (InternalJobId) getJobId().cloneObject());
    		
    		result.setVersionId(getVersionId() == null ? null : (VersionId) getVersionId().cloneObject());
    		
    		result.setStatus(getStatus() == null ? null : new Integer(getStatus().intValue()));
    		
    		result.setCreationTime(getCreationTime() == null ? null : (Date) getCreationTime().clone());
    		
    		result.setLastModifiedTime(getLastModifiedTime() == null ? null : (Date) getLastModifiedTime().clone());
    	}
    	catch (CloneNotSupportedException ex)
    	{
    		logger.error(ex);
    	}
    	return result;
	}
	
	/**
	 * Returns the hash code for this object.
	 * @return the hash code for this object.
	 */
	public int hashCode()
	{
		// The hash comes from the toString text, so it changes whenever a field changes. Do not
		// mutate an instance while it is a key in a hash-based collection, and keep toString
		// covering the same fields as equals.
		return toString().hashCode();
	}

	/**
	 * Returns a String representation of the primary job status.
	 */
    public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("PrimaryJobStatusId: [").append(getPrimaryJobStatusId()).append("]\n");            
		sb.append("JobId: [").append(getJobId()).append("]\n");            
		sb.append("VersionId: [").append(getVersionId()).append("]\n");          
		sb.append("Status: [").append(getStatus()).append("]\n");
		sb.append("CreationTime: [").append(getCreationTime()).append("]\n");
		sb.append("LastModifiedTime: [").append(getLastModifiedTime()).append("]\n");
   
		return sb.toString();
	}

	   private static EventLogger logger =
		      EventLogger.getInstance(PrimaryJobStatus_.class.getName(), componentName);
	   
	   public static final String PRIMARY_JOB_STATUS_ID = "primaryjobstatusid";
	   public static final String JOB_ID = "jobid";
	   /**
	    * These keys must match the property map keys exactly, including VERSION_ID being
	    * "versionid1".
	    */
	   public static final String VERSION_ID = "versionid1";
	   public static final String STATUS = "status";
	   public static final String CREATION_TIME = "creationtime";
	   public static final String LAST_MODIFIED_TIME = "lastmodifiedtime";
	   
	   /**
	    * Status codes 0 to 3. setStatus takes an Integer, so these are boxed when stored.
	    */
	   public static final int CREATED = 0;
	   
	   public static final int IN_PROGRESS = 1;
	   
	   public static final int COMPLETED = 2;
	   
	   public static final int COMPLETED_WITH_ERRORS = 3;
	   
	   private PrimaryJobStatusId primaryJobStatusId = null;
	   private InternalJobId jobId = null;
	   private VersionId versionId = null;
	   private Integer status = null;
	   private Date creationTime = null;
	   private Date lastModifiedTime = null;
}
