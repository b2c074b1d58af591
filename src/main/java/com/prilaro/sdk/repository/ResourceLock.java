package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;
import java.util.HashMap;

/**
 * A lock held on one resource. Its LockId is the base objectId. Each setter records a change
 * twice: propertyChanged keeps the SDK value and propertyChangedVO keeps the value-object form,
 * which getResourceLockVO sends on.
 */
public class ResourceLock extends AbstractObject {

    /* Properties Names */
    public static final String RESOURCE_LOCK_ID = "resourceLockId";
    /**
     * These names are the keys under which the setters record changes, so renaming one changes
     * what the change maps carry.
     */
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
     * A default-constructed lock starts exclusive and not inheritable. The constructors below may
     * replace either flag with null.
     */
    private Boolean isExclusive = new Boolean(true);
    private Boolean isInheritable = new Boolean(false);
    private Date createdOn;
    private Date expiresAt;
    private LockId inheritedFrom;

    /**
     * Default constructor
     */
    public ResourceLock() {
    	
    }

    /**
     * Copy Constructor
     */
    ResourceLock(ResourceLockVO vo)
    {
    	// Identifiers arrive in value-object form and are mapped to SDK ids. The lock id becomes
    	// the base objectId.
    	this(ObjectIdMapper.getSDKLockId(vo.getLockId()),
    		vo.getModifyDate(),
    		vo.getRetrieveDate(),
    		vo.getType(),
    		ObjectIdMapper.getSDKResourceId(vo.getResourceId()),
    		ObjectIdMapper.getSDKActorId(vo.getOwner()),
    		vo.getIsExclusive(),
    		vo.getIsInheritable(),
    		vo.getCreatedOn(),
    		vo.getExpiresAt(),
    		ObjectIdMapper.getSDKLockId(vo.getInheritedFrom())
    		);
    }
    
    
    /**
     * Create a new instance of ResourceLock and initialize all instance
     * variables with the passed in values.
     * 
     * @param lockId
     *            The LockId of the new instance.
     * @param lastModifyDate
     *            The last time the resource was modified.
     * @param retrievalDate
     *            The date that the object was retrieved.
     * @param type
     *            The type of the new instance.
     * @param resourceId
     *            The resourceId of the new instance.
     * @param owner
     *            The owner of the new instance.
     * @param isExclusive
     *            The isExclusive flag of the new instance.
     * @param isInheritable
     *            The isInheritable flag of the new instance.
     * @param createdOn
     *            The createdOn date of the new instance.
     * @param expiresAt
     *            The expiresAt date of the new instance.
     * @param inheritedFrom
     *            The inheritedFrom value of the new instance.
     */
    ResourceLock(LockId lockId, Date lastModifyDate, Date retrievalDate,
            Integer type, ResourceId resourceId, ActorId owner,
            Boolean isExclusive, Boolean isInheritable, Date createdOn,
            Date expiresAt, LockId inheritedFrom) {
        super(lockId, lastModifyDate, retrievalDate);
        this.type = type;
        this.resourceId = resourceId;
        this.owner = owner;
        this.isExclusive = isExclusive;
        this.isInheritable = isInheritable;
        this.createdOn = createdOn;
        this.expiresAt = expiresAt;
        this.inheritedFrom = inheritedFrom;
    }

    /**
     * Create a new ResourceLock for a resource. The type must be specified. The
     * resource on which the lock will be placed must also be specified. The new
     * lock must also be specified as exclusive or not and heritable or not. If
     * the lock is to expire at some point in the future, the expiration date
     * can be specified. If the lock is to not expire, the expiration date must
     * be specified as null.
     * 
     * @param type
     *            The type of the new lock.
     * @param resourceId
     *            The resourceId of the resource that is locked.
     * @param isExclusive
     *            The flag that specifies if the lock is a exclusive.
     * @param isInheritable
     *            The flag that specifies if the lock is inheritable.
     * @param expiresAt
     *            The date and time that the lock expires. This date may be in
     *            the future (to lock the resource for a certain amount of time)
     *            or may be null, to not expire.
     */
    public ResourceLock(Integer type, ResourceId resourceId,
            Boolean isExclusive, Boolean isInheritable, Date expiresAt) {
        // The values go through the setters rather than the fields, so each one is recorded as
        // changed and appears in getResourceLockVO. Owner, createdOn and inheritedFrom stay null
        // for a lock built this way. A null expiresAt means the lock does not expire.
        setType(type);
        setResourceId(resourceId);
        setIsExclusive(isExclusive);
        setIsInheritable(isInheritable);
        setExpiresAt(expiresAt);
    }
    
    ResourceLockVO getResourceLockVO()
    {
    	// Only values that passed through a setter are in this map. Values that the package
    	// constructor assigned directly are not.
    	HashMap changes = getVOChangedPropeties();
    	return ResourceLockVO.convert(this, changes);
    }
    
    /******************************************************************
     * Instance Variable Getters
     ******************************************************************/

    public LockId getLockId() {
        // This is null for a default-constructed lock, since no id was ever given to the base.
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

    public boolean getIsExclusive() {

        // A null flag reads as false, even though the field default is true.
        if (isExclusive == null)
            return false;
        return isExclusive.booleanValue();
    }

    public boolean getIsHeritable() {

        // A null flag reads as false.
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

    public boolean getIsInherited() {

        // True only when a source lock is recorded and its id differs from this lock's own id. A
        // lock that names itself as its source counts as not inherited.
        if (inheritedFrom != null) {
            // now check if objectId is different than inheritedFrom
            if (inheritedFrom.getId() != objectId.getId()) {
                return true;
            }
        }
        // all other cases - return false
        return false;
    }

    /******************************************************************
     * Instance Variable Setters
     ******************************************************************/
    public void setType(Integer type) {
        // The old value must be read before the assignment below, or the change would be recorded
        // with old and new equal.
        propertyChanged(TYPE, this.type, type);
        propertyChangedVO(TYPE, this.type, type);
        this.type = type;
    }
    
    public void setResourceId(ResourceId resourceId) {
        propertyChanged(RESOURCE_ID, this.resourceId, resourceId);
        // The value-object change map takes the value-object form of the resource id on both
        // sides, while propertyChanged keeps the SDK ids.
        propertyChangedVO(RESOURCE_ID, ObjectIdMapper.getVOResourceId(this.resourceId), ObjectIdMapper.getVOResourceId(resourceId));
        this.resourceId = resourceId;
    }

    public void setIsExclusive(Boolean isExclusive) {
        propertyChanged(IS_EXCLUSIVE, this.isExclusive, isExclusive);
        propertyChangedVO(IS_EXCLUSIVE, this.isExclusive, isExclusive);
        this.isExclusive = isExclusive;
    }

    
    public void setIsInheritable(Boolean isInheritable) {
        propertyChanged(IS_INHERITABLE, this.isInheritable, isInheritable);
        propertyChangedVO(IS_INHERITABLE, this.isInheritable, isInheritable);
        this.isInheritable = isInheritable;
    }

    
    public void setExpiresAt(Date expiresAt) {
        propertyChanged(EXPIRES_AT, this.expiresAt, expiresAt);
        propertyChangedVO(EXPIRES_AT, this.expiresAt, expiresAt);
        this.expiresAt = expiresAt;
    }

    /**
     * Equality is decided entirely by AbstractObject. No field of this class takes part.
     */
    @Override
    public boolean equals(Object object) {
    	return super.equals(object);
    }

    /**
     * The toString method.
     * 
     * @return The string representation of this object.
     */
    public String toString() {
        // Display the contents of the ResourceLock object.
        StringBuffer s = new StringBuffer();
        // Every null field prints as "NULL".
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
                        + ((isExclusive != null) ? isExclusive.toString()
                                : "NULL"));
        s
                .append("\nIsInheritable      : "
                        + ((isInheritable != null) ? isInheritable.toString()
                                : "NULL"));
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
        return s.toString();
    }
    
    public Object clone() {

        ResourceLock result = null;

        // Unlike expiresAt, inheritedFrom and owner, resourceId is not null-checked, so it
        // must be set before cloning.
        result = (ResourceLock) super.cloneHelper();
        result.resourceId = (ResourceId) resourceId.cloneObject();
        // a lock built with the public constructor has no owner
        if (owner != null) {
            result.owner = (ActorId) owner.cloneObject();
        }
        // a lock without expiration has no expiresAt date
        if (expiresAt != null) {
            result.expiresAt = (Date) expiresAt.clone();
        }

        // This stays null for a lock that was not inherited.
        if (inheritedFrom != null) {
            result.inheritedFrom = (LockId) inheritedFrom.cloneObject();
        }
        return result;
    }
}
