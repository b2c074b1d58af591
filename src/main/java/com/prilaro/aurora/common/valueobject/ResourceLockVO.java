/*
 * Carries one lock on a resource: its type, the resource, the owning actor, exclusive and
 * inheritable flags, an expiry, the lock it was inherited from and a creation time, with the lock
 * id held as the base class's object id. Instances come from the full constructor or from convert,
 * which maps a repository ResourceLock's ids through ObjectIdMapper and then attaches the caller's
 * change map. The setters for type, resource, both flags and expiry report each old and new value
 * through propertyChanged before assigning. Owner, inheritedFrom and createdOn have no setters.
 * cloneObject copies the identifiers and dates so that a clone can be changed on its own.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceLockId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.ResourceLock;

import java.util.Date;
import java.util.HashMap;

@SuppressWarnings("serial")
public class ResourceLockVO extends AbstractValueObject {
	
	/**
	 * Property names under which the setters record changes through propertyChanged.
	 */
	public static final String RESOURCE_LOCK_ID = "resourceLockId";
	public static final String TYPE = "type";
	public static final String RESOURCE_ID = "resourceId";
	public static final String OWNER = "owner";
	public static final String IS_EXCLUSIVE = "isExclusive";
	public static final String IS_INHERITABLE = "isInheritable";
	public static final String EXPIRES_AT = "expiresAt";
	public static final String INHERITED_FROM = "inheritedFrom";
	public static final String CREATED_ON = "createdOn";
	
	private Integer type;
	private ResourceId resourceId;
	private ActorId owner;
	/**
	 * Both flags start false only for objects made with the no-arg constructor; the full
	 * constructor overwrites them with whatever it is given, null included.
	 */
	private Boolean isExclusive = new Boolean(false);
	private Boolean isInheritable = new Boolean(false);
	private Date expiresAt;
	private ResourceLockId inheritedFrom;
	private Date createdOn;

	public ResourceLockVO() {
	}

	public ResourceLockVO(ResourceLockId lockId, Integer type,
			ResourceId resourceId, ActorId owner, Boolean isInheritable,
			Boolean isExclusive, Date expiresAt, ResourceLockId inheritedFrom,
			Date createdOn) {
		// The base class gets the lock id plus the current time for both of its dates, while
		// createdOn is set separately from the argument.
		super(lockId,new Date(),new Date());
		this.type = type;
		this.resourceId = resourceId;
		this.owner = owner;
		this.isExclusive = isExclusive;
		this.isInheritable = isInheritable;
		this.expiresAt = expiresAt;
		this.inheritedFrom = inheritedFrom;
		this.createdOn = createdOn;
	}

	public ResourceLockId getLockId() {
		// Casts the base class's object id, which the full constructor and convert set from a
		// ResourceLockId.
		return (ResourceLockId) this.objectId;
	}

	public Integer getType() {
		return this.type;
	}

	public ResourceId getResourceId() {
		return this.resourceId;
	}

	public ActorId getOwner() {
		return this.owner;
	}

	public Boolean getIsExclusive() {
		return this.isExclusive;
	}

	public Boolean getIsInheritable() {
		return this.isInheritable;
	}

	public Date getExpiresAt() {
		return this.expiresAt;
	}

	public ResourceLockId getInheritedFrom() {
		return this.inheritedFrom;
	}

	public Date getCreatedOn() {
		return this.createdOn;
	}

	public void setType(Integer type) {
		// The old value is read before assignment so that propertyChanged sees both the previous
		// and the new value; every setter below keeps this order.
		propertyChanged(TYPE, this.type, type);
		this.type = type;
	}

	public void setResourceId(ResourceId resourceId) {
		propertyChanged(RESOURCE_ID, this.resourceId, resourceId);
		this.resourceId = resourceId;
	}


	public void setIsExclusive(Boolean isExclusive) {
		propertyChanged(IS_EXCLUSIVE, this.isExclusive, isExclusive);
		this.isExclusive = isExclusive;
	}

	public void setIsInheritable(Boolean isInheritable) {
		propertyChanged(IS_INHERITABLE, this.isInheritable, isInheritable);
		this.isInheritable = isInheritable;
	}

	public void setExpiresAt(Date expiresAt) {
		propertyChanged(EXPIRES_AT, this.expiresAt, expiresAt);
		this.expiresAt = expiresAt;
	}

	public boolean equals(final Object object) {
		return super.equals(object);
	}

	public String toString() {

		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		s.append("Type : " + ((this.type != null) ? this.type.toString() : "NULL"));
		s.append("\nResource Id : " + ((this.resourceId != null) ? this.resourceId.toString() : "NULL"));
		s.append("\nOwner : " + ((this.owner != null) ? this.owner.toString() : "NULL"));
		s.append("\nIs Exclusive : " + ((this.isExclusive != null) ? this.isExclusive.toString(): "NULL"));
		s.append("\nIs Inheritable: " + ((this.isInheritable != null) ? this.isInheritable.toString(): "NULL"));
		s.append("\nExpires At : " + ((this.expiresAt != null) ? this.expiresAt.toString() : "NULL"));
		s.append("\nInherited From : " + ((this.inheritedFrom != null) ? this.inheritedFrom.toString() : "NULL"));
		s.append("\nCreated On : " + ((this.createdOn != null) ? this.createdOn.toString() : "NULL"));
		
		return s.toString();
	}

	/**
	 * Starts from the base class's cloneHelper copy and then gives the clone its own copies of the
	 * identifier and Date fields, because Date is mutable and a shared instance changed through
	 * the clone would also change the original.
	 */
	public ResourceLockVO cloneObject() {
		ResourceLockVO result = null;
		
		// resourceId, owner and createdOn are dereferenced without a null check, so
		// they must be set before cloning. Only inheritedFrom and expiresAt may be null. Integer and Boolean
		// values are immutable and need no copy.
		result = (ResourceLockVO) super.cloneHelper();
		result.resourceId = (ResourceId)resourceId.cloneObject();
		result.owner = (ActorId)owner.cloneObject();
		result.expiresAt = (expiresAt != null) ? (Date)expiresAt.clone() : null;
		
		if(this.inheritedFrom != null) {
			result.inheritedFrom = (ResourceLockId) this.inheritedFrom.cloneObject();
		}
		
		result.createdOn = (Date)createdOn.clone();

		return result;
	}

	public static ResourceLockVO convert(ResourceLock lock,
			HashMap changes) {
		ResourceLockVO vo = new ResourceLockVO(
				ObjectIdMapper.getVOLockId(lock.getLockId()),
				lock.getType(),
				ObjectIdMapper.getVOResourceId(lock.getResourceId()),
				ObjectIdMapper.getVOActorId(lock.getOwner()),
				new Boolean(lock.getIsHeritable()),
				new Boolean(lock.getIsExclusive()),
				lock.getExpiresAt(),
				ObjectIdMapper.getVOLockId(lock.getInheritedFrom()),
				lock.getCreatedOn());
		
		// The caller's map is assigned by reference, so later edits to it show through this
		// object, and any map left by the constructor is replaced.
		vo.changes = changes;
			
		return vo;
	}
}
