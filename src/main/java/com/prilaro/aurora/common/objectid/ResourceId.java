package com.prilaro.aurora.common.objectid;

/**
 * ResourceId is a specialization of repositoryId for the Resource object.
 */

public class ResourceId extends com.prilaro.sdk.repository.ResourceId {

    // resource type id
    int type = 0;
    
    // resource type information
    public int getResourceType() { return type; }    


    // resource type information
    public void setResourceType(int type) { this.type = type;  }    
    
    
    
    /**
     * The constructors leave the resource type at 0; only setResourceType changes it.
     */
    public ResourceId() {
		super();
	}

    
    /**
     * Setting the numeric id does not set the resource type.
     */
    public ResourceId(long newId) {
		super(newId);
	}
}
