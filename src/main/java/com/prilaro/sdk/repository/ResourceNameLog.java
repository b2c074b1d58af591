/*
 * Records one rename of a resource: the resource and version it belongs to, who made the change
 * and when, and the new and old names. A package-private constructor fills every field, public
 * getters read them back, and toString and clone build a text dump and a copy.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

public class ResourceNameLog extends AbstractObject
{
	/**
	 * Default constructor.
	 */
	public ResourceNameLog()
	{
		// no-op constructor
	}

	/**
	 * Constructor
	 * 
	 * @param resourceId
	 * @param versionId
	 * @param modifiedBy
	 * @param modifiedDate
	 * @param name
	 * @param oldName
	 */
	ResourceNameLog(
		ResourceId resourceId,
		VersionId versionId,
		ActorId modifiedBy,
		Date modifiedDate,
		String name,
		String oldName)
	{
		// The resource id becomes the superclass object id, and both superclass dates take the
		// current time rather than modifiedDate.
		super(resourceId, new Date(), new Date());
		
		this.resourceId = resourceId;
		this.versionId = versionId;
		this.modifiedBy = modifiedBy;
		this.modifiedDate = modifiedDate;
		this.name = name;
		this.oldName = oldName;
	}

	public ResourceId getResourceId()
	{
		// Reads the id held by the superclass, not the resourceId field; the constructor sets both
		// from the same argument.
		return (ResourceId) this.objectId;
	}

	public VersionId getVersionId()
	{
		return this.versionId;
	}

	public ActorId getModifiedBy()
	{
		return this.modifiedBy;
	}

	public Date getModifiedDate()
	{
		return this.modifiedDate;
	}

	public String getName()
	{
		return this.name;
	}

	public String getOldName()
	{
		return this.oldName;
	}

	/**
	 * 
	 * @param object
	 * @return
	 */
	public boolean equals(VersionId object)
	{
		return super.equals(object);
	}

	public String toString()
	{
		StringBuffer sBuffer = new StringBuffer();
		
		sBuffer.append(super.toString());		
		// Each null field prints as the word null instead of having toString called on it.
		sBuffer.append("ResourceId : " + ((this.resourceId != null) ? this.resourceId.toString() : "null") + "\n");
		sBuffer.append("VersionId : " + ((this.versionId != null) ? this.versionId.toString() : "null") + "\n");
		sBuffer.append("Name : " + ((this.name != null) ? this.name : "null") + "\n");
		sBuffer.append("OldName : " + ((this.oldName != null) ? this.oldName : "null") + "\n");
		sBuffer.append("Modified By : " + ((this.modifiedBy != null) ? this.modifiedBy.toString() : "null") + "\n");
		sBuffer.append("Modified Date : " + ((this.modifiedDate != null) ? this.modifiedDate.toString() : "null") + "\n");

		return sBuffer.toString();
	}

	/* (non-Javadoc)
	 * @see com.prilaro.sdk.common.AbstractObject#clone()
	 */
	public Object clone()
	{
		// create a new clone
		ResourceNameLog clone = null;
		
		// call the object down the chain
		clone = (ResourceNameLog) super.cloneHelper();
		
		// clone the version id
		clone.versionId = (this.versionId != null) ? (VersionId) this.versionId.cloneObject() : null;
		
		// Only versionId and modifiedBy are replaced with cloneObject copies here; the other
		// fields keep what cloneHelper produced.
		clone.modifiedBy = (this.modifiedBy != null) ? (ActorId) this.modifiedBy.cloneObject() : null;
		
		// return the cloned object
		return clone;
	}

	// variables
	private ResourceId resourceId;
	private VersionId versionId;
	private ActorId modifiedBy;
	private Date modifiedDate;
	private String name;
	private String oldName;
}
