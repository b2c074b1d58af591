/*
 * Gives computation handler ids their own ObjectId subtype, used as the cache's id keys.
 */
package com.prilaro.sdk.metadata.computation;

import com.prilaro.sdk.common.ObjectId;

public class ComputationHandlerId extends ObjectId {
	
	public ComputationHandlerId() {
		super();
	}

	public ComputationHandlerId(long id) {
		super (id);
	}
}
