package com.prilaro.sdk.admin.system;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.Date;

/**
 * Represents one of the Openpages sub system field.
 */
public class SubSystemField extends AbstractObject {

	private static final String COPYRIGHT =
		"\ufffd Copyright Sample Vendor 2007, 2009.";

	public static final String PROPERTY_TYPE_ID = "propertyTypeId";
	
	public static final String CONTENT_TYPE_ID = "contentTypeId";
    
	public static final String SUB_SYSTEM_ID = "subSystemId";
    
	public static final String IS_EXCLUDED = "isExcluded";

	public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";

	private static final long serialVersionUID = -1470924199263428399L;

	private ContentTypeId _contentTypeId;

	private PropertyTypeId _propertyTypeId;

	private SubSystemId _subSystemId;

	/**
	 * These defaults mean a field from the no-arg constructor is excluded and not supplied by the
	 * vendor.
	 */
	private Boolean _isExcluded = true;

	private Boolean _isSuppliedByVendor = false;
    
	/**
	 * Default No Arg constructor.
	 */
	public SubSystemField() {}
    
	/**
	 * Package access constructor.
	 */
	SubSystemField(SubSystemFieldId subSystemFieldId,
				   PropertyTypeId propertyTypeId,
				   ContentTypeId contentTypeId, boolean isExcluded,
				   boolean isSuppliedByVendor,
				   SubSystemId subSystemId, Date lastModifiedDate) {
		// The creation date is set to the current time. lastModifiedDate is kept as given.
		super(subSystemFieldId, lastModifiedDate, new Date());

		_contentTypeId = contentTypeId;
		_propertyTypeId = propertyTypeId;
		_isExcluded = isExcluded;
		_isSuppliedByVendor = isSuppliedByVendor;
		_subSystemId = subSystemId;
        
		// Fields built here are marked read-only.
		super.setIsObjectInstanceReadOnly(true);    
	}
	
	/**
	 * Returns the unique identifier for this subystem field.
	 * @return SubSystemFieldId
	 */
	public SubSystemFieldId getSubSystemFieldId() {
		// The field id is stored as the base object id.
		return(SubSystemFieldId) objectId;
	}

	/**
	 * Get the Content Type Id to which this sub system field belongs to.
	 * @return ContentTypeId
	 */
	public ContentTypeId getContentTypeId() { return _contentTypeId; }
	
	/**
	 * Sets the ContentTypeId to which this sub system field belongs to.
	 * @param contentTypeId ContentTypeId
	 */
	public void setContentTypeId(ContentTypeId contentTypeId) { 
    	_contentTypeId = contentTypeId; 
	}

	/**
	 * Determines if the field is excluded from the sub system. 
	 * @return boolean
	 */
	public boolean getIsExcluded() { return _isExcluded; }

	/**
	 * Specify if the field is excluded from the sub system. 
	 * @param isExcluded boolean
	 */    
	public void setIsExcluded(boolean isExcluded) { 
		_isExcluded = isExcluded; 
	}

	/**
	 * Gets the property type id of the field.
	 * @return PropertyTypeId
	 */
	public PropertyTypeId getPropertyTypeId() { 
		return _propertyTypeId; 
	}

	/**
	 * Sets the property type id of the field.
	 * @param propertyTypeId PropertyTypeId
	 */
	public void setPropertyTypeId(PropertyTypeId propertyTypeId) { 
		_propertyTypeId = propertyTypeId; 
	}
    
	/**
	 * Determines if the field is supplied by the vendor
	 * @return Boolean
	 */
	public Boolean getIsSuppliedByVendor() {
		return _isSuppliedByVendor;
	}

	/**
	 *  Specify if the field is supplied by the vendor
	 *  @param isSuppliedByVendor Boolean
	 */
	public void setIsSuppliedByVendor(Boolean isSuppliedByVendor) {
		_isSuppliedByVendor = isSuppliedByVendor;
	}

	/**
	 * Gets the subsystem to which it belongs to.
	 * @return the subsystem to which it belongs to.
	 */
	public SubSystem getSubSystem() { 
		// The sub system is looked up in the cache on every call, so this returns null when the id
		// is not cached.
		return SubSystemCache.getSubSystem(_subSystemId); 
	}

	/**
	 * Gets the subsystem id to which it belongs to.
	 * @return SubSystemId the subsystem id to which it belongs to.
	 */
	SubSystemId getSubSystemId() { return _subSystemId; }

	/**
	 * Sets the subsystem id to which it belongs to.
	 * @param subSystemId SubSystemId
	 */
	public void setSubSystemId(SubSystemId subSystemId) {
    	_subSystemId = subSystemId; 
	}

	@Override
	public boolean validate() {
		// Content type and property type are required. The sub system id is not checked and only
		// appears in the exception arguments. This never returns false; a failure always throws.
		if (_contentTypeId == null || _propertyTypeId == null) {
			throw new SubSystemValidationException(SubSystemValidationException.INVALID_SUB_SYSTEM,
												   new Object[] { _subSystemId, _contentTypeId, _propertyTypeId });
		}
		
		return true;
	}
	
	// Override clone to copy the ids and flags
	@Override
	public Object clone() {
		// If super.clone throws, the exception is swallowed and null is returned.
		SubSystemField ssf = null;
		
		try {
			ssf = (SubSystemField)super.clone();
		
			// Each id and flag is replaced with the result of cloneHelper rather than kept from
			// super.clone.
			ssf._subSystemId = (SubSystemId)cloneHelper(_subSystemId);
			ssf._contentTypeId = (ContentTypeId)cloneHelper(_contentTypeId);
			ssf._propertyTypeId = (PropertyTypeId)cloneHelper(_propertyTypeId);
			ssf._isExcluded = cloneHelper(_isExcluded);
			ssf._isSuppliedByVendor = cloneHelper(_isSuppliedByVendor);
		} catch (CloneNotSupportedException e) {
			// ignore
		}
		
		return ssf;
	}


	/**
	 * Fields with equal non-null ids are equal whatever their other values. Otherwise all three
	 * ids and both flags must match. The flags are unboxed, so a null flag throws
	 * NullPointerException.
	 */
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof SubSystemField))
			return false;
		SubSystemField otherObj = (SubSystemField)object;

		// If ids are non-null and equal, objects are equal
		if (objectId != null && objectId.equals(otherObj.objectId))
			return true;

		// A null id matches only another null id.
		if (!((_contentTypeId == null) ? (otherObj._contentTypeId == null) : _contentTypeId.equals(otherObj._contentTypeId)))
			return false;

		if (!((_propertyTypeId == null) ? (otherObj._propertyTypeId == null) : _propertyTypeId.equals(otherObj._propertyTypeId)))
			return false;

		if (!((_subSystemId == null) ? (otherObj._subSystemId == null) : _subSystemId.equals(otherObj._subSystemId)))
			return false;

		if ((_isExcluded.booleanValue() != otherObj._isExcluded.booleanValue()))
			return false;
		
		if (_isSuppliedByVendor.booleanValue() != otherObj._isSuppliedByVendor.booleanValue())
			return false;
		
		return true;
	}

	@Override
	public String toString() {
		// Prints one line per field after the base object's text.
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("\n");

		sb.append("SubSystemId : ").append(_subSystemId).append("\n");
		sb.append("ContentTypeId : ").append(_contentTypeId).append("\n");
		sb.append("PropertyTypeId : ").append(_propertyTypeId).append("\n");
		sb.append("IsSuppliedByVendor : ").append(_isSuppliedByVendor).append("\n");
		sb.append("IsExcluded : ").append(_isExcluded).append("\n");

		return sb.toString();
	}
	

}
