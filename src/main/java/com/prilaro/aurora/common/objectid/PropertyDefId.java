package com.prilaro.aurora.common.objectid;

import com.prilaro.sdk.metadata.PropertyTypeId;

/**
 * PropertyDefId is a specialized ObjectId for property objects.
 */
public class PropertyDefId extends PropertyTypeId {

	/**
	 * Subclass of the SDK PropertyTypeId, so it is accepted wherever that type is expected.
	 */
	public PropertyDefId() {
		super();
	}

	public PropertyDefId(long newId) {
		super(newId);
	}
}
