package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.InternalObjectId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.util.HashMap;

/**
 * Internal filter. Used to retrieve requested records from the <b>RPS</b>
 * table.
 */
public class RPSFilter extends AbstractFilter implements InternalFilter
{
    /** For the RPS service use */
    public static final String LIST_OBJECTS = "listAllObjects";

    /**
     * These constants are filter names, while the non-final strings below are map keys written by
     * serializeProps.
     */
    public static final String LIST_RESOURCE_OBJECTS = "listAllResourceObjects";

    public static final String LIST_OBJECT_COLUMNS = "listAllObjectColumns";

    public static final String LIST_RELATIONS_COLUMNS = "listAllRelationColumns";

    public static final String LIST_OBJECT_COLUMNS_BY_PROPERTY_DEF_ID = "listAllObjectColumnsByPropertyDefId";

    public static final String LIST_OBJECT_COLUMNS_BY_PROPERTY_DEF_ID_AND_ASSET_TYPE_ID = "listAllObjectColumnsByPropertyDefIdAndAssetTypeId";

    public static final String LIST_INCLUDED_OBJECT_COLUMNS = "listIncludedObjectColumns";

    public static final String LIST_INCLUDED_OBJECT_COLUMNS_BY_PROPERTY_DEF_ID = "listIncludedObjectColumnsByPropertyDefId";

    public static final String LIST_RELATIONS = "listAllRelations";

    public static final String LIST_ALL_TABLE_COLUMNS = "listAllTableColumns";

    public static final String LIST_ALL_I18N_OBJECT_STRINGS = "listAllI18ObjectStrings";

    public static final String LIST_ALL_I18N_COLUMN_STRINGS = "listAllI18ColumnStrings";

    public static final String LIST_ALL_MVAL_OBJECTS = "listAllMvalObjects";

    public static final String LIST_INCLUDED_MVAL_OBJECTS = "listIncludedMvalObjects";

    /**
     * These keys must match the names the persistence layer expects in the property map.
     */
    public static String OBJECT_ID = "objectId";

    public static String TABLE_NAME = "tableName";

    public static String COLUMN_ID = "columnId";

    public static String PROPERTY_DEF_IDS = "propertyDefIds";

    public static String ASSET_TYPE_ID = "assetTypeId";

    /** The name of this filter */
    private String filterName;

    /** The object id of this filter */
    private InternalObjectId objectId;

    /** The table name of this filter */
    private String tableName = null;

    /** The column id of this filter */
    private InternalObjectId columnId;

    /** The property def ids of this filter */
    private String propertyDefId;

    /** The asset type id of this filter */
    private ObjectId assetTypeId;

    /**
     * Get the filter that filters records by filterName.
     * 
     * @param filterName
     *            A String representation of the filter name.
     */
    public RPSFilter(String filterName)
    {
        // Only the filter name is set. The ids and tableName stay null, so serializeProps leaves
        // them out.
        this.filterName = filterName;
    }

    /**
     * Get the filter that filters records by filterName.
     * 
     * @param filterName
     *            A String representation of the filter name.
     * @param objectId
     *            This objectId's records are to be returned.
     */
    public RPSFilter(String filterName, InternalObjectId objectId)
    {
        this.filterName = filterName;
        this.objectId = objectId;
    }

    /**
     * Get the filter that filters records by filterName.
     * 
     * @param filterName
     *            A String representation of the filter name.
     * @param tableName
     *            the name of the table to retrieve records from
     */
    public RPSFilter(String filterName, String tableName)
    {
        // A filter built this way carries a table name but no object or column id.
        this.filterName = filterName;
        this.tableName = tableName;
    }

    /**
     * Get the filter that filters records by filterName.
     * 
     * @param filterName
     *            A String representation of the filter name.
     * @param objectId
     *            This objectId's records are to be returned.
     * @param columnId
     *            This columnId's records are to be returned.
     */
    public RPSFilter(String filterName, InternalObjectId objectId,
            InternalObjectId columnId)
    {
        this.filterName = filterName;
        this.objectId = objectId;
        this.columnId = columnId;
    }

    /**
     * Get the name of this filter.
     */
    public String getFilterName()
    {
        return this.filterName;

    }

    /**
     * Indicates whether this is a multivalued filter.
     * 
     * @return true if multivalued false otherwise.
     */
    public boolean allowDuplicates()
    {
        // The result is always false, whatever the filter name.
        return false;
    }

    /**
     * Get the objectId of this filter.
     */
    public InternalObjectId getObjectId()
    {
        return this.objectId;
    }

    /**
     * Get the tableName of this filter.
     */
    public String getTableName()
    {
        return this.tableName;
    }

    /**
     * Get the columnId of this filter.
     */
    public InternalObjectId getColumnId()
    {
        return this.columnId;
    }

    /**
     * Sets the property def IDs
     * @param propertyDefId the property def ID string
     */
    public void setPropertyDefIds(String propertyDefId)
    {
        // The value is passed on unchanged as a String. Unlike the id fields, it is not converted
        // to BigDecimal.
        this.propertyDefId = propertyDefId;
    }

    /**
     * Get the propertyDefId of this filter.
     */
    public String getPropertyDefIds()
    {
        return this.propertyDefId;
    }

    /**
     * Sets the asset type ID
     * @param assetTypeId the asset type ID
     */
    public void setAssetTypeId(ObjectId assetTypeId)
    {
        this.assetTypeId = assetTypeId;
    }

    /**
     * Get the assetTypeId of this filter.
     */
    public ObjectId getAssetTypeId()
    {
        return this.assetTypeId;
    }

    /**
     * Creates a copy of this filter.
     * 
     * @return a copy of this filter.
     */
    public Filter cloneObject()
    {
        RPSFilter result = null;

        try
        {
            // This is a shallow copy, so objectId, columnId and assetTypeId are shared with the
            // original. If cloning fails, the exception is logged and null is returned.
            result = (RPSFilter) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            LoggerFactory.getLogger().error(
                    "The following exception occurred: ", e);
        }

        return result;

    }

    /**
     * <p>
     * Semantic equality for filter.
     * </p>
     * 
     * @param obj
     *            the reference object to which this object is compared.
     * @return true if this object is the same as the obj argument; false
     *         otherwise.
     */
    public boolean equals(Filter obj)
    {
        // This overloads equals for Filter arguments. A call typed as Object still goes to the
        // inherited equals(Object).
        return super.equals(obj);
    }

    /**
     * Return a HashMap (Map) interface that contains this objects parameters
     * suitable for a persistence call. This method is needed to
     * insure a few necessary transformation steps for properties.
     * 
     * @return a HashMap containing correctly prepared properties
     */
    public static HashMap serializeProps(Filter filter)
    {
        // Expects an RPSFilter. The filter name itself is not written to the map.
        RPSFilter rpsFilter = (RPSFilter) filter;
        HashMap hm = new HashMap();
        // Only non-null fields become keys. Ids go in as BigDecimal, while tableName and
        // propertyDefIds go in as strings.
        if (rpsFilter.getObjectId() != null)
        {
            hm.put(OBJECT_ID, TypeConverter.idToBigDecimal(rpsFilter
                    .getObjectId()));
        }
        if (rpsFilter.getColumnId() != null)
        {
            hm.put(COLUMN_ID, TypeConverter.idToBigDecimal(rpsFilter
                    .getColumnId()));
        }
        if (rpsFilter.getTableName() != null)
        {
            hm.put(TABLE_NAME, rpsFilter.getTableName());
        }
        if (rpsFilter.getPropertyDefIds() != null)
        {
            hm.put(PROPERTY_DEF_IDS, rpsFilter.getPropertyDefIds());
        }
        if (rpsFilter.getAssetTypeId() != null)
        {
            hm.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal(rpsFilter
                    .getAssetTypeId()));
        }
        return hm;
    }

}
