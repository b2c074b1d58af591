/*
 * Holds one audit-trail record about an actor and converts it to and from a HashMap keyed by the
 * string constants below, through the initializeProps and serializeProps methods that
 * PersistentObject declares. serializeProps turns ids into BigDecimal and flags into Integer
 * through TypeConverter, and initializeProps reverses both conversions, so a map produced by one
 * can be fed to the other. initializeProps overwrites only the fields whose key holds a non-null
 * value, so calling it on a populated object merges rather than resets. equals compares field by
 * field, while hashCode hashes the toString text.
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
import java.util.Objects;

public class ActorAuditTrail_ extends PersistentObject {
	/**
	 * Keys of the props map read by initializeProps and written by serializeProps; a value
	 * survives a round trip only if both methods use the same key.
	 */
	public static String ACTOR_ID = "actorId";

	public static String ACTOR_NAME = "actorName";

	public static String AUDIT_TRAIL_TYPE_ID = "auditTrailTypeId";

	public static String ATTEMPT_COUNTER = "attemptCounter";

	public static String FLAG_IS_SUCCESSFUL = "isFlagSuccessful";

	public static String FLAG_IS_INTERNAL = "isFlagInternal";

	public static String INTERNAL_ID = "internalId";

	public static String EXTERNAL_ID = "externalId";

	public static String REMOTE_ADDRESS = "remoteAddress";

	public static String REMOTE_HOST = "remoteHost";

	public static String VALUE_OLD = "oldValue";

	public static String VALUE_NEW = "newValue";

	public static String CREATED_ON = "createdOn";

	public static String CREATED_BY = "createdBy";

	public static String CREATED_BY_NAME = "createdByName";
	
	// Database field names.
	public static String DB_ACTOR_ID = "ACTOR_ID";

	public static String DB_CREATED_ON = "CREATED_ON";
	
	public static String DB_FLAG_IS_INTERNAL = "FLAG_IS_INTERNAL";

	public static String DB_AUDIT_TRAIL_TYPE_ID = "AUDIT_TRAIL_TYPE_ID";
	

	private ActorId actorId;

	private String actorName;

	/**
	 * The int and boolean fields default to 0 or false, and serializeProps writes them every time,
	 * so they are never absent from a serialized map.
	 */
	private int auditTrailTypeId;

	private int attemptCounter;

	private boolean isFlagSuccessful;

	private boolean isFlagInternal;

	/**
	 * Kept here as a TokenId but carried in the map as a BigDecimal, converted through
	 * TypeConverter in both directions.
	 */
	private TokenId internalId;

	private String externalId;

	private String remoteAddress;

	private String remoteHost;

	private String oldValue;

	private String newValue;

	/**
	 * Carried in the map as the Date object itself, with no conversion.
	 */
	private Date createdOn;

	private ActorId createdBy;

	private String createdByName;

	public ActorAuditTrail_() {
	}


	@Override
	public void initializeProps(HashMap props) {
		// Defensive check that assumes not providing any attributes in
		// hashmap is valid.
		if (props.isEmpty()) {
			// Every field keeps its current value, whether that is a new object's default or a
			// value set earlier.
			return;
		}

		// The flag is read as an Integer, as serializeProps writes it, and turned into a boolean by
		// TypeConverter.
		if (props.get(ActorAuditTrail_.FLAG_IS_SUCCESSFUL) != null){
			boolean detSuccessValue = TypeConverter
			.integerToBoolean((Integer) props.get(ActorAuditTrail_.FLAG_IS_SUCCESSFUL));
			this.isFlagSuccessful = detSuccessValue;
		}
		
		
		// Each value is cast to the exact type serializeProps writes, Integer here; a value of
		// another type, such as a BigDecimal, makes the cast throw ClassCastException.
		if (props.get(ActorAuditTrail_.ATTEMPT_COUNTER) != null){
			this.attemptCounter = ((Integer) props.get(ActorAuditTrail_.ATTEMPT_COUNTER)).intValue();
		}

		if (props.get(ActorAuditTrail_.AUDIT_TRAIL_TYPE_ID) != null){
			this.auditTrailTypeId = ((Integer) props.get(ActorAuditTrail_.AUDIT_TRAIL_TYPE_ID)).intValue();
		}

		if (props.get(ActorAuditTrail_.CREATED_ON) != null)
			this.createdOn = (Date) props.get(ActorAuditTrail_.CREATED_ON);
	
		if (props.get(ActorAuditTrail_.CREATED_BY_NAME) != null)
			this.createdByName = (String) props.get(ActorAuditTrail_.CREATED_BY_NAME);

		// FLAG_IS_INTERNAL follows the same Integer-to-boolean path as FLAG_IS_SUCCESSFUL.
		if (props.get(ActorAuditTrail_.FLAG_IS_INTERNAL) != null){
			boolean flagInternalVal =  TypeConverter.integerToBoolean((Integer) props.get(ActorAuditTrail_.FLAG_IS_INTERNAL));
			this.isFlagInternal = flagInternalVal;
		}
		
		// Ids arrive as BigDecimal, the form idToBigDecimal writes; TypeConverter narrows the
		// value to long before it is wrapped in a new TokenId.
		if (props.get(ActorAuditTrail_.INTERNAL_ID) != null)
			this.internalId = new TokenId(TypeConverter
					.bigDecimalToLong((BigDecimal) props.get(ActorAuditTrail_.INTERNAL_ID)));

		if (props.get(ActorAuditTrail_.EXTERNAL_ID) != null)
			this.externalId = (String) props.get(ActorAuditTrail_.EXTERNAL_ID);

		if (props.get(ActorAuditTrail_.REMOTE_ADDRESS) != null)
			this.remoteAddress = (String) props.get(ActorAuditTrail_.REMOTE_ADDRESS);

		if (props.get(ActorAuditTrail_.REMOTE_HOST) != null)
			this.remoteHost = (String) props.get(ActorAuditTrail_.REMOTE_HOST);

		// Same BigDecimal-to-long path as internalId, wrapped in ActorId.
		if (props.get(ActorAuditTrail_.ACTOR_ID) != null)
			this.actorId = new ActorId(TypeConverter
					.bigDecimalToLong((BigDecimal) props.get(ActorAuditTrail_.ACTOR_ID)));

		if (props.get(ActorAuditTrail_.ACTOR_NAME) != null)
			this.actorName = (String) props.get(ActorAuditTrail_.ACTOR_NAME);

		if (props.get(ActorAuditTrail_.VALUE_OLD) != null)
			this.oldValue = (String) props.get(ActorAuditTrail_.VALUE_OLD);

		if (props.get(ActorAuditTrail_.VALUE_NEW) != null)
			this.newValue = (String) props.get(ActorAuditTrail_.VALUE_NEW);
	}

	@Override
	public HashMap serializeProps() {
		// A new map is built on every call, so adding or removing keys in it leaves this object
		// unchanged.
		HashMap props = new HashMap();

		if (this.actorId != null) {
			props.put(ActorAuditTrail_.ACTOR_ID, TypeConverter
					.idToBigDecimal(this.actorId));
		}
		
		// The int and boolean fields are written unconditionally, so a serialized map always has
		// at least four entries and initializeProps never takes its empty-map return for it.
		props.put(ActorAuditTrail_.AUDIT_TRAIL_TYPE_ID, new Integer(this.auditTrailTypeId));
		
		// Flags go out as Integer through booleanToInteger, the counterpart of the
		// integerToBoolean read in initializeProps.
		props.put(ActorAuditTrail_.FLAG_IS_SUCCESSFUL, TypeConverter.booleanToInteger(this.isFlagSuccessful));
		
		props.put(ActorAuditTrail_.ATTEMPT_COUNTER, new Integer(this.attemptCounter));
		
		// A null object field is left out rather than stored as null; initializeProps then skips
		// that key and the target keeps its old value.
		if (this.createdOn != null)
			props.put(ActorAuditTrail_.CREATED_ON, this.createdOn);

		if (this.createdByName != null)
			props.put(ActorAuditTrail_.CREATED_BY_NAME, this.createdByName);
		
		props.put(ActorAuditTrail_.FLAG_IS_INTERNAL, TypeConverter.booleanToInteger(this.isFlagInternal));
		
		// internalId is put without a null check, so how an unset id appears in the map depends on
		// TypeConverter.idToBigDecimal.
		props.put(ActorAuditTrail_.INTERNAL_ID, TypeConverter.idToBigDecimal(this.internalId));
		
		if (this.externalId != null)
			props.put(ActorAuditTrail_.EXTERNAL_ID, this.externalId);
		
		if (this.remoteAddress != null)
			props.put(ActorAuditTrail_.REMOTE_ADDRESS, this.remoteAddress);
		
		if (this.remoteHost != null)
			props.put(ActorAuditTrail_.REMOTE_HOST, this.remoteHost);
		
		if (this.actorId != null) {
			props.put(ActorAuditTrail_.ACTOR_ID, TypeConverter
					.idToBigDecimal(this.actorId));
		}

		if (this.actorName != null)
			props.put(ActorAuditTrail_.ACTOR_NAME, this.actorName);
		
		if(this.oldValue!= null)
			props.put(ActorAuditTrail_.VALUE_OLD, this.oldValue);

		if(this.newValue!= null)
			props.put(ActorAuditTrail_.VALUE_NEW, this.newValue);
		

		return props;
	}

	
	/**
	 * Another type is never equal, and the object fields compare null-safely. auditTrailTypeId is
	 * compared, but it is not part of toString.
	 */
	@Override
	public boolean equals(Object otherObj) {
		if ( !(otherObj instanceof ActorAuditTrail_) ) return false; // null and type check
        ActorAuditTrail_ other = (ActorAuditTrail_) otherObj;

        if ((this.auditTrailTypeId == other.auditTrailTypeId)
                && (this.isFlagSuccessful == other.isFlagSuccessful)
                && (this.attemptCounter == other.attemptCounter)
                && (Objects.equals(this.createdOn, other.createdOn))
                && (Objects.equals(this.createdByName, other.createdByName))
                && (this.isFlagInternal == other.isFlagInternal)
                && (Objects.equals(this.internalId, other.internalId))
                && (Objects.equals(this.externalId, other.externalId))
                && (Objects.equals(this.remoteAddress, other.remoteAddress))
                && (Objects.equals(this.remoteHost, other.remoteHost))
                && (Objects.equals(this.actorId, other.actorId))
                && (Objects.equals(this.actorName, other.actorName))
                && (Objects.equals(this.oldValue, other.oldValue))
                && (Objects.equals(this.newValue, other.newValue)))
        {
            return true;
        }
        else
            return false;
        
	}

	@Override
	public int hashCode() {
		// The hash follows toString, which prints every field equals compares except
		// auditTrailTypeId. Two records that are identical apart from type ids 3 and 4 are
		// therefore unequal but share a hash, which hashing permits. Equal records hash alike as
		// long as equal ids print the same text. Changing any printed field changes the hash, so a
		// record should not be mutated while it is a key in a hash-based collection.
		return this.toString().hashCode();
	}

	@Override
	public String toString() {
		// A null actorId prints as the text null inside the braces, the same way the other null
		// fields print.
		String result = "\nIsFlagSuccessful : " + this.isFlagSuccessful + "\nAttemptCounter : "
				+ this.attemptCounter + "\nCreatedOn :  " + this.createdOn
				+ "\nCreatedByName : " + this.createdByName + "\nIsFlagInternal : " + this.isFlagInternal
				+ "\nInternalId : " + this.internalId
				+ "\nExternalId : " + this.externalId
				+ "\nRemoteAddress : " + this.remoteAddress
				+ "\nRemoteHost :  " + this.remoteHost
				+ "\nActorId : { " + ( this.actorId != null ? this.actorId.toString() : null) + " } "
				+ "\nActorName : " + this.actorName
				+ "\nOldValue : " + this.oldValue 
				+ "\nNewValue : " + this.newValue;
		return result;
	}

	/**
	 * @return Returns the actorId.
	 */
	public ActorId getActorId() {
		return actorId;
	}

	/**
	 * @param actorId
	 *            The actorId to set.
	 */
	public void setActorId(ActorId actorId) {
		this.actorId = actorId;
	}

	/**
	 * @return Returns the actorName.
	 */
	public String getActorName() {
		return actorName;
	}

	/**
	 * @param actorName
	 *            The actorName to set.
	 */
	public void setActorName(String actorName) {
		this.actorName = actorName;
	}

	/**
	 * @return Returns the attemptCounter.
	 */
	public int getAttemptCounter() {
		return attemptCounter;
	}

	/**
	 * @param attemptCounter
	 *            The attemptCounter to set.
	 */
	public void setAttemptCounter(int attemptCounter) {
		this.attemptCounter = attemptCounter;
	}

	/**
	 * @return Returns the createdByName.
	 */
	public String getCreatedByName() {
		return createdByName;
	}

	/**
	 * @param createdByName
	 *            The createdByName to set.
	 */
	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}

	/**
	 * @return Returns the createdOn.
	 */
	public Date getCreatedOn() {
		return createdOn;
	}

	/**
	 * @param createdOn
	 *            The createdOn to set.
	 */
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	/**
	 * @return Returns the externalId.
	 */
	public String getExternalId() {
		return externalId;
	}

	/**
	 * @param externalId
	 *            The externalId to set.
	 */
	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	/**
	 * @return Returns the internalId.
	 */
	public TokenId getInternalId() {
		return internalId;
	}

	/**
	 * @param internalId
	 *            The internalId to set.
	 */
	public void setInternalId(TokenId internalId) {
		this.internalId = internalId;
	}

	/**
	 * @return Returns the isFlagInternal.
	 */
	public boolean isFlagInternal() {
		return isFlagInternal;
	}

	/**
	 * @param isFlagInternal
	 *            The isFlagInternal to set.
	 */
	public void setFlagInternal(boolean isFlagInternal) {
		this.isFlagInternal = isFlagInternal;
	}

	/**
	 * @return Returns the isFlagSuccessful.
	 */
	public boolean isFlagSuccessful() {
		return isFlagSuccessful;
	}

	/**
	 * @param isFlagSuccessful
	 *            The isFlagSuccessful to set.
	 */
	public void setFlagSuccessful(boolean isFlagSuccessful) {
		this.isFlagSuccessful = isFlagSuccessful;
	}

	/**
	 * @return Returns the newValue.
	 */
	public String getNewValue() {
		return newValue;
	}

	/**
	 * @param newValue
	 *            The newValue to set.
	 */
	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	/**
	 * @return Returns the oldValue.
	 */
	public String getOldValue() {
		return oldValue;
	}

	/**
	 * @param oldValue
	 *            The oldValue to set.
	 */
	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}
	
	/**
	 * @return Returns the remoteAddress.
	 */
	public String getRemoteAddress() {
		return remoteAddress;
	}

	/**
	 * @param remoteAddress
	 *            The remoteAddress to set.
	 */
	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}
	
	
	/**
	 * @return Returns the remoteHost.
	 */
	public String getRemoteHost() {
		return remoteHost;
	}

	/**
	 * @param remoteHost
	 *            The remoteHost to set.
	 */
	public void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	public static String getId() {
		return ActorAuditTrail_.ATTEMPT_COUNTER;
	}

	/**
	 * Returns a new ActorAuditTrailId from its no-argument constructor on each call, built without
	 * any of this record's values.
	 */
	@Override
	public ObjectId getIdObject() {
		return new ActorAuditTrailId();
	}

}
