/*
 * Holds one job's status record as twelve nullable fields and moves it between those fields and
 * maps keyed by the column-name constants. initializeProps reads a map of stored values
 * (BigDecimal numbers, String text, Timestamp times) into the fields, and serializeProps writes
 * the non-null fields back in that same form. The static translateProps converts a map of
 * in-memory values (InternalJobId, Integer, String, Timestamp) into the stored form without
 * needing an instance. equals, hashCode and toString all cover the same twelve fields, and
 * cloneObject gives the copy its own field objects.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * SGJobStatus_ represents the persisted status of a job.
 */

public class SGJobStatus_ extends PersistentObject
{
	/* logger */
	private static EventLogger logger = EventLogger.getInstance(SGJobStatus_.class.getName(), SGJobStatus_.componentName);

	/*
	 * setting table columns and respective getter and setter methods
	 * starts from here
	 */
	public static final String JOB_ID = "jobid";
	/**
	 * Each constant is both a column name and the key used in the maps read by initializeProps and
	 * written by serializeProps and translateProps, so renaming one changes both at once.
	 */
	public static final String CHANNEL_NAME = "channelname";
	public static final String CHANNEL_FULLPATH = "channelfullpath";
	public static final String DESTINATION_NAME = "destinationname";
	public static final String DESTINATION_FULLPATH = "destinationfullpath";
	public static final String FOLDER_NAME = "foldername";
	public static final String FOLDER_FULLPATH = "folderfullpath";
	public static final String USERNAME = "username";
	public static final String STATUS = "status";
	/**
	 * Kept in stored form as a number rather than a boolean: serializeProps writes 1 for true and
	 * 0 for false.
	 */
	public static final String ERRORS = "errors"; // has errors
	public static final String CREATION_TIME = "creationtime";
	public static final String LAST_MODIFIED_TIME = "lastmodifiedtime";


	/**
	 * All fields start null.
	 */
	public SGJobStatus_()
	{

		jobId = null;
		channelName = null;
		channelFullPath = null;
		destinationName = null;
		destinationFullPath = null;
		folderName = null;
		folderFullPath = null;
		userName = null;
		status = null;
		errors = null;
		creationTime = null;
		lastModifiedTime = null;
	}

	/**
	 * Returns a Boolean rather than a boolean, so null means the flag was never set or was absent
	 * from the loaded map; callers must check for null before unboxing.
	 */
	public Boolean hasErrors()
	{
		return errors;
	}
	public void setErrors(Boolean v)
	{
		errors = v;
	}
	public String getUserName()
	{
		return userName;
	}
	public void setUserName(String v)
	{
		userName = v;
	}
	public String getFolderFullPath()
	{
		return folderFullPath;
	}
	public void setFolderFullPath(String v)
	{
		folderFullPath = v;
	}
	public String getFolderName()
	{
		return folderName;
	}
	public void setFolderName(String v)
	{
		folderName = v;
	}
	public String getDestinationFullPath()
	{
		return destinationFullPath;
	}
	public void setDestinationFullPath(String v)
	{
		destinationFullPath = v;
	}
	public String getDestinationName()
	{
		return destinationName;
	}
	public void setDestinationName(String v)
	{
		destinationName = v;
	}
	public String getChannelFullPath()
	{
		return channelFullPath;
	}
	public void setChannelFullPath(String v)
	{
		channelFullPath = v;
	}
	public String getChannelName()
	{
		return channelName;
	}
	public void setChannelName(String v)
	{
		channelName = v;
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
		// A null or empty map leaves every field as it was. Keys below that are missing or mapped
		// to null also leave their field untouched, so calling this on a filled object merges
		// values rather than resetting it.
		if(props==null) return;
		if(props.isEmpty()) return;

		Object o = null;
		if ((o = props.get(JOB_ID)) != null)
		{
			// The id arrives as a BigDecimal and is turned into a long before it is wrapped; a
			// value of any other type in the map throws ClassCastException here.
			setJobId(new InternalJobId(TypeConverter.bigDecimalToLong((BigDecimal)o)));
		}
		if ((o = props.get(CHANNEL_NAME)) != null)
		{
			// new String gives this object its own String instance instead of the one held in the
			// map.
			setChannelName(new String((String)o));
		}
		if ((o = props.get(CHANNEL_FULLPATH)) != null)
		{
			setChannelFullPath(new String((String)o));
		}
		if ((o = props.get(DESTINATION_NAME)) != null)
		{
			setDestinationName(new String((String)o));
		}
		if ((o = props.get(DESTINATION_FULLPATH)) != null)
		{
			setDestinationFullPath(new String((String)o));
		}
		if ((o = props.get(FOLDER_NAME)) != null)
		{
			setFolderName(new String((String)o));
		}
		if ((o = props.get(FOLDER_FULLPATH)) != null)
		{
			setFolderFullPath(new String((String)o));
		}
		if ((o = props.get(USERNAME)) != null)
		{
			setUserName(new String((String)o));
		}
		if ((o = props.get(STATUS)) != null)
		{
			// intValue drops any fractional part, so a stored 3.7 becomes status 3.
			setStatus(new Integer(((BigDecimal)o).intValue()));
		}
		if ((o = props.get(ERRORS)) != null)
		{
			int errors = ((BigDecimal)o).intValue();
			// Only a positive count means true: a stored 2 gives true, while 0 and negative values
			// such as -1 give false.
			if(errors > 0)
			{
				setErrors(new Boolean(true));
			}
			else
			{
				setErrors(new Boolean(false));
			}
		}
		if ((o = props.get(CREATION_TIME)) != null)
		{
			// The Timestamp is kept as the same instance held in the map, not a copy, so later
			// changes made to it through the map show up in this object.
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
		// Only non-null fields get a key, so an unset field is absent from the result rather than
		// mapped to null.
		if ((o = getJobId()) != null)
		{
			props.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId)o));
		}
		if ((o = getChannelName()) != null)
		{
			props.put(CHANNEL_NAME, (String)o);
		}
		if ((o = getChannelFullPath()) != null)
		{
			props.put(CHANNEL_FULLPATH, (String)o);
		}
		if ((o = getDestinationName()) != null)
		{
			props.put(DESTINATION_NAME, (String)o);
		}
		if ((o = getDestinationFullPath()) != null)
		{
			props.put(DESTINATION_FULLPATH, (String)o);
		}
		if ((o = getFolderName()) != null)
		{
			props.put(FOLDER_NAME, (String)o);
		}
		if ((o = getFolderFullPath()) != null)
		{
			props.put(FOLDER_FULLPATH, (String)o);
		}
		if ((o = getUserName()) != null)
		{
			props.put(USERNAME, (String)o);
		}
		if ((o = getStatus()) != null)
		{
			// Status is widened to long and written as a BigDecimal, the numeric form
			// initializeProps expects for STATUS; for example, 5 round-trips as 5.
			props.put(STATUS, TypeConverter.longToBigDecimal(((Integer)o).longValue()));
		}
		if ((o = hasErrors()) != null)
		{
			// true is written as 1 and false as 0, and reading either back through initializeProps
			// restores the same Boolean.
			int errors = 0;
			if(((Boolean)o).booleanValue())
			{
				errors = 1;
			}
			props.put(ERRORS, TypeConverter.longToBigDecimal(errors));
		}
		if ((o = getCreationTime()) != null)
		{
			// Timestamps go into the map as this object's own instances, so changing them through
			// the map changes this object.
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
		// Unlike serializeProps, this tests key presence rather than value and expects in-memory
		// types. source must not be null. A key mapped to null is copied as null for String and
		// Timestamp entries, but throws NullPointerException for STATUS and ERRORS, whose Integer
		// values are unboxed. Keys not named by the constants are dropped.
		HashMap dest = new HashMap();

		if (source.containsKey(JOB_ID))
		{
			dest.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId)source.get(JOB_ID)));
		}
		if (source.containsKey(CHANNEL_NAME))
		{
			dest.put(CHANNEL_NAME, (String)source.get(CHANNEL_NAME));
		}
		if (source.containsKey(CHANNEL_FULLPATH))
		{
			dest.put(CHANNEL_FULLPATH, (String)source.get(CHANNEL_FULLPATH));
		}
		if (source.containsKey(DESTINATION_NAME))
		{
			dest.put(DESTINATION_NAME, (String)source.get(DESTINATION_NAME));
		}
		if (source.containsKey(DESTINATION_FULLPATH))
		{
			dest.put(DESTINATION_FULLPATH, (String)source.get(DESTINATION_FULLPATH));
		}
		if (source.containsKey(FOLDER_NAME))
		{
			dest.put(FOLDER_NAME, (String)source.get(FOLDER_NAME));
		}
		if (source.containsKey(FOLDER_FULLPATH))
		{
			dest.put(FOLDER_FULLPATH, (String)source.get(FOLDER_FULLPATH));
		}
		if (source.containsKey(USERNAME))
		{
			dest.put(USERNAME, (String)source.get(USERNAME));
		}
		if (source.containsKey(STATUS))
		{
			// Converts through BigDecimal.valueOf directly; status 5 becomes BigDecimal 5.
			dest.put(STATUS, BigDecimal.valueOf(((Integer)source.get(STATUS)).longValue()));
		}
		if (source.containsKey(ERRORS))
		{
			// Here ERRORS is read as an Integer, not a Boolean: 0 maps to 0, and any other value,
			// including -1 or 7, maps to 1.
			int errors = ((Integer)source.get(ERRORS)).intValue();
			if(errors == 0)
			{
				dest.put(ERRORS, TypeConverter.longToBigDecimal(0));
			}
			else
			{
				dest.put(ERRORS, TypeConverter.longToBigDecimal(1));
			}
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
	 * Returns the same text as JOB_ID; getIdClass and getIdObject name and create the matching id
	 * type, InternalJobId.
	 */
	public static String getId()
	{
		return "jobid";
	}
	public static String getIdClass()
	{
		return "InternalJobId";
	}
	public ObjectId getIdObject()
	{
		// Builds a new InternalJobId on each call through its no-argument constructor; it is not
		// this object's jobId.
		return new InternalJobId();
	}


	public boolean equals(Object other)
	{
		// instanceof is also false for null, so equals(null) returns false without touching any
		// field.
		if(!(other instanceof SGJobStatus_))
		{
			return false;
		}

		// An object of another type is not equal. Null fields are equal only to null fields.
		SGJobStatus_ otherObj = (SGJobStatus_)other;
		// All twelve fields must match, timestamps included, so two records with the same jobId
		// but different lastModifiedTime values are not equal.
		if(MiscUtil.safeEquals(getJobId(), otherObj.getJobId())
			&& MiscUtil.safeEquals(getChannelName(), otherObj.getChannelName())
			&& MiscUtil.safeEquals(getChannelFullPath(), otherObj.getChannelFullPath())
			&& MiscUtil.safeEquals(getDestinationName(), otherObj.getDestinationName())
			&& MiscUtil.safeEquals(getDestinationFullPath(), otherObj.getDestinationFullPath())
			&& MiscUtil.safeEquals(getFolderName(), otherObj.getFolderName())
			&& MiscUtil.safeEquals(getFolderFullPath(), otherObj.getFolderFullPath())
			&& MiscUtil.safeEquals(getUserName(), otherObj.getUserName())
			&& MiscUtil.safeEquals(getStatus(), otherObj.getStatus())
			&& MiscUtil.safeEquals(hasErrors(), otherObj.hasErrors())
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
	public SGJobStatus_ cloneObject()
	{
		SGJobStatus_ result = null;
		try
		{
			// super.clone() makes a shallow copy, so each line below gives the copy its own field
			// object; Timestamp is mutable, and a shared instance would let changes to one object
			// show up in the other. An unset field stays null. If the clone is refused, the error
			// is logged and null is returned.
			result = (SGJobStatus_)super.clone();
			result.setJobId(getJobId() == null ? null : (InternalJobId)getJobId().cloneObject());
			result.setChannelName(getChannelName() == null ? null : new String(getChannelName()));
			result.setChannelFullPath(getChannelFullPath() == null ? null : new String(getChannelFullPath()));
			result.setDestinationName(getDestinationName() == null ? null : new String(getDestinationName()));
			result.setDestinationFullPath(getDestinationFullPath() == null ? null : new String(getDestinationFullPath()));
			result.setFolderName(getFolderName() == null ? null : new String(getFolderName()));
			result.setFolderFullPath(getFolderFullPath() == null ? null : new String(getFolderFullPath()));
			result.setUserName(getUserName() == null ? null : new String(getUserName()));
			result.setStatus(getStatus() == null ? null : new Integer(getStatus().intValue()));
			result.setErrors(hasErrors() == null ? null : new Boolean(hasErrors().booleanValue()));
			result.setCreationTime(getCreationTime() == null ? null : (Timestamp)getCreationTime().clone());
			result.setLastModifiedTime(getLastModifiedTime() == null ? null : (Timestamp)getLastModifiedTime().clone());
		}
		catch(CloneNotSupportedException e)
		{
			logger.error(e);
		}
		// result is still null here only when super.clone threw.
		return result;
	}

	public int hashCode()
	{
		// Hashes the toString text, which prints every field that equals compares; changing any
		// field changes the hash, so an instance must not be changed while it is a key in a
		// hash-based collection.
		return toString().hashCode();
	}


	public String toString()
	{
		// Each field goes on its own line as Label: [value]; a null field prints as [null].
		StringBuffer sb = new StringBuffer();

		sb.append("JobId: [").append(getJobId()).append("]\n");
		sb.append("ChannelName: [").append(getChannelName()).append("]\n");
		sb.append("ChannelFullPath: [").append(getChannelFullPath()).append("]\n");
		sb.append("DestinationName: [").append(getDestinationName()).append("]\n");
		sb.append("DestinationFullPath: [").append(getDestinationFullPath()).append("]\n");
		sb.append("FolderName: [").append(getFolderName()).append("]\n");
		sb.append("FolderFullPath: [").append(getFolderFullPath()).append("]\n");
		sb.append("UserName: [").append(getUserName()).append("]\n");
		sb.append("Status: [").append(getStatus()).append("]\n");
		sb.append("Errors: [").append(hasErrors()).append("]\n");
		sb.append("CreationTime: [").append(getCreationTime()).append("]\n");
		sb.append("LastModifiedTime: [").append(getLastModifiedTime()).append("]\n");
		return sb.toString();
	}



	/* data members */
	private InternalJobId jobId = null;
	private String channelName = null;
	private String channelFullPath = null;
	private String destinationName = null;
	private String destinationFullPath = null;
	private String folderName = null;
	private String folderFullPath = null;
	private String userName = null;
	/**
	 * Integer rather than int so that null can mean unset; it becomes a BigDecimal in the stored
	 * form.
	 */
	private Integer status = null;
	/**
	 * null means unset, which is distinct from false.
	 */
	private Boolean errors = null;
	private Timestamp creationTime = null;
	private Timestamp lastModifiedTime = null;



}
