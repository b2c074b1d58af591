/*
 * Gives computation handler attribute ids their own ObjectId subtype, with both constructors
 * delegating straight to ObjectId.
 */
package com.prilaro.sdk.metadata.computation;

import com.prilaro.sdk.common.ObjectId;

public class ComputationHandlerAttributeId extends ObjectId {
	
	public ComputationHandlerAttributeId() {
		super();
	}

	public ComputationHandlerAttributeId(long id) {
		super (id);
	}
}
