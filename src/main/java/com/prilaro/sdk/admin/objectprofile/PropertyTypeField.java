/*
 * Describes a profile field bound to a property type, holding its bundle type id, bundle name and
 * property type id alongside the shared field data passed to AbstractField. Only setPropertyTypeId
 * reports a change through propertyChanged, passing the old value with the new one. Equality and
 * getId both rest on the property type id alone.
 */
package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.admin.displaytype.IDisplayType;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.Date;

/**
 * Holds and manages information about a Property Type field in the object
 * profile.
 * 
 */
public class PropertyTypeField extends AbstractField{

	private static final String COPYRIGHT = "\ufffd Copyright Example Software 2002, 2007.";
	private static final long serialVersionUID = 1778011047611114356L;
	public static final String BUNDLE_TYPE_ID = "bundleTypeId";
	public static final String BUNDLE_NAME = "bundleName";
	public static final String PROPERTY_TYPE_ID = "propertyTypeId";

	private BundleTypeId bundleTypeId;
	private String bundleName;
	private PropertyTypeId propertyTypeId;

	public PropertyTypeField() {
		super();
	}

	PropertyTypeField(ProfileFieldId fieldId,
			Date lastModified, BundleTypeId bundleTypeId,
			String bundleName, PropertyTypeId propertyTypeId, String name,
			boolean readOnly, boolean required, IDisplayType displayType) {
		super(fieldId, lastModified, name, readOnly, required, displayType);
		this.bundleTypeId = bundleTypeId;
		this.bundleName = bundleName;
		this.propertyTypeId = propertyTypeId;

	}

	public BundleTypeId getBundleTypeId() {
		return bundleTypeId;
	}

	public String getBundleName() {
		return bundleName;
	}

	public PropertyTypeId getPropertyTypeId() {
		return propertyTypeId;
	}

	public void setPropertyTypeId(PropertyTypeId propertyTypeId) {
		// Called before the assignment so that this.propertyTypeId still holds the old value.
		super.propertyChanged(PROPERTY_TYPE_ID, this.propertyTypeId,
				propertyTypeId);
		this.propertyTypeId = propertyTypeId;
	}

	long getId() {
		// Throws NullPointerException when no property type id is set, as after the no-argument
		// constructor.
		return propertyTypeId.getId();
	}

	public boolean equals(Object object) {
		if (!(object instanceof PropertyTypeField)) {
			return false;

		}
		PropertyTypeField udf = (PropertyTypeField) object;
		// Two fields whose ids are both null count as equal; bundle data and inherited fields are
		// not compared.
		if (propertyTypeId == null ? udf.propertyTypeId == null : propertyTypeId.equals(udf.propertyTypeId))
			return true;
		return false;
	}
	
	public Object clone() {
		try {
			// The shallow copy from super.clone is then given cloneHelper results for each
			// non-null reference field; null fields stay null.
			PropertyTypeField op = (PropertyTypeField) super.clone();
			if (bundleName != null) {
				op.bundleName = super.cloneHelper(bundleName);
			}
			if (propertyTypeId!= null) {
				op.propertyTypeId = (PropertyTypeId) super.cloneHelper(propertyTypeId);
			}
			if (bundleTypeId!= null) {
				op.bundleTypeId = (BundleTypeId) super.cloneHelper(bundleTypeId);
			}
			return op;
		} catch (CloneNotSupportedException e) {
			// Callers get null instead of an exception when cloning is unsupported.
			return null;
		}

	}
}
