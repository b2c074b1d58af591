package com.prilaro.aurora.common.objectid;

/**
 * EmailMessageId is an instance of ObjectId, used to uniquely identify
 * an instance of EmailMessage within a namespace.
 */

public class EmailMessageId extends com.prilaro.sdk.common.ObjectId {
	
	/**
     * Constructor. Internal use only.
     */
	public EmailMessageId() {
		super();
	}
	
	/**
     * Constructor. Internal use only.
     */
	public EmailMessageId(long newId) {
		// The given long goes to the superclass unchanged, with no range check here.
		super(newId);
	}

}
