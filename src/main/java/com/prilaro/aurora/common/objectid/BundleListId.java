/*
 * Subclass of the SDK BundleId, with constructors that just forward to the parent.
 */
package com.prilaro.aurora.common.objectid;

import com.prilaro.sdk.repository.BundleId;

public class BundleListId extends BundleId {

	public BundleListId() {
		super();
	}

	public BundleListId(long newId) {
		super(newId);
	}
}
