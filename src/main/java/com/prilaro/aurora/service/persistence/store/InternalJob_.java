/*
 * Holds one job record as nullable typed fields and moves it to and from a HashMap keyed by
 * lower-case column names. initializeProps reads ids and integers as BigDecimal and times as Date,
 * and rebuilds InternalJobId and Integer values from them. serializeProps writes the set fields
 * back in that same form. The static translateProps gives a caller's map of typed values the same
 * BigDecimal form without needing an instance, while equals, hashCode, toString and cloneObject
 * all work through the seven getters.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class InternalJob_ extends PersistentObject
{
	/**
	 * Class-wide logger; in this class it is written to only when super.clone fails inside
	 * cloneObject.
	 */
	private static EventLogger logger = EventLogger.getInstance(InternalJob_.class.getName(), InternalJob_.componentName);

/**
 * Map keys shared by initializeProps, serializeProps and translateProps; getId returns the same
 * text as JOB_ID.
 */
public static final String JOB_ID = "jobid";
public static final String NAME = "name";
public static final String DESCRIPTION = "description";
public static final String CREATOR_ID = "creatorid";
public static final String STATUS = "status";
public static final String CREATION_TIME = "creationtime";
public static final String LAST_MODIFIED_TIME = "lastmodifiedtime";

/**
 * Codes for the status field, 0 to 3; neither setStatus nor initializeProps checks a value against
 * them.
 */
public static final int CREATED = 0;	
public static final int IN_PROGRESS = 1;
public static final int COMPLETED_WITH_SUCCESS = 2;
public static final int COMPLETED_WITH_ERRORS = 3;

/**
 * All fields end up null, so serializeProps on a new object returns an empty map.
 */
public InternalJob_()
{
	setJobId(null);
	setName(null);
	setDescription(null);
	setCreatorId(null);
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
  
public String getDescription() 
{
	return description;
}

public void setDescription(String value) 
{
	this.description = value;
}
  
public Integer getCreatorId() 
{
	return creatorId;
}

public void setCreatorId(Integer value) 
{
	this.creatorId = value;
}
  
public Integer getStatus() 
{
	return status;
}

public void setStatus(Integer value) 
{
	this.status = value;
}
  
public String getName() 
{
	return name;
}

public void setName(String value) 
{
	this.name = value;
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
 * A null or empty map returns at once and leaves every field as it was, and a key that is missing
 * or maps to null leaves that field unchanged, so this merges into the current state. A value of
 * the wrong type, such as an Integer under "status", throws ClassCastException.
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

	if ((value = props.get("jobid")) != null)
	{
		this.setJobId(new InternalJobId(TypeConverter.bigDecimalToLong((BigDecimal) value)));
	}
  
	if ((value = props.get("name")) != null)
	{
		this.setName((String) value);
	}
  
	if ((value = props.get("description")) != null)
	{
		this.setDescription((String) value);
	}
  
	if ((value = props.get("creatorid")) != null)
	{
		// intValue drops any fraction and keeps only the low 32 bits, so a stored 2.9 becomes 2.
		this.setCreatorId(new Integer(((BigDecimal) value).intValue()));
	}
  
	if ((value = props.get("status")) != null)
	{
		this.setStatus(new Integer(((BigDecimal) value).intValue()));
	}
  
	if ((value = props.get("creationtime")) != null)
	{
		this.setCreationTime((Date) value);
	}
  
	if ((value = props.get("lastmodifiedtime")) != null)
	{
		this.setLastModifiedTime((Date) value);
	}
}

/**
 * Null fields are skipped, so a missing key means unset; ids pass through idToBigDecimal and
 * Integers through longToBigDecimal, which are the types initializeProps reads back.
 */
public HashMap serializeProps()
{
	HashMap props = new HashMap();
	Object value = null;

	if ((value = getJobId()) != null)
	{
		props.put("jobid", TypeConverter.idToBigDecimal((InternalJobId) value));
	}
  
	if ((value = getName()) != null)
	{
		props.put("name", (String) value);
	}
  
	if ((value = getDescription()) != null)
	{
		props.put("description", (String) value);
	}
  
	if ((value = getCreatorId()) != null)
	{
		props.put("creatorid", TypeConverter.longToBigDecimal(((Integer) value).longValue()));
	}
  
	if ((value = getStatus()) != null)
	{
		props.put("status", TypeConverter.longToBigDecimal(((Integer) value).longValue()));
	}
  
	if ((value = getCreationTime()) != null)
	{
		props.put("creationtime", (Date) value);
	}
  
	if ((value = getLastModifiedTime()) != null)
	{
		props.put("lastmodifiedtime", (Date) value);
	}
  
	return props;
}

/**
 * Unlike initializeProps, the map must not be null. Only the seven known keys are copied and any
 * other key is dropped; a creator id or status key mapped to null throws NullPointerException at
 * longValue, so such keys must be left out.
 */
public static HashMap translateProps(HashMap map)
{
	HashMap props = new HashMap();
	HashMap attrMap = map;
	if (attrMap.containsKey(JOB_ID))
	     props.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId) attrMap.get(JOB_ID)));
	if (attrMap.containsKey(NAME))
	     props.put(NAME, (String) attrMap.get(NAME));
	if (attrMap.containsKey(DESCRIPTION))
	     props.put(DESCRIPTION, (String) attrMap.get(DESCRIPTION));
	if (attrMap.containsKey(CREATOR_ID))
	     props.put(CREATOR_ID, BigDecimal.valueOf(((Integer) attrMap.get(CREATOR_ID)).longValue()));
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
	return "jobid";
}
	
public static String getIdClass()
{
	return "InternalJobId";
}

/**
 * Returns a new InternalJobId from its no-argument constructor, not this object's jobId.
 */
public ObjectId getIdObject()
{
	return new InternalJobId();
}

/**
 * A null or foreign argument fails the instanceof test; otherwise all seven field pairs must pass
 * MiscUtil.safeEquals.
 */
public boolean equals(Object o)
{
	if (!(o instanceof InternalJob_))
	{
		return false;
	}

	InternalJob_ otherObj = (InternalJob_) o;
  
	if ((MiscUtil.safeEquals(getJobId(), otherObj.getJobId()))
		&& (MiscUtil.safeEquals(getName(), otherObj.getName()))
		&& (MiscUtil.safeEquals(getDescription(), otherObj.getDescription()))
		&& (MiscUtil.safeEquals(getCreatorId(), otherObj.getCreatorId()))
		&& (MiscUtil.safeEquals(getStatus(), otherObj.getStatus()))
		&& (MiscUtil.safeEquals(getCreationTime(), otherObj.getCreationTime()))
		&& (MiscUtil.safeEquals(getLastModifiedTime(), otherObj.getLastModifiedTime())))
	{
		return true;
	}
  
	return false;
}
  
/**
 * super.clone makes a shallow copy, then each field gets its own copy, so calling setTime on the
 * result's Date leaves this object untouched. If super.clone throws, the error is logged and null
 * is returned.
 */
public InternalJob_ cloneObject()
{
InternalJob_ result = null;

try
{
	result = (InternalJob_) super.clone();
	result.setJobId(getJobId() == null ? null : (InternalJobId) getJobId().cloneObject());
	result.setName(getName() == null ? null : new String(getName()));
	result.setDescription(getDescription() == null ? null : new String(getDescription()));
	result.setCreatorId(getCreatorId() == null ? null : new Integer(getCreatorId().intValue()));
	result.setStatus(getStatus() == null ? null : new Integer(getStatus().intValue()));
	result.setCreationTime(getCreationTime() == null ? null : (Date) getCreationTime().clone());
	result.setLastModifiedTime(getLastModifiedTime() == null ? null : (Date) getLastModifiedTime().clone());
}
catch (CloneNotSupportedException e)
{
	logger.error(e);
}

	return result;
}

/**
 * The hash is taken from the toString text, so any setter can change it; do not modify an object
 * while it is a HashMap key or HashSet member.
 */
public int hashCode()
{
	return toString().hashCode();
}

public String toString()
{
	StringBuffer sb = new StringBuffer();
	sb.append(("JobId: [" + getJobId() + "]\n"));
	sb.append(("Name: [" + getName() + "]\n"));
	sb.append(("Description: [" + getDescription() + "]\n"));
	sb.append(("CreatorId: [" + getCreatorId() + "]\n"));
	sb.append(("Status: [" + getStatus() + "]\n"));
	sb.append(("CreationTime: [" + getCreationTime() + "]\n"));
	sb.append(("LastModifiedTime: [" + getLastModifiedTime() + "]\n"));
	return sb.toString();
}
  
  /**
   * Null in any field means not set to both map methods.
   */
  private InternalJobId jobId = null;
  private String name = null;
  private String description = null;
  private Integer creatorId = null;
  private Integer status = null;
  private Date creationTime = null;
  private Date lastModifiedTime = null;
}
