/*
 * Models one level of a hierarchy as a BaseObject: the id of the owning hierarchy, an ordinal
 * number, a content type id, an optional link to another level and a typeForDates string. As in
 * Hierarchy, each setter reports the property name with old and new values to propertyChanged
 * before assigning, so listeners see the value being replaced. The full constructor sets fields
 * directly and reports nothing. The level's own id lives in BaseObject and is read back as a
 * HierarchyLevelId.
 */
package com.prilaro.sdk.admin.datamodel;

import com.prilaro.sdk.common.BaseObject;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
* Hierarchy level which belongs to a {@link Hierarchy}.
* <p>
*         This Class provides the ability to configure a Hierarchy Level Object including the Content Type and Ordinal Number to be used.
*/

public class HierarchyLevel extends BaseObject {
	

	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2010.";

	private static final long serialVersionUID = 597610336164335408L;
	
	
	/**
	 * Property names reported by the setters; HIERACHY_ID is spelled as it stands and its value
	 * matches the hierarchyId field name.
	 */
	public static final String HIERACHY_ID = "hierarchyId";
	
	public static final String ORDINAL_NUMBER = "ordinalNumber";
		
    public static final String CONTENT_TYPE_ID = "contentTypeId";
    
    public static final String ASSOCIATED_HIERARCHY_LEVEL_ID = "associatedHierarchyLevelId";
    
    public static final String TYPE_FOR_DATES  = "typeForDates";
		
    
	/**
	 * Refers to the owning Hierarchy by id only; nothing here checks that that Hierarchy's levels
	 * list contains this level.
	 */
	private HierarchyId hierarchyId;

	/**
	 * Boxed, so it is null for a level built with the no-argument constructor until
	 * setOrdinalNumber is called.
	 */
	private Integer ordinalNumber;

	private ContentTypeId contentTypeId;
	
	/**
	 * Another level's id, or null when no association is set; the id is held as given and not
	 * resolved here.
	 */
	private HierarchyLevelId associatedHierarchyLevelId;
	
	private String typeForDates;

	/**
	 * Supports serialisation requirements.
	 */
	public HierarchyLevel() {
		//Construction
	}
	
	/**
	 * Constructor.
	 * @param objectId Internal Id of the Heirarchy Level object
	 * @param hierarchyId Heirarchy Id of a the root Heirarchy Level object
	 * @param ordinalNumber Ordinal number of a Heirarchy Level object
	 * @param name Name of a Heirarchy Level object
	 * @param description Description of a Heirarchy Level object
	 * @param contentTypeId Content Type of a Heirarchy Level
	 * @param associatedHierarchyLevelId associated Heirarchy level's internal id
	 * @param typeForDates type for Heirarchy level is it is a date dimension
	 * @param lastModifiedDate last modified date of a Heirarchy Level object
	 * @param lastModifiedBy who did the last modification on Heirarchy Level object
	 */
	public HierarchyLevel(ObjectId objectId, HierarchyId hierarchyId,
			Integer ordinalNumber, String name,String description, ContentTypeId contentTypeId, HierarchyLevelId associatedHierarchyLevelId, String typeForDates,
			Date lastModifiedDate, ActorId lastModifiedBy) {
		super(objectId, name, description, lastModifiedDate, lastModifiedBy);
		this.hierarchyId = hierarchyId;
		this.ordinalNumber = ordinalNumber;
		this.contentTypeId = contentTypeId;
		this.typeForDates=typeForDates;
		// Fields are assigned directly rather than through the setters, so constructing a level
		// fires no propertyChanged calls.
		this.associatedHierarchyLevelId = associatedHierarchyLevelId;
	}

	

    public HierarchyLevelId getAssociatedHierarchyLevelId() {
		return associatedHierarchyLevelId;
	}

	public void setAssociatedHierarchyLevelId(
			HierarchyLevelId associatedHierarchyLevelId) {
		super.propertyChanged(ASSOCIATED_HIERARCHY_LEVEL_ID, this.associatedHierarchyLevelId, associatedHierarchyLevelId);
		this.associatedHierarchyLevelId = associatedHierarchyLevelId;
	}

	public HierarchyId getHierarchyId() {
		return hierarchyId;
	}

	public void setHierarchyId(HierarchyId hierarchyId) {
		// Old value is passed before the field is overwritten; reversing these lines would lose
		// it.
		super.propertyChanged(HIERACHY_ID, this.hierarchyId, hierarchyId);
		this.hierarchyId = hierarchyId;
	}

	public Integer getOrdinalNumber() {
		return ordinalNumber;
	}

	public void setOrdinalNumber(Integer ordinalNumber) {
		super.propertyChanged(ORDINAL_NUMBER, this.ordinalNumber, ordinalNumber);
	    this.ordinalNumber = ordinalNumber;
	}

	@Override
	public void setName(String name) {
		super.setName(name);
	}
	
	@Override
	public void setDescription(String description) {
		super.setDescription(description);
	}

	public ContentTypeId getContentTypeId() {
		return contentTypeId;
	}

	public void setContentTypeId(ContentTypeId contentTypeId) {
		super.propertyChanged(CONTENT_TYPE_ID, this.contentTypeId, contentTypeId);
	    this.contentTypeId = contentTypeId;
	}

	public HierarchyLevelId getHierarchyLevelId() {
		// Casts the BaseObject id, so the objectId given to the constructor must be a
		// HierarchyLevelId or this throws ClassCastException.
		return (HierarchyLevelId)getObjectId();
	}

	public String getTypeForDates() {
		return typeForDates;
	}

	public void setTypeForDates(String typeForDates) {
		super.propertyChanged(TYPE_FOR_DATES, this.typeForDates, typeForDates);
		this.typeForDates = typeForDates;
	}
	
	
}
