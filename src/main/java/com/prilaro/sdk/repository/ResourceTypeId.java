package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

 /**
  * <code>ResourceTypeId</code> is a special field class for resource types. It is designed to enable storage of information associated with a specific resource.
 */
public class ResourceTypeId extends ObjectId {


	/**
	 * Constructs a <code>new ResourceTypeId</code> object.
	 */
	public ResourceTypeId()
	{
		super();
	}

	/**
	 * Create a <code>ResourceTypeId</code> object based on a long.
	 *
	 * @param newId The Id to set.
	 */
	public ResourceTypeId(long newId) {
		// ResourceSummary.getIsFolder treats id 2 as a folder.
		super(newId);
	}


	/**
	 * Returns a unique class type for this object ID, used for validation by the repository.
	 */
	protected String getIdClass() {
		// Returns this class's name, so a subclass reports ResourceTypeId too unless it overrides
		// this.
		return ResourceTypeId.class.getName();
	}
}
