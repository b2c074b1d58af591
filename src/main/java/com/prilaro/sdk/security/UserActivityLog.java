package com.prilaro.sdk.security;

import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
* The UserActivityLog object represents a user action on the system.
* 
* 	<br>
* 
* 	<TABLE BORDER="1" CELLPADDING="5" CELLSPACING="5" WIDTH="100%"
*		SUMMARY="Inheritance tree for the UserActivityLog object showing inheriting classes">           
*			<TR><TD><B>com.prilaro.sdk.common.AbstractObject</B></td></tr>
*			&nbsp;&nbsp;|<BR> 
*			&nbsp;&nbsp;|<BR> 
*			&nbsp;&nbsp;+----<B>com.prilaro.sdk.security.UserActivityLog</B></td></tr>
*	</TABLE>
*/

public class UserActivityLog extends AbstractObject {
	
	/** Attribute name representing the actor id. */
	public static String ACTOR_ID	= "actorId";
	/** Attribute name representing the actor name. */
	public static String ACTOR_NAME	= "actorName";
	/** Attribute name representing the audit trail type. */
	public static String AUDIT_TRAIL_TYPE_ID	= "auditTrailTypeId";
	/** Attribute name representing the attempt counter. */
	public static String ATTEMPT_COUNTER	= "attemptCounter";
	/** Attribute name representing the isFlagSuccessful. */
	public static String FLAG_IS_SUCCESSFUL	= "isFlagSuccessful";
	/** Attribute name representing the isFlagInternal. */
	public static String FLAG_IS_INTERNAL	= "isFlagInternal";
	/** Attribute name representing the internalId. */
	public static String INTERNAL_ID	= "internalId";
	/** Attribute name representing the external id. */
	public static String EXTERNAL_ID	= "externalId";
	/** Attribute name representing the remote address. */
	public static String REMOTE_ADDRESS	= "remoteAddress";
	/** Attribute name representing the Remote Host. */
	public static String REMOTE_HOST	= "remoteHost";
	/** Attribute name representing the Old value. */
	public static String VALUE_OLD	= "oldValue";
	/** Attribute name representing the new value. */
	public static String VALUE_NEW	= "newValue";
	/** Attribute name representing created on. */
	public static String CREATED_ON	= "createdOn";
	/** Attribute name representing created by. */
	public static String CREATED_BY	= "createdBy";
	/** Attribute name representing created by name. */
	public static String CREATED_BY_NAME	= "createdByName";
		
	/** 
	 * Actor Id of User <code>Attribute name: actorId</code>
	 */
	private ActorId actorId;

	
	/**
	 * The name of the Actor.
	 */
	private String actorName;

	/**
	 * Type of Audit trail <code>Attribute name: auditTrailTypeId</code>
	 */
	private Integer auditTrailTypeId;
	
	/**
	 * Attempt counter <code>Attribute name: attemptCounter</code>
	 */	
	private Integer attemptCounter;

	/**
	 * Is this a successful action <code>Attribute name: isFlagSuccessful</code>
	 */
	private Boolean isFlagSuccessful;
	
	/**
	 * Internal flag <code>Attribute name: isFlagInternal</code>
	 */
	private Boolean isFlagInternal;
	
	/**
	 * The internal Token id <code>Attribute name: internalId</code>
	 */
	private TokenId internalId;
	
	/**
	 * The External id <code>Attribute name: externalId</code>
	 */
	private String externalId;
	
	/**
	 * Remote Address <code>Attribute name: remoteAddress</code>
	 */
	private String remoteAddress;
	
	/**
	 * Remote Host <code>Attribute name: remoteHost</code>
	 */
	private String remoteHost;
	
	/**
	 * Old Value <code>Attribute name: oldValue</code>
	 */
	private String oldValue;
	
	/**
	 * New Value <code>Attribute name: newValue</code>
	 */
	private String newValue;
	
    /**
     * Date when created.<code>Attribute name: createdOn</code>
     */
	private Date createdOn;
	
	/**
	 * Created By <code>Attribute name: createdBy</code>
	 */
	private ActorId createdBy;

	/**
	 * Created by Name<code>Attribute name: createdByName</code>
	 */
	private String createdByName;
	
	/**
	 * create a new userhistory log
	 */	
	public UserActivityLog(ActorId actorId, String name,
						   Integer operation, Integer attemptCounter,
						   Boolean isFlagSuccessful, Boolean isFlagInternal,
						   TokenId internalId, String externalId,
						   String remoteAddress, String remoteHost,
						   String oldValue, String newValue,
						   Date createdOn, ActorId createdBy,
						   String createdByName) {
		
		// The name argument is stored as actorName and operation as auditTrailTypeId. All values
		// are stored as given, with no normalization and no change tracking.
		super();
		this.actorId = actorId;
		this.actorName = name;
		this.auditTrailTypeId = operation;
		this.attemptCounter = attemptCounter;
		this.isFlagInternal =  isFlagInternal;
		this.isFlagSuccessful = isFlagSuccessful;
		this.internalId = internalId;
		this.externalId = externalId;
		this.remoteAddress = remoteAddress;
		this.remoteHost = remoteHost;
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.createdOn = createdOn;
		this.createdBy = createdBy;
		this.createdByName = createdByName;
	}
	/**
	 * Checks if two UserActivityLog objects are the same.
	 * 
	 * @param object
	 *            UserActivityLog object to compare
	 * @return true - if the UserActivityLog objects are the same. false - if the
	 *         UserActivityLog objects are not the same.
	 */
	public boolean equals(Object object) {
		// Equality is decided by AbstractObject; none of the log fields take part.
		return super.equals(object);
	}

	/**
	 * Used to print contents of the UserActivityLog
	 * @return string representation of UserActivityLog
	 */
	public String toString(){
		// actorId, auditTrailTypeId, attemptCounter, isFlagSuccessful, isFlagInternal and
		// createdOn are dereferenced without a null check, so if any of them is null this throws
		// NullPointerException. internalId, externalId, oldValue, newValue and createdBy print
		// "null" when absent; actorName, remoteAddress, remoteHost and createdByName are
		// concatenated directly and print "null" as well.
		String result = "\nactorId : " + this.actorId.toString() +
					    "\nactorName : " + this.actorName +
					    "\nauditTrailTypeId : " + this.auditTrailTypeId.intValue() +
					    "\nattemptCounter : " + this.attemptCounter.intValue() +
					    "\nisFlagSuccessful : " + this.isFlagSuccessful.booleanValue() +
					    "\nisFlagInternal : " + this.isFlagInternal.booleanValue() +
					    "\ninternalId : " + ((this.internalId != null) ? this.internalId.toString(): "null") +
					    "\nexternalId : " + ((this.externalId != null) ? this.externalId.toString(): "null") +
					    "\nremoteAddress : " + this.remoteAddress +
					    "\nremoteHost : " + this.remoteHost +
					    "\noldValue : " + ((this.oldValue != null) ? this.oldValue: "null") +
					    "\nnewValue : " + ((this.newValue != null) ? this.newValue: "null") +
					    "\ncreatedOn : " + this.createdOn.toString() +
					    "\ncreatedBy : " + ((this.createdBy != null) ? this.createdBy.toString(): "null") +
					    "\ncreatedByName : " + this.createdByName;
		return result;		    
		
	}
	
	public Object clone() {
		UserActivityLog result = null;
		// Shallow copy: the clone shares the ActorId, TokenId and Date objects with the original,
		// so a change made to the shared Date through one is seen by the other.
		result = (UserActivityLog) super.clone();
		return result;
	}
	/**
	 * Getters return the stored references, so a returned Date is the same object this log holds.
	 */
	public ActorId getActorId()
	{
		return actorId;
	}
	/**
	 * Setters in this class only assign the field; unlike those in User, they record no property
	 * change.
	 */
	public void setActorId(ActorId actorId)
	{
		this.actorId = actorId;
	}
	public String getActorName()
	{
		return actorName;
	}
	public void setActorName(String actorName)
	{
		this.actorName = actorName;
	}
	public Integer getAttemptCounter()
	{
		return attemptCounter;
	}
	/**
	 * Any Integer is accepted, including null or a negative count; only toString needs a non-null
	 * value.
	 */
	public void setAttemptCounter(Integer attemptCounter)
	{
		this.attemptCounter = attemptCounter;
	}
	public Integer getAuditTrailTypeId()
	{
		return auditTrailTypeId;
	}
	public void setAuditTrailTypeId(Integer auditTrailTypeId)
	{
		this.auditTrailTypeId = auditTrailTypeId;
	}
	public ActorId getCreatedBy()
	{
		return createdBy;
	}
	public void setCreatedBy(ActorId createdBy)
	{
		this.createdBy = createdBy;
	}
	public String getCreatedByName()
	{
		return createdByName;
	}
	public void setCreatedByName(String createdByName)
	{
		this.createdByName = createdByName;
	}
	public Date getCreatedOn()
	{
		return createdOn;
	}
	public void setCreatedOn(Date createdOn)
	{
		// Stores the given Date itself, so later changes to it by the caller show up in this log
		// and in toString.
		this.createdOn = createdOn;
	}
	public String getExternalId()
	{
		return externalId;
	}
	public void setExternalId(String externalId)
	{
		this.externalId = externalId;
	}
	public TokenId getInternalId()
	{
		return internalId;
	}
	public void setInternalId(TokenId internalId)
	{
		this.internalId = internalId;
	}
	public Boolean getIsFlagInternal()
	{
		return isFlagInternal;
	}
	public void setIsFlagInternal(Boolean isFlagInternal)
	{
		this.isFlagInternal = isFlagInternal;
	}
	public Boolean getIsFlagSuccessful()
	{
		return isFlagSuccessful;
	}
	public void setIsFlagSuccessful(Boolean isFlagSuccessful)
	{
		this.isFlagSuccessful = isFlagSuccessful;
	}
	public String getNewValue()
	{
		return newValue;
	}
	public void setNewValue(String newValue)
	{
		this.newValue = newValue;
	}
	public String getOldValue()
	{
		return oldValue;
	}
	public void setOldValue(String oldValue)
	{
		this.oldValue = oldValue;
	}
	public String getRemoteAddress()
	{
		return remoteAddress;
	}
	public void setRemoteAddress(String remoteAddress)
	{
		this.remoteAddress = remoteAddress;
	}
	public String getRemoteHost()
	{
		return remoteHost;
	}
	public void setRemoteHost(String remoteHost)
	{
		this.remoteHost = remoteHost;
	}
}
