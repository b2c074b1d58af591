package com.prilaro.sdk.common;

/**
 * This class represents Category identifier.
 */

public class CategoryId extends ObjectId {


	/**
	 * Constructor
	 */
	public CategoryId() {
		super();
	}
	
	/**
	 * Constructor
	 * @param id The id.
	 */

	public CategoryId(long id) {
		// The value is kept by ObjectId; this subclass adds no state.
		super(id);
	}
}
