/*
 * Holds the columns of a multi-valued property's side table, looked up by property type through
 * its parent class, and records the id of the reporting object it was built from.
 */
package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.aurora.common.objectid.InternalObjectId;
import com.prilaro.sdk.metadata.PropertyTypeId;

public class RTMultiValTable extends RTTable {

	/** id of the reporting object backing this table */
	private InternalObjectId objectId;
	
	
	public RTMultiValTable(InternalObjectId objectId, String tableName) {
		super(tableName);
		this.objectId = objectId;
	}
	
	public InternalObjectId getObjectId() {
		return objectId;
	}
	
	@Override
	public RTColumn getColumn(PropertyTypeId propertyTypeId) {
		// Throws instead of returning null when no column matches.
		RTColumn column = super.getColumn(propertyTypeId);
		if (column == null) {
			throw new RTRuntimeException(RTRuntimeException.PROPERTY_TYPE_RT_DOES_NOT_EXISTS_NO_CT, null, null,
										 propertyTypeId, tableName);
		}
		return column;
	}

}
