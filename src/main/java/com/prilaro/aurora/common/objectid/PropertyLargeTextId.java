package com.prilaro.aurora.common.objectid;

import com.prilaro.sdk.repository.PropertyId;

/**
 * PropertyLargeTextId is a specialized ObjectId for PropertyLargeText objects.
 */
public class PropertyLargeTextId extends PropertyId {

	/**
	 * Shares the SDK PropertyId parent with PropertyValId, so both fit PropertyId parameters.
	 */
	public PropertyLargeTextId() {
		super();
	}

	public PropertyLargeTextId(long newId) {
		super(newId);
	}
}
