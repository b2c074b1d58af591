package com.prilaro.sdk.common;

/**
 * This class represents EmailMessage identifier.
 */

public class EmailMessageId extends ObjectId {

	/**
	 * Constructor
	 */
	
	public EmailMessageId() {
		super();
	}
	
	/**
	 * Constructor
	 * @param newId Id value.
	 */
	
	public EmailMessageId(long newId) {
		// The value is kept by ObjectId; this subclass adds no state.
		super(newId);
	}
}
