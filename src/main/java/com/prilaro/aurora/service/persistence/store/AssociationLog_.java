/*
 * Holds one logged parent–child association record: ids for the audit entry, set, parent and child
 * resources and their versions, plus the child's name, path and content type, the modifier, a date
 * and two int values. Data enters through initializeProps from a map of store values (BigDecimal
 * ids, Integer, String, Date). It leaves through serializeProps, which turns the typed ids back
 * into BigDecimal under the same key constants. translateProps does that same conversion on a
 * caller's partial map of typed values, without needing an instance. equals compares every field,
 * while hashCode and toString work from a text dump that leaves out parentVersionNumber.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.AuditTrailId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class AssociationLog_ extends PersistentObject
{
  	/**
  	 * These names are the map keys shared by initializeProps, serializeProps and translateProps,
  	 * and getId hands out AUDIT_TRAIL_ID as the identifying key, so renaming one changes what
  	 * every store map must carry.
  	 */
  	public static final String AUDIT_TRAIL_ID = "auditTrailId";
	public static final String TYPE = "type";
	public static final String SET_ID = "setId";
    public static final String PARENT_ID = "parentId";
	public static final String CHILD_ID = "childId";
	public static final String PARENT_VERSION_ID = "parentVersionId";
	public static final String CHILD_NAME = "childName";
	public static final String CHILD_FULLPATH = "childFullPath";
	public static final String CHILD_VERSION_ID = "childVersionId";
	public static final String CHILD_CONTENT_TYPE_ID = "childContentTypeId";
	public static final String MODIFIED_BY_ID = "modifiedById";
	public static final String MODIFIED_DATE = "modifiedDate";
	public static final String PARENT_VERSION_NUMBER = "parentVersionNumber";
	

  	private AuditTrailId auditTrailId;
	/**
	 * A plain int, so it reads 0 until TYPE is loaded or set; serializeProps writes it either way.
	 */
	private int type;
	private SetId setId;
	private ResourceId parentId;
	private ResourceId childId;
	private VersionId parentVersionId;
	private String childName;
	private String childFullPath;
	private VersionId childVersionId;
	private AssetTypeId childContentTypeId;
	private ActorId modifiedById;
	private Date modifiedDate;
	/**
	 * Not part of toString, so it has no effect on hashCode even though equals compares it.
	 */
	private int parentVersionNumber;
		
	
  public AuditTrailId getAuditTrailId()
  {
    return this.auditTrailId;
  }

  public void setAuditTrailId(AuditTrailId newAuditTrailId)
  {
    this.auditTrailId = newAuditTrailId;
  }

  public int getType()
  {
    return this.type;
  }

  public void setType(int newType)
  {
    this.type = newType;
  }

  public SetId getSetId()
  {
    return this.setId;
  }

  public void setSetId(SetId newSetId)
  {
    this.setId = newSetId;
  }
  
  public ResourceId getParentId()
  {
    return this.parentId;
  }

  public void setParentId(ResourceId newParentId)
  {
    this.parentId = newParentId;
  }

  public ResourceId getChildId()
  {
    return this.childId;
  }

  public void setChildId(ResourceId newChildId)
  {
    this.childId = newChildId;
  }

  public VersionId getParentVersionId()
  {
    return this.parentVersionId;
  }

  public void setParentVersionId(VersionId newParentVersionId)
  {
    this.parentVersionId = newParentVersionId;
  }

  public String getChildName()
  {
    return this.childName;
  }

  public void setChildName(String newChildName)
  {
    this.childName = newChildName;
  }

  public String getChildFullPath()
  {
    return this.childFullPath;
  }

  public void setChildFullPath(String newChildFullPath)
  {
    this.childFullPath = newChildFullPath;
  }

  public VersionId getChildVersionId() 
  {
    return this.childVersionId;
  }

  public void setChildVersionId(VersionId newChildVersionId)
  {
    this.childVersionId = newChildVersionId;
  }

  public AssetTypeId getChildContentTypeId()
  {
    return this.childContentTypeId;
  }

  public void setChildContentTypeId(AssetTypeId newChildContentTypeId)
  {
    this.childContentTypeId = newChildContentTypeId;
  }


  public ActorId getModifiedById()
  {
    return this.modifiedById;
  }

  public int getParentVersionNumber(){
  	return this.parentVersionNumber;
  }

  public void setModifiedById(ActorId newModifiedById)
  {
    this.modifiedById = newModifiedById;
  }
  
  public Date getModifiedDate()
  {
    return this.modifiedDate;
  }

  public void setModifiedDate(Date newModifiedDate)
  {
    this.modifiedDate = newModifiedDate;
  }

    public void setParentVersionNumber(int newParentVersionNumber){
    this.parentVersionNumber = newParentVersionNumber;
  }
  
  /**
   * Fills fields from a map of store values. A key that is missing or maps to null leaves its
   * field as it was, so calling this on a partly filled object only overwrites what the map
   * supplies. Id keys must hold BigDecimal, and TYPE and PARENT_VERSION_NUMBER must hold Integer;
   * any other class makes the cast throw ClassCastException.
   */
  public void initializeProps(HashMap props)
  {
    // An empty map returns at once, which has the same result as every key being absent.
    if (props.isEmpty()) return;

		// Each id is a new typed object built from the long that TypeConverter.bigDecimalToLong
		// returns, so any id object held before is replaced rather than updated.
		if (props.get(AUDIT_TRAIL_ID) != null)
			auditTrailId = new AuditTrailId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(AUDIT_TRAIL_ID)));

		if (props.get(TYPE) != null)
			type = ((Integer)props.get(TYPE)).intValue();

		if (props.get(SET_ID) != null)
			setId = new SetId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(SET_ID)));

		if (props.get(PARENT_ID) != null)
			parentId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(PARENT_ID)));
		
		if (props.get(CHILD_ID) != null)
			childId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CHILD_ID)));

		if (props.get(PARENT_VERSION_ID) != null)
			parentVersionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(PARENT_VERSION_ID)));
			
		if (props.get(CHILD_NAME) != null)
			childName = (String) props.get(CHILD_NAME);
		
		if (props.get(CHILD_FULLPATH) != null)
			childFullPath = (String) props.get(CHILD_FULLPATH);
		
		if (props.get(CHILD_VERSION_ID) != null)
			childVersionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CHILD_VERSION_ID)));
			
		if (props.get(CHILD_CONTENT_TYPE_ID) != null)
			childContentTypeId = new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CHILD_CONTENT_TYPE_ID)));
		
		if (props.get(MODIFIED_BY_ID) != null)
			modifiedById = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MODIFIED_BY_ID)));

		if (props.get(MODIFIED_DATE) != null)
			modifiedDate = (Date) props.get(MODIFIED_DATE);
			
		if (props.get(PARENT_VERSION_NUMBER) != null)
			parentVersionNumber = ((Integer) props.get(PARENT_VERSION_NUMBER)).intValue();

	}

  	
	/**
	 * Builds the store-side map, the reverse of initializeProps: typed ids become BigDecimal
	 * through TypeConverter.idToBigDecimal and are left out when null, and the two ints are boxed
	 * as Integer.
	 */
	public HashMap serializeProps()
	{
		HashMap props = new HashMap();

		if (auditTrailId != null)
			props.put(AUDIT_TRAIL_ID, TypeConverter.idToBigDecimal(auditTrailId));
			// The if above governs only the auditTrailId put, so TYPE is written on every call,
			// including 0 when it was never set.
			props.put(TYPE, new Integer(type));
		if (setId != null)
			props.put(SET_ID, TypeConverter.idToBigDecimal(setId));
		if (parentId != null)
			props.put(PARENT_ID, TypeConverter.idToBigDecimal(parentId));
		if (childId != null)
			props.put(CHILD_ID, TypeConverter.idToBigDecimal(childId));
		if (parentVersionId != null)
			props.put(PARENT_VERSION_ID, TypeConverter.idToBigDecimal(parentVersionId));
		
		// Name and path are put without a null check, so these keys are present with null values
		// when unset; MODIFIED_DATE below is handled the same way.
		props.put(CHILD_NAME, childName);
		props.put(CHILD_FULLPATH, childFullPath);	
		
		if (childVersionId != null)
			props.put(CHILD_VERSION_ID, TypeConverter.idToBigDecimal(childVersionId));
		if (childContentTypeId != null)
			props.put(CHILD_CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(childContentTypeId));
		
		if (modifiedById != null)
			props.put(MODIFIED_BY_ID, TypeConverter.idToBigDecimal(modifiedById));
	
		props.put(MODIFIED_DATE, modifiedDate);
		props.put(PARENT_VERSION_NUMBER, new Integer(this.parentVersionNumber));
		return props;
	}

	/**
	 * Static conversion of a caller's map of typed values into store form. Only keys present in
	 * source are copied, so a partial map yields a partial result. Id keys must hold the matching
	 * id class or the cast throws, while TYPE, the strings, the date and PARENT_VERSION_NUMBER
	 * pass through unchanged.
	 */
	public static HashMap translateProps(HashMap source)
	{
		HashMap dest = new HashMap();

		if (source.containsKey(AUDIT_TRAIL_ID))
			dest.put(AUDIT_TRAIL_ID, TypeConverter.idToBigDecimal((AuditTrailId) source.get(AUDIT_TRAIL_ID)));
		if (source.containsKey(TYPE))
			dest.put(TYPE, source.get(TYPE));
		if (source.containsKey(SET_ID))
			dest.put(SET_ID, TypeConverter.idToBigDecimal((SetId) source.get(SET_ID)));
		if (source.containsKey(PARENT_ID))
			dest.put(PARENT_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(PARENT_ID)));
		if (source.containsKey(CHILD_ID))
			dest.put(CHILD_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(CHILD_ID)));
		if (source.containsKey(PARENT_VERSION_ID))
			dest.put(PARENT_VERSION_ID, TypeConverter.idToBigDecimal((VersionId) source.get(PARENT_VERSION_ID)));
		
		if (source.containsKey(CHILD_NAME))
			dest.put(CHILD_NAME, source.get(CHILD_NAME));
		if (source.containsKey(CHILD_FULLPATH))
			dest.put(CHILD_FULLPATH, source.get(CHILD_FULLPATH));
		if (source.containsKey(CHILD_VERSION_ID))
			dest.put(CHILD_VERSION_ID, TypeConverter.idToBigDecimal((VersionId) source.get(CHILD_VERSION_ID)));
		if (source.containsKey(CHILD_CONTENT_TYPE_ID))
			dest.put(CHILD_CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId) source.get(CHILD_CONTENT_TYPE_ID)));
		
		if (source.containsKey(MODIFIED_BY_ID))
			dest.put(MODIFIED_BY_ID, TypeConverter.idToBigDecimal((ActorId) source.get(MODIFIED_BY_ID)));
		
		if (source.containsKey(MODIFIED_DATE))
			dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
			
		if (source.containsKey(PARENT_VERSION_NUMBER))
			dest.put(PARENT_VERSION_NUMBER, (Integer)source.get(PARENT_VERSION_NUMBER));
		
		return dest;
	}

	/**
	 * Returns the map key of the identifying field, the same text as AUDIT_TRAIL_ID.
	 */
	public static String getId()
	{
		return "" + AUDIT_TRAIL_ID;
	}
	
	/**
	 * The simple class name of the id type, matching what getIdObject creates.
	 */
	public static String getIdClass()
	{
		return "AuditTrailId";
	}

  	/**
  	 * Returns a fresh AuditTrailId from its no-argument constructor, not this record's own id.
  	 */
  	public ObjectId getIdObject()
  	{
  	  return new AuditTrailId();
  	}

  	/**
  	 * Equal only to another AssociationLog_ whose thirteen fields all match; object fields go
  	 * through MiscUtil.safeEquals and the two ints through ==.
  	 */
  	public boolean equals(Object other)
  	{
		  if(!(other instanceof AssociationLog_))
  	 		 return false;
  	 	AssociationLog_ otherObj = (AssociationLog_) other;
  	 	if ( // equality checks
			MiscUtil.safeEquals(auditTrailId, otherObj.auditTrailId) &&
			type==otherObj.type &&
			MiscUtil.safeEquals(setId, otherObj.setId) &&
			MiscUtil.safeEquals(parentId, otherObj.parentId) &&
			MiscUtil.safeEquals(childId, otherObj.childId) &&
			MiscUtil.safeEquals(parentVersionId, otherObj.parentVersionId) &&
			MiscUtil.safeEquals(childName, otherObj.childName) &&
			MiscUtil.safeEquals(childFullPath, otherObj.childFullPath) &&
			MiscUtil.safeEquals(childVersionId, otherObj.childVersionId) &&
			MiscUtil.safeEquals(childContentTypeId, otherObj.childContentTypeId) &&
			MiscUtil.safeEquals(modifiedById, otherObj.modifiedById) &&
			MiscUtil.safeEquals(modifiedDate, otherObj.modifiedDate) &&
			parentVersionNumber==otherObj.parentVersionNumber
	   )
		{
			return true;
	    }
		return false;
  	 }

	/**
	 * Hashes the toString text, so records whose field texts agree hash alike; records differing
	 * only in parentVersionNumber share a hash, because that field is not in the text.
	 */
	public int hashCode()
  	{
		  return toString().hashCode();
  	 }

	/**
	 * Writes one "Label : value" line per field, each ending in a newline, with the word null for
	 * a missing object; parentVersionNumber has no line.
	 */
	public String toString()
	{
	  	String result = "AuditTrailId : " + ((auditTrailId != null) ? auditTrailId.toString() : "null") + "\n" +
	  		"Type : " + String.valueOf(type) + "\n" + 
	  		"SetId : " + ((setId != null) ? setId.toString() : "null") + "\n" +
	  		"ParentId : " + ((parentId != null) ? parentId.toString() : "null") + "\n" +
	  		"ChildId : " + ((childId != null) ? childId.toString() : "null") + "\n" +
	  		"ParentVersionId : " + ((parentVersionId != null) ? parentVersionId.toString() : "null") + "\n" +
	  		"ChildName : " + ((childName != null) ? childName.toString() : "null") + "\n" +
	  		"ChildFullPath : " + ((childFullPath != null) ? childFullPath.toString() : "null") + "\n" +
	  		"ChildVersionId : " + ((childVersionId != null) ? childVersionId.toString() : "null") + "\n" +
	  		"ChildContentTypeId : " + ((childContentTypeId != null) ? childContentTypeId.toString() : "null") + "\n" +
	  		"ModifiedById : " + ((modifiedById != null) ? modifiedById.toString() : "null") + "\n" +
	  		"ModifiedDate : " + ((modifiedDate != null) ? modifiedDate.toString() : "null") + "\n";
	  	return result;
	 }

}
