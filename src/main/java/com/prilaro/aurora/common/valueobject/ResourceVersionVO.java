package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.objectid.VersionNumber;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.Version;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * ResourceVersionVO.
 * The resource Version has the following fields that can be modifed
 */
@SuppressWarnings("unchecked")
public class ResourceVersionVO extends AbstractValueObject {
    /**
     * Property keys passed to propertyChanged. In this class only COMMENT, CONTENT_LENGTH and
     * MASTER_VERSION_ID are used that way.
     */
    public static final String VERSION_ID = "versionId";
    public static final String RESOURCE_ID = "resourceId";
    public static final String COMMENT = "comment";
	public static final String VERSION_NUMBER = "versionNumber";
	public static final String CONTENT_LENGTH = "contentLength";
	public static final String MODIFIED_BY_ID = "modifiedById";
	public static final String MODIFIED_DATE = "modifiedDate";
	public static final String MASTER_VERSION_ID = "masterVersionId";
	public static final String LABELS = "labels";

	/**
	 * Leaves every field null, labels included, so getLabels returns null until setLabels is
	 * called.
	 */
	public ResourceVersionVO() {}

	/**
	 * Constructor.
	 */
	public ResourceVersionVO(	VersionId versionId, Date lastModifyDate, Date retrieveDate, ResourceId resourceId, 
								String comment, VersionNumber versionNumber, Long contentLength, ActorId modifiedById,
								Date modifiedDate, VersionId masterVersionId, Boolean isCheckedOut, Boolean isLatest) 
	{
		// Call to ancestor
		super(versionId, lastModifyDate, retrieveDate);

		// Initialize other properties
		this.resourceId = resourceId;
		this.comment = comment;
		this.versionNumber = versionNumber;
		this.contentLength = contentLength;
		this.modifiedById = modifiedById;
		this.modifiedDate = modifiedDate;
		this.masterVersionId = masterVersionId;
		this.isCheckedOut = isCheckedOut;
		this.isLatest = isLatest;

		// Starts labels as an empty list, so getLabels is non-null for objects built through this
		// constructor and through convert.
		this.labels = new ArrayList();		
	}

	public ResourceVersionVO(	VersionId versionId, Date lastModifyDate, Date retrieveDate, ResourceId resourceId, 
								String comment, VersionNumber versionNumber, Long contentLength, ActorId modifiedById,
								Date modifiedDate, VersionId masterVersionId, Boolean isCheckedOut, Boolean isLatest,
								ArrayList labels) 
	{
		// Call to ancestor
		super(versionId, lastModifyDate, retrieveDate);

		// Initialize other properties
		this.resourceId = resourceId;
		this.comment = comment;
		this.versionNumber = versionNumber;
		this.contentLength = contentLength;
		this.modifiedById = modifiedById;
		this.modifiedDate = modifiedDate;
		this.masterVersionId = masterVersionId;
		this.isCheckedOut = isCheckedOut;
		this.isLatest = isLatest;

		// Keeps the caller's list by reference, so later changes to it show through getLabels. A
		// null list is stored as null.
		this.labels = labels;
		
	}
	
	/**
	 * Get the objectId
	 * @return VersionId
	 */
	public VersionId getVersionId() {
		// objectId is set by the base constructor from the versionId argument, so this cast holds
		// for objects built by the constructors here.
		return (VersionId) objectId;
	}	
	
	/**
	 * Get the ResourceId parent
	 * @return Resource Id
	 */
	public ResourceId getResourceId() {
		return resourceId;
	}
	
	/**
	 * Get the Comment
	 * @return comment as a String
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Get the VersionNumber
	 * @return versionNumber
	 */
	public VersionNumber getVersionNumber() {
		return versionNumber;
	}

	/**
	 * Get Content length
	 * @return long value of the ContentLength
	 */
	public Long getContentLength() {
		return contentLength;
	}

	/**
	 * Get the ActorId by(modifiedBy) the resourceVersion
	 * @return ActorId
	 */
	public ActorId getModifiedById() {
		return modifiedById;
	}

	/**
	 * Get the Date of Modification
	 * @return modifiedDate as Date
	 */
	public java.util.Date getModifiedDate() {
		return modifiedDate;
	}
	  
	/**
	 * Get the master VersionId
	 * @return VersionId
	 */
	public VersionId getMasterVersionId() {
		return masterVersionId;
	}
	  
	/**
	 * Get the CheckedOut flag
	 * @return Boolean value of isCheckedOut flag
	 */

	public Boolean getIsCheckedOut() {
		return isCheckedOut;
	}

	/**
	 * Get the IsLatest flag
	 * @return Boolean value of the isLatest flag
	 */
	public Boolean getIsLatest() {
		return isLatest;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList getLabels() {
		return labels;
	}

	/**
	 * Update the resourceComment
	 * @return void
	 */
	
	public void setComment(String comment) {
		if (comment != null) {
			// Trimming happens before propertyChanged, so the recorded new value matches what is
			// stored. Null passes through untrimmed.
			comment = comment.trim();
		}
		// Must run before the assignment, so the old value handed over is still the current one.
		propertyChanged(COMMENT, this.comment, comment);
		this.comment = comment;
	}
	
	/**
	 * Update the content length
	 * @return void
	 */
	public void setContentLength(Long contentLength) {
		propertyChanged(CONTENT_LENGTH, this.contentLength, contentLength);
		this.contentLength = contentLength;
	}

	/**
	 * Update the masterVersionId
	 * @return void
	 */
	public void setMasterVersionId(VersionId masterVersionId) {
		propertyChanged(MASTER_VERSION_ID, this.masterVersionId, masterVersionId);
		this.masterVersionId = masterVersionId;
	}

	/**
	 * Unlike the other setters, no change is recorded for labels.
	 */
	public void setLabels(ArrayList labels) {
		this.labels = labels;
	}

	/**
	 * Override: Is this Object equal to another Object
	 * @return BooleanValue. True if two objects are equal, false if different
	 */
	public boolean equals(Object object) {
		// Delegates wholly to the base class. None of the fields declared here are compared in
		// this class.
		return super.equals(object);
	}
	
	/***
	 * Dump out this object in string format. For Debugging purposes
	 * @return String
	 */
	public String toString() {
		// For each of the fields in this object, build up a string
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		// isCheckedOut, isLatest and labels are not written out.
		s.append("Resource Id : " + ((resourceId != null)? resourceId.toString() : "NULL"));
		s.append("\nComment : " + ((comment != null)? comment : "NULL"));
		s.append("\nVersion Number : " + ((versionNumber != null)? versionNumber.toString() : "NULL"));
		s.append("\nContentLength : " + ((contentLength != null)? contentLength.toString() : "NULL"));
		s.append("\nModified By Id : " + ((modifiedById != null)? modifiedById.toString() : "NULL"));
		s.append("\nModified Date : " + ((modifiedDate != null)? modifiedDate.toString() : "NULL"));
		s.append("\nMaster Version Id : " + ((masterVersionId != null)? masterVersionId.toString() : "NULL"));
		
		// Return the string builder as a normal string
		return s.toString();
	}

	/**
	 * Clone this object
	 * @return ResourceVersionVO object with same data as this
	 */
	public ResourceVersionVO cloneObject() {
		ResourceVersionVO result = null;
		result = (ResourceVersionVO) super.cloneHelper();

		// Copy the referenced objects
		result.resourceId	= (resourceId != null) ? (ResourceId) resourceId.cloneObject() : null;
		result.versionNumber	= (versionNumber != null) ? versionNumber.cloneObject() : null;
		result.modifiedById	= (modifiedById != null) ? (ActorId) modifiedById.cloneObject() : null;
		result.modifiedDate	= (modifiedDate != null) ? (Date) modifiedDate.clone() : null;
		result.masterVersionId	= (masterVersionId != null) ? (VersionId) masterVersionId.cloneObject() : null;

		return result;
	}

	/**
	 * This function is used to convert the version object from com.prilaro.sdk.repository.Version 
	 * to com.prilaro.aurora.common.valueobject.ResourceVersionVO
	 * 
	 * @param vIn     the object to be converted
	 * @return ResourceVersionVO the converted object
	 */
	public static ResourceVersionVO convert(Version vIn, HashMap changes) {
		// Uses the constructor that starts labels as an empty list. The changes map is attached
		// after construction, by reference, replacing whatever the constructor left there.
		ResourceVersionVO vo =new ResourceVersionVO
		(
			ObjectIdMapper.getVOVersionId(vIn.getVersionId()),
			vIn.getModifyDate(),
			vIn.getRetrieveDate(),
			ObjectIdMapper.getVOResourceId(vIn.getResourceId()),
			vIn.getComment(),
			new VersionNumber(vIn.getVersionNumber(), 0),
			new Long(vIn.getContentLength()),
			ObjectIdMapper.getVOActorId(vIn.getModifiedById()),
			vIn.getModifiedDate(),
			ObjectIdMapper.getVOVersionId(vIn.getMasterVersionId()),
			new Boolean(vIn.getIsCheckedOut()),
			new Boolean(vIn.getIsLatest())
		);

		// Mark those changes
		vo.changes = changes;	
		return vo;
	}

	
	/**
	 * Private fields
	 */	
	private ResourceId resourceId;		// ResourceId that this resourceVersion is stored against
	private String comment;					// version description
	private VersionNumber versionNumber;	// version number of the resource
	private Long contentLength;				// content length
	private ActorId modifiedById;			// actorId of modifier
	private Date modifiedDate;					// modified date
	private VersionId masterVersionId;		// master version id
	private Boolean isCheckedOut;					// whether the version is checked out
	private Boolean isLatest;				// whether this version is latest or not
	private ArrayList labels; // labels for this version
}
