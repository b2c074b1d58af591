package com.prilaro.sdk.admin.system;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.Date;

/**
 * Helper class allowing client to construct sub system objects.
 */
public class SubSystemHelper {

	private static final String COPYRIGHT =
		"\ufffd Copyright Sample Vendor 2007, 2009.";

	/**
	 * Constructs a SubSystem field.
	 * @param subSystemFieldId SubSystemFieldId
	 * @param propertyTypeId PropertyTypeId
	 * @param contentTypeId ContentTypeId
	 * @param isExcluded boolean
	 * @param isSuppliedByVendor boolean
	 * @param subSystemId SubSystemId
	 * @param lastModifiedDate Date
	 * @return SubSystemField
	 */
	public static SubSystemField constructSubSystemField(SubSystemFieldId subSystemFieldId,
														 PropertyTypeId propertyTypeId,
														 ContentTypeId contentTypeId,
														 boolean isExcluded, boolean isSuppliedByVendor,
														 SubSystemId subSystemId,
														 Date lastModifiedDate) {
		// This is the public way to reach the package-private constructor. The field it returns is
		// read-only and has its creation date set to now.
		return new SubSystemField(subSystemFieldId, propertyTypeId, contentTypeId, 
								  isExcluded, isSuppliedByVendor, subSystemId, lastModifiedDate);
	}
    
	/**
	 * Constructs a SubSystem.
	 * @param subSystemId SubSystemId
	 * @param name String
	 * @param description String
	 * @return SubSystem
	 */
	public static SubSystem constructSubSystem(SubSystemId subSystemId,
											   String name,
											   String description) {
		// The constructor marks the returned sub system read-only.
		return new SubSystem(subSystemId, name, description);
	}
    
}
