/*
 * Gives property type hierarchy ids their own ObjectId subtype, so they cannot be mixed up with
 * other ids in method signatures.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.ObjectId;

public class PropertyTypeHierarchyId extends ObjectId {

	private static final long serialVersionUID = -1634138115246858047L;
    public PropertyTypeHierarchyId() {
		super();
	}
    
    public PropertyTypeHierarchyId(long id) {
		super(id);
	}
	
}
