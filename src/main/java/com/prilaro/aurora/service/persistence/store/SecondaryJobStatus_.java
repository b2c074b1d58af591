package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.PrimaryJobStatusId;
import com.prilaro.aurora.common.objectid.SecondaryJobStatusId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * A plain java object with getters and setter for each property.
 *
 */
public class SecondaryJobStatus_ extends PersistentObject {

	private static EventLogger logger =  EventLogger.getInstance(SecondaryJobStatus_.class.getName(), SecondaryJobStatus_.componentName);

    //Define the property keys
	public static final String SECONDARY_JOB_STATUS_ID = "secondaryjobstatusid";
	public static final String JOB_ID = "jobid";
	public static final String PRIMARY_JOB_STATUS_ID = "primaryjobstatusid";
	/**
	 * The stored key is "versionid2". initializeProps, serializeProps and translateProps all use
	 * this same constant.
	 */
	public static final String VERSION_ID = "versionid2";
	public static final String STATUS = "status";
	public static final String CREATION_TIME = "creationtime";
	public static final String LAST_MODIFIED_TIME = "lastmodifiedtime";
	
    //Define the library scope integer values for each of the statuses
	public static final int CREATED = 0;
	public static final int IN_PROGRESS = 1;
	public static final int COMPLETED = 2;
	public static final int COMPLETED_WITH_ERRORS = 3;
	
	
	/**
	*  Constructor.
	*  All fields are initialized to null.
    */
    public SecondaryJobStatus_()
    {
		this.secondaryJobStatusId = null;
		this.jobId = null;
		this.primaryJobStatusId = null;
		this.versionId = null;
		this.status = null;
		this.creationTime = null;
		this.lastModifiedTime = null;
    }
	
	// Getter and setter methods
	public VersionId getVersionId() {
		return versionId;
	}

	public void setVersionId(VersionId versionId) {
		this.versionId = versionId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public InternalJobId getJobId() {
		return jobId;
	}

	public void setJobId(InternalJobId jobId) {
		this.jobId = jobId;
	}

	public PrimaryJobStatusId getPrimaryJobStatusId() {
		return primaryJobStatusId;
	}

	public void setPrimaryJobStatusId(PrimaryJobStatusId primaryJobStatusId) {
		this.primaryJobStatusId = primaryJobStatusId;
	}

	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public SecondaryJobStatusId getSecondaryJobStatusId() {
		return secondaryJobStatusId;
	}

	public void setSecondaryJobStatusId(SecondaryJobStatusId secondaryJobStatusId) {
		this.secondaryJobStatusId = secondaryJobStatusId;
	}
	
	/**
	 * 
	 * @param props Map of properties returned from OpenPages.
	 */
	public void initializeProps(HashMap props) 
	{
		// A null or empty map leaves all fields as they were, and so does any key that is absent
		// or mapped to null.
		if( null == props )
		    return;
		
		if( props.isEmpty() )
		    return;
		
		Object o = null;
		
		if( (o = props.get(SECONDARY_JOB_STATUS_ID)) != null )
		{
			this.setSecondaryJobStatusId(new SecondaryJobStatusId(TypeConverter.bigDecimalToLong((BigDecimal)o)));
		}
		
		if( (o = props.get(JOB_ID)) != null )
		{
			this.setJobId(new InternalJobId(TypeConverter.bigDecimalToLong((BigDecimal)o)));
		}
		
		if( (o = props.get(PRIMARY_JOB_STATUS_ID)) != null )
		{
			this.setPrimaryJobStatusId(new PrimaryJobStatusId(TypeConverter.bigDecimalToLong((BigDecimal)o)));
		}
		
		if( (o = props.get(VERSION_ID)) != null )
		{
			this.setVersionId(new VersionId(TypeConverter.bigDecimalToLong((BigDecimal)o)));
		}
		
		if( (o = props.get(STATUS)) != null )
		{
			// intValue drops any fraction and, for values outside the int range, keeps only the
			// low-order 32 bits. Expected values are CREATED (0) through COMPLETED_WITH_ERRORS
			// (3), but nothing here checks the range.
			this.setStatus(new Integer(((BigDecimal)o).intValue()));
		}
		
		if( (o = props.get(CREATION_TIME)) != null )
		{
			// Dates are kept as given, not copied, so later changes to the map's Date show through
			// here.
			this.setCreationTime((Date)o);
		}
		
		if( (o = props.get(LAST_MODIFIED_TIME)) != null )
		{
			this.setLastModifiedTime((Date)o);
		}

	} // end initializeProps

	@SuppressWarnings("unchecked")
	/**
	 * Map the object's non-null properties into their stored form,
	 *   keyed by property name.
	 * 
	 */
	public HashMap serializeProps() 
	{
		// Null fields are left out rather than written as null, so reading this map into a fresh
		// instance leaves those fields null again.
		HashMap props = new HashMap();
		Object o = null;

		if( (o = this.getSecondaryJobStatusId()) != null ) {
			props.put(SECONDARY_JOB_STATUS_ID, TypeConverter.idToBigDecimal((SecondaryJobStatusId)o));
		}

		if( (o = this.getJobId()) != null ) {
			props.put(JOB_ID , TypeConverter.idToBigDecimal((InternalJobId)o));
		}

		if( (o = this.getPrimaryJobStatusId()) != null ) {
			props.put(PRIMARY_JOB_STATUS_ID , TypeConverter.idToBigDecimal((PrimaryJobStatusId)o));
		}
		
		if( (o = this.getVersionId()) != null ) {
			props.put(VERSION_ID , TypeConverter.idToBigDecimal((VersionId)o));
		}

		if( (o = this.getStatus()) != null ) {
			props.put(STATUS , TypeConverter.longToBigDecimal(((Integer)o).longValue()));
		}
		
		if( (o = this.getCreationTime()) != null ) {
			props.put(CREATION_TIME, (Date)o);
		}
		
		if( (o = this.getLastModifiedTime()) != null ) {
			props.put(LAST_MODIFIED_TIME, (Date)o);
		}
		
		return props;
	} // end serializeProps

	/**
	 * Convenience function for converting marshalProps properties into
	 *   internal names and values that confirm to our standard for this
	 *   object.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static HashMap translateProps(HashMap marshalProps)
	{
		// Keys are tested with containsKey, so a key mapped to null still goes through conversion.
		// For STATUS, unboxing null throws NullPointerException, so marshal values must not be
		// null.
		HashMap props = new HashMap();
		
		// SecondaryJobStatusId:
	    if ( marshalProps.containsKey(SECONDARY_JOB_STATUS_ID) )
	        props.put(SECONDARY_JOB_STATUS_ID, TypeConverter.idToBigDecimal((SecondaryJobStatusId)marshalProps.get(SECONDARY_JOB_STATUS_ID)));
		
		// JobId:
	    if ( marshalProps.containsKey(JOB_ID) )
	        props.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId)marshalProps.get(JOB_ID)));
		
		// PrimaryJobStatusId
	    if ( marshalProps.containsKey(PRIMARY_JOB_STATUS_ID) )
	        props.put(PRIMARY_JOB_STATUS_ID, TypeConverter.idToBigDecimal((PrimaryJobStatusId)marshalProps.get(PRIMARY_JOB_STATUS_ID)));
		
		// VersionId:
	    if ( marshalProps.containsKey(VERSION_ID) )
	        props.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId)marshalProps.get(VERSION_ID)));
		// "versionid1" has no constant and is handled only here. initializeProps and
		// serializeProps neither read nor write it, so it passes through translation alone.
		if ( marshalProps.containsKey("versionid1") )
			props.put("versionid1", TypeConverter.idToBigDecimal((VersionId)marshalProps.get("versionid1")));
		
		// Status:
	    if ( marshalProps.containsKey(STATUS) )
	        props.put(STATUS, BigDecimal.valueOf(((Integer)marshalProps.get(STATUS)).longValue()));
	    
		// CreationTime:
	    if ( marshalProps.containsKey(CREATION_TIME) )
	        props.put(CREATION_TIME, (Date)marshalProps.get(CREATION_TIME));
		
		// lastModifiedTime:
	    if ( marshalProps.containsKey(LAST_MODIFIED_TIME) )
	        props.put(LAST_MODIFIED_TIME, (Date)marshalProps.get(LAST_MODIFIED_TIME));

	    return props;
	}
	
	/**
	 * 
	 * @return The OpenPages property ID used to uniquely identify an object.
	 */
	public static String getId() {return SECONDARY_JOB_STATUS_ID;} 
    /**
     * 
     * @return Simple name of the object id, i.e. SecondaryJobStatusId.
     */
	public static String getIdClass() {return "SecondaryJobStatusId"; } 
    
   /**
    * Method for getting an instance of the relative <ClassName>Id object
    * @return object A <ClassName>Id object that is relative to this class.
    */
    public ObjectId getIdObject()
    {
    	// This returns a newly constructed id, not the value held in secondaryJobStatusId.
    	return new SecondaryJobStatusId(); 
    }
    
	/**
	 * Tests equality of this object by all of its properties
	 * Initially used for testing marshalled values.
	 */
   	public boolean equals(Object other)
	{
	    if( !(other instanceof SecondaryJobStatus_) )
	    {
	        return false;  
	    }

		final SecondaryJobStatus_ otherObj = (SecondaryJobStatus_)other;
		
		// Null fields are equal only to null fields. An object of another type is not equal.
		if( MiscUtil.safeEquals(this.getSecondaryJobStatusId(), otherObj.getSecondaryJobStatusId()) &&
		    MiscUtil.safeEquals(this.getJobId(), otherObj.getJobId()) &&
			MiscUtil.safeEquals(this.getPrimaryJobStatusId(), otherObj.getPrimaryJobStatusId()) &&
			MiscUtil.safeEquals(this.getVersionId(), otherObj.getVersionId()) &&
			MiscUtil.safeEquals(this.getStatus(), otherObj.getStatus()) &&
		    MiscUtil.safeEquals(this.getCreationTime(), otherObj.getCreationTime()) &&
			MiscUtil.safeEquals(this.getLastModifiedTime(), otherObj.getLastModifiedTime())
		   )
		{
			return true;
		}
		
	    return false;
	}
	
    /**
     * This starts from super.clone and then replaces every field with its own copy, so the clone
     * shares no id or Date instance with this object. An unset field stays null. If cloning is
     * refused, the exception is logged and null is returned, so callers must check for null.
     */
    public SecondaryJobStatus_ cloneObject()
    {   
        SecondaryJobStatus_ result = null;
        try {
            result = (SecondaryJobStatus_)super.clone();
			result.setSecondaryJobStatusId(this.getSecondaryJobStatusId() == null ? null : (SecondaryJobStatusId)
            			this.getSecondaryJobStatusId().cloneObject());
			result.setJobId(this.getJobId() == null ? null : (InternalJobId)this.getJobId().cloneObject());
			result.setPrimaryJobStatusId(this.getPrimaryJobStatusId() == null ? null : (PrimaryJobStatusId)
					this.getPrimaryJobStatusId().cloneObject());
			result.setVersionId(this.getVersionId() == null ? null : (VersionId)
					this.getVersionId().cloneObject());
		    result.setStatus(this.getStatus() == null ? null : new Integer(this.getStatus().intValue()));
		    result.setCreationTime(this.getCreationTime() == null ? null : (Date) this.getCreationTime().clone());
		    result.setLastModifiedTime(this.getLastModifiedTime() == null ? null : (Date) this.getLastModifiedTime().clone() );
        }
        catch (CloneNotSupportedException e)
        {
            logger.error(e);
        }
        return result;
    }
	
    /**
     * This hashes the toString text, which lists the same seven fields that equals compares, so
     * equal objects hash alike. Null fields print as "null", so this also works on a partly filled
     * object.
     */
    public int hashCode()
    {
        return this.toString().hashCode();
    }
	
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append( new StringBuilder("SecondaryJobStatusId: [").append(this.getSecondaryJobStatusId()).append("]\n").toString() );
        sb.append( new StringBuilder("JobId: [").append(this.getJobId()).append("]\n").toString() );
        sb.append( new StringBuilder("PrimaryJobStatusId: [").append(this.getPrimaryJobStatusId()).append("]\n").toString() );
        sb.append( new StringBuilder("VersionId: [").append(this.getVersionId()).append("]\n").toString() );
        sb.append( new StringBuilder("Status: [").append(this.getStatus()).append("]\n").toString() );
        sb.append( new StringBuilder("CreationTime: [").append(this.getCreationTime()).append("]\n").toString() );
        sb.append( new StringBuilder("LastModifiedTime: [").append(this.getLastModifiedTime()).append("]\n").toString() );
        return sb.toString();
    }
    	

// Private vars holding attribute values of an domain SecondaryJobStatus_ object.
   // note: please initialize all object vars to null in Constructor.
	private SecondaryJobStatusId secondaryJobStatusId= null;
	private InternalJobId jobId = null;
	private PrimaryJobStatusId primaryJobStatusId= null;
	private VersionId versionId = null;
	private Integer status = null;
    private Date creationTime = null;
    private Date lastModifiedTime = null;

}
