/*
 * Holds one queued copy request, made up of task, actor, source and destination resources, a
 * destination name, two flags and a timestamp, and keys it by its task id. initializeProps reads a
 * stored map in which ids are BigDecimal and the flags are Integer. serializeProps produces that
 * same form from the fields, and the static translateProps produces it from a map of typed ids and
 * Boolean flags. cloneObject returns a copy with its own id and date objects, while equals
 * compares all eight fields and hashCode is taken from toString.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class CopyQueue_ extends PersistentObject 
{

	/**
	 * Shared by all instances and used only to report a failed clone in cloneObject.
	 */
	static EventLogger logger = EventLogger.getInstance(CopyQueue_.class.getName(), componentName);
	
	public static final String TASK_ID  =  "taskId";
	public static final String ACTOR_ID  =  "actorId";
	public static final String SOURCE_ID  =  "sourceId";
	public static final String DEST_ID  =  "destId";
	public static final String DEST_NAME  =  "destName";
	public static final String OVERWRITE  =  "overwrite";
	public static final String ALL_VERSIONS  =  "allVersions";
	public static final String TIMESTAMP  =  "timestamp";

	private TaskId taskId = null;
	private ActorId actorId = null;
	private ResourceId sourceId = null;
	private ResourceId destId = null;
	private String destName;
	/**
	 * Primitive flags default to false when a map never supplies them.
	 */
	private boolean overwrite;
	private boolean allVersions;
	private java.util.Date timestamp;

	public TaskId getTaskId()
	{
		return taskId;
	}
	public void setTaskId(TaskId newTaskId)
	{
		taskId = newTaskId;
	}

	public ActorId getActorId()
	{
		return actorId;
	}
	public void setActorId(ActorId newActorId)
	{
		actorId = newActorId;
	}

	public ResourceId getSourceId()
	{
		return sourceId;
	}
	public void setSourceId(ResourceId newSourceId)
	{
		sourceId = newSourceId;
	}

	public ResourceId getDestId()
	{
		return destId;
	}
	public void setDestId(ResourceId newDestId)
	{
		destId = newDestId;
	}

	public String getDestName()
	{
		return destName;
	}
	public void setDestName(String newDestName)
	{
		destName = newDestName;
	}

	public boolean getOverwrite()
	{
		return overwrite;
	}
	public void setOverwrite(boolean newOverwrite)
	{
		overwrite = newOverwrite;
	}

	public boolean getAllVersions()
	{
		return allVersions;
	}
	public void setAllVersions(boolean newAllVersions)
	{
		allVersions = newAllVersions;
	}

	public java.util.Date getTimestamp()
	{
		return timestamp;
	}
	public void setTimestamp(java.util.Date newTimestamp)
	{
		timestamp = newTimestamp;
	}

	@SuppressWarnings("unchecked")
	public void initializeProps(HashMap props)
	{
		// An empty map returns at once; otherwise a missing or null key leaves that field as it
		// was.
		if(props.isEmpty())
			return;
		if(props.get(TASK_ID) != null)
			this.taskId = new TaskId(TypeConverter.bigDecimalToLong((java.math.BigDecimal)props.get(TASK_ID)));
		if(props.get(ACTOR_ID) != null)
			this.actorId = new ActorId(TypeConverter.bigDecimalToLong((java.math.BigDecimal)props.get(ACTOR_ID)));
		if(props.get(SOURCE_ID) != null)
			this.sourceId = new ResourceId(TypeConverter.bigDecimalToLong((java.math.BigDecimal)props.get(SOURCE_ID)));
		if(props.get(DEST_ID) != null)
			this.destId = new ResourceId(TypeConverter.bigDecimalToLong((java.math.BigDecimal)props.get(DEST_ID)));
		if(props.get(DEST_NAME) != null)
			this.destName = (String)props.get(DEST_NAME);
		// Flags are stored as Integer and converted with TypeConverter.integerToBoolean; a
		// non-Integer value throws a ClassCastException.
		if(props.get(OVERWRITE) != null)
			this.overwrite = TypeConverter.integerToBoolean((Integer)props.get(OVERWRITE));
		if(props.get(ALL_VERSIONS) != null)
			this.allVersions = TypeConverter.integerToBoolean((Integer)props.get(ALL_VERSIONS));
		if(props.get(TIMESTAMP) != null)
			this.timestamp = (java.util.Date)props.get(TIMESTAMP);
	}

	@SuppressWarnings("unchecked")
	public HashMap serializeProps()
	{
		HashMap props = new HashMap();

		if(this.taskId != null)
			props.put(TASK_ID, TypeConverter.idToBigDecimal(this.taskId));
		if(this.actorId != null)
			props.put(ACTOR_ID, TypeConverter.idToBigDecimal(this.actorId));
		if(this.sourceId != null)
			props.put(SOURCE_ID, TypeConverter.idToBigDecimal(this.sourceId));
		if(this.destId != null)
			props.put(DEST_ID, TypeConverter.idToBigDecimal(this.destId));
		// destName, both flags and timestamp are written even when null or false, so those four
		// keys are always present, while null ids are left out.
		props.put(DEST_NAME, this.destName);
		// Each primitive flag is boxed into a Boolean because booleanToInteger takes that type.
		props.put(OVERWRITE, TypeConverter.booleanToInteger(new Boolean(this.overwrite)));
		props.put(ALL_VERSIONS, TypeConverter.booleanToInteger(new Boolean(this.allVersions)));
		props.put(TIMESTAMP, this.timestamp);

		return props; 
	}


	@SuppressWarnings("unchecked")
	public static HashMap translateProps(HashMap source)
	{
		HashMap dest = new HashMap();

		// Uses containsKey, so a key mapped to null is still converted; unlike initializeProps,
		// flags are expected here as Boolean, and unknown keys are dropped.
		if(source.containsKey(TASK_ID))
			dest.put(TASK_ID, TypeConverter.idToBigDecimal((TaskId)source.get(TASK_ID)));
		if(source.containsKey(ACTOR_ID))
			dest.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)source.get(ACTOR_ID)));
		if(source.containsKey(SOURCE_ID))
			dest.put(SOURCE_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(SOURCE_ID)));
		if(source.containsKey(DEST_ID))
			dest.put(DEST_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(DEST_ID)));
		if(source.containsKey(DEST_NAME))
			dest.put(DEST_NAME, source.get(DEST_NAME));
		if(source.containsKey(OVERWRITE))
			dest.put(OVERWRITE, TypeConverter.booleanToInteger((Boolean)source.get(OVERWRITE)));
		if(source.containsKey(ALL_VERSIONS))
			dest.put(ALL_VERSIONS, TypeConverter.booleanToInteger((Boolean)source.get(ALL_VERSIONS)));
		if(source.containsKey(TIMESTAMP))
			dest.put(TIMESTAMP, (java.util.Date)source.get(TIMESTAMP));

		return dest; 
	}


	public static String getId()
	{
		return TASK_ID;
	}

	public static String getIdClass()
	{
		return "TaskId";
	}

	public ObjectId getIdObject()
	{
		// Returns a fresh, empty TaskId rather than this request's taskId.
		return new TaskId();
	}
	public boolean equals(Object other)
	{
		if(!(other instanceof CopyQueue_))
			return false;

		CopyQueue_ otherObj = (CopyQueue_)other;
		// All eight fields take part, with the flags compared by value; hashCode uses toString,
		// which prints the same eight fields.
		if( MiscUtil.safeEquals(this.taskId, otherObj.taskId) &&
				MiscUtil.safeEquals(this.actorId, otherObj.actorId) &&
				MiscUtil.safeEquals(this.sourceId, otherObj.sourceId) &&
				MiscUtil.safeEquals(this.destId, otherObj.destId) &&
				MiscUtil.safeEquals(this.destName, otherObj.destName) &&
				(this.overwrite == otherObj.overwrite) &&
				(this.allVersions == otherObj.allVersions) &&
				MiscUtil.safeEquals(this.timestamp, otherObj.timestamp) )
			return true; 
		else
			return false; 
	}

	public CopyQueue_ cloneObject()
	{
		CopyQueue_ result = null;

		try
		{
			// super.clone copies every field as it stands, so destName and the flags carry over
			// directly.
			result = (CopyQueue_)super.clone();

			// The ids and the timestamp are then swapped for their own copies, so the clone shares
			// none of those objects with this instance.
			result.taskId = (this.taskId == null) ? null : (TaskId) this.taskId.cloneObject();
			result.actorId = (this.actorId == null) ? null : (ActorId) this.actorId.cloneObject();
			result.sourceId = (this.sourceId == null) ? null : (ResourceId) this.sourceId.cloneObject();
			result.destId = (this.destId == null) ? null : (ResourceId) this.destId.cloneObject();
			result.timestamp = (this.timestamp == null) ? null : (java.util.Date) this.timestamp.clone();
		}

		catch(CloneNotSupportedException e)
		{
			// On failure the error is logged, result stays null, and null is returned to the
			// caller.
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e); 
		}

		return result;
	}

	public int hashCode()
	{
		return this.toString().hashCode();
	}
	public String toString()
	{
		// Builds a single line with ids in braces; the timestamp goes through
		// DateUtil.dateToString, and a null destName prints as "null".
		String result =   "TaskId : { " + ((this.taskId != null) ? this.taskId.toString():"null") + " } ";
		result +=         " ActorId : { " + ((this. actorId != null) ? this. actorId.toString():"null") + " } ";
		result +=         " SourceId : { " + ((this.sourceId != null) ? this.sourceId.toString():"null") + " } ";
		result +=         " DestId : { " + ((this.destId != null) ? this.destId.toString():"null") + " } ";
		result +=         " DestName : "  + this.destName;
		result +=         " Overwrite : " + this.overwrite;
		result +=         " AllVersions : " + this.allVersions;
		result +=         " Timestamp : " + ((this.timestamp != null) ? DateUtil.dateToString(this.timestamp):"null");
		return result; 
	}
}
