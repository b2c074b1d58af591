package com.prilaro.sdk.admin.currency;

import com.prilaro.sdk.common.ObjectId;

/**
 * Unique identifier to the latest <code>ExchangeRate</code> object for a 
 * given <code>Currency</code>
 */
public class ExchangeRateId extends ObjectId {
	
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2006, 2007.";

	/**
	 * Constructor
	 */
	public ExchangeRateId(){
		super();
	}
	/**
	 * Constructor
	 * @param id The internal id
	 */
	public ExchangeRateId(long id) {
		// Adds no state. The id is held by ObjectId and read back through
		// ExchangeRateSummary.getExchangeRateId.
		super(id);
	}
	
}
