package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

/**
 * Representation of the table structure in the database
 *
 */
public class RTResourceTable extends RTTable {
	
	/**
	 * A column whose comment is exactly this text is taken as the resource ID column. If several
	 * match, the last one added wins.
	 */
	private static final String COMMENT_RESOURCE_ID = "Resource ID"; //$NON-NLS-1$

	// Content type for this table
	private ContentTypeId contentTypeId;
    protected RTColumn resourceIdCol = null;

    /**
     * Create a new instance of a RT table.
     * 
     * @param contentType
     * @param tableName
     */
	public RTResourceTable(ContentTypeId contentType, String tableName) {
        super(tableName);
		contentTypeId = contentType;
    }
	
   public void addColumn(RTColumn col) {
		super.addColumn(col);
		
		// the column commented as the resource ID becomes the resource ID column
		if (COMMENT_RESOURCE_ID.equals(col.getColumnComment()))
		    resourceIdCol = col;
	}
	
   /**
    * @return The resource ID column, or null if none was added
    */
   public RTColumn getResourceIdColumn() {
	    return resourceIdCol;
	}
    /**
     * @return The content type ID for this RT table
     */
	public ContentTypeId getContentTypeId() {
		return contentTypeId;
	}
	
    /**
	 * @param propId
	 * @return Column descriptor given by the propId
	 * @throws RTRuntimeException
	 */
	public RTColumn getColumn(PropertyTypeId propId) {
		// Unlike the base lookup, which can yield null, a missing column here throws, naming the
		// content type, property and table.
		RTColumn col =  super.getColumn(propId);
		if (col == null) {
			throw new RTRuntimeException(RTRuntimeException.PROPERTY_TYPE_RT_DOES_NOT_EXISTS_CT, contentTypeId, null, propId, tableName);
		}
		return col;
	}	
}
