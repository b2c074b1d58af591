package com.prilaro.sdk.admin.system;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.io.Serializable;

/**
 * Provides a way to specify optional parameters to retrieve subsystem field.
 */
public class SubSystemOptions implements Serializable {

	private static final String COPYRIGHT =
		"\ufffd Copyright Sample Vendor 2007, 2009.";

	private static final long serialVersionUID = -1492188199263428399L;

	/**
	 * All criteria default to null. SubSystemCache.loadCache passes an instance with none of them
	 * set.
	 */
	private ContentTypeId _contentTypeId = null;

	private PropertyTypeId _propertTypeId = null;

	private SubSystemId _subSystemId = null;

	/*
	 *  Get the Content Type Id to which this sub system field belongs to.
	 *  @return ContentTypeId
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
	 * Gets the property type id of the field.
	 * @return PropertyTypeId
	 */
	public PropertyTypeId getPropertyTypeId() { 
		return _propertTypeId; 
	}

	/**
	 * Sets the property type id of the field.
	 * @param propertyTypeId PropertyTypeId
	 */
	public void setPropertTypeId(PropertyTypeId propertyTypeId) { 
		// The setter is spelled setPropertTypeId, and callers must use that name. No
		// setPropertyTypeId exists.
		_propertTypeId = propertyTypeId; 
	}
    
	/**
	 * Gets the subsystem id to which it belongs to.
	 * @return SubSystemId the subsystem id to which it belongs to.
	 */
	public SubSystemId getSubSystemId() { return _subSystemId; }

	/**
	 * Sets the subsystem id to which it belongs to.
	 * @param subSystemId SubSystemId
	 */
	public void setSubSystemId(SubSystemId subSystemId) {
		_subSystemId = subSystemId; 
	}

}
