/*
 * Holds a read-only record of one logged resource lock. It pairs the lock's own fields (type,
 * resource, owner, exclusive and inheritable flags, creation, expiry and inheriting lock) with log
 * fields for operation, timestamp, current flag, inactive flag and checkout flag. No setters
 * exist, so values enter only through the package-private constructor, and the public constructor
 * leaves every field at its default. Readers then use the getters, the boolean views that turn
 * null flags into false, toString for a text dump, and clone for a copy whose resourceId, owner,
 * expiresAt and inheritedFrom are replaced by cloned objects.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

public class ResourceLockLog extends AbstractObject {

    /* Properties Names */
    public static final String RESOURCE_LOCK_ID = "resourceLockId";
    public static final String TYPE = "type";
    public static final String RESOURCE_ID = "resourceId";
    public static final String OWNER = "owner";
    public static final String IS_EXCLUSIVE = "isExclusive";
    public static final String IS_INHERITABLE = "isInheritable";
    public static final String EXPIRES_AT = "expiresAt";
    public static final String INHERITED_FROM = "inheritedFrom";

    /***************************************************************
     * Instance Variables
     ***************************************************************/
	private Integer type;
    private ResourceId resourceId;
    private ActorId owner;
    /**
     * These start true and false for the public constructor; the full constructor overwrites both,
     * possibly with null, which the boolean readers treat as false.
     */
    private Boolean isExclusive = new Boolean(true);
    private Boolean isInheritable = new Boolean(false);
    private Date createdOn;
    private Date expiresAt;
    private LockId inheritedFrom;
    private Boolean operation;
    private Date timestamp;
    /**
     * A plain int, so the public constructor leaves it 0 rather than null.
     */
    private int isCurrent;
    private Boolean inActive;
    private Boolean checkoutLock;
    
	/**
	 * default constructor
	 */
	public ResourceLockLog() {
	}

	/**
	 * @param lockId
	 * @param type
	 * @param resourceId
	 * @param owner
	 * @param isExclusive
	 * @param isInheritable
	 * @param createdOn
	 * @param expiresAt
	 * @param inheritedFrom
	 * @param operation
	 * @param timestamp
	 * @param isCurrent
	 * @param inActive
	 * @param checkoutLock
	 */
	ResourceLockLog(
			LockId lockId,
			Integer type,
			ResourceId resourceId,
			ActorId owner,
			Boolean isExclusive,
			Boolean isInheritable,
			Date createdOn,
			Date expiresAt,
			LockId inheritedFrom,
			Boolean operation,
			Date timestamp,
			int isCurrent,
			Boolean inActive, 
			Boolean checkoutLock) {
		// Both dates handed to AbstractObject are the moment this log object is built, not values
		// from the logged lock; timestamp below is stored separately from them.
		super(lockId, new Date(), new Date());
		this.type = type;
		this.resourceId = resourceId;
		this.owner = owner;
		this.isExclusive = isExclusive;
		this.isInheritable = isInheritable;
		this.createdOn = createdOn;
		this.expiresAt = expiresAt;
		this.inheritedFrom = inheritedFrom;
		this.operation = operation;
		this.timestamp = timestamp;
		this.isCurrent = isCurrent;
		this.inActive = inActive;
		this.checkoutLock = checkoutLock;
	}

    public LockId getLockId() {
        return (LockId) objectId;
    }

    public Integer getType() {
        return type;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }

    public ActorId getOwner() {
        return owner;
    }

    public boolean isExclusive() {

        // A null flag reads as false, even though the field starts true; e.g. a log built with
        // isExclusive null reports itself as non-exclusive.
        if (isExclusive == null)
            return false;
        return isExclusive.booleanValue();
    }

    public boolean isInheritable() {

        if (isInheritable == null)
            return false;
        return isInheritable.booleanValue();
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public LockId getInheritedFrom() {
        return inheritedFrom;
    }

    public boolean isInherited() {

        // True only when inheritedFrom is set and its id differs from this lock's own id; a lock
        // with no inheritedFrom, or one whose inheritedFrom names itself, is not inherited.
        if (inheritedFrom != null) {
            // now check if objectId is different than inheritedFrom
            if (inheritedFrom.getId() != objectId.getId()) {
                return true;
            }
        }
        // all other cases - return false
        return false;
    }

	/**
	 * @return Returns the checkoutLock.
	 */
	public Boolean isCheckoutLock() {
		// Unlike isExclusive and isInheritable, this is returned as stored, so it may be null for
		// a log built with the public constructor or with a null argument; isInActive behaves the
		// same.
		return checkoutLock;
	}

	/**
	 * @return Returns the inActive.
	 */
	public Boolean isInActive() {
		return inActive;
	}
	
    /**
	 * @return Returns the isCurrent.
	 */
	public int getIsCurrent() {
		return isCurrent;
	}
    
    public Boolean getOperation() {
        return operation;
    }
    
    public Date getTimestamp() {
        return timestamp;
    }
    
    /**
     * Adds no comparison of this class's own fields on top of AbstractObject.
     */
    public boolean equals(Object object){
    	return super.equals(object);
    }
    
    /**
     * The toString method.
     * 
     * @return The string representation of this object.
     */
    public String toString() {
        // Display the contents of the ResourceLockLog object.
        StringBuffer s = new StringBuffer();
        // Prints the lock fields plus timestamp and operation; isCurrent, inActive and
        // checkoutLock are not included.
        s.append(super.toString());
        s
                .append("\nResource Id        : "
                        + ((resourceId != null) ? resourceId.toString() : "NULL"));
        s
                .append("\nType               : "
                        + ((type != null) ? type.toString() : "NULL"));
        s
                .append("\nOwner              : "
                        + ((owner != null) ? owner.toString() : "NULL"));
        s
                .append("\nIsExclusive        : "
                        + ((isExclusive != null) ? isExclusive.toString() : "NULL"));
        s
                .append("\nIsInheritable      : "
                        + ((isInheritable != null) ? isInheritable.toString() : "NULL"));
        s
                .append("\nCreated            : "
                        + ((createdOn != null) ? createdOn.toString() : "NULL"));
        s
                .append("\nExpires At         : "
                        + ((expiresAt != null) ? expiresAt.toString() : "NULL"));
        s
                .append("\nInherited From     : "
                        + ((inheritedFrom != null) ? inheritedFrom.toString()
                                : "NULL"));
        
        s
                .append("\nTimestamp          : "
                        + ((timestamp != null) ? timestamp.toString() : "NULL"));

        s
                .append("\nOperation          : "
                        + ((operation != null) ? operation.toString() : "NULL"));

        return s.toString();
    }
    
    public Object clone() {
        
        ResourceLockLog result = null;
		result = (ResourceLockLog) super.cloneHelper();
        // Unlike ResourceLock.clone, a null resourceId or owner stays null here instead of being
        // cloned.
        result.resourceId = (resourceId != null) ? (ResourceId) resourceId.cloneObject() : null;
        result.owner = (owner != null) ? (ActorId) owner.cloneObject() : null;
        // a lock without expiration has no expiresAt date
        if(expiresAt != null){
            // Date.clone gives the copy its own Date, so changing one expiry time leaves the other
            // intact; createdOn and timestamp get no such copy in this method.
            result.expiresAt = (Date) expiresAt.clone();
        }
        
        if(inheritedFrom != null){
            result.inheritedFrom = (LockId) inheritedFrom.cloneObject();
        }
        return result;
    }


}
