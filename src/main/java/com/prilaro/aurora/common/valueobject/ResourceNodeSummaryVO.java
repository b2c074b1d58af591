/*
 * Summarises one resource as a tree node: its id and asset type are fixed at construction, while
 * name, parent folder id and full path are set afterwards. Two growing lists let callers link
 * nodes, with parent ids added by addParent and child nodes added by addChild. Unlike the
 * change-tracking value objects, its setters assign directly.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Value object representing a resource node summary. A resource node holds the
 * path information of a resource object
 */
public class ResourceNodeSummaryVO implements Serializable {

	private ResourceId resourceId;
	private AssetTypeId assetTypeId;
	private String name;
	private ResourceId parentFolderId;
	private String fullpath;
	
	/**
	 * Holds ResourceId values, while children holds ResourceNodeSummaryVO nodes. Both getters
	 * return these live lists, so edits made by a caller change this object.
	 */
	private ArrayList parents = new ArrayList();
	private ArrayList children = new ArrayList();
	
	public ResourceNodeSummaryVO(ResourceId resourceId, AssetTypeId assetTypeId) {
		super();
		this.resourceId=resourceId;
		this.assetTypeId=assetTypeId;
	}

	
	public ResourceId getResourceId() {
		return this.resourceId;
	}
	
	public AssetTypeId getAssetTypeId() {
		return this.assetTypeId;
	}
	
	public void setName(String name) {
		this.name=name;
	}

	public String getName() {
		return this.name;
	}
	
	public void setParentFolderId(ResourceId parentFolderId) {
		this.parentFolderId=parentFolderId;
	}
	
	public ResourceId getParentFolderId() {
		return this.parentFolderId;
	}
	
	public void setFullPath(String fullpath) {
		this.fullpath=fullpath;
	}
	
	public String getFullPath() {
		return this.fullpath;
	}
	
	public void addParent(ResourceId resourceId) {
		this.parents.add(resourceId);
	}
	
	public ArrayList getParents() {
		return this.parents;
	}
	
	public void addChild(ResourceNodeSummaryVO node) {
		this.children.add(node);
	}
	
	public ArrayList getChildren() {
		return children;
	}
	
}
