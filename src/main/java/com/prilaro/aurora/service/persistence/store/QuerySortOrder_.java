/*
 * Holds one sort entry for a query definition and moves it between three map forms under the same
 * keys. initializeProps reads a database row, serializeProps writes the fields out, and the static
 * translateProps converts a caller-supplied map of SDK id objects, a Boolean and an Integer
 * direction. Ids pass through TypeConverter, and so does the null-first flag, through its string
 * converters. The sort direction is an int in this object but "A" or "D" in both outgoing maps.
 * equals, hashCode and toString cover all eight fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.QuerySortOrderId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * Overrides PersistentObject's initializeProps, serializeProps and getIdObject. The constructor
 * sets no field, so ids and the date start as null, direction as 0 and the flag as false.
 */
public class QuerySortOrder_
    extends PersistentObject
{
    // Fields
    public static final String QUERY_SORT_ORDER_ID = "querySortOrderId"; 
    public static final String QUERY_DEFINITION_ID = "queryDefinitionId";
    public static final String CONTENT_TYPE_ID = "contentTypeId";
    /**
     * The map key is "viewTypeId" while the field is propertyTypeId. Rows and maps must use that
     * key string, and toString labels the value ViewTypeId.
     */
    public static final String PROPERTY_TYPE_ID = "viewTypeId";
    public static final String IS_NULL_FIRST = "isNullFirst";
    public static final String DIRECTION = "direction";
    public static final String MODIFIED_DATE = "modifiedDate";
    public static final String MODIFIED_BY = "modifiedBy";
    
    
    // Instance Properties
    private QuerySortOrderId querySortOrderId;
    private QueryDefinitionId queryDefinitionId;
    private ContentTypeId contentTypeId;
    private PropertyTypeId propertyTypeId;
    private boolean isNullFirst;
    /**
     * 1 is written as "A" and every other value as "D". Reading any value other than "A" gives 2,
     * so a default 0 that is written and read back becomes 2.
     */
    private int direction;
    private Date modifiedDate;
    private ActorId modifiedBy;
    
    public QuerySortOrder_()
    {
        super();
    }

    // QuerySortOrderId
    public QuerySortOrderId getQuerySortOrderId() 
    {
        return this.querySortOrderId;
    }

    public void setQuerySortOrderId( QuerySortOrderId newQuerySortOrderId ) 
    {
        this.querySortOrderId = newQuerySortOrderId;
    }

    // QueryDefinitionId
    public QueryDefinitionId getQueryDefinitionId() 
    {
        return this.queryDefinitionId;
    }

    public void setQueryDefinitionId( QueryDefinitionId newQueryDefinitionId ) 
    {
        this.queryDefinitionId = newQueryDefinitionId;
    }

    // ContentTypeId
    public ContentTypeId getContentTypeId() 
    {
        return this.contentTypeId;
    }

    public void setContentTypeId( ContentTypeId newContentTypeId ) 
    {
        this.contentTypeId = newContentTypeId;
    }

    // ViewTypeId
    public PropertyTypeId getPropertyTypeId() 
    {
        return this.propertyTypeId;
    }

    public void setPropertyTypeId( PropertyTypeId newViewTypeId ) 
    {
        this.propertyTypeId = newViewTypeId;
    }

    // IsNullFirst
    public boolean getIsNullFirst() 
    {
        return this.isNullFirst;
    }

    public void setIsNullFirst( boolean newIsNullFirst ) 
    {
        this.isNullFirst = newIsNullFirst;
    }

    // SortDirection
    public int getDirection() 
    {
        return this.direction;
    }

    public void setDirection( int newDirection ) 
    {
        this.direction = newDirection;
    }
    
    // ModifiedDate
    public Date getModifiedDate() 
    {
        return this.modifiedDate;
    }

    public void setModifiedDate( Date newModifiedDate ) 
    {
        this.modifiedDate = newModifiedDate;
    }

    // ModifiedBy
    public ActorId getModifiedBy() 
    {
        return this.modifiedBy;
    }

    public void setModifiedBy( ActorId newModifiedBy) 
    {
        this.modifiedBy = newModifiedBy;
    }

    // initializeProps(props) -- use when loading data from a row read from the db
    @Override
    public void initializeProps( HashMap props )
    {   
        // An empty row leaves all fields unchanged. Otherwise each non-null column overwrites its
        // field, and a null or absent one keeps the old value.
        if ( props.isEmpty() ) 
        {
            return;
        }
        
        if ( (BigDecimal)props.get( QuerySortOrder_.QUERY_SORT_ORDER_ID ) != null)
        {
            this.querySortOrderId = new QuerySortOrderId( TypeConverter.bigDecimalToLong(( (BigDecimal)props.get(QuerySortOrder_.QUERY_SORT_ORDER_ID) ) ));
        }
        if ( (BigDecimal)props.get( QuerySortOrder_.QUERY_DEFINITION_ID ) != null)
        {
            this.queryDefinitionId = new QueryDefinitionId( TypeConverter.bigDecimalToLong(( (BigDecimal)props.get(QuerySortOrder_.QUERY_DEFINITION_ID) ) ));
        }
        if ( (BigDecimal)props.get( QuerySortOrder_.CONTENT_TYPE_ID ) != null)
        {
            this.contentTypeId = new ContentTypeId( TypeConverter.bigDecimalToLong(( (BigDecimal)props.get(QuerySortOrder_.CONTENT_TYPE_ID) ) ));
        }
        if ( (BigDecimal)props.get( QuerySortOrder_.PROPERTY_TYPE_ID ) != null)
        {
            this.propertyTypeId = new PropertyTypeId( TypeConverter.bigDecimalToLong(( (BigDecimal)props.get(QuerySortOrder_.PROPERTY_TYPE_ID ) ) ));
        }
        if ( (String)props.get( QuerySortOrder_.IS_NULL_FIRST ) != null)
        {
            this.isNullFirst = TypeConverter.stringToBoolean( (String)props.get( QuerySortOrder_.IS_NULL_FIRST ) );
        }
        if ( props.get( QuerySortOrder_.DIRECTION ) != null)
        {
            // The raw object is compared with equals("A"), so only the String "A" gives 1. Any
            // other non-null value, including one that is not a String, gives 2.
            this.direction = props.get( QuerySortOrder_.DIRECTION ).equals("A") ? 1 : 2;
        }
        if ( (Date)props.get( QuerySortOrder_.MODIFIED_DATE ) != null)
        {
            this.modifiedDate = (Date)props.get( QuerySortOrder_.MODIFIED_DATE );
        }
        if ( (BigDecimal)props.get( QuerySortOrder_.MODIFIED_BY ) != null)
        {
            this.modifiedBy = new ActorId( TypeConverter.bigDecimalToLong(( (BigDecimal)props.get(QuerySortOrder_.MODIFIED_BY) ) ));
        }
    }

    @Override
    public HashMap serializeProps()
    {
        HashMap props = new HashMap( );
        // Ids are put only when set. The flag, the direction and the modified date are always put,
        // the date even when null.
        if ( this.querySortOrderId != null )
        {
            props.put( QuerySortOrder_.QUERY_SORT_ORDER_ID, TypeConverter.idToBigDecimal( querySortOrderId ) );
        }
        if ( this.queryDefinitionId != null )
        {
            props.put( QuerySortOrder_.QUERY_DEFINITION_ID, TypeConverter.idToBigDecimal( queryDefinitionId ) );
        }
        if ( this.contentTypeId != null )
        {
            props.put( QuerySortOrder_.CONTENT_TYPE_ID, TypeConverter.idToBigDecimal( contentTypeId ) );
        }
        if ( this.propertyTypeId != null )
        {
            props.put( QuerySortOrder_.PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal( propertyTypeId ) );
        }
        props.put( QuerySortOrder_.IS_NULL_FIRST, TypeConverter.booleanToYNString( new Boolean( isNullFirst ) ) );

        // Example: direction 1 gives "A", while 2, or 0, or any other int gives "D".
        props.put( QuerySortOrder_.DIRECTION, (  direction == 1 ? "A" : "D" ) );

        props.put( QuerySortOrder_.MODIFIED_DATE, this.modifiedDate );
        if ( this.modifiedBy != null )
        {
            props.put( QuerySortOrder_.MODIFIED_BY, TypeConverter.idToBigDecimal( modifiedBy ) );
        }
        
        return props;
    }
    
    // translateProps( props ) -- translate the Map from SDK format to PE format
    public static HashMap translateProps( HashMap props )
    {
        // This version has no catch, so a value of the wrong type throws ClassCastException to the
        // caller and no partial map is returned.
        HashMap newProps = new HashMap();
        
        if ( props.containsKey( QuerySortOrder_.QUERY_SORT_ORDER_ID ) )
        {
            newProps.put( QuerySortOrder_.QUERY_SORT_ORDER_ID, TypeConverter.idToBigDecimal( (QuerySortOrderId)props.get( QuerySortOrder_.QUERY_SORT_ORDER_ID ) ) );
        }
        if ( props.containsKey( QuerySortOrder_.QUERY_DEFINITION_ID ) )
        {
            newProps.put( QuerySortOrder_.QUERY_DEFINITION_ID, TypeConverter.idToBigDecimal( (QueryDefinitionId)props.get( QuerySortOrder_.QUERY_DEFINITION_ID ) ) );
        }
        if ( props.containsKey( QuerySortOrder_.CONTENT_TYPE_ID ) )
        {           
            newProps.put( QuerySortOrder_.CONTENT_TYPE_ID, TypeConverter.idToBigDecimal( (ContentTypeId)props.get( QuerySortOrder_.CONTENT_TYPE_ID ) ) );            
        }
        if ( props.containsKey( QuerySortOrder_.PROPERTY_TYPE_ID ) )
        {
            newProps.put( QuerySortOrder_.PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal( (PropertyTypeId)props.get( QuerySortOrder_.PROPERTY_TYPE_ID ) ) );
            
        }
        if ( props.containsKey( QuerySortOrder_.IS_NULL_FIRST ) )
        {
            newProps.put( QuerySortOrder_.IS_NULL_FIRST, TypeConverter.booleanToYNString( (Boolean)props.get( QuerySortOrder_.IS_NULL_FIRST ) ) );
            
        }
        if ( props.containsKey( QuerySortOrder_.DIRECTION ) )
        {
            // The SDK form carries an Integer here. A null value under this key throws
            // NullPointerException at intValue. Otherwise 1 maps to "A" and anything else to "D",
            // as in serializeProps.
            int direction = ((Integer)props.get(QuerySortOrder_.DIRECTION)).intValue();
            newProps.put( QuerySortOrder_.DIRECTION, (direction == 1 ? "A" : "D" ) );
        }
        if ( props.containsKey( QuerySortOrder_.MODIFIED_DATE ) )
        {
            newProps.put( QuerySortOrder_.MODIFIED_DATE, props.get( QuerySortOrder_.MODIFIED_DATE ) );
        }
        if ( props.containsKey( QuerySortOrder_.MODIFIED_BY ) )
        {
            newProps.put( QuerySortOrder_.MODIFIED_BY, TypeConverter.idToBigDecimal( (ActorId)props.get( QuerySortOrder_.MODIFIED_BY ) ) );
        }
                
        return newProps;
    }

    public static String getId()
    {
        // Returns the key name used for the id, not an id value.
        return QuerySortOrder_.QUERY_SORT_ORDER_ID;
    }
    
    public static String getIdClass()
    {
        return "QuerySortOrderId";
    }
    
    @Override
    public com.prilaro.sdk.common.ObjectId getIdObject()
    {
        // Returns a new, empty QuerySortOrderId on each call, not this entry's own id.
        return new QuerySortOrderId();
    }
    
    // equals( other )
    @Override
    public boolean equals( Object other )
    {
        if ( !( other instanceof QuerySortOrder_ ) )
        {
            return false;
        }
        
        QuerySortOrder_ otherObj = (QuerySortOrder_)other;
        
        // Every field is compared: the object fields through fieldEquals and the primitives
        // directly.
        if ( fieldEquals( this.querySortOrderId, otherObj.querySortOrderId ) &&
            fieldEquals( this.queryDefinitionId, otherObj.queryDefinitionId ) &&
            fieldEquals( this.contentTypeId, otherObj.contentTypeId ) &&
            fieldEquals( this.propertyTypeId, otherObj.propertyTypeId ) &&
            this.isNullFirst == otherObj.isNullFirst &&
            this.direction == otherObj.direction &&
            fieldEquals( this.modifiedDate, otherObj.modifiedDate ) &&
            fieldEquals( this.modifiedBy, otherObj.modifiedBy ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Null-safe comparison: two nulls are equal, and null never equals a non-null value.
     */
    private static boolean fieldEquals( Object a, Object b )
    {
        return ( a == null ) ? ( b == null ) : a.equals( b );
    }
    
    // hashCode()
    @Override
    public int hashCode()
    {
        // Hash of the toString text, which lists the same eight fields that equals compares.
        // Changing a field after the object is placed in a hash-based collection changes its hash.
        return this.toString().hashCode();
    }
    
    // toString()
    @Override
    public String toString()
    {
        // Direction prints as the stored int, not as "A" or "D".
        String result = "QuerySortOrderId : " + ( querySortOrderId != null ? querySortOrderId.toString() : "null" ) + "\n" +
            "QueryDefinitionId : " + ( queryDefinitionId != null ? queryDefinitionId.toString() : "null" ) + "\n" +
            "ContentTypeId : " + ( contentTypeId != null ? contentTypeId.toString() : "null" ) + "\n" +
            "ViewTypeId : " + ( propertyTypeId != null ? propertyTypeId.toString() : "null" ) + "\n" +
            "IsNullFirst : " + isNullFirst + "\n" +
            "Direction : " + direction + "\n" +
            "ModifiedDate : " + ( modifiedDate != null ? modifiedDate.toString() : "null" ) + "\n" +
            "ModifiedBy : " + ( modifiedBy != null ? modifiedBy.toString() : "null" ) + "\n";

        return result;
    }
}
