/*
 * A read-only record of who modified which version of which resource, and when. The four-argument
 * constructor is the only way to set the values; the no-argument constructor leaves all of them
 * null.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.security.ActorId;

import java.util.Date;

public class AuditTrailLog 
{
	private ResourceId resourceId;
	private VersionId versionId;
	private ActorId actorId;
	private Date modifyDate;
	
	/**
	 * Minimal Construtor
	 *
	 */
	public AuditTrailLog() 
	{
		super();
	}
	
	public AuditTrailLog(ResourceId resourceId,
			 VersionId versionId,
			 ActorId actorId,
			 Date modifyDate) 
	{
		this();
		this.resourceId =resourceId;
		this.versionId = versionId;
		this.actorId = actorId;
		this.modifyDate = modifyDate;
	}

	/**
	 * @return Returns the resourceId.
	 */
	public ResourceId getResourceId() 
	{
		return resourceId;
	}
	
	/**
	 * @return Returns the versionId.
	 */
	public VersionId getVersionId() 
	{
		return versionId;
	}
	
	/**
	 * @return Returns the actorId.
	 */
	public ActorId getActorId() 
	{
		return actorId;
	}
	
	/**
	 * @return Returns the modifyDate.
	 */
	public Date modifyDate() 
	{
		// The date is read with modifyDate(), not a get-prefixed name like the other getters.
		return modifyDate;
	}
	
    /**
     * toString of AuditTrailLog
     * @return toString
     */
	public String toString()
	{
        StringBuffer s = new StringBuffer();
        // Prints one field per line, showing null for any field that is absent.
        s.append("ResourceId : " + (resourceId!= null ? resourceId.toString() : "null") + "\n");
        s.append("VersionId : " + (versionId!= null ? versionId.toString() : "null") + "\n");
        s.append("ActorId : " + (actorId!= null ? actorId.toString() : "null") + "\n");
        s.append("Modify Date : " + (modifyDate!= null ? modifyDate.toString() : "null") + "\n");
        return s.toString();
	}
}
