package com.prilaro.aurora.common.objectid;

/**
 * AggVerAssociationId is an instance of ObjectId, used to uniquely identify
 * an instance of AggVerAssociation within a namespace.
 */

public class AggVerAssociationId extends com.prilaro.sdk.common.ObjectId {
	
	/**
     * Constructor. Internal use only.
     */
	public AggVerAssociationId() {
		// The no-arg form leaves the id to the superclass default value.
		super();
	}
	
	/**
     * Constructor. Internal use only.
     */
	public AggVerAssociationId(long newId) {
		super(newId);
	}

}
