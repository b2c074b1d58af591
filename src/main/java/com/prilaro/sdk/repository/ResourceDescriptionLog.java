/*
 * Records one change to a resource description: the resource and version, who made it and when,
 * and the new and old text. The package-private constructor fills every field and hands resourceId
 * to AbstractObject with the current time for both dates. The no-argument constructor leaves all
 * fields null. toString and clone build on the superclass versions.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * Class representing a resource description change log.
 * 
 */
public class ResourceDescriptionLog extends AbstractObject {

    private ResourceId resourceId;
    private VersionId versionId;
    private ActorId modifiedBy;
    private Date modifiedDate;
    private String desc;
    private String oldDesc;

    public ResourceDescriptionLog () { }

    ResourceDescriptionLog (ResourceId resourceId, VersionId versionId, ActorId modifiedBy, Date modifiedDate, String desc, String oldDesc){
	// Both superclass dates are taken at construction time, not from modifiedDate.
	super(resourceId, new Date(), new Date());
	
	this.resourceId = resourceId;
	this.versionId = versionId;
	this.modifiedBy = modifiedBy;
	this.modifiedDate = modifiedDate;
	this.desc = desc;
	this.oldDesc = oldDesc;
    }

    /**
     * Reads the inherited objectId rather than the resourceId field, and the cast assumes the id
     * held there is a ResourceId.
     */
    public ResourceId getResourceId () {
	return (ResourceId)objectId;
    }
    public VersionId getVersionId () {
	return versionId;
    }
    public ActorId getModifiedBy () {
	return modifiedBy;
    }
    public Date getModifiedDate () {
	return modifiedDate;
    }
    public String getDescription () {
	return desc;
    }
    public String getOldDescription () {
	return oldDesc;
    }
    
    /**
     * Takes a VersionId and forwards it to the superclass equals.
     */
    public boolean equals (VersionId object) {	
      return super.equals (object);
    }
    
    public String toString()
    {
	StringBuffer sBuffer = new StringBuffer();
	sBuffer.append( super.toString() );

	// Each field prints as "null" when unset, and every line ends with a newline.
	sBuffer.append( "ResourceId : " + ( resourceId != null ? resourceId.toString() : "null" ) + "\n" );
	sBuffer.append( "VersionId : " + ( versionId != null ? versionId.toString() : "null" ) + "\n" );
	sBuffer.append( "Description : " + ( desc != null ? desc : "null" ) + "\n" );
	sBuffer.append( "OldDescription : " + ( oldDesc != null ? oldDesc : "null" ) + "\n" );
	sBuffer.append( "Modified By : " + ( modifiedBy != null ? modifiedBy.toString() : "null" ) + "\n" );
	sBuffer.append( "Modified Date : " + ( modifiedDate != null ? modifiedDate.toString() : "null" ) + "\n" );

	return sBuffer.toString();
    }
    
    public Object clone()
    {
	    ResourceDescriptionLog o2 = null;

	    o2 = (ResourceDescriptionLog)super.cloneHelper();

	    // versionId and modifiedBy are copied with cloneObject when set. The string
	    // fields and resourceId are shared with the clone.
	    o2.versionId = (versionId != null) ? (VersionId)versionId.cloneObject() : null;
	    o2.modifiedBy = (modifiedBy != null) ? (ActorId)modifiedBy.cloneObject() : null;

	    return o2;
    }
}
