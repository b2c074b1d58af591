package com.prilaro.sdk.admin.currency;

import com.prilaro.sdk.common.ObjectId;

/**
 * Unique identifier for a <code>Currency</code> object
 */
public class CurrencyId extends ObjectId {
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2006, 2007.";

	/**
	 * Constructor
	 */
	public CurrencyId(){
		// Adds no state of its own. Both constructors defer to ObjectId.
		super();
	}
	/**
	 * Constructor
	 * @param id The internal id
	 */
	public CurrencyId(long id) {
		super(id);
	}
	
}
