/*
 * Carries the parameters of a tree lock request on a resource within a set for an owner, and
 * flattens them through serializeProps into a map of named values. Ids become BigDecimal through
 * TypeConverter.idToBigDecimal, two booleans become integers and cascadeLocks becomes a Y/N
 * string. The constructor fixes the lock type, exclusivity, inheritability, optional expiry and
 * optional asset-type text; only cascadeLocks can change afterwards, through setCascadeLock.
 * equals compares every field, and hashCode hashes the toString text, which lists the same fields.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.Date;
import java.util.HashMap;

public class LockTreeTask implements DBTask
{
	private SetId setId;
	private ResourceId resourceId;
	private ActorId owner;
	private int type;
	/**
	 * These initial values are always replaced, because the single constructor assigns both
	 * fields.
	 */
	private boolean isExclusive = false;
	private boolean isInheritable = true;
	
	private Date expiresAt;
	private String includeAssetTypes;
	/**
	 * Fixed at "lockTree": the constructor does not take it and no setter exists, so every
	 * instance reports this name.
	 */
	private String taskName = "lockTree";
	/**
	 * Defaults to true and is not a constructor argument, so only setCascadeLock changes it; it is
	 * serialized as a Y/N string, unlike the two integer-coded booleans.
	 */
	private boolean cascadeLocks = true;
	
	public LockTreeTask(SetId setId, ResourceId resourceId, ActorId owner, int type, boolean isExclusive, 
				boolean isInheritable, Date expiresAt, String includeAssetTypes)
	{
		this.setId = setId;
		this.resourceId = resourceId;
		this.owner = owner;
		this.type = type;
		this.isExclusive = isExclusive;
		this.isInheritable = isInheritable;
		this.expiresAt = expiresAt;
		this.includeAssetTypes = includeAssetTypes;
	}
	
	public SetId getSetId() {
		return setId;
	}

	public ResourceId getResourceId() {
		return resourceId;
	}

	public ActorId getOwner() {
		return owner;
	}

	public int getType() {
		return type;
	}

	public boolean getIsExclusive() {
		return isExclusive;
	}

	public boolean getIsInheritable() {
		return isInheritable;
	}

	public Date getExpiresat() {
		return expiresAt;
	}
	
	public String getTaskName()
	{
		return taskName;
	}
	
	public boolean isCascadeLocks()
	{
		return cascadeLocks;
	}
	
	public void setCascadeLock( boolean cascadeLock )
	{
		cascadeLocks = cascadeLock;
	}
	
	/**
	 * The owner is written under the key "actorId". expiresAt and assetTypes are left out of the
	 * map when null rather than being mapped to null, so their keys exist only when a value was
	 * supplied.
	 */
	public HashMap serializeProps()
	{
		HashMap hm = new HashMap();
		hm.put("setId", TypeConverter.idToBigDecimal(setId));
		hm.put("resourceId", TypeConverter.idToBigDecimal(resourceId));
		hm.put("actorId", TypeConverter.idToBigDecimal(owner));
		hm.put("type", new Integer(type));
		hm.put("isExclusive", TypeConverter.booleanToInteger(new Boolean(isExclusive)));
		hm.put("isInheritable", TypeConverter.booleanToInteger(new Boolean(isInheritable)));
		hm.put("cascadeLocks", TypeConverter.booleanToYNString(new Boolean(cascadeLocks)));
		if (expiresAt != null) hm.put("expiresAt", expiresAt);
		if ( includeAssetTypes != null ) hm.put("assetTypes", includeAssetTypes);
		return hm;
	}

	public boolean equals(Object other)
	{
		if (!(other instanceof LockTreeTask)) return false;
		LockTreeTask otherObj = (LockTreeTask)other;
		// expiresAt and includeAssetTypes match when both are null or both are equal; the three id
		// fields are compared with their own equals directly.
		if (setId.equals(otherObj.setId)
				&& this.resourceId.equals(otherObj.resourceId)
				&& this.owner.equals(otherObj.owner)
				&& this.type == otherObj.type
				&& this.isExclusive == otherObj.isExclusive
				&& this.isInheritable == otherObj.isInheritable
				&& this.cascadeLocks == otherObj.cascadeLocks
				&& ( ((this.expiresAt == null) && (otherObj.expiresAt == null)) || ((this.expiresAt != null) && this.expiresAt.equals(otherObj.expiresAt)) )
				&& ( ((this.includeAssetTypes==null) && (otherObj.includeAssetTypes==null)) || ((this.includeAssetTypes!=null) && this.includeAssetTypes.equals(otherObj.includeAssetTypes)) )
			)
		{
			return true;
		}
		else return false;
	}
	
	/**
	 * super.clone gives a shallow copy, then the ids are replaced with their cloneObject copies
	 * and the Date with its own clone, so the copy never shares the Date; the primitive and String
	 * assignments repeat what super.clone already copied. If CloneNotSupportedException is thrown,
	 * null is returned.
	 */
	public DBTask cloneObject()
	{
		LockTreeTask result = null;
		try
		{
			result = (LockTreeTask)super.clone();
			result.setId = (SetId)this.setId.cloneObject();
			result.resourceId = (ResourceId)this.resourceId.cloneObject();
			result.owner = (ActorId)this.owner.cloneObject();
			result.expiresAt = this.expiresAt == null ? null : (Date)this.expiresAt.clone();
			result.cascadeLocks = this.cascadeLocks;
			result.includeAssetTypes = this.includeAssetTypes;
			result.isExclusive = this.isExclusive;
			result.isInheritable = this.isInheritable;
			result.type = this.type;
		}catch(CloneNotSupportedException e){}
		return result;
	}
	
	/**
	 * Hashes the toString text, which includes every field that equals compares, so tasks that
	 * render the same text share a hash.
	 */
	public int hashCode()
	{
		return toString().hashCode();
	}
	
	public String toString()
	{
		String result = new StringBuilder(" ResourceId : ").append(this.resourceId.toString())
							.append(" SetId : ").append(setId.toString())
							.append(" ActorId : ").append(owner.toString())
							.append(" CascadeLocks : ").append(cascadeLocks)
							.append(" ExpiresAt : ").append(expiresAt)
							.append(" AssetTypes : ").append(includeAssetTypes)
							.append(" Exclusive : ").append(isExclusive)
							.append(" Inheritable : ").append(isInheritable)
							.append(" Type : ").append(type)
							.toString();
		return result;
	}
}
