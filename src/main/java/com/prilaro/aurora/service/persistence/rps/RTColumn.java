package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.metadata.PropertyTypeId;

/**
 * A column of a reporting table. It is multi-valued exactly when mvalObject is non-null; no
 * separate flag is kept.
 */
public class RTColumn {

	/** property type backing this column */
	private PropertyTypeId propertyTypeId;
	/** column name */
	private String columnName;
	private String columnComment;
	/** non-null if the column is multi-valued */
	private RTMultiValTable mvalObject;
	
	private long ordinalNumber;

	/**
	 * With this constructor, ordinalNumber stays 0 and columnComment stays null.
	 */
	public RTColumn(PropertyTypeId propertyTypeId, String columnName, RTMultiValTable mvalObject) {
		this.propertyTypeId = propertyTypeId;
		this.columnName = columnName;
		this.mvalObject = mvalObject;
	}
	
	public RTColumn(PropertyTypeId propertyTypeId, String columnName, RTMultiValTable mvalObject, long ordinalNumber, String columnComment) {
		this(propertyTypeId, columnName, mvalObject);
		this.ordinalNumber = ordinalNumber;
		this.columnComment = columnComment;
	}
	
	public PropertyTypeId getPropertyTypeId() {
		return propertyTypeId;
	}

	/**
	 * @return column name
	 */
	public String getColumnName() {
		return columnName;
	}
	
	/**
	 * @return column comment
	 */
	public String getColumnComment() {
		return columnComment;
	}

	/**
	 * @return true if multi-valued, false otherwise
	 */
	public boolean getIsMultiValued() {
		if (mvalObject != null) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * @return the multi-valued table object
	 * @throws RTRuntimeException if the column is not multi-valued
	 */
	public RTMultiValTable getMultiValueTable() {
		// Throws instead of returning null, so callers should test getIsMultiValued first.
		if (mvalObject == null) {
			throw new RTRuntimeException(RTRuntimeException.MULTI_VAL_RT_DOES_NOT_EXISTS, null, null, propertyTypeId, null, new ArgumentList(columnName));
		}
		return mvalObject;
	}

	public long getOrdinalNumber() {
		return ordinalNumber;
	}
	
}
