/*
 * Holds one record linking a job to a lock, with a status and two times, and converts it to and
 * from a HashMap keyed by lower-case column names. initializeProps rebuilds JobLockId,
 * InternalJobId, LockId and Integer values from BigDecimal entries, and serializeProps writes the
 * set fields back in that form. The static translateProps converts a typed attribute map into the
 * same BigDecimal form. equals, hashCode, toString and cloneObject each cover all six fields
 * through the getters.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.JobLockId;
import com.prilaro.aurora.common.objectid.LockId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class JobLock_ extends PersistentObject
{
	/**
	 * Class-wide logger, used here only when super.clone fails in cloneObject.
	 */
	private static EventLogger logger = EventLogger.getInstance(JobLock_.class.getName(), JobLock_.componentName);

	/**
	 * Column keys used by all three map methods; getId returns JOBLOCK_ID itself.
	 */
	public static final String JOBLOCK_ID     	  = "joblockid";
	public static final String JOB_ID     		  = "jobid";
	public static final String LOCK_ID     		  = "lockid";
	public static final String STATUS     		  = "status";
	public static final String CREATION_TIME      = "creationtime";
	public static final String LAST_MODIFIED_TIME = "lastmodifiedtime";
	
	/**
	 * Status codes 0 to 4; status is a plain Integer and no shown method restricts it to these
	 * values.
	 */
	public static final int QUEUED    	 = 0;	
	public static final int RUNNING   	 = 1;
	public static final int COMPLETED 	 = 2;
	public static final int STOPPED      = 3;
	public static final int TERMINATED   = 4;
	
/**
 * Every field ends up null, so serializeProps on a new object returns an empty map.
 */
public JobLock_()
{
		setJobLockId(null);
		setJobId(null);
		setLockId(null);
		setStatus(null);
		setCreationTime(null);
		setLastModifiedTime(null);
	}
	
	public Date getLastModifiedTime()
	{
		return lastModifiedTime;
	}
	
	public void setLastModifiedTime(Date value)
	{
		this.lastModifiedTime = value;
	}

	public Date getCreationTime()
	{
		return creationTime;
	}
	
	public void setCreationTime(Date value)
	{
		this.creationTime = value;
	}

	public Integer getStatus()
	{
		return status;
	}
	
	public void setStatus(Integer value)
	{
		this.status = value;
	}
	
	public InternalJobId getJobId()
	{
		return jobId;
	}
	
	public void setJobId(InternalJobId value)
	{
		this.jobId = value;

	}

	/**
	 * A null or empty map returns at once, and a missing or null entry leaves its field as it was.
	 * Ids and status must be BigDecimal and times Date, or the cast throws ClassCastException.
	 */
	public void initializeProps(HashMap map)
	{
		HashMap props = map;

		if (props == null)
		{
			return;
		}

		if (props.isEmpty())
		{
		    return;
		}

		Object value = null;

		// Initialize object id property.
		if ((value = props.get(JOBLOCK_ID)) != null)
		{
			this.setJobLockId(new JobLockId(TypeConverter.bigDecimalToLong((BigDecimal) value)));
		}

		if ((value = props.get(JOB_ID)) != null)
		{
			this.setJobId(new InternalJobId(TypeConverter.bigDecimalToLong((BigDecimal) value)));
		}

		if ((value = props.get(LOCK_ID)) != null)
		{
			this.setLockId(new LockId(TypeConverter.bigDecimalToLong((BigDecimal) value)));
		}

		if ((value = props.get(STATUS)) != null)
		{
			// intValue drops the fraction, so a stored 4.0 or 4.7 both give status 4, TERMINATED.
			this.setStatus(new Integer(((BigDecimal) value).intValue()));
		}

		if ((value = props.get(CREATION_TIME)) != null)
		{
			this.setCreationTime((Date) value);
		}

		if ((value = props.get(LAST_MODIFIED_TIME)) != null)
		{
			this.setLastModifiedTime((Date) value);
		}
	}

	/**
	 * Only non-null fields become entries, each id through idToBigDecimal and the status through
	 * longToBigDecimal, the forms initializeProps expects.
	 */
	public HashMap serializeProps()
	{
		HashMap props = new HashMap();
		Object value = null;

		// Serialize primary id if set.
		if ((value = getJobLockId()) != null)
		{
			props.put(JOBLOCK_ID, TypeConverter.idToBigDecimal((JobLockId) value));
		}

		if ((value = getJobId()) != null)
		{
			props.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId) value));
		}

		if ((value = getLockId()) != null)
		{
			props.put(LOCK_ID, TypeConverter.idToBigDecimal((LockId) value));
		}

		if ((value = getStatus()) != null)
		{
			props.put(STATUS, TypeConverter.longToBigDecimal(((Integer) value).longValue()));
		}

		if ((value = getCreationTime()) != null)
		{
			props.put(CREATION_TIME, (Date) value);
		}

		if ((value = getLastModifiedTime()) != null)
		{
			props.put(LAST_MODIFIED_TIME, (Date) value);
		}

		return props;
	}

	/**
	 * The map must not be null, and keys other than the six constants are dropped. A STATUS key
	 * whose value is null throws NullPointerException at longValue, so the key should be left out
	 * instead.
	 */
	public static HashMap translateProps(HashMap map)
	{
		HashMap props = new HashMap();
		HashMap attrMap = map;

		if (attrMap.containsKey(JOBLOCK_ID))
		     props.put(JOBLOCK_ID, TypeConverter.idToBigDecimal((JobLockId) attrMap.get(JOBLOCK_ID)));
		if (attrMap.containsKey(JOB_ID))
		     props.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId) attrMap.get(JOB_ID)));
		if (attrMap.containsKey(LOCK_ID))
		     props.put(LOCK_ID, TypeConverter.idToBigDecimal((LockId) attrMap.get(LOCK_ID)));
		if (attrMap.containsKey(STATUS))
		     props.put(STATUS, BigDecimal.valueOf(((Integer) attrMap.get(STATUS)).longValue()));
		if (attrMap.containsKey(CREATION_TIME))
		     props.put(CREATION_TIME, (Date) attrMap.get(CREATION_TIME));
		if (attrMap.containsKey(LAST_MODIFIED_TIME))
		     props.put(LAST_MODIFIED_TIME, (Date) attrMap.get(LAST_MODIFIED_TIME));

		return props;
}

	public static String getId()
	{
		return JobLock_.JOBLOCK_ID;
	}
	
	public static String getIdClass()
	{
		return "JobLockId";
	}

	/**
	 * Returns a new, unset JobLockId, not the id held by this record.
	 */
	public ObjectId getIdObject()
	{
		return new JobLockId();
	}

	/**
	 * Any non-JobLock_ argument, null included, returns false; otherwise all six field pairs must
	 * pass MiscUtil.safeEquals.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof JobLock_))
		{
			return false;
		}
		
		JobLock_ otherObj = (JobLock_) o;

		if ((MiscUtil.safeEquals(getJobLockId(), otherObj.getJobLockId())) &&
				(MiscUtil.safeEquals(getJobId(), otherObj.getJobId())) &&
				(MiscUtil.safeEquals(getLockId(), otherObj.getLockId())) &&
				(MiscUtil.safeEquals(getStatus(), otherObj.getStatus())) &&			
				(MiscUtil.safeEquals(getCreationTime(), otherObj.getCreationTime())) &&
				(MiscUtil.safeEquals(getLastModifiedTime(), otherObj.getLastModifiedTime())))
		{
			return true;
	}
		
		return false;
}

	/**
	 * super.clone copies fields shallowly, then ids, the Integer and both Dates are each replaced
	 * by a copy so the result shares no mutable Date with this object. On
	 * CloneNotSupportedException the error is logged and null is returned.
	 */
	public JobLock_ cloneObject()
	{
		JobLock_ result = null;

		try
		{
			result = (JobLock_) super.clone();
			result.setJobLockId(getJobLockId() == null ? null : (JobLockId) (getJobLockId().cloneObject()));
			result.setJobId(getJobId() == null ? null : (InternalJobId) (getJobId().cloneObject()));
			result.setLockId(getLockId() == null ? null : (LockId) (getLockId().cloneObject()));
			result.setStatus(getStatus() == null ? null : new Integer(getStatus().intValue()));
			result.setCreationTime(getCreationTime() == null ? null : (Date) (getCreationTime().clone()));
			result.setLastModifiedTime(getLastModifiedTime() == null ? null : (Date) (getLastModifiedTime().clone()));
	}
		catch (CloneNotSupportedException e)
		{
			logger.error(e);
	}
		
		return result;
}

	/**
	 * The hash is derived from toString, so setting any field can change it; avoid changing a
	 * record while it is stored in a hash-based collection.
	 */
	public int hashCode()
	{
		return toString().hashCode();
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(("JobLockId: [" + getJobLockId() + "]\n"));
		sb.append(("JobId: [" + getJobId() + "]\n"));
		sb.append(("LockId: [" + getLockId() + "]\n"));
		sb.append(("Status: [" + getStatus() + "]\n"));
		sb.append(("CreationTime: [" + getCreationTime() + "]\n"));
		sb.append(("LastModifiedTime: [" + getLastModifiedTime() + "]\n"));
		return sb.toString();
	}

	public JobLockId getJobLockId()
{
	return jobLockId;
}

	public LockId getLockId()
	{
		return lockId;
}

	public void setJobLockId(JobLockId jobLockId)
{
	this.jobLockId = jobLockId;
}

	public void setLockId(LockId lockId)
	{
		this.lockId = lockId;
}

	/**
	 * Each field defaults to null, which both map methods read as unset.
	 */
	private JobLockId jobLockId = null;
	private InternalJobId jobId = null;
	private LockId lockId = null;
	private Integer status = null;
	private Date creationTime = null;
	private Date lastModifiedTime = null;
}
