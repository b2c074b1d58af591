/*
 * Records one move of a resource: the resource and version, who moved it and when, and the new and
 * old parent folder paths. The package-private constructor fills every field and passes resourceId
 * to AbstractObject with the current time for both dates. The folder-name methods return the last
 * segment of the stored paths. toString and clone build on the superclass versions.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * Class representing a resource location log.
 * Show the old location and the destination location 
 * along with the date the resource was moved and who performed the move.
 */
public class ResourceLocationLog extends AbstractObject {

    private ResourceId resourceId;
    private VersionId versionId;
    private ActorId modifiedBy;
    private Date modifiedDate;
    private String parentFolder;
    private String oldParentFolder;

    public ResourceLocationLog () { }

    ResourceLocationLog (ResourceId resourceId, VersionId versionId, ActorId modifiedBy, Date modifiedDate, String parentFolder, String oldParentFolder){
	// Both superclass dates are the construction time, not modifiedDate.
	super(resourceId, new Date(), new Date());
	
	this.resourceId = resourceId;
	this.versionId = versionId;
	this.modifiedBy = modifiedBy;
	this.modifiedDate = modifiedDate;
	this.parentFolder = parentFolder;
	this.oldParentFolder = oldParentFolder;
    }

    /**
     * Reads the inherited objectId, not the resourceId field, and casts it to ResourceId.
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
    public String getParentFolder () {
    return parentFolder;
    }
    public String getParentFolderName(){
    // Keeps the text after the last "/". For example, "/Root/Policies/Finance" gives "Finance". A
    // path with no "/" comes back whole, since -1 + 1 is 0, and a trailing "/" gives "".
    // parentFolder must be non-null.
    return parentFolder.substring(parentFolder.lastIndexOf("/")+1);
	}
    public String getOldParentFolder () {
    return oldParentFolder;
    }
    public String getOldParentFolderName() {
        // Applies the same rule to oldParentFolder, which must also be non-null.
        return oldParentFolder.substring(oldParentFolder.lastIndexOf("/")+1);
        }
    public boolean equals (VersionId object) {	
      return super.equals (object);
    }
    
    public String toString()
    {
	StringBuffer sBuffer = new StringBuffer();
	sBuffer.append( super.toString() );

	sBuffer.append( "ResourceId : " + ( resourceId != null ? resourceId.toString() : "null" ) + "\n" );
	sBuffer.append( "VersionId : " + ( versionId != null ? versionId.toString() : "null" ) + "\n" );
	// Unset fields print as "null", and each line ends with a newline.
	sBuffer.append( "ParentFolder : " + ( parentFolder != null ? parentFolder.toString() : "null" ) + "\n" );
	sBuffer.append( "OldParentFolder : " + ( oldParentFolder != null ? oldParentFolder.toString() : "null" ) + "\n" );
	sBuffer.append( "Modified By : " + ( modifiedBy != null ? modifiedBy.toString() : "null" ) + "\n" );
	sBuffer.append( "Modified Date : " + ( modifiedDate != null ? modifiedDate.toString() : "null" ) + "\n" );

	return sBuffer.toString();
    }
    
    public Object clone()
    {
	    ResourceLocationLog o2 = null;

	    o2 = (ResourceLocationLog)super.cloneHelper();

	    // versionId and modifiedBy are copied with cloneObject when set. The folder
	    // strings and resourceId are shared with the clone.
	    o2.versionId = (versionId != null) ? (VersionId)versionId.cloneObject() : null;
	    o2.modifiedBy = (modifiedBy != null) ? (ActorId)modifiedBy.cloneObject() : null;

	    return o2;
    }
}
