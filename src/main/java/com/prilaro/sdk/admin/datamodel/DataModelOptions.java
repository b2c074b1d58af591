/*
 * Carries the options for a data-model request as a serializable bean: a hierarchy id, a list of
 * hierarchy types, a flag for whether levels are wanted, a content type id, a list of level ids
 * and a pair of int bounds on ordinal numbers. Callers set only the fields they need and leave the
 * rest at their defaults. cloneObject gives a copy whose hierarchy id is cloned but whose lists
 * and content type id stay shared with the original.
 */
package com.prilaro.sdk.admin.datamodel;

import com.prilaro.sdk.metadata.ContentTypeId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Model Options.
 * <p>
 */
public class DataModelOptions implements Serializable ,Cloneable {
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2010.";

	private static final long serialVersionUID = -1376283990486278073L;


	private HierarchyId hierarchyId;
	
	/**
	 * Starts as an empty mutable list, so getHierarchyType never returns null unless
	 * setHierarchyType is given null.
	 */
	private List<Integer> hierarchyType = new ArrayList<Integer>();
	
	private boolean retrieveLevels= false;
	
	private ContentTypeId contentTypeId;

	/**
	 * Unlike hierarchyType this starts as null, so callers must check for null before iterating.
	 */
	private List<HierarchyLevelId> hierarchyLevelIds = null;
	
	private int ordinalNumberGreaterThan = 0;
	
	/**
	 * Defaults to the largest int, so this bound stays open until the setter narrows it.
	 */
	private int ordinalNumberLessThan = Integer.MAX_VALUE;
	
	

	public List<HierarchyLevelId> getHierarchyLevelIds() {
		return hierarchyLevelIds;
	}

	public void setHierarchyLevelIds(List<HierarchyLevelId> hierarchyLevelIds) {
		this.hierarchyLevelIds = hierarchyLevelIds;
	}

	public boolean isRetrieveLevels() {
		return retrieveLevels;
	}

	public void setRetrieveLevels(boolean retrieveLevels) {
		this.retrieveLevels = retrieveLevels;
	}

	public HierarchyId getHierarchyId() {
		return hierarchyId;
	}

	public void setHierarchyId(HierarchyId hierarchyId) {
		this.hierarchyId = hierarchyId;
	}

	public int getOrdinalNumberGreaterThan() {
		return ordinalNumberGreaterThan;
	}

	public void setOrdinalNumberGreaterThan(int ordinalNumberGreaterThan) {
		this.ordinalNumberGreaterThan = ordinalNumberGreaterThan;
	}
	
	public int getOrdinalNumberLessThan() {
		return ordinalNumberLessThan;
	}

	public void setOrdinalNumberLessThan(int ordinalNumberLessThan) {
		this.ordinalNumberLessThan = ordinalNumberLessThan;
	}
	
	public DataModelOptions cloneObject() throws CloneNotSupportedException {
		// Object.clone copies every field by reference, which is why the next line replaces
		// hierarchyId; both lists and contentTypeId remain shared with this instance.
		DataModelOptions dmo = (DataModelOptions) super.clone();
		dmo.hierarchyId = hierarchyId !=null ? (HierarchyId)  hierarchyId.cloneObject():null;
		return dmo;
	}

	public DataModelOptions() {

	}

	public List<Integer> getHierarchyType() {
		return hierarchyType;
	}

	public void setHierarchyType(List<Integer> hierarchyType) {
		this.hierarchyType = hierarchyType;
	}

	public ContentTypeId getContentTypeId() {
		return contentTypeId;
	}

	public void setContentTypeId(ContentTypeId contentTypeId) {
		this.contentTypeId = contentTypeId;
	}


	
}
