package com.prilaro.sdk.admin.system;

import com.prilaro.sdk.common.ObjectId;

/**
 * SubSystemFieldId represents a unique identifier for 
 * sub system fields.  This id is a general purpose identifier.   
 */
public class SubSystemFieldId extends ObjectId {
    
	/**
	 * Default No Arg Constructor
	 */
	public SubSystemFieldId() {}

	/**
	 * Creates SubSystemFieldId using given id.
	 * @param newId long.
	 */
	public SubSystemFieldId(long newId) {
		// Builds the id from the given number. Field ids like this are the keys of the field
		// cache.
		super(newId);
	}
    
}
