package com.prilaro.aurora.common.objectid;

import com.prilaro.sdk.repository.PropertyId;

/**
 * PropertyValId is a specialized ObjectId for Property objects.
 */
public class PropertyValId extends PropertyId {

	/**
	 * The no-arg form leaves the id at the superclass default.
	 */
	public PropertyValId() {
		super();
	}

	public PropertyValId(long newId) {
		super(newId);
	}
}
