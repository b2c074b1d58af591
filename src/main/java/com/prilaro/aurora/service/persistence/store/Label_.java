/*
 * Holds a label's stored state: its id, name, description, creator and creation date, an inactive
 * flag, and who last modified or finalized it and when. initializeProps fills the fields from a
 * column-form property map, serializeProps produces that map, and the static translateProps
 * converts a map of typed values into column form. The inactive flag is tied to the id. The
 * reserved id -1 forces the flag on when reading. When writing, the flag is stored as the label's
 * numeric id if set and as 0 if not. hashCode is derived from toString.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class Label_ extends PersistentObject
{
		// Static logger instance for logging
	static EventLogger logger = EventLogger.getInstance(Label_.class.getName(), componentName);
	
	/**
	 * Property keys for the map methods; LABEL_ID also names the identifier through getId.
	 */
	public static final String LABEL_ID = "labelId";
	public static final String SET_ID = "setId";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String CREATION_DATE = "creationDate";
	public static final String ACTOR_ID = "actorId";
	public static final String FINALIZE = "finalize";
	public static final String RESOURCE_IDS_STRING = "resourceIdsString";
	public static final String IS_NOT_ACTIVE = "isNotActive";
	public static final String LAST_MODIFIED_DATE = "lastModifiedDate";
	public static final String LAST_MODIFIED_BY = "lastModifiedBy";
	public static final String FINALIZED_DATE = "finalizedDate";
	public static final String FINALIZED_BY = "finalizedBy";
	public static final String PROCESS_ID = "processId";
	
	private LabelId labelId = null;
	private String name;
	private String description;
	private Date creationDate;
	private ActorId actorId;
	/**
	 * Defaults to false; initializeProps and serializeProps define how it maps to the stored
	 * value.
	 */
	private boolean isNotActive;
	private Date lastModifiedDate;
	private ActorId lastModifiedBy;
	private Date finalizedDate;
	private ActorId finalizedBy;
	
	/**
	 * Compared by equals against labelId in initializeProps.
	 */
	private static final LabelId CURR_RP = new LabelId(-1L);

	public LabelId getLabelId()
	{
		return labelId;
	}
	
	public void setLabelId(LabelId newLabelId)
	{
		labelId = newLabelId;
	}
	
	public String getName()
	{
		return name;
	}

	public void setName(String newName)
	{
		name = newName;
	}
	
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String newDescription)
	{
		description = newDescription;
	}

	public Date getCreationDate()
	{
		return creationDate;
	}

	public void setCreationDate(Date newCreationDate)
	{
		creationDate = newCreationDate;
	}
	
	public ActorId getActorId()
	{
		return actorId;
	}

	public void setActorId(ActorId newActorId)
	{
		actorId = newActorId;
	}

	public ActorId getFinalizedBy()
	{
		return finalizedBy;
	}
	
	public void setFinalizedBy(ActorId finalizedBy)
	{
		this.finalizedBy = finalizedBy;
	}
	
	public Date getFinalizedDate()
	{
		return finalizedDate;
	}
	
	public void setFinalizedDate(Date finalizedDate)
	{
		this.finalizedDate = finalizedDate;
	}
	
	public boolean isNotActive() {
        return isNotActive;
	}
	
	public void setNotActive(boolean isNotActive) {
        this.isNotActive = isNotActive;
	}
	
	public ActorId getLastModifiedBy()
	{
		return lastModifiedBy;
	}
	
	public void setLastModifiedBy(ActorId lastModifiedBy)
	{
		this.lastModifiedBy = lastModifiedBy;
	}
	
	public Date getLastModifiedDate()
	{
		return lastModifiedDate;
	}
	
	public void setLastModifiedDate(Date lastModifiedDate)
	{
		this.lastModifiedDate = lastModifiedDate;
	}
	
	
	
	/**
	 * An empty map returns at once; otherwise absent or null entries leave their fields as they
	 * were. Ids are built from BigDecimal values, and strings and dates are cast directly, so
	 * other value types throw ClassCastException.
	 */
	public void initializeProps(HashMap props)
	{
		if (props.isEmpty())
			return;
		
		if(props.get(LABEL_ID) != null)
			labelId = new LabelId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(LABEL_ID)));
		if(props.get(NAME) != null)
			name = (String)props.get(NAME);
		if(props.get(DESCRIPTION) != null)
			description = (String)props.get(DESCRIPTION);
		if(props.get(CREATION_DATE) != null)
			creationDate = (Date)props.get(CREATION_DATE);
		if(props.get(ACTOR_ID) != null)
			actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ACTOR_ID)));
		// A label with id -1 is always treated as not active
		if (labelId != null && labelId.equals(CURR_RP)) {
			// labelId was assigned a few lines above from the same map, so this check uses the id
			// just read. In this case any stored IS_NOT_ACTIVE value is ignored.
			isNotActive = true;
		} 
		else if (props.get(IS_NOT_ACTIVE) != null) {
			// Otherwise the stored value is converted by TypeConverter. If it is absent, the flag
			// keeps its prior value.
			isNotActive = TypeConverter.
				bigDecimalToBoolean((BigDecimal) props.get(IS_NOT_ACTIVE));
		}
		if(props.get(LAST_MODIFIED_BY) != null)
			lastModifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)
				props.get(LAST_MODIFIED_BY)));
		if(props.get(LAST_MODIFIED_DATE) != null)
			lastModifiedDate = (Date)props.get(LAST_MODIFIED_DATE);
		if(props.get(FINALIZED_BY) != null)
			finalizedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(FINALIZED_BY)));
		if(props.get(FINALIZED_DATE) != null)
			finalizedDate = (Date)props.get(FINALIZED_DATE);
	}

	/**
	 * labelId, actorId, lastModifiedBy and finalizedBy are omitted when null. Name, description
	 * and the three dates are always put, possibly with null values.
	 */
	public HashMap serializeProps()
	{
		HashMap props = new HashMap();

		if(labelId != null)
			props.put(LABEL_ID, TypeConverter.idToBigDecimal(labelId));
		
		props.put(NAME, name);
		props.put(DESCRIPTION, description);
		props.put(CREATION_DATE, creationDate);

		if(actorId != null)
			props.put(ACTOR_ID, TypeConverter.idToBigDecimal(actorId));
		
		// An inactive label stores its own numeric id and an active one stores 0. For example,
		// label 42 gives 42 when inactive and 0 when active. labelId must therefore be set
		// whenever isNotActive is true, since getId is called on it.
		props.put(IS_NOT_ACTIVE, (isNotActive) ? new BigDecimal(labelId.getId()) : new BigDecimal(0));
		
		if(lastModifiedBy != null)
			props.put(LAST_MODIFIED_BY, TypeConverter.idToBigDecimal(lastModifiedBy));	

		props.put(LAST_MODIFIED_DATE, lastModifiedDate);
		
		if(finalizedBy != null)
			props.put(FINALIZED_BY, TypeConverter.idToBigDecimal(finalizedBy));	

		props.put(FINALIZED_DATE, finalizedDate);
		
		return props;
	}

	/**
	 * Converts typed id values to BigDecimal and copies name, description and dates as they are.
	 * Only keys present in source appear in the result.
	 */
	public static HashMap translateProps(HashMap source)
	{
		HashMap dest = new HashMap();
		
		if(source.containsKey(LABEL_ID))
			dest.put(LABEL_ID, TypeConverter.idToBigDecimal((LabelId)source.get(LABEL_ID)));
		if(source.containsKey(NAME))
			dest.put(NAME, source.get(NAME));
		if(source.containsKey(DESCRIPTION))
			dest.put(DESCRIPTION, source.get(DESCRIPTION));
		if(source.containsKey(CREATION_DATE))
			dest.put(CREATION_DATE, (Date)source.get(CREATION_DATE));
		if(source.containsKey(ACTOR_ID))
			dest.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)source.get(ACTOR_ID)));

		if(source.containsKey(LAST_MODIFIED_BY))
			dest.put(LAST_MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId)source.get(LAST_MODIFIED_BY)));
		if(source.containsKey(LAST_MODIFIED_DATE))
			dest.put(LAST_MODIFIED_DATE, source.get(LAST_MODIFIED_DATE));
		
		if(source.containsKey(FINALIZED_BY))
			dest.put(FINALIZED_BY, TypeConverter.idToBigDecimal((ActorId)source.get(FINALIZED_BY)));
		if(source.containsKey(FINALIZED_DATE))
			dest.put(FINALIZED_DATE, source.get(FINALIZED_DATE));
		
		return dest;		
	}

	public static String getId()
	{
		return LABEL_ID;
	}
	
	public static String getIdClass()
	{
		return "LabelId";
	}

	/**
	 * A fresh, unset LabelId of the identifier type.
	 */
	public ObjectId getIdObject()
	{
		return new LabelId();
	}

	/**
	 * All ten fields take part. isNotActive is compared as a primitive and the rest through
	 * null-tolerant equality; null or a non-Label_ object is unequal.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof Label_))
			return false;
		
		Label_ otherObj = (Label_) other;	
		if (MiscUtil.safeEquals(this.labelId, otherObj.labelId) &&
				MiscUtil.safeEquals(this.name, otherObj.name) &&
				MiscUtil.safeEquals(this.description, otherObj.description) && 
				MiscUtil.safeEquals(this.creationDate, otherObj.creationDate) && 
				MiscUtil.safeEquals(this.actorId, otherObj.actorId) &&
				this.isNotActive == otherObj.isNotActive &&
				MiscUtil.safeEquals(this.lastModifiedBy, otherObj.lastModifiedBy) &&
				MiscUtil.safeEquals(this.lastModifiedDate, otherObj.lastModifiedDate) &&
				MiscUtil.safeEquals(this.finalizedBy, otherObj.finalizedBy) &&
				MiscUtil.safeEquals(finalizedDate, otherObj.finalizedDate))
			return true;
		else
			return false;
	}
	
	/**
	 * Ids and creationDate are cloned. Name, description, lastModifiedDate and finalizedDate are
	 * the same instances as in the original. If cloning is refused, null is returned.
	 */
	public Label_ cloneObject()
	{
		Label_ result = null;
		
		try
		{
			result = (Label_) super.clone();
			result.labelId = labelId == null ? null : (LabelId) labelId.cloneObject();
			result.creationDate = creationDate == null ? null : (Date)creationDate.clone();
			result.actorId = actorId == null ? null : (ActorId) actorId.cloneObject();
			result.lastModifiedBy = lastModifiedBy == null ? null : (ActorId) lastModifiedBy.cloneObject();
			result.finalizedBy = finalizedBy == null ? null : (ActorId) finalizedBy.cloneObject();			
		}
		catch (CloneNotSupportedException e)
		{
			logger.error("COMMON.notLocalizedOneArg", new Object[]
			{ "The following exception occurred: " }, e);
		}

		return result;
	}
	
	/**
	 * Hash of toString, which prints every field equals compares. The two stay consistent only
	 * while toString covers exactly those fields.
	 */
	public int hashCode()
	{
		return this.toString().hashCode();
	}
	
	/**
	 * Prints the fields in declaration order. Ids appear in braces or as null. creationDate is
	 * formatted through DateUtil, while lastModifiedDate and finalizedDate use Date's own
	 * toString.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		String resultItem;
			
		// labelId
		resultItem = " LabelId : { " + ((labelId != null) ? labelId.toString()
					: "null") + " } "; 
		buffer.append(resultItem);
		
		// name
		resultItem = " Name : " + name; 
		buffer.append(resultItem);
		
		// description
		resultItem = " Description : " + description; 
		buffer.append(resultItem);
		
			// Creation Date
		resultItem = " CreationDate : " +
			((creationDate == null) ? "null" : DateUtil.dateToString(creationDate));
		buffer.append(resultItem);
		
		//actor
		resultItem = " ActorId : { " + ((actorId != null) ? actorId.toString()
					: "null") + " } ";
		buffer.append(resultItem);
		
		// isNotActive
		resultItem = " IsNotActive : " + isNotActive; 
		buffer.append(resultItem);
		
		buffer.append(" LastModifiedBy : { " + 
				((lastModifiedBy != null) ? lastModifiedBy.toString() : "null") + " } ");
		
		buffer.append(" LastModifiedDate : " + lastModifiedDate);
		
		buffer.append(" FinalizedBy : { " + 
				((finalizedBy != null) ? finalizedBy.toString() : "null") + " } ");
		
		buffer.append(" FinalizedDate : " + finalizedDate);
	
		return buffer.toString();
	}
}
