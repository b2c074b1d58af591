/*
 * Typed identifier for a Hierarchy; both constructors hand off to ObjectId, and
 * Hierarchy.getHierarchyId and DataModelOptions rely on the object id being of this type.
 */
package com.prilaro.sdk.admin.datamodel;

import com.prilaro.sdk.common.ObjectId;

/** 
 * Holds the internal identifier of a Hierarchy.
 *
 */
public class HierarchyId extends ObjectId {
	private static final long serialVersionUID = 5268151162554999512L;
	
		
	/**
	 * Constructor.
	 */
	public HierarchyId() {
		super();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param id the internal id of the Hierarchy
	 */
	public HierarchyId(long id) {
		super(id);
		
	}
	
}
