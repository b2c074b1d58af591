/*
 * Gives computation attribute value ids their own ObjectId subtype, with constructors that pass
 * straight through.
 */
package com.prilaro.sdk.metadata.computation;

import com.prilaro.sdk.common.ObjectId;

public class ComputationAttributeValueId extends ObjectId {
	
	public ComputationAttributeValueId() {
		super();
	}

	public ComputationAttributeValueId(long id) {
		super (id);
	}
}
