package com.prilaro.aurora.common.objectid;

/**
 * ResourceTypeId is a specialized ObjectId for ResourceType objects.
 */
public class ResourceTypeId extends com.prilaro.sdk.repository.ResourceTypeId 
{
	/**
	 * The parent is named in full because the simple name ResourceTypeId here means this class.
	 */
	public ResourceTypeId() {
		super();
	}

	public ResourceTypeId(long newId) {
		super(newId);
	}
}
