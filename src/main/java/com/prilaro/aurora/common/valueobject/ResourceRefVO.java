package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceRefId;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Value object linking a resource to the resource that references it, held in refBy.
 */
@SuppressWarnings("serial")
public class ResourceRefVO extends AbstractValueObject implements Serializable {
	public static final String RESOURCE_REF_ID = "resourceRefId";
	public static final String RESOURCE_ID = "resourceId";
	public static final String REF_BY = "refBy";
	
	private ResourceRefId resourceRefId;
	private ResourceId resourceId = null;
	private ResourceId refBy = null;
	
	/**
	 * default constructor
	 */
	public ResourceRefVO() {
	}
	
	/**
	 * constructor for an object with a known id
	 * @param resourceRefId
	 * @param resourceId
	 * @param refBy
	 */
	public ResourceRefVO(ResourceRefId resourceRefId, ResourceId resourceId, ResourceId refBy) {
		// The id is handed to super as objectId. The fields are assigned directly, so nothing is
		// recorded as a change, and both dates are the construction time.
		super(resourceRefId,new Date(),new Date());
		this.resourceRefId = resourceRefId;
		this.resourceId = resourceId;
		this.refBy = refBy;
	}
	
	/**
	 * constructor for a new object; the values are recorded as changes
	 * @param resourceId
	 * @param refBy
	 */
	public ResourceRefVO(ResourceId resourceId, ResourceId refBy) {
		// Going through the setters records both values as changes, each against a null previous
		// value.
		super();
		setResourceId(resourceId);
		setRefBy(refBy);
	}

	/**
	 * function to return resourceRefId
	 * 
	 * @return resourceRefId
	 */
	public ResourceRefId getResourceRefId() {
		return resourceRefId;
	}

	/**
	 * function to return resourceId
	 * 
	 * @return resourceId
	 */
	public ResourceId getResourceId() {
		return resourceId;
	}

	/**
	 * function to set resourceId
	 * 
	 * @param resourceId
	 */
	public void setResourceId(ResourceId resourceId) {
		propertyChanged(RESOURCE_ID, this.resourceId, resourceId);
		this.resourceId = resourceId;
	}

	/**
	 * function to return refBy
	 * 
	 * @return refBy
	 */
	public ResourceId getRefBy() {
		return refBy;
	}

	/**
	 * function to set refBy
	 * 
	 * @param refBy
	 */
	public void setRefBy(ResourceId refBy) {
		propertyChanged(REF_BY, this.refBy, refBy);
		this.refBy = refBy;
	}
	
	/**
	 * function to compare objects for equality
	 * 
	 * @param other
	 *            object to be compared with
	 * @return true/false object's equality status
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ResourceRefVO)) {
			return false;
		}
		// Any other type, or null, is unequal, as checked above. The three fields compared
		// below may be null, as in an object made without an id; two nulls are equal.
		ResourceRefVO otherObj = (ResourceRefVO) other;
		
		if (super.equals(other) != true || 
				Objects.equals(this.resourceRefId, otherObj.resourceRefId) != true || 
				Objects.equals(this.resourceId, otherObj.resourceId) != true || 
				Objects.equals(this.refBy, otherObj.refBy) != true) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The hash follows toString, so it covers resourceRefId, resourceId and refBy. It changes
		// whenever a setter runs, so do not mutate an instance while it sits in a hashed
		// collection.
		return this.toString().hashCode();
	}
	
	/**
	 * function returns string representation of class variables
	 * 
	 * @return string representation of class variables
	 */
	public String toString() {
		// Each null field prints as "null", so an unset id still gives a stable string and hash.
		String result = "ResourceRefId : { " + ((this.resourceRefId != null) ? this.resourceRefId.toString() : "null") + " } "+
		"ResourceId : { " + ((this.resourceId != null) ? this.resourceId.toString() : "null") + " } "+
		"RefBy : { " + ((this.refBy != null) ? this.refBy.toString() : "null") + " } ";
		
		return result;
	}

}
