package com.prilaro.aurora.common.objectid;

/**
 * This class is not an SDK repository LockId, unlike ResourceLockId.
 */
public class LockId extends com.prilaro.sdk.common.ObjectId {
	
	/**
     * Constructor. Internal use only.
     */
	public LockId() {
		super();
	}

	/**
     * Constructor. Internal use only.
     */
	public LockId(long newId) {
		super(newId);
	}
}
