/*
 * Holds one audit-trail record of actor activity and converts it to and from a HashMap keyed by
 * the string constants below. initializeProps fills fields from a map of stored values, turning
 * BigDecimal ids into id wrappers and Integer flags into Booleans, and serializeProps reverses
 * those conversions into a fresh map. equals compares all sixteen fields, and hashCode hashes the
 * toString text built from the same sixteen, so both depend on every field. The static getId and
 * getIdClass, together with getIdObject, describe the primary key, ACTOR_AUDIT_TRAIL_ID, to the
 * PersistentObject code.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ActorAuditTrailId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.security.TokenId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Plain data holder with no constructor of its own, so a new instance starts with every field null
 * until setters or initializeProps fill it.
 */
public class UserActivityLog_ extends PersistentObject {

/**
 * Map keys shared by initializeProps and serializeProps, so a change to any value changes the key
 * that is both read and written. FLAG_IS_SUCCESSFUL and FLAG_IS_INTERNAL use the spellings
 * isFlagSuccessful and isFlagInternal.
 */
public static String ACTOR_AUDIT_TRAIL_ID = "actorAuditTrailId";
public static String ACTOR_ID = "actorId";
public static String ACTOR_NAME = "actorName";
public static String AUDIT_TRAIL_TYPE_ID = "auditTrailTypeId";
public static String ATTEMPT_COUNTER = "attemptCounter";
public static String FLAG_IS_SUCCESSFUL = "isFlagSuccessful";
public static String FLAG_IS_INTERNAL  = "isFlagInternal";
public static String INTERNAL_ID ="internalId";
public static String EXTERNAL_ID ="externalId"; 
public static String REMOTE_ADDRESS = "remoteAddress";
public static String REMOTE_HOST = "remoteHost";
public static String VALUE_OLD = "oldValue";
public static String VALUE_NEW = "newValue";
public static String CREATED_ON = "createdOn";
public static String CREATED_BY = "createdBy";
public static String CREATED_BY_NAME = "createdByName";


/**
 * Every field is a nullable wrapper, and null means the value was absent from the map or never
 * set.
 */
private ActorAuditTrailId actorAuditTrailId;
private ActorId actorId;
private String actorName;
private Integer auditTrailTypeId;
private Integer attemptCounter;
private Boolean isFlagSuccessful;
private Boolean isFlagInternal;
private TokenId internalId;
private String externalId;
private String remoteAddress;
private String remoteHost;
private String oldValue;
private String newValue;
private Date createdOn;
private ActorId createdBy;
private String createdByName;


/* (non-Javadoc)
 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#initializeProps(java.util.HashMap)
 */
public  void initializeProps( HashMap props)
{
	
	      
		// An empty map leaves every field as it was. Keys that are missing or hold null are also
		// skipped one by one, so a call never clears a field that was already set.
		if(props.isEmpty())
		{
		   return;
		}
		if(props.get(ACTOR_AUDIT_TRAIL_ID)!=null)
		{
		 // Ids must arrive as BigDecimal, or the cast throws ClassCastException. Example: a
		 // BigDecimal 42 goes through bigDecimalToLong, and the resulting long builds the
		 // ActorAuditTrailId.
		 actorAuditTrailId =new ActorAuditTrailId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ACTOR_AUDIT_TRAIL_ID)));
		
		}
		if(props.get(AUDIT_TRAIL_TYPE_ID)!=null)
		{
		 // Integer values are cast straight from the map with no conversion.
		 auditTrailTypeId = (Integer) props.get(AUDIT_TRAIL_TYPE_ID);
		}
		if(props.get(FLAG_IS_SUCCESSFUL)!=null)
		{
		 // Flags arrive as Integer and go through TypeConverter.integerToBoolean. serializeProps
		 // writes them back as Integer.
		 isFlagSuccessful = new Boolean(TypeConverter.integerToBoolean((Integer) props.get(FLAG_IS_SUCCESSFUL)));
		}
		if(props.get(ATTEMPT_COUNTER)!=null)
		{
		 attemptCounter = (Integer)(props.get(ATTEMPT_COUNTER));
		}
		if(props.get(CREATED_ON)!=null)
		{
		 // The Date reference is kept as given, so later changes to that Date object show through
		 // this record.
		 createdOn = (Date) props.get(CREATED_ON);
		}
		if(props.get(CREATED_BY)!=null)
		{
		 createdBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(CREATED_BY)));
		}
		if(props.get(CREATED_BY_NAME)!=null)
		{
		 createdByName = (String)props.get(CREATED_BY_NAME);
		}
		if(props.get(FLAG_IS_INTERNAL)!=null)
		{
		 isFlagInternal = new Boolean(TypeConverter.integerToBoolean((Integer) props.get(FLAG_IS_INTERNAL)));
		}
		if(props.get(INTERNAL_ID)!=null)
		{
		 internalId =new TokenId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(INTERNAL_ID)));
		}
		if(props.get(EXTERNAL_ID)!=null)
		{
		 externalId = (String)props.get(EXTERNAL_ID);
		}
		if(props.get(REMOTE_ADDRESS)!=null)
		{
		 remoteAddress = (String) props.get(REMOTE_ADDRESS);
		}
		if(props.get(REMOTE_HOST)!=null)
		{
		 remoteHost = (String)props.get(REMOTE_HOST);
		}
		if(props.get(ACTOR_ID)!=null)
		{
		 actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ACTOR_ID)));
		}
		if(props.get(ACTOR_NAME)!=null)
		{
		 actorName = (String) props.get(ACTOR_NAME);
		}
		if(props.get(VALUE_OLD)!=null)
		{
		 oldValue = (String)props.get(VALUE_OLD);
		}
		if(props.get(VALUE_NEW)!=null)
		{
		 newValue = (String) props.get(VALUE_NEW);
		}
		
	}
	
	
	public HashMap serializeProps()
	{
	 // Builds a new map on each call. The actorAuditTrailId, actorId, createdOn, createdBy,
	 // createdByName, remoteAddress, remoteHost, actorName, oldValue and newValue keys are left
	 // out when their field is null. auditTrailTypeId, attemptCounter, both flags, internalId and
	 // externalId are always put, possibly with a null value, so containsKey is true for them even
	 // when unset.
	 HashMap props =new HashMap();
	 if(actorAuditTrailId!=null)
	 {
	  props.put(ACTOR_AUDIT_TRAIL_ID,TypeConverter.idToBigDecimal(actorAuditTrailId));	
	 }
	 if(actorId!=null)
	 {
	  props.put(ACTOR_ID, TypeConverter.idToBigDecimal(actorId));
	 }
	 
	 props.put(AUDIT_TRAIL_TYPE_ID, auditTrailTypeId);
	 // A null flag is written as a null value instead of being passed to booleanToInteger.
	 props.put(FLAG_IS_SUCCESSFUL, isFlagSuccessful == null ? null : TypeConverter.booleanToInteger(isFlagSuccessful));
	 props.put(ATTEMPT_COUNTER, attemptCounter);
	 if(createdOn !=null)
	 {
	  props.put(CREATED_ON, createdOn);
	 }
	 if(createdBy!=null)
	 {
	  props.put(CREATED_BY, TypeConverter.idToBigDecimal(createdBy));
	 }
	 if(createdByName!=null)
	 {
	  props.put(CREATED_BY_NAME,createdByName);
	 }
	 
	 props.put(FLAG_IS_INTERNAL, isFlagInternal == null ? null : TypeConverter.booleanToInteger(isFlagInternal));
	 props.put(INTERNAL_ID,TypeConverter.idToBigDecimal(internalId));
	 props.put(EXTERNAL_ID, externalId);
	 
	 if(remoteAddress !=null)
	 {
	  props.put(REMOTE_ADDRESS, remoteAddress);
	 }
	 if(remoteHost !=null)
	 {
	  props.put(REMOTE_HOST, remoteHost);
	 }
	 if(actorId!=null)
	 {
	  props.put(ACTOR_ID,TypeConverter.idToBigDecimal(actorId));
	 }
	 if(actorName !=null)
	 {
	  props.put(ACTOR_NAME, actorName);
	 }
	 if(oldValue != null)
	 {
	  props.put(VALUE_OLD, oldValue);
	 } 
	 if(newValue !=null)
	 {
	  props.put(VALUE_NEW, newValue);
	 }
	 
	 return props;
	}
	
	
	/**
	 * Hashes the toString text, which lists the same sixteen fields that equals compares, so any
	 * setter call changes the hash. An instance therefore should not be changed while it sits in a
	 * hash-based collection.
	 */
	public int hashCode()
	{
	 return toString().hashCode();	
	}
	
	
	public String toString()
	{
     
    // Starts with a newline and puts each field on its own "name : value" line, for example
    // "\nactorAuditTrailId : null\nactorId : ...". The explicit null checks give the same "null"
    // text that StringBuilder.append writes for a null reference.
    String result = new StringBuilder("\nactorAuditTrailId : ")
	.append(actorAuditTrailId)
	.append("\nactorId : ")
	.append(actorId)
 	.append("\nactorName : ")
 	.append(actorName)
 	.append("\nauditTrailTypeId : ")
 	.append(auditTrailTypeId)
 	.append("\nattemptCounter : ")
 	.append(attemptCounter)
 	.append("\nisFlagSuccessful : ")
	.append(isFlagSuccessful)
 	.append("\nisFlagInternal : ")
	.append(isFlagInternal)
	.append("\ninternalId : ")
	.append((internalId!=null?internalId.toString():"null"))
	.append("\nexternalId : ")
	.append((externalId!=null?externalId.toString():"null"))
	.append("\nremoteAddress : ")
	.append(remoteAddress)
 	.append("\nremoteHost : ")
 	.append(remoteHost)
 	.append("\noldValue : ")
 	.append((oldValue!=null?oldValue:"null"))
 	.append("\nnewValue : ")
 	.append((newValue!=null?newValue:"null"))
 	.append("\ncreatedOn : ") 
 	.append(createdOn)
 	.append("\ncreatedBy : ") 
 	.append((createdBy !=null? createdBy.toString():"null"))
 	.append("\ncreatedByName : ") 
 	.append(createdByName)
 	.toString();
 	
	return result;
		
	}

/**
 * The accessors below read and write fields directly, with no checks or copying. Setting null is
 * allowed, and serializeProps then either leaves the key out or writes a null value under it.
 */
public ActorId getActorId() {
	return actorId;
}

public void setActorId( ActorId actorId) {
	this.actorId = actorId;
}

public String getActorName() {
	return actorName;
}

public void setActorName( String actorName) {
	this.actorName = actorName;
}

public Integer getAttemptCounter() {
	return attemptCounter;
}

public void setAttemptCounter( Integer attemptCounter) {
	this.attemptCounter = attemptCounter;
}

public Integer getAuditTrailTypeId() {
	return auditTrailTypeId;
}

public void setAuditTrailTypeId( Integer auditTrailTypeId) {
	this.auditTrailTypeId = auditTrailTypeId;
}

public ActorId getCreatedBy() {
	return createdBy;
}

public void setCreatedBy(ActorId createdBy) {
	this.createdBy = createdBy;
}

public String getCreatedByName() {
	return createdByName;
}

public void setCreatedByName( String createdByName) {
	this.createdByName = createdByName;
}

public Date getCreatedOn() {
	return createdOn;
}

public void setCreatedOn( Date createdOn) {
	this.createdOn = createdOn;
}

public String getExternalId() {
	return externalId;
}

public void setExternalId( String externalId) {
	this.externalId = externalId;
}

public TokenId getInternalId() {
	return internalId;
}

public void setInternalId( TokenId internalId) {
	this.internalId = internalId;
}

public Boolean getIsFlagInternal() {
	return isFlagInternal;
}

public void setIsFlagInternal( Boolean isFlagInternal) {
	this.isFlagInternal = isFlagInternal;
}

public Boolean getIsFlagSuccessful() {
	return isFlagSuccessful;
}

public void setIsFlagSuccessful(Boolean isFlagSuccessful) {
	this.isFlagSuccessful = isFlagSuccessful;
}

public String getNewValue() {
	return newValue;
}

public void setNewValue(String newValue) {
	this.newValue = newValue;
}

public String getOldValue() {
	return oldValue;
}

public void setOldValue(String oldValue) {
	this.oldValue = oldValue;
}

public String getRemoteAddress() {
	return remoteAddress;
}

public void setRemoteAddress(String remoteAddress) {
	this.remoteAddress = remoteAddress;
}

public String getRemoteHost() {
	return remoteHost;
}

public void setRemoteHost( String remoteHost) {
	this.remoteHost = remoteHost;
}

// The primary key attribute for UserActivityLog
public  static String getId(){
	// Returns the key name, not an id value. It is the same key that initializeProps and
	// serializeProps use for the primary key.
	return ACTOR_AUDIT_TRAIL_ID;
}

/*
 * For that results (a collection of UserActivityLog_ objects)
 * we need to return the class of the api object associated with
 * the id attribute (ACTOR_AUDIT_TRAIL_ID)
 */
public  static String getIdClass(){
	return "ActorAuditTrailId";
}

/*
 * Should override getIdObject() in PersistentObject() and return the sdk object
 * associated with the id attribute, in this case an ActorAuditTrailId object.  
 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#getIdObject()
 * 
 * An actual ActorAuditTrailId object will be needed to get the value of the object
 * which is the primary key that uniquely identifies this object.
 */
public ObjectId getIdObject(){
	// Returns a new, empty ActorAuditTrailId on every call rather than the actorAuditTrailId
	// field, so it gives callers the id's type, not this record's key.
	return new ActorAuditTrailId();
}

public ActorAuditTrailId getActorAuditTrailId() {
	return actorAuditTrailId;
}

public void setActorAuditTrailId( ActorAuditTrailId actorAuditTrailId) {
	this.actorAuditTrailId = actorAuditTrailId;
}

/**
 * Doubt: Should super.equal be called to check primary key
 */
@Override
public boolean equals(Object otherObj) {
	// instanceof also rejects null, and it accepts subclasses of this class.
	if (!(otherObj instanceof UserActivityLog_)) {
		return false;
	}
	UserActivityLog_ obj = (UserActivityLog_)otherObj;
	
	// safeEquals is used for every field because any of them may be null. All sixteen must match,
	// so two records with the same actorAuditTrailId but a different remoteHost are not equal.
	if( MiscUtil.safeEquals(this.actorAuditTrailId, obj.actorAuditTrailId) &&
		MiscUtil.safeEquals(this.actorId, obj.actorId) &&
		MiscUtil.safeEquals(this.actorName, obj.actorName) && 
		MiscUtil.safeEquals(this.auditTrailTypeId, obj.auditTrailTypeId)&& 
		MiscUtil.safeEquals(this.attemptCounter, obj.attemptCounter) && 
		MiscUtil.safeEquals(this.isFlagInternal, obj.isFlagInternal) && 
		MiscUtil.safeEquals(this.isFlagSuccessful, obj.isFlagSuccessful) &&
		MiscUtil.safeEquals(this.internalId, obj.internalId) && 
		MiscUtil.safeEquals(this.externalId, obj.externalId) && 
		MiscUtil.safeEquals(this.remoteAddress, obj.remoteAddress) && 
		MiscUtil.safeEquals(this.remoteHost, obj.remoteHost) &&
		MiscUtil.safeEquals(this.oldValue, obj.oldValue) && 
		MiscUtil.safeEquals(this.newValue, obj.newValue) && 
		MiscUtil.safeEquals(this.createdOn, obj.createdOn) && 
		MiscUtil.safeEquals(this.createdBy, obj.createdBy) && 
		MiscUtil.safeEquals(this.createdByName, obj.createdByName)
			){
		
		return true;
	}
	
	return false;
}


}
