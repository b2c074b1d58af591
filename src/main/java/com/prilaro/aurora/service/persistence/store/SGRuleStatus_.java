/*
 * Holds one rule's status record within a job as ten nullable fields and moves it between those
 * fields and maps keyed by the column-name constants. initializeProps reads stored values
 * (BigDecimal ids and status, String text, Timestamp times), and serializeProps writes the
 * non-null fields back in that form. The static translateProps converts a map of in-memory values
 * (InternalJobId, VersionId, Integer, String, Timestamp) into the same stored form. equals,
 * hashCode and toString all cover the same ten fields, and cloneObject gives the copy its own
 * field objects.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.JobAuditId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * SGRuleStatus_ represents the persisted status of a rule within a job.
 */

public class SGRuleStatus_ extends PersistentObject
{
	/* logger */
	private static EventLogger logger = EventLogger.getInstance(SGRuleStatus_.class.getName(), SGRuleStatus_.componentName);

	/*
	 * setting table columns and respective getter and setter methods
	 * starts from here
	 */
	public static final String JOB_AUDIT_ID = "jobauditid";
	/**
	 * JOB_ID and each constant after it serves both as a column name and as the map key used by
	 * initializeProps, serializeProps and translateProps.
	 */
	public static final String JOB_ID = "jobid";
	public static final String RULE_ID = "ruleid";
	public static final String RULE_NAME = "rulename";
	public static final String RULE_FULLPATH = "rulefullpath";
	public static final String NAME = "name";
	public static final String ERROR_MESSAGE1 = "errormessage1";
	public static final String ERROR_MESSAGE2 = "errormessage2";
	public static final String STATUS = "status";
	public static final String CREATION_TIME = "creationtime";
	public static final String LAST_MODIFIED_TIME = "lastmodifiedtime";


	/**
	 * Every field starts null.
	 */
	public SGRuleStatus_()
	{

		jobId = null;
		ruleId = null;
		ruleName = null;
		ruleFullPath = null;
		errorMessage1 = null;
		errorMessage2 = null;
		name = null;
		status = null;
		creationTime = null;
		lastModifiedTime = null;
	}

	/**
	 * The rule id is a VersionId, stored as a BigDecimal in the same way as the job id.
	 */
	public VersionId getRuleId()
	{
		return ruleId;
	}
	public void setRuleId(VersionId v)
	{
		ruleId = v;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String v)
	{
		name = v;
	}
	public String getErrorMessage2()
	{
		return errorMessage2;
	}
	public void setErrorMessage2(String v)
	{
		errorMessage2 = v;
	}
	public String getErrorMessage1()
	{
		return errorMessage1;
	}
	public void setErrorMessage1(String v)
	{
		errorMessage1 = v;
	}
	public String getRuleFullPath()
	{
		return ruleFullPath;
	}
	public void setRuleFullPath(String v)
	{
		ruleFullPath = v;
	}
	public String getRuleName()
	{
		return ruleName;
	}
	public void setRuleName(String v)
	{
		ruleName = v;
	}
	public Integer getStatus()
	{
		return status;
	}
	public void setStatus(Integer v)
	{
		status = v;
	}
	public InternalJobId getJobId()
	{
		return jobId;
	}
	public void setJobId(InternalJobId v)
	{
		jobId = v;
	}
	public Timestamp getLastModifiedTime()
	{
		return lastModifiedTime;
	}
	public void setLastModifiedTime(Timestamp v)
	{
		lastModifiedTime = v;
	}
	public Timestamp getCreationTime()
	{
		return creationTime;
	}
	public void setCreationTime(Timestamp v)
	{
		creationTime = v;
	}

	/*
	 * initialize private data members from props
	 */

	public void initializeProps(HashMap props)
	{
		// A null or empty map changes nothing. A missing key or one mapped to null also leaves its
		// field as it was, so a second call merges into the existing values instead of clearing
		// them.
		if(props==null) return;
		if(props.isEmpty()) return;

		Object o = null;
		if ((o = props.get(JOB_ID)) != null)
		{
			setJobId(new InternalJobId(TypeConverter.bigDecimalToLong((BigDecimal)o)));
		}
		if ((o = props.get(RULE_ID)) != null)
		{
			// ruleId arrives as a BigDecimal and becomes a long before it is wrapped in a
			// VersionId; a value of another type throws ClassCastException.
			setRuleId(new VersionId(TypeConverter.bigDecimalToLong((BigDecimal)o)));
		}
		if ((o = props.get(RULE_NAME)) != null)
		{
			setRuleName(new String((String)o));
		}
		if ((o = props.get(RULE_FULLPATH)) != null)
		{
			setRuleFullPath(new String((String)o));
		}
		if ((o = props.get(ERROR_MESSAGE1)) != null)
		{
			// Each String is copied into a new instance, so this object does not share it with the
			// map.
			setErrorMessage1(new String((String)o));
		}
		if ((o = props.get(ERROR_MESSAGE2)) != null)
		{
			setErrorMessage2(new String((String)o));
		}
		if ((o = props.get(NAME)) != null)
		{
			setName(new String((String)o));
		}
		if ((o = props.get(STATUS)) != null)
		{
			// intValue drops any fraction, so a stored 2.9 gives status 2.
			setStatus(new Integer(((BigDecimal)o).intValue()));
		}
		if ((o = props.get(CREATION_TIME)) != null)
		{
			// The Timestamp instance is shared with the map rather than copied.
			setCreationTime((Timestamp) o);
		}
		if ((o = props.get(LAST_MODIFIED_TIME)) != null)
		{
			setLastModifiedTime((Timestamp) o);
		}

	}


	/*
	 * return the map of props from data members
	 */
	public HashMap serializeProps()
	{
		HashMap props = new HashMap();

		Object o = null;
		// Writes non-null fields only, so an unset error message leaves ERROR_MESSAGE1 out of the
		// map entirely rather than mapping it to null.
		if ((o = getJobId()) != null)
		{
			props.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId)o));
		}
		if ((o = getRuleId()) != null)
		{
			props.put(RULE_ID, TypeConverter.idToBigDecimal((VersionId)o));
		}
		if ((o = getRuleName()) != null)
		{
			props.put(RULE_NAME, (String)o);
		}
		if ((o = getRuleFullPath()) != null)
		{
			props.put(RULE_FULLPATH, (String)o);
		}
		if ((o = getErrorMessage1()) != null)
		{
			props.put(ERROR_MESSAGE1, (String)o);
		}
		if ((o = getErrorMessage2()) != null)
		{
			props.put(ERROR_MESSAGE2, (String)o);
		}
		if ((o = getName()) != null)
		{
			props.put(NAME, (String)o);
		}
		if ((o = getStatus()) != null)
		{
			// Status is widened to long and then made a BigDecimal, matching what initializeProps
			// reads back; 4 round-trips as 4.
			props.put(STATUS, TypeConverter.longToBigDecimal(((Integer)o).longValue()));
		}
		if ((o = getCreationTime()) != null)
		{
			props.put(CREATION_TIME, (Timestamp)o);
		}
		if ((o = getLastModifiedTime()) != null)
		{
			props.put(LAST_MODIFIED_TIME, (Timestamp)o);
		}
		return props;
	}



	/*
	 * translate the values of the given props map into their stored form
	 */
	public static HashMap translateProps(HashMap source)
	{
		// Tests key presence, not value, and expects in-memory types. source must not be null. A
		// null STATUS value throws NullPointerException when it is unboxed, null String and
		// Timestamp values are copied as null, and keys not named by the constants are dropped.
		HashMap dest = new HashMap();

		if (source.containsKey(JOB_ID))
		{
			dest.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId)source.get(JOB_ID)));
		}
		if (source.containsKey(RULE_ID))
		{
			// The VersionId goes through the same TypeConverter call as the job id.
			dest.put(RULE_ID, TypeConverter.idToBigDecimal((VersionId)source.get(RULE_ID)));
		}
		if (source.containsKey(RULE_NAME))
		{
			dest.put(RULE_NAME, (String)source.get(RULE_NAME));
		}
		if (source.containsKey(RULE_FULLPATH))
		{
			dest.put(RULE_FULLPATH, (String)source.get(RULE_FULLPATH));
		}
		if (source.containsKey(ERROR_MESSAGE1))
		{
			dest.put(ERROR_MESSAGE1, (String)source.get(ERROR_MESSAGE1));
		}
		if (source.containsKey(ERROR_MESSAGE2))
		{
			dest.put(ERROR_MESSAGE2, (String)source.get(ERROR_MESSAGE2));
		}
		if (source.containsKey(NAME))
		{
			dest.put(NAME, (String)source.get(NAME));
		}
		if (source.containsKey(STATUS))
		{
			dest.put(STATUS, BigDecimal.valueOf(((Integer)source.get(STATUS)).longValue()));
		}
		if (source.containsKey(CREATION_TIME))
		{
			dest.put(CREATION_TIME, (Timestamp)source.get(CREATION_TIME));
		}
		if (source.containsKey(LAST_MODIFIED_TIME))
		{
			dest.put(LAST_MODIFIED_TIME, (Timestamp)source.get(LAST_MODIFIED_TIME));
		}
		return dest;
	}





	/**
	 * Returns the same text as JOB_AUDIT_ID, while getIdClass and getIdObject name and create a
	 * JobAuditId; this is a different key from the jobid key that the map methods use for jobId.
	 */
	public static String getId()
	{
		return "jobauditid";
	}
	public static String getIdClass()
	{
		return "JobAuditId";
	}
	public ObjectId getIdObject()
	{
		return new JobAuditId();
	}


	public boolean equals(Object other)
	{
		// instanceof is false for null, so equals(null) returns false.
		if(!(other instanceof SGRuleStatus_))
		{
			return false;
		}

		SGRuleStatus_ otherObj = (SGRuleStatus_)other;
		// All ten fields must match, including both error messages and both timestamps; records
		// differing only in lastModifiedTime are not equal.
		if(MiscUtil.safeEquals(getJobId(), otherObj.getJobId())
			&& MiscUtil.safeEquals(getRuleId(), otherObj.getRuleId())
			&& MiscUtil.safeEquals(getRuleName(), otherObj.getRuleName())
			&& MiscUtil.safeEquals(getRuleFullPath(), otherObj.getRuleFullPath())
			&& MiscUtil.safeEquals(getErrorMessage1(), otherObj.getErrorMessage1())
			&& MiscUtil.safeEquals(getErrorMessage2(), otherObj.getErrorMessage2())
			&& MiscUtil.safeEquals(getName(), otherObj.getName())
			&& MiscUtil.safeEquals(getStatus(), otherObj.getStatus())
			&& MiscUtil.safeEquals(getCreationTime(), otherObj.getCreationTime())
			&& MiscUtil.safeEquals(getLastModifiedTime(), otherObj.getLastModifiedTime()))
		{
			return true;
		}
		return false;
	}

	/*
	 * returns a copy with every data member copied as well
	 */
	public SGRuleStatus_ cloneObject()
	{
		SGRuleStatus_ result = null;
		try
		{
			// super.clone() shares field objects, so each line below gives the copy its own
			// instance, including new Timestamps, which are mutable. An unset field stays null. A
			// refused clone is logged, and null is returned.
			result = (SGRuleStatus_)super.clone();
			result.setJobId(getJobId() == null ? null : (InternalJobId)getJobId().cloneObject());
			result.setRuleId(getRuleId() == null ? null : (VersionId)getRuleId().cloneObject());
			result.setRuleName(getRuleName() == null ? null : new String(getRuleName()));
			result.setRuleFullPath(getRuleFullPath() == null ? null : new String(getRuleFullPath()));
			result.setErrorMessage1(getErrorMessage1() == null ? null : new String(getErrorMessage1()));
			result.setErrorMessage2(getErrorMessage2() == null ? null : new String(getErrorMessage2()));
			result.setName(getName() == null ? null : new String(getName()));
			result.setStatus(getStatus() == null ? null : new Integer(getStatus().intValue()));
			result.setCreationTime(getCreationTime() == null ? null : (Timestamp)getCreationTime().clone());
			result.setLastModifiedTime(getLastModifiedTime() == null ? null : (Timestamp)getLastModifiedTime().clone());
		}
		catch(CloneNotSupportedException e)
		{
			logger.error(e);
		}
		// result is null here only if super.clone threw.
		return result;
	}

	public int hashCode()
	{
		// The hash comes from the toString text of all ten fields, so mutating an instance stored
		// in a hash-based collection strands it under its old hash.
		return toString().hashCode();
	}


	public String toString()
	{
		// One field per line as Label: [value]; a null field prints as [null].
		StringBuffer sb = new StringBuffer();

		sb.append("JobId: [").append(getJobId()).append("]\n");
		sb.append("RuleId: [").append(getRuleId()).append("]\n");
		sb.append("RuleName: [").append(getRuleName()).append("]\n");
		sb.append("RuleFullPath: [").append(getRuleFullPath()).append("]\n");
		sb.append("ErrorMessage1: [").append(getErrorMessage1()).append("]\n");
		sb.append("ErrorMessage2: [").append(getErrorMessage2()).append("]\n");
		sb.append("Name: [").append(getName()).append("]\n");
		sb.append("Status: [").append(getStatus()).append("]\n");
		sb.append("CreationTime: [").append(getCreationTime()).append("]\n");
		sb.append("LastModifiedTime: [").append(getLastModifiedTime()).append("]\n");

		return sb.toString();
	}



	/* data members */

	private InternalJobId jobId = null;
	private VersionId ruleId = null;
	private String ruleName = null;
	private String ruleFullPath = null;
	private String name = null;
	private String errorMessage1 = null;
	private String errorMessage2 = null;
	/**
	 * Integer so that null can mean unset; in stored form it is a BigDecimal.
	 */
	private Integer status = null;
	private Timestamp creationTime = null;
	private Timestamp lastModifiedTime = null;



}
