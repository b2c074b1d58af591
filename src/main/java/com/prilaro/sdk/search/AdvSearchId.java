/*
 * An ObjectId subtype that types the id of an advanced search.
 */
package com.prilaro.sdk.search;

import com.prilaro.sdk.common.ObjectId;

public class AdvSearchId extends ObjectId {
	
	public AdvSearchId() {
		super();
	}
	
	public AdvSearchId(long newId) {
		super(newId);
	}
}
