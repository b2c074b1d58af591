package com.prilaro.sdk.common;

/**
 * Identifier value that uniquely identifies a type definition in the system.
 */

public class TypeId extends ObjectId {

	/**
	 * Adds nothing to ObjectId; the subclass alone marks type definition ids.
	 */
	public TypeId() {
		super();
	}

	public TypeId(long id) {
		super(id);
	}
}
