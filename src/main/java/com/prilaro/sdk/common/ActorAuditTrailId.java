package com.prilaro.sdk.common;

/**
 * This class represents actor audit trail identifier
 */


public class ActorAuditTrailId extends ObjectId {


	/**
	 * Constructor
	 */

	public ActorAuditTrailId() {

		super();
	}
	
	/**
	 * Constructor
	 * @param newId The id.
	 */

	public ActorAuditTrailId(long newId) {

		// The value is kept by ObjectId; this subclass adds no state.
		super(newId);
	}

}
