package com.prilaro.aurora.common.objectid;

/**
 * ResourceRefId is a specialized ObjectId for ResourceRef objects.
 */
public class ResourceRefId extends com.prilaro.sdk.common.ObjectId {

	/**
	 * Not a ResourceId; it extends the SDK base directly.
	 */
	public ResourceRefId() {
		super();
	}

	public ResourceRefId(long newId) {
		super(newId);
	}
}
