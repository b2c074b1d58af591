/*
 * ObjectId subclass whose two constructors pass straight to super.
 */
package com.prilaro.aurora.common.objectid;

public class PropertyCriteriaId extends com.prilaro.sdk.common.ObjectId {
	public PropertyCriteriaId() {
		super();
	}
	
	public PropertyCriteriaId(long newId) {
		super(newId);
	}
}
