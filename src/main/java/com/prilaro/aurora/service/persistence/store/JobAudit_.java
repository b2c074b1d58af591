/*
 * Holds one audit record tied to a job, which carries its own id, the job id, a rule id, two
 * message texts, a status and two times, and converts it to and from a HashMap keyed by lower-case
 * column names. initializeProps turns BigDecimal values back into JobAuditId, InternalJobId,
 * VersionId and Integer, and serializeProps writes set fields in that BigDecimal form. The static
 * translateProps converts a typed attribute map into the same form. Copying, comparison and the
 * string form are built through the getters, and the hash is taken from that string.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.JobAuditId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class JobAudit_ extends PersistentObject
{
	/**
	 * Class-wide logger; it is written to only from the catch block in cloneObject.
	 */
	private static EventLogger logger = EventLogger.getInstance(JobAudit_.class.getName(), JobAudit_.componentName);

/**
 * Column keys used by all three map methods; the JOB_ID key carries the id of the owning job, with
 * the same text as InternalJob_.JOB_ID.
 */
public static final String JOB_AUDIT_ID = "jobauditid";
public static final String JOB_ID = "jobid";
public static final String NAME = "name";
public static final String RULE_ID = "ruleid";
public static final String ERROR_MESSAGE1 = "errormessage1";
public static final String ERROR_MESSAGE2 = "errormessage2";
public static final String STATUS = "status";
public static final String CREATION_TIME = "creationtime";
public static final String LAST_MODIFIED_TIME = "lastmodifiedtime";

/**
 * Fields are assigned directly rather than through setters; every one starts null, so a new audit
 * serializes to an empty map and prints "null" in each bracket of toString.
 */
public JobAudit_()
{
	jobAuditId=null;
	jobId=null;
	name=null;
	ruleId=null;
	errorMessage1=null;
	errorMessage2=null;
	status=null;
	creationTime=null;
	lastModifiedTime=null;

}
  
public String getErrorMessage2() 
{
	return errorMessage2;
}

public void setErrorMessage2(String value) 
{
	this.errorMessage2 = value;
}
  
public String getErrorMessage1() 
{
	return errorMessage1;
}

public void setErrorMessage1(String value) 
{
	this.errorMessage1 = value;
}
  
public VersionId getRuleId() 
{
	return ruleId;
}

public void setRuleId(VersionId value) 
{
	this.ruleId = value;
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
  
public JobAuditId getJobAuditId() 
{
	return jobAuditId;
}

public void setJobAuditId(JobAuditId value) 
{
	this.jobAuditId = value;
}
  
public Integer getStatus() 
{
	return status;
}

public void setStatus(Integer value) 
{
	this.status = value;
}

/**
 * A null or empty map returns without change; a key that is missing or maps to null keeps the
 * current value, so repeated calls layer values over each other. Each cast assumes BigDecimal for
 * ids and status, String for name and messages and Date for times, and a value of any other type
 * throws ClassCastException.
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

	if ((value = props.get("jobauditid")) != null)
	{
		// The three id types are all rebuilt from a long produced by
		// TypeConverter.bigDecimalToLong, the reverse of the idToBigDecimal calls in
		// serializeProps.
		this.setJobAuditId(new JobAuditId(TypeConverter.bigDecimalToLong((BigDecimal) value)));
	}
  
	if ((value = props.get("jobid")) != null)
	{
		this.setJobId(new InternalJobId(TypeConverter.bigDecimalToLong((BigDecimal) value)));
	}
  
	if ((value = props.get("name")) != null)
	{
		this.setName((String) value);
	}
  
	if ((value = props.get("ruleid")) != null)
	{
		this.setRuleId(new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) value)));
	}
  
	if ((value = props.get("errormessage1")) != null)
	{
		this.setErrorMessage1((String) value);
	}
  
	if ((value = props.get("errormessage2")) != null)
	{
		this.setErrorMessage2((String) value);
	}
  
	if ((value = props.get("status")) != null)
	{
		// intValue keeps the integer part and the low 32 bits, so a stored 3.5 gives status 3.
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
 * Writes only non-null fields, so the returned map has anywhere from zero to nine entries; an
 * unset rule id or message is simply absent, not mapped to null.
 */
public HashMap serializeProps()
{
	HashMap props = new HashMap();
	Object value = null;

	if ((value = getJobAuditId()) != null)
	{
		props.put("jobauditid", TypeConverter.idToBigDecimal((JobAuditId) value));
	}
  
	if ((value = getJobId()) != null)
	{
		props.put("jobid", TypeConverter.idToBigDecimal((InternalJobId) value));
	}
  
	if ((value = getName()) != null)
	{
		props.put("name", (String) value);
	}
  
	if ((value = getRuleId()) != null)
	{
		props.put("ruleid", TypeConverter.idToBigDecimal((VersionId) value));
	}
  
	if ((value = getErrorMessage1()) != null)
	{
		props.put("errormessage1", (String) value);
	}
  
	if ((value = getErrorMessage2()) != null)
	{
		props.put("errormessage2", (String) value);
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
 * The map must not be null. Keys outside the nine constants are dropped. A status key present with
 * a null value throws NullPointerException at longValue, so callers should omit the key rather
 * than map it to null.
 */
public static HashMap translateProps(HashMap map)
{
	HashMap props = new HashMap();
	HashMap attrMap = map;
	if (attrMap.containsKey(JOB_AUDIT_ID))
	     props.put(JOB_AUDIT_ID, TypeConverter.idToBigDecimal((JobAuditId) attrMap.get(JOB_AUDIT_ID)));
	if (attrMap.containsKey(JOB_ID))
	     props.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId) attrMap.get(JOB_ID)));
	if (attrMap.containsKey(NAME))
	     props.put(NAME, (String) attrMap.get(NAME));
	if (attrMap.containsKey(RULE_ID))
	     props.put(RULE_ID, TypeConverter.idToBigDecimal((VersionId) attrMap.get(RULE_ID)));
	if (attrMap.containsKey(ERROR_MESSAGE1))
	     props.put(ERROR_MESSAGE1, (String) attrMap.get(ERROR_MESSAGE1));
	if (attrMap.containsKey(ERROR_MESSAGE2))
	     props.put(ERROR_MESSAGE2, (String) attrMap.get(ERROR_MESSAGE2));
	if (attrMap.containsKey(STATUS))
	     props.put(STATUS, BigDecimal.valueOf(((Integer) attrMap.get(STATUS)).longValue()));
	if (attrMap.containsKey(CREATION_TIME))
	     props.put(CREATION_TIME, (Date) attrMap.get(CREATION_TIME));
	if (attrMap.containsKey(LAST_MODIFIED_TIME))
	     props.put(LAST_MODIFIED_TIME, (Date) attrMap.get(LAST_MODIFIED_TIME));
	return props;
}

/**
 * Primary-key column name, matching JOB_AUDIT_ID; getIdClass names the id type by its simple class
 * name.
 */
public static String getId()
{
	return "jobauditid";
}
	
public static String getIdClass()
{
	return "JobAuditId";
}

/**
 * Gives a new, unset JobAuditId from the no-argument constructor; this object's own id is not
 * returned.
 */
public ObjectId getIdObject()
{
	return new JobAuditId();
}

/**
 * A null or non-JobAudit_ argument returns false; otherwise each field pair in the chain below
 * must pass MiscUtil.safeEquals, and the first mismatch ends the check.
 */
public boolean equals(Object o)
{
	if (!(o instanceof JobAudit_))
	{
		return false;
	}

	JobAudit_ otherObj = (JobAudit_) o;
  
	if ((MiscUtil.safeEquals(getJobAuditId(), otherObj.getJobAuditId()))
		&& (MiscUtil.safeEquals(getJobId(), otherObj.getJobId()))
		&& (MiscUtil.safeEquals(getName(), otherObj.getName()))
		&& (MiscUtil.safeEquals(getRuleId(), otherObj.getRuleId()))
		&& (MiscUtil.safeEquals(getErrorMessage1(), otherObj.getErrorMessage1()))
		&& (MiscUtil.safeEquals(getErrorMessage2(), otherObj.getErrorMessage2()))
		&& (MiscUtil.safeEquals(getCreationTime(), otherObj.getCreationTime()))
		&& (MiscUtil.safeEquals(getLastModifiedTime(), otherObj.getLastModifiedTime())))
	{
		return true;
	}
  
	return false;
}
  
/**
 * After super.clone's shallow copy, each id is replaced by its own cloneObject result, Strings and
 * Dates by new instances, so later changes to the result's Dates do not reach this object. If
 * super.clone throws, the exception is logged and null is returned.
 */
public JobAudit_ cloneObject()
{
JobAudit_ result = null;

try
{
	result = (JobAudit_) super.clone();
	result.setJobAuditId(getJobAuditId() == null ? null : (JobAuditId) getJobAuditId().cloneObject());
	result.setJobId(getJobId() == null ? null : (InternalJobId) getJobId().cloneObject());
	result.setName(getName() == null ? null : new String(getName()));
	result.setRuleId(getRuleId() == null ? null : (VersionId) getRuleId().cloneObject());
	result.setErrorMessage1(getErrorMessage1() == null ? null : new String(getErrorMessage1()));
	result.setErrorMessage2(getErrorMessage2() == null ? null : new String(getErrorMessage2()));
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
 * The hash comes from the toString text, so it is only as stable as the printed fields; change
 * none of them while the object sits in a hash-based collection.
 */
public int hashCode()
{
	return toString().hashCode();
}

public String toString()
{
	StringBuffer sb = new StringBuffer();
	sb.append(("JobAuditId: [" + getJobAuditId() + "]\n"));
	sb.append(("JobId: [" + getJobId() + "]\n"));
	sb.append(("Name: [" + getName() + "]\n"));
	sb.append(("RuleId: [" + getRuleId() + "]\n"));
	sb.append(("ErrorMessage1: [" + getErrorMessage1() + "]\n"));
	sb.append(("ErrorMessage2: [" + getErrorMessage2() + "]\n"));
	sb.append(("CreationTime: [" + getCreationTime() + "]\n"));
	sb.append(("LastModifiedTime: [" + getLastModifiedTime() + "]\n"));
	return sb.toString();
}
  
  /**
   * Every field defaults to null, which both map methods treat as unset.
   */
  private JobAuditId jobAuditId = null;
  private InternalJobId jobId = null;
  private String name = null;
  private VersionId ruleId = null;
  private String errorMessage1 = null;
  private String errorMessage2 = null;
  private Integer status = null;
  private Date creationTime = null;
  private Date lastModifiedTime = null;
}
