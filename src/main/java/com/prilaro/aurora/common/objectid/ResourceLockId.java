package com.prilaro.aurora.common.objectid;

/**
 * ResourceLockId is a specialized ObjectId for resource lock objects.
 */
public class ResourceLockId extends com.prilaro.sdk.repository.LockId {

	/**
	 * Subclass of the SDK LockId, unlike this package's LockId class.
	 */
	public ResourceLockId() {
		super();
	}

	public ResourceLockId(long newId) {
		super(newId);
	}
}
