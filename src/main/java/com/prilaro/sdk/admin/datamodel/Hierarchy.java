/*
 * Models a business hierarchy as a BaseObject: an integer type, a content type id, a root full
 * path, enabled and vendor-supplied flags, and a list of HierarchyLevel objects. Each scalar
 * setter first reports the property name, old value and new value to BaseObject.propertyChanged
 * and only then assigns, so listeners see the value being replaced. The levels list is replaced
 * without any change report, and getLevels hands out the list itself, so edits made through it are
 * not reported either.
 */
package com.prilaro.sdk.admin.datamodel;

import com.prilaro.sdk.common.BaseObject;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Business Hierarchy.
 * <p>
 *         This Class provides the ability to configure a Hierarchy Object including the Hierarchy level(s) to be used.
 */

public class Hierarchy extends BaseObject {
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2010.";

	private static final long serialVersionUID = 5861898282025481796L;
    
    /**
     * Integer codes named for the type field; nothing in this class checks that type holds one of
     * them.
     */
    public static final int TYPE_RECURSIVE_HIERARCHY = 4;
    
    public static final int TYPE_DATE_DIMENSION = 8;
    
    public static final int TYPE_OBJECT_HIERARCHY_DIMENSION = 12;
    
    /**
     * Property names passed to propertyChanged by the matching setters; each must stay in step
     * with its field name.
     */
    public static final String TYPE = "type";
    
    public static final String CONTENT_TYPE_ID = "contentTypeId";

    public static final String ROOT_FULL_PATH = "rootFullPath";
    
    public static final String IS_ENABLED = "isEnabled";
    
    public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";

    public static final String LEVELS = "levels";
    
	private Integer type;

	private ContentTypeId contentTypeId;

	private String rootFullPath;
	
	/**
	 * These defaults apply only to the no-argument constructor; the full constructor assigns
	 * whatever it is given, null included.
	 */
	private Boolean isEnabled = true;
	
	private Boolean isSuppliedByVendor = false;

	private List<HierarchyLevel> levels = new ArrayList<HierarchyLevel>();

	/**
	 * Constructor.
	 * 
	 */
	public Hierarchy() {
		//Construction
	}
	
	/**
	 * Constructor.
	 * @param objectId 
	 * @param name
	 * @param description
	 * @param lastModifiedDate
	 * @param lastModifiedBy
	 * @param type
	 * @param contentTypeId
	 * @param rootFullPath
	 * @param isEnabled
	 * @param isSuppliedByVendor
	 * 
	 */
	public Hierarchy(ObjectId objectId,String name, String description,
			Date lastModifiedDate, ActorId lastModifiedBy,Integer type, ContentTypeId contentTypeId,String rootFullPath, Boolean isEnabled, Boolean isSuppliedByVendor) {
		// The full constructor assigns fields directly rather than through the setters, so
		// building a Hierarchy reports no property changes.
		super(objectId,name,description,lastModifiedDate,lastModifiedBy);
		this.type = type;
		this.contentTypeId = contentTypeId;
		this.rootFullPath = rootFullPath;
		this.isEnabled = isEnabled;
		this.isSuppliedByVendor = isSuppliedByVendor;
	}

	public HierarchyId getHierarchyId() {
		// Casts the id held by BaseObject, so the object id passed to the constructor must be a
		// HierarchyId or this throws ClassCastException.
		return (HierarchyId)getObjectId();
	}

	@Override
	public void setDescription(String description) {
		super.setDescription(description);
	}

	
	@Override
	public void setName(String name) {
		super.setName(name);
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		// The old value is read before assignment; swapping these two lines would report the new
		// value as both old and new.
		super.propertyChanged(TYPE, this.type, type);
        this.type = type;
    }

	public ContentTypeId getContentTypeId() {
		return contentTypeId;
	}

	public void setContentTypeId(ContentTypeId contentTypeId) {
		super.propertyChanged(CONTENT_TYPE_ID, this.contentTypeId, contentTypeId);
        this.contentTypeId = contentTypeId;
    }

	public String getRootFullPath() {
		return rootFullPath;
	}

	public void setRootFullPath(String rootFullPath) {
		super.propertyChanged(ROOT_FULL_PATH, this.rootFullPath, rootFullPath);
	    this.rootFullPath = rootFullPath;
	}
	
	public Boolean getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(Boolean isEnabled) {
		super.propertyChanged(IS_ENABLED, this.isEnabled, isEnabled);
	    this.isEnabled = isEnabled;
	}

	public Boolean getIsSuppliedByVendor() {
		return isSuppliedByVendor;
	}

	public void setIsSuppliedByVendor(Boolean isSuppliedByVendor) {
		super.propertyChanged(IS_SUPPLIED_BY_VENDOR, this.isSuppliedByVendor, isSuppliedByVendor);
	    this.isSuppliedByVendor = isSuppliedByVendor;
	}

	public List<HierarchyLevel> getLevels() {
		return levels;
	}

	/**
	 * Updates the levels property.
	 * 
	 * @param levels
	 */
	public void setLevels(List<HierarchyLevel> levels) {
		// Stores the caller's list directly with no propertyChanged call, so later edits to that
		// list show up here.
		this.levels = levels;
	}
	
	/**
	 * Updates the levels property.
	 * 
	 * @param levels
	 */
	public void setLevels(HierarchyLevel... levels) {
		// Arrays.asList returns a fixed-size list backed by the array, so adding to or removing
		// from getLevels afterwards throws UnsupportedOperationException.
		this.levels = Arrays.asList(levels);
	}
}
