/*
 * Holds job, channel, destination, resource, output path, user, version and timestamp data for one
 * record and converts it to and from a flat map keyed by lower-case column names. initializeProps
 * reads ids and version parts as BigDecimal, serializeProps writes them back the same way, and
 * translateProps converts a caller's map of typed ids and Long version parts into that form. Each
 * VersionNumber is stored as two entries, a major and a minor part, and is rebuilt only when both
 * are present. equals, hashCode, toString and cloneObject all cover the same thirteen fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AggVerAssociationId;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.objectid.VersionNumber;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class PublishFileDetails_ extends PersistentObject
{
	/**
	 * Shared by every instance; it is used only to log a refused clone in cloneObject.
	 */
	private static EventLogger logger = EventLogger.getInstance(PublishFileDetails_.class.getName()
															   , PublishFileDetails_.componentName);
															   
	/*columns associated with mapping table*/
	public static final String AGG_VERSION_ASSOCIATION_ID = "aggversionassociationid";
	/**
	 * These names serve as map keys for initializeProps, serializeProps and translateProps alike,
	 * so changing one changes the map format read and written.
	 */
	public static final String JOB_ID = "jobid";
	public static final String CHANNEL_NAME = "channelname";
	public static final String CHANNEL_FULLPATH = "channelfullpath";
	public static final String DESTINATION_NAME = "destinationname";
	public static final String DESTINATION_FULLPATH = "destinationfullpath";
	public static final String RESOURCE_ID = "resourceid";
	public static final String VERSION_ID = "versionid";
	public static final String MASTER_VERSION_ID = "masterversionid";
	public static final String VERSION_NUMBER = "versionnumber";
	public static final String MASTER_VERSION_NUMBER = "masterversionnumber";
	public static final String OUTPUT_PATH = "outputpath";
	/**
	 * The major and minor parts of versionNumber are stored under MAJOR_NUMBER and MINOR_NUMBER,
	 * and the master version's parts under the two MASTER_ keys below; each pair is read and
	 * written together.
	 */
	public static final String MAJOR_NUMBER = "majornum";
	public static final String MINOR_NUMBER = "minornum";
	public static final String MASTER_MAJOR_NUMBER = "mastermajornum";
	public static final String MASTER_MINOR_NUMBER = "masterminornum";
	public static final String USERNAME = "username";
		
	/**
	 * Kept as a java.sql.Timestamp in the map, with no conversion in either direction.
	 */
	public static final String LAST_MODIFIED_TIME = "lastmodifiedtime";
	
	/**
	 * Sets every field to null, so a fresh object serializes to an empty map and toString shows
	 * [null] for each field.
	 */
	public PublishFileDetails_()
	{
		jobId = null;
		channelName = null;
		channelFullPath = null;
		destinationName = null;
		destinationFullPath = null;
		resourceId = null;
		outputPath = null;
		userName = null;
		versionId = null;
		masterVersionId = null;
		versionNumber = null;
		masterVersionNumber = null;
		lastModifiedTime = null;
	}

	

	public VersionId getMasterVersionId()
	{
		return masterVersionId;
	}
    public void setMasterVersionId(VersionId newMasterVersionId)
	{
		masterVersionId = newMasterVersionId;
	}



	public VersionNumber getMasterVersionNumber()
	{
		return masterVersionNumber;
	}
    public void setMasterVersionNumber(VersionNumber newMasterVersionNumber)
	{
		masterVersionNumber = newMasterVersionNumber;
	}


	public String  getUserName()
	{
		return userName;
	}
	public void setUserName(String newUserName)
	{
		userName = newUserName;
	}




	public String getOutputPath()
	{
		return outputPath;
	}
    public void setOutputPath(String newOutputPath)
	{
		outputPath = newOutputPath;
	}



	public ResourceId getResourceId()
	{
		return resourceId;
	}
    public void setResourceId(ResourceId newResourceId)
	{
		resourceId = newResourceId;
	}



	public String getDestinationFullPath()
	{
		return destinationFullPath;
	}
    public void setDestinationFullPath(String newDestinationFullPath)
	{
		destinationFullPath = newDestinationFullPath;
	}



	public String getDestinationName()
	{
		return destinationName;
	}
    public void setDestinationName(String newDestinationName)
	{
		destinationName = newDestinationName;
	}



	
	public String getChannelFullPath()
	{
		return channelFullPath;
	}
    public void setChannelFullPath(String newChannelFullPath)
	{
		channelFullPath = newChannelFullPath;
	}



	public String getChannelName()
	{
		return channelName;
	}
    public void setChannelName(String newChannelName)
	{
		channelName = newChannelName;
	}



	public VersionId getVersionId()
	{
		return versionId;
	}
    public void setVersionId(VersionId newVersionId)
	{
		versionId = newVersionId;
	}



	public VersionNumber getVersionNumber()
	{
		return versionNumber;
	}
    public void setVersionNumber(VersionNumber newVersionNumber)
	{
		versionNumber = newVersionNumber;
	}



	public InternalJobId getJobId()
	{
		return jobId;
	}
    public void setJobId(InternalJobId newJobId)
	{
		jobId =  newJobId;
	}



    public Timestamp getLastModifiedTime()
	{
		return lastModifiedTime;
	}
    public void setLastModifiedTime(Timestamp newLastModifiedTime)
	{
		lastModifiedTime =  newLastModifiedTime;
	}



	/**
	 * Applies each non-null entry through the setters and leaves the fields for absent keys as
	 * they were; a null or empty map changes nothing. Ids and version parts must arrive as
	 * BigDecimal, names and paths as String and the time as Timestamp, or a ClassCastException is
	 * thrown.
	 */
	public void initializeProps(HashMap props)
	{
		if(props == null) return;
		if(props.isEmpty()) return;	
		Object value = null;
		Object majorObj = null;
		Object minorObj = null;

		if((value = props.get(JOB_ID)) != null)
			setJobId(new InternalJobId(TypeConverter.bigDecimalToLong((BigDecimal) value)));
		// Strings are copied with new String, so the object holds its own instance rather than the
		// map's.
		if((value = props.get(CHANNEL_NAME)) != null)
			setChannelName(new String((String) value));
		if((value = props.get(CHANNEL_FULLPATH)) != null)
			setChannelFullPath(new String((String) value));
		if((value = props.get(DESTINATION_NAME)) != null)
			setDestinationName(new String((String) value));
		if((value = props.get(DESTINATION_FULLPATH)) != null)
			setDestinationFullPath(new String((String) value));
		if((value = props.get(RESOURCE_ID)) != null)
			setResourceId(new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) value)));
		if((value = props.get(OUTPUT_PATH)) != null)
			setOutputPath(new String((String) value));
		if((value = props.get(USERNAME)) != null)
			setUserName(new String((String) value));
		if((value = props.get(VERSION_ID)) != null)
			setVersionId(new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) value)));
		if((value = props.get(MASTER_VERSION_ID)) != null)
			setMasterVersionId(new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) value)));
			
		// The && short-circuits, so minorObj is read only when a major part exists, and if either
		// part is missing the version number keeps its previous value. Example: majornum 3 and
		// minornum 7 give VersionNumber(3, 7).
		if(((majorObj = props.get(MAJOR_NUMBER)) != null) && ((minorObj = props.get(MINOR_NUMBER)) != null))
		{
			// intValue narrows the long to int by keeping its low 32 bits, so a part above
			// Integer.MAX_VALUE wraps: 4294967297 becomes 1.
			int major = (new Long(TypeConverter.bigDecimalToLong((BigDecimal) majorObj))).intValue();
			int minor = (new Long(TypeConverter.bigDecimalToLong((BigDecimal) minorObj))).intValue();
			setVersionNumber(new VersionNumber(major, minor));
		}
			
		// Same rule for the master version: both master parts must be present.
		if(((majorObj = props.get(MASTER_MAJOR_NUMBER)) != null) && ((minorObj = props.get(MASTER_MINOR_NUMBER)) != null))
		{
			int major = (new Long(TypeConverter.bigDecimalToLong((BigDecimal) majorObj))).intValue();
			int minor = (new Long(TypeConverter.bigDecimalToLong((BigDecimal) minorObj))).intValue();
			setMasterVersionNumber(new VersionNumber(major, minor));
		}					
		
		
		// Stores the same Timestamp instance the map holds, not a copy.
		if((value = props.get(LAST_MODIFIED_TIME)) != null)
			setLastModifiedTime((Timestamp) value );
	}

	/**
	 * Writes only non-null fields, so the map has no keys for unset values. The key names and
	 * value types match what initializeProps reads, with ids converted to BigDecimal by
	 * idToBigDecimal.
	 */
	public HashMap serializeProps()
	{
		HashMap props = new HashMap();
		Object value = null;
		if((value = getJobId()) != null)
			props.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId) value));
		if((value = getChannelName()) != null)
			props.put(CHANNEL_NAME, (String) value);
		if((value = getChannelFullPath()) != null)
			props.put(CHANNEL_FULLPATH, (String) value);
		if((value = getDestinationName()) != null)
			props.put(DESTINATION_NAME, (String) value);
		if((value = getDestinationFullPath()) != null)
			props.put(DESTINATION_FULLPATH, (String) value);
		if((value = getResourceId()) != null)
			props.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId) value));
		if((value = getOutputPath()) != null)
			props.put(OUTPUT_PATH, (String) value);
		if((value = getUserName()) != null)
			props.put(USERNAME, (String) value);
		if((value = getVersionId()) != null)
			props.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId) value));
		if((value = getMasterVersionId()) != null)
			props.put(MASTER_VERSION_ID, TypeConverter.idToBigDecimal((VersionId) value));
		// A VersionNumber is split into two BigDecimal entries, its major part under majornum and
		// its minor part under minornum.
		if((value = getVersionNumber()) != null)
		{
			BigDecimal majorValue = TypeConverter.longToBigDecimal(((VersionNumber) value).getMajor());
			BigDecimal minorValue = TypeConverter.longToBigDecimal(((VersionNumber) value).getMinor());
			props.put(MAJOR_NUMBER, majorValue);
			props.put(MINOR_NUMBER, minorValue);
		}
		if((value = getMasterVersionNumber()) != null)
		{
			BigDecimal majorValue = TypeConverter.longToBigDecimal(((VersionNumber) value).getMajor());
			BigDecimal minorValue = TypeConverter.longToBigDecimal(((VersionNumber) value).getMinor());
			props.put(MASTER_MAJOR_NUMBER, majorValue);
			props.put(MASTER_MINOR_NUMBER, minorValue);
		}
		if((value = getLastModifiedTime()) != null)
			props.put(LAST_MODIFIED_TIME, (Timestamp) value);
		return props;
	}


	/**
	 * Converts a caller's map of typed ids into the stored form, and only keys present in source
	 * are written. Unlike initializeProps, version parts here must be Long objects, and they are
	 * converted only when both keys of a pair are present, so a lone major key is dropped.
	 */
	public static HashMap translateProps(HashMap source)
	{
		HashMap dest = new HashMap();

		if(source.containsKey(JOB_ID))
			dest.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId) source.get(JOB_ID)));
		if(source.containsKey(CHANNEL_NAME))
			dest.put(CHANNEL_NAME, (String) source.get(CHANNEL_NAME));
		if(source.containsKey(CHANNEL_FULLPATH))
			dest.put(CHANNEL_FULLPATH, (String) source.get(CHANNEL_FULLPATH));
		if(source.containsKey(DESTINATION_NAME))
			dest.put(DESTINATION_NAME, (String) source.get(DESTINATION_NAME));
		if(source.containsKey(DESTINATION_FULLPATH))
			dest.put(DESTINATION_FULLPATH, (String) source.get(DESTINATION_FULLPATH));
		if(source.containsKey(RESOURCE_ID))
			dest.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(RESOURCE_ID)));
		if(source.containsKey(OUTPUT_PATH))
			dest.put(OUTPUT_PATH, (String) source.get(OUTPUT_PATH));
		if(source.containsKey(USERNAME))
			dest.put(USERNAME, (String) source.get(USERNAME));
		if(source.containsKey(VERSION_ID))
			dest.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId) source.get(VERSION_ID)));
		if(source.containsKey(MASTER_VERSION_ID))
			dest.put(MASTER_VERSION_ID, TypeConverter.idToBigDecimal((VersionId) source.get(MASTER_VERSION_ID)));

		// Both parts are cast to Long, so a source built with Integer parts throws
		// ClassCastException.
		if(source.containsKey(MAJOR_NUMBER) && source.containsKey(MINOR_NUMBER))
		{
			Long major = (Long) source.get(MAJOR_NUMBER);
			Long minor = (Long) source.get(MINOR_NUMBER);
			dest.put(MAJOR_NUMBER, TypeConverter.longToBigDecimal(major));
			dest.put(MINOR_NUMBER, TypeConverter.longToBigDecimal(minor));
		}
		if(source.containsKey(MASTER_MAJOR_NUMBER) && source.containsKey(MASTER_MINOR_NUMBER))
		{
			Long major = (Long) source.get(MASTER_MAJOR_NUMBER);
			Long minor = (Long) source.get(MASTER_MINOR_NUMBER);
			dest.put(MASTER_MAJOR_NUMBER, TypeConverter.longToBigDecimal(major));
			dest.put(MASTER_MINOR_NUMBER, TypeConverter.longToBigDecimal(minor));
		}
		
		// The time passes through unchanged and is cast only to check its type.
		if(source.containsKey(LAST_MODIFIED_TIME))
			dest.put(LAST_MODIFIED_TIME, (Timestamp) source.get(LAST_MODIFIED_TIME));

		return dest;
	}

	
	/**
	 * Names the id column, which is not one of the thirteen fields this class maps.
	 */
	public static String getId()
	{
		return AGG_VERSION_ASSOCIATION_ID;
	}


	public static String getIdClass()
	{
		return "AggVerAssociationId";
	}


	/**
	 * Returns a new AggVerAssociationId made with no arguments; no field of this class holds one.
	 */
	public ObjectId getIdObject()
	{
		return new AggVerAssociationId();
	}
	
	/**
	 * Equal only to another PublishFileDetails_ whose thirteen fields, read through the getters,
	 * all match through MiscUtil.safeEquals. lastModifiedTime is included, so two records that
	 * differ only in their time are not equal.
	 */
	public boolean equals(final Object other)
	{
		if(!(other instanceof PublishFileDetails_)) return false;
		
		final PublishFileDetails_ otherObj = (PublishFileDetails_) other;
		if(MiscUtil.safeEquals(this.getJobId(), otherObj.getJobId()) &&
		   MiscUtil.safeEquals(this.getChannelName(), otherObj.getChannelName()) &&
		   MiscUtil.safeEquals(this.getChannelFullPath(), otherObj.getChannelFullPath()) &&
		   MiscUtil.safeEquals(this.getDestinationName(), otherObj.getDestinationName()) &&
		   MiscUtil.safeEquals(this.getDestinationFullPath(), otherObj.getDestinationFullPath()) &&
		   MiscUtil.safeEquals(this.getResourceId(), otherObj.getResourceId()) &&
		   MiscUtil.safeEquals(this.getOutputPath(), otherObj.getOutputPath()) &&
		   MiscUtil.safeEquals(this.getUserName(), otherObj.getUserName()) &&
		   MiscUtil.safeEquals(this.getVersionId(), otherObj.getVersionId()) &&
		   MiscUtil.safeEquals(this.getMasterVersionId(), otherObj.getMasterVersionId()) &&
		   MiscUtil.safeEquals(this.getVersionNumber(), otherObj.getVersionNumber()) &&
		   MiscUtil.safeEquals(this.getMasterVersionNumber(), otherObj.getMasterVersionNumber()) &&
		   MiscUtil.safeEquals(this.getLastModifiedTime(), otherObj.getLastModifiedTime())
		   )
		{
		    return true;
		}
		else
		{
			return false;	
		} 
	}
	
	/**
	 * super.clone copies the fields one by one, then each field is replaced with its own copy: ids
	 * and version numbers by cloneObject, strings by new String and the time by Timestamp.clone,
	 * so the clone does not share those objects with the original. A refused clone is logged and
	 * null is returned.
	 */
	public PublishFileDetails_ cloneObject()
	{
		PublishFileDetails_ result = null;
		
        try 
        {
        	result = (PublishFileDetails_) super.clone();
        	// Each copy is taken only when the source field is non-null, because calling
        	// cloneObject or the String constructor on null would throw.
        	result.setJobId(this.getJobId() == null ? null : (InternalJobId) this.getJobId().cloneObject());
			result.setChannelName(this.getChannelName() == null ? null : new String(this.getChannelName()));
			result.setChannelFullPath(this.getChannelFullPath() == null ? null : new String(this.getChannelFullPath()));
			result.setDestinationName(this.getDestinationName() == null ? null : new String(this.getDestinationName()));
			result.setDestinationFullPath(this.getDestinationFullPath() == null ? null : new String(this.getDestinationFullPath()));
			result.setResourceId(this.getResourceId() == null ? null : (ResourceId) this.getResourceId().cloneObject());
			result.setOutputPath(this.getOutputPath() == null ? null : new String(this.getOutputPath()));
			result.setUserName(this.getUserName() == null ? null : new String(this.getUserName()));
			result.setVersionId(this.getVersionId() == null ? null : (VersionId) this.getVersionId().cloneObject());
			result.setMasterVersionId(this.getMasterVersionId() == null ? null : (VersionId) this.getMasterVersionId().cloneObject());
			result.setVersionNumber(this.getVersionNumber() == null ? null : this.getVersionNumber().cloneObject());
			result.setMasterVersionNumber(this.getMasterVersionNumber() == null ? null : this.getMasterVersionNumber().cloneObject());
            result.setLastModifiedTime(this.getLastModifiedTime() == null ? null : (Timestamp) this.getLastModifiedTime().clone());
        }
        catch( CloneNotSupportedException e ) 
        {
        	logger.error(e);
        }
        
        return result;
	}
		 
	/**
	 * Hashes the toString text, which covers the same thirteen fields as equals, so any field
	 * change alters the hash; an object should not be changed while it is held in a hash-based
	 * collection.
	 */
	public int hashCode()
	{
		return toString().hashCode();
	}

	/**
	 * Writes one line per field in the form Name: [value], so an unset field prints as [null]; the
	 * text for ids and version numbers comes from their own toString.
	 */
	public String toString()
	{
		final StringBuffer sb = new StringBuffer();
		
		sb.append("JobId: [" + this.getJobId() + "]" +"\n");
		sb.append("ChannelName: [" + this.getChannelName() + "]"+ "\n");
		sb.append("ChannelFullPath: [" + this.getChannelFullPath() + "]"+ "\n");
		sb.append("DestinationName: [" + this.getDestinationName() + "]"+ "\n");
		sb.append("DestinationFullPath: [" + this.getDestinationFullPath() + "]"+ "\n");
		sb.append("ResourceId: [" + this.getResourceId() + "]" + "\n");
		sb.append("OutputPath: [" + this.getOutputPath() + "]" + "\n");
		sb.append("UserName: [" + this.getUserName() + "]" + "\n");
		sb.append("VersionId: [" + this.getVersionId() + "]"+ "\n");
		sb.append("MasterVersionId: [" + this.getMasterVersionId() + "]" + "\n");
		sb.append("VersionNumber: [" + this.getVersionNumber() + "]" + "\n");
		sb.append("MasterVersionNumber: [" + this.getMasterVersionNumber() + "]" + "\n");
		sb.append("LastModifiedTime: [" + this.getLastModifiedTime() + "]" + "\n");
		
		return sb.toString();
	}
	
	
	/*private member variables for mapping table columns/attributes*/
	private InternalJobId jobId = null;
	private String channelName = null;
	private String channelFullPath = null;
	private String destinationName = null;
	private String destinationFullPath = null;
	private ResourceId resourceId = null;
	private String outputPath = null;
	private String userName = null;
	private VersionId versionId = null;
	private VersionId masterVersionId = null;
	private VersionNumber versionNumber = null;
	private VersionNumber masterVersionNumber = null;
	  
	/**
	 * Holds whatever instance the map or the setter supplies; only cloneObject makes its own copy.
	 */
	private Timestamp lastModifiedTime = null;
}
