/*
 * Holds one data model hierarchy record and moves it between typed fields and the flat property
 * maps that the persistence store exchanges. initializeProps reads a map in which ids arrive as
 * BigDecimal and flags arrive as strings. serializeProps builds the same shape back from the
 * fields, so the two methods mirror each other key by key. The static translateProps converts a
 * caller's map of typed values into that stored form without needing an instance. equals, hashCode
 * and toString cover the same eight fields and leave out the two last-modified fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.datamodel.HierarchyId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

@SuppressWarnings("all")
public class DataModelHierarchy_ extends PersistentObject
{
	
	/**
	 * These are the property-map keys. initializeProps, serializeProps and translateProps all look
	 * values up by these names, so renaming one changes the stored key.
	 */
	public static final String HIERARCHY_ID = "hierarchyId";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String TYPE = "type";
	public static final String CONTENT_TYPE_ID = "contentTypeId";
	public static final String ROOT_FULL_PATH = "rootFullPath";
	public static final String IS_DISABLED = "isDisabled";
	public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";
	public static final String LAST_MODIFIED_DATE = "lastModifiedDate";
	public static final String LAST_MODIFIED_BY = "lastModifiedBy";
	
	private HierarchyId hierarchyId;
	private String name;
	private String description;
	private Integer type;
	private ContentTypeId contentTypeId;
	private String rootFullPath;
	/**
	 * There is no default, so this stays null until a map or a setter supplies it, and
	 * serializeProps then leaves its key out.
	 */
	private Boolean isDisabled;
	/**
	 * This starts as false, so a map with no vendor flag, or with a null one, leaves it false
	 * rather than null.
	 */
	private Boolean isSuppliedByVendor = false;
	private Date lastModifiedDate;
	private ActorId lastModifiedBy;

	
	public HierarchyId getHierarchyId ()
	{
		return hierarchyId;
	}
	
	public void setHierarchyId (HierarchyId newHierarchyId)
	{
		hierarchyId = newHierarchyId;
	}
	
	public String getName ()
	{
		return name;
	}
	
	public void setName (String newName)
	{
		name = newName;
	}
	
	public String getDescription ()
	{
		return description;
	}
	
	public void setDescription (String newDescription)
	{
		description = newDescription;
	}
	
	/**
	 * Fills fields from a stored map. An empty map returns at once, and a missing or null entry
	 * leaves its field as it was. Each cast assumes the stored type: ids as BigDecimal, name,
	 * description and path as String, type as Integer, flags as String and the date as Date. Any
	 * other type throws ClassCastException.
	 */
	public void initializeProps (HashMap props)
	{
		if (props.isEmpty())
			return;
		
		// Ids are rebuilt from the BigDecimal by way of a long, which reverses the idToBigDecimal
		// step in serializeProps.
		if (props.get(HIERARCHY_ID) != null)
			hierarchyId = new HierarchyId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(HIERARCHY_ID)));
		if (props.get(NAME) != null)
			name = (String) props.get(NAME); 
		if (props.get(DESCRIPTION) != null)
			description = (String) props.get(DESCRIPTION);
		if (props.get(TYPE) != null)
			type = (Integer) props.get(TYPE);
		if (props.get(CONTENT_TYPE_ID) != null)
			contentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CONTENT_TYPE_ID)));
		if (props.get(ROOT_FULL_PATH) != null)
			rootFullPath = (String) props.get(ROOT_FULL_PATH);
		// Flags come back through stringToBoolean, which reverses the booleanToYNString step used
		// when serializing.
		if (props.get(IS_DISABLED) != null)
			isDisabled = TypeConverter.stringToBoolean((String)props.get(IS_DISABLED));
		if (props.get(IS_SUPPLIED_BY_VENDOR) != null)
			isSuppliedByVendor = TypeConverter.stringToBoolean((String)props.get(IS_SUPPLIED_BY_VENDOR));
		if (props.get(LAST_MODIFIED_DATE) != null)
			lastModifiedDate = (Date) props.get(LAST_MODIFIED_DATE);
		if (props.get(LAST_MODIFIED_BY) != null)
			lastModifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(LAST_MODIFIED_BY)));

	}

	/**
	 * Plain values are put even when null, so their keys are always present. Ids and flags are put
	 * only when set, so a null id or flag has no key at all.
	 */
	public HashMap serializeProps ()
	{
		HashMap props = new HashMap();
		
		if (hierarchyId != null)
			props.put(HIERARCHY_ID, TypeConverter.idToBigDecimal(hierarchyId));
		props.put(NAME, name);
		props.put(DESCRIPTION, description);
		props.put(TYPE, type);
		if (contentTypeId != null)
			props.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(contentTypeId));
		props.put(ROOT_FULL_PATH, rootFullPath);
		if (isDisabled != null)
			props.put(IS_DISABLED, TypeConverter.booleanToYNString(isDisabled));
		if (isSuppliedByVendor != null)
			props.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString(isSuppliedByVendor));
		props.put(LAST_MODIFIED_DATE, lastModifiedDate);
		if (lastModifiedBy != null)
			props.put(LAST_MODIFIED_BY, TypeConverter.idToBigDecimal(lastModifiedBy));

		return props;
	}

	/**
	 * Only keys present in source are copied. Presence rather than value decides, so a key mapped
	 * to null is still passed to the converter or copied as null.
	 */
	public static HashMap translateProps (HashMap source)
	{
		HashMap dest = new HashMap();

		if (source.containsKey(HIERARCHY_ID))
			dest.put(HIERARCHY_ID, TypeConverter.idToBigDecimal((HierarchyId) source.get(HIERARCHY_ID)));
		if (source.containsKey(NAME))
			dest.put(NAME, source.get(NAME));
		if (source.containsKey(DESCRIPTION))
			dest.put(DESCRIPTION, source.get(DESCRIPTION));
		if (source.containsKey(TYPE))
			dest.put(TYPE, source.get(TYPE));
		if (source.containsKey(CONTENT_TYPE_ID))
			dest.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId) source.get(CONTENT_TYPE_ID)));
		if (source.containsKey(ROOT_FULL_PATH))
			dest.put(ROOT_FULL_PATH, source.get(ROOT_FULL_PATH));
		if (source.containsKey(IS_DISABLED))
			dest.put(IS_DISABLED, TypeConverter.booleanToYNString((Boolean) source.get(IS_DISABLED)));
		if (source.containsKey(IS_SUPPLIED_BY_VENDOR))
			dest.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString((Boolean) source.get(IS_SUPPLIED_BY_VENDOR)));
		if (source.containsKey(LAST_MODIFIED_DATE))
			dest.put(LAST_MODIFIED_DATE, source.get(LAST_MODIFIED_DATE));
		if (source.containsKey(LAST_MODIFIED_BY))
			dest.put(LAST_MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId) source.get(LAST_MODIFIED_BY)));

		return dest;
	}

	/**
	 * Returns the property key under which the id is stored, not an id value.
	 */
	public static String getId ()
	{
		return HIERARCHY_ID;
	}

	public static String getIdClass ()
	{
		return "HierarchyId";
	}
	
	/**
	 * Returns a new, empty HierarchyId rather than this record's own hierarchyId.
	 */
	public ObjectId getIdObject ()
	{
		return new HierarchyId();
	}

	
public Integer getType ()
{
	return type;
}


public void setType (Integer type)
{
	this.type = type;
}


public ContentTypeId getContentTypeId ()
{
	return contentTypeId;
}


public void setContentTypeId (ContentTypeId contentTypeId)
{
	this.contentTypeId = contentTypeId;
}


public String getRootFullPath ()
{
	return rootFullPath;
}


public void setRootFullPath (String rootFullPath)
{
	this.rootFullPath = rootFullPath;
}


public Boolean getIsDisabled ()
{
	return isDisabled;
}


public void setIsDisabled (Boolean isDisabled)
{
	this.isDisabled = isDisabled;
}


public Boolean getIsSuppliedByVendor ()
{
	return isSuppliedByVendor;
}


public void setIsSuppliedByVendor (Boolean isSuppliedByVendor)
{
	this.isSuppliedByVendor = isSuppliedByVendor;
}

	/**
	 * Compares two objects to see whether they are logically equal.
	 * 
	 * @param other the object to which to compare
	 * 
	 * @return true if the objects are logically equal
	 */
	public boolean equals (Object other)
	{
		if (!(other instanceof DataModelHierarchy_))
			return false;

		DataModelHierarchy_ otherObj = (DataModelHierarchy_) other;

		// lastModifiedDate and lastModifiedBy are not compared, so two records that differ only in
		// those fields count as equal.
		if (    (fieldEquals(hierarchyId, otherObj.hierarchyId)) &&
			    (fieldEquals(name, otherObj.name)) && 
			    (fieldEquals(description, otherObj.description)) && 
			    (fieldEquals(type, otherObj.type)) &&  	
			    (fieldEquals(contentTypeId, otherObj.contentTypeId)) &&
			    (fieldEquals(rootFullPath, otherObj.rootFullPath)) &&
			    (fieldEquals(isDisabled, otherObj.isDisabled)) &&
			    (fieldEquals(isSuppliedByVendor, otherObj.isSuppliedByVendor)) ) 
			return true;
		else
			return false;
	}

	/**
	 * Two nulls are equal, and a null never equals a non-null value.
	 */
	private static boolean fieldEquals (Object a, Object b)
	{
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Hashes the toString text, which lists exactly the fields that equals compares. Equal records
	 * therefore hash alike, as long as each field's toString agrees with its equals.
	 */
	public int hashCode()
	{
		return toString().hashCode();
	}


	public String toString()
	{
		// Each field goes on its own line, and a null value prints as the word null.
		String result =  "HierarchyId : " + ((hierarchyId != null) ? hierarchyId.toString() : "null" ) + "\n" +
				"Name : " + ((name != null) ? name.toString() : "null" ) + "\n" +
				"Description : " + ((description != null) ? description.toString() : "null" ) + "\n" +
				"Type : " + type + "\n" +
				"ContentTypeId : " + contentTypeId +  "\n" +
				"RootFullPath : " + rootFullPath + "\n" +
				"IsDisabled : " + isDisabled + "\n" +
				"IsSuppliedByVendor : " + isSuppliedByVendor;

		return result;
	}


	public Date getLastModifiedDate ()
	{
		return lastModifiedDate;
	}


	public void setLastModifiedDate (Date lastModifiedDate)
	{
		this.lastModifiedDate = lastModifiedDate;
	}


	public ActorId getLastModifiedBy ()
	{
		return lastModifiedBy;
	}


	public void setLastModifiedBy (ActorId lastModifiedBy)
	{
		this.lastModifiedBy = lastModifiedBy;
	}
}
