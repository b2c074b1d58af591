/*
 * Records one content type within an object profile: it is identified by a ProfileObjectTypeId and
 * links a profile id and a content type id, with a name, an order and who last modified it and
 * when. initializeProps reads a map holding ids as BigDecimal, order as Integer and the date as a
 * Date; serializeProps writes the same form. The static translateProps converts a map of
 * domain-typed values into it. equals compares all seven fields, and hashCode hashes the toString
 * text that prints them.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectTypeId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ObjectProfileContentType_ extends PersistentObject {

	/**
	 * The methods below use string literals rather than these constants, so a key must be changed
	 * in both places to stay consistent.
	 */
	public static final String OBJECT_TYPE_ID = "objectTypeId";
	public static final String PROFILE_ID = "profileId";
	public static final String CONTENT_TYPE_ID = "contentTypeId";
    public static final String NAME = "name";
    public static final String ORDER = "order";
    public static final String MODIFIED_DATE = "modifiedDate";
    public static final String MODIFIED_BY = "modifiedBy";
    
    private ProfileObjectTypeId objectTypeId ;
    private ObjectProfileId  profileId ;
    private ContentTypeId  contentTypeId ;
    private String  name ;
    /**
     * A primitive, so a record read without an order entry keeps 0.
     */
    private int  order ;
    private Date  modifiedDate ;
    private ActorId  modifiedBy ;
	
    /**
     * Accessor names differ from field names: this pair works on objectTypeId, and the next pair
     * on profileId.
     */
    public ProfileObjectTypeId getProfileObjectTypeId() {
    	return objectTypeId;
    }
    
    public void setProfileObjectTypeId(ProfileObjectTypeId newProfileObjectTypeId) {
		this.objectTypeId = newProfileObjectTypeId;
    }

    public ObjectProfileId getObjectProfileId() {
    	return profileId;
    }
    
    public void setObjectProfileId(ObjectProfileId newObjectProfileId) {
		this.profileId = newObjectProfileId;
    }

    public ContentTypeId getContentTypeId() {
    	return contentTypeId;
    }
    
    public void setContentTypeId(ContentTypeId newContentTypeId) {
		this.contentTypeId = newContentTypeId;
    }

    public String getName() {
    	return name;
    }
    
    public void setName(String newName) {
		this.name = newName;
    }
    

    public int getOrder() {
    	return order;
    }
    
    public void setOrder(int newOrder) {
		this.order = newOrder;
    }
	
    public Date getModifiedDate() {
    	return modifiedDate;
    }
    
    public void setModifiedDate(Date newModifiedDate) {
		this.modifiedDate = newModifiedDate;
    }

    public ActorId getModifiedBy() {
    	return modifiedBy;
    }
    
    public void setModifiedBy(ActorId newModifiedBy) {
		this.modifiedBy = newModifiedBy;
    }
	
	/**
	 * An empty map returns at once, and only non-null entries overwrite fields. Each id is read as
	 * a BigDecimal, converted to a long and wrapped in its id type; a value of another type throws
	 * ClassCastException.
	 */
	public void initializeProps(HashMap props) {
		if (props.isEmpty())
			return;
	
		if (props.get("objectTypeId")!=null) this.objectTypeId = new ProfileObjectTypeId(TypeConverter.bigDecimalToLong((BigDecimal)(props.get("objectTypeId"))));
		if (props.get("profileId")!=null) this.profileId = new ObjectProfileId(TypeConverter.bigDecimalToLong((BigDecimal)(props.get("profileId"))));
		if (props.get("contentTypeId")!=null) this.contentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal)(props.get("contentTypeId"))));
		if (props.get("name")!=null) this.name = (String)(props.get("name"));
		if (props.get("order")!=null) this.order = ((Integer)(props.get("order"))).intValue();
		// The Date instance from the map is kept as it is, so later changes to that object show up
		// in this field.
		if (props.get("modifiedDate")!=null) this.modifiedDate = (Date)(props.get("modifiedDate"));
		if (props.get("modifiedBy")!=null) this.modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)(props.get("modifiedBy"))));
	}
	
	/**
	 * Null ids are left out, while name, order and modifiedDate are always written. For example,
	 * with only name "A" and order 2 set, the map holds name=A, order=2 and modifiedDate=null, and
	 * has no id keys.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();

		if (objectTypeId!= null)
			props.put("objectTypeId",TypeConverter.idToBigDecimal(objectTypeId));
		if (profileId!= null)
			props.put("profileId",TypeConverter.idToBigDecimal(profileId));
		if (contentTypeId!= null)
			props.put("contentTypeId",TypeConverter.idToBigDecimal(contentTypeId));
		props.put("name",this.name);
		props.put("order",new Integer(this.order));
		props.put("modifiedDate",this.modifiedDate);
		if (modifiedBy!= null)
			props.put("modifiedBy",TypeConverter.idToBigDecimal(modifiedBy));
		
		return props;
	}
	
	/**
	 * Copies only the keys present in source; ids must be given as their id types (ActorId for
	 * modifiedBy) and are turned into BigDecimal, while other values pass through unchanged.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if (source.containsKey("objectTypeId"))
			dest.put("objectTypeId",TypeConverter.idToBigDecimal((ProfileObjectTypeId)(source.get("objectTypeId"))));
		if (source.containsKey("profileId"))
			dest.put("profileId",TypeConverter.idToBigDecimal((ObjectProfileId)(source.get("profileId"))));
		if (source.containsKey("contentTypeId"))
			dest.put("contentTypeId",TypeConverter.idToBigDecimal((ContentTypeId)(source.get("contentTypeId"))));
		if (source.containsKey("name"))
			dest.put("name",source.get("name"));
		// Label_ is passed through although no field here holds it and initializeProps never reads
		// it.
		if (source.containsKey("Label_"))
			dest.put("Label_",source.get("Label_"));
		if (source.containsKey("order"))
			dest.put("order",source.get("order"));
		if (source.containsKey("modifiedDate"))
			dest.put("modifiedDate",source.get("modifiedDate"));
		if (source.containsKey("modifiedBy"))
			dest.put("modifiedBy",TypeConverter.idToBigDecimal((ActorId)(source.get("modifiedBy"))));
	
		return dest;

	}
	

	public static String getId() {
		return "objectTypeId";
	}
	
	public static String getIdClass() {
		return "ProfileObjectTypeId";
	}

	/**
	 * Returns a new empty ProfileObjectTypeId, not this instance's objectTypeId.
	 */
	public ObjectId getIdObject() {
		return (ObjectId)new ProfileObjectTypeId();
	}

	public boolean equals(Object other) {
		if (!(other instanceof ObjectProfileContentType_))
			return false;

		ObjectProfileContentType_ otherObj = (ObjectProfileContentType_)other;

		// Dates are compared with Date.equals, that is to the millisecond, while the hash uses
		// Date.toString, which prints to the second; that still keeps equal objects hashing alike.
		if (MiscUtil.safeEquals(objectTypeId, otherObj.objectTypeId) && 
		MiscUtil.safeEquals(profileId, otherObj.profileId) && 
		MiscUtil.safeEquals(contentTypeId, otherObj.contentTypeId) && 
		MiscUtil.safeEquals(name, otherObj.name) && 
		order == otherObj.order && 
		MiscUtil.safeEquals(modifiedDate, otherObj.modifiedDate) && 
		MiscUtil.safeEquals(modifiedBy, otherObj.modifiedBy))
		    return true;
		
		return false;
	}

    public int hashCode() {
		return this.toString().hashCode();
    }

    public String toString() {
		String result = "ProfileObjectTypeId : " + (objectTypeId != null ? objectTypeId.toString() : "null") + "\n" + 
		   "ObjectProfileId : " + (profileId != null ? profileId.toString() : "null") + "\n" + 
		   "ContentTypeId : " + (contentTypeId != null ? contentTypeId.toString() : "null") + "\n" + 
		   "Name : " + (name != null ? name.toString() : "null") + "\n" + 
		   "Order : " + String.valueOf(order) + "\n" + 
		   "ModifiedDate : " + (modifiedDate != null ? modifiedDate.toString() : "null") + "\n" + 
		   "ModifiedBy : " + (modifiedBy != null ? modifiedBy.toString() : "null") + "\n";
		return result;
    }
}
