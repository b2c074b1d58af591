package com.prilaro.sdk.admin.system;

import com.prilaro.sdk.common.ObjectId;

/**
 * SubSystemId represents a unique identifier for sub systems.  This id is a general purpose identifier.   
 */
public class SubSystemId extends ObjectId {

	/**
	 * Default No Arg Constructor
	 */
	public SubSystemId() {}

	/**
	 * Creates SubSystemId using given id.
	 * @param newId long.
	 */
	public SubSystemId(long newId) {
		// Builds the id from the given number. Ids like this key the sub system cache.
		super(newId);
	}

}
