/*
 * Typed identifier for a HierarchyLevel; both constructors defer to ObjectId, and
 * HierarchyLevel.getHierarchyLevelId and the level id list in DataModelOptions rely on values of
 * this type.
 */
package com.prilaro.sdk.admin.datamodel;

import com.prilaro.sdk.common.ObjectId;

/** 
 * Holds the internal identifier of a Hierarchy Level.
 *
 */
public class HierarchyLevelId extends ObjectId {
	private static final long serialVersionUID = 5268151162554999512L;
	
	
		
	/**
	 * Constructor.
	 */
	public HierarchyLevelId() {
		super();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param id the internal id of the Hierarchy Level
	 */
	public HierarchyLevelId(long id) {
		super(id);
	}
}
