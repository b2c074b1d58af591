package com.prilaro.sdk.search;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.io.Serializable;

/**
 * Represents a query sort order.
 */
public class QuerySortOrder implements Cloneable, Serializable
{
    /**
     * Default Constructor.
     */
	public QuerySortOrder()
    {
    }

    /**
     * Constructor with parameters.
     * @param contentTypeId SortType Content Type ID
     * @param propertyTypeId Sort Property Type ID
     * @param sortDirection Sort Direction
     */
	public QuerySortOrder(ContentTypeId contentTypeId,PropertyTypeId propertyTypeId,int sortDirection)
    {
         // Direction is stored as given. It is meant to be SearchConstants.ASC (1) or DSC (2).
         _contentTypeId = contentTypeId;
         _propertyTypeId = propertyTypeId;
         _direction = sortDirection;
    }    

    /**
     * getContentTypeId returns the current setting for the Content Type id
     * @return  contentTypeId content type.
     */
    public ContentTypeId getContentTypeId()
    {
        return _contentTypeId;
    }
    /**
     * setContentTypeId sets the new contentTypeId.
     * @param contentTypeId 
     */
    public void setContentTypeId( ContentTypeId contentTypeId )
    {
        _contentTypeId = contentTypeId;
    }

    /**
     * getPropertyTypeId returns the current setting for the Property Type id
     * @return  propertyTypeId property type.
     */
    public PropertyTypeId getPropertyTypeId()
    {
        return _propertyTypeId;
    }
    /**
     * setPropertyTypeId sets the new propertyTypeId.
     * @param propertyTypeId 
     */
    public void setPropertyTypeId( PropertyTypeId propertyTypeId )
    {
        _propertyTypeId = propertyTypeId;
    }

    /**
     * getDirection returns the current setting for the sort order direction
     * @return  direction direction.
     */
    public int getDirection()
    {
        return _direction;
    }

    /**
     * set sets the sort order direction to the new direction specified.
     * @param direction 
     */
    public void setDirection( int direction )
    {
        _direction = direction;
    }

    /**
     * returns current setting for if the null value records are displayed first(true) or last(false)
     * @return _isNullFirst.
     */
    public boolean getIsNullFirst()
    {
        return _isNullFirst;
    }
    
    /**
     * set the flag to show null values first or last
     * @param isNullFirst 
     */
    public void setIsNullFirst( boolean isNullFirst )
    {
        _isNullFirst = isNullFirst;
    }


    /**
     * Clone of this object.
     * @return cloned object.
     */
    public Object clone()
    {
        // Both ids are copied with cloneObject so the clone can be changed on its own, and a null
        // id stays null in the copy.
        QuerySortOrder clonedOrder = new QuerySortOrder( _contentTypeId == null? null:(ContentTypeId)_contentTypeId.cloneObject(),
                                                          _propertyTypeId == null? null:(PropertyTypeId)_propertyTypeId.cloneObject(), _direction);
        // The constructor has no parameter for the null ordering, so it is copied separately;
        // otherwise the clone would fall back to nulls last.
        clonedOrder._isNullFirst = _isNullFirst;
        
        return clonedOrder;
    }

    /**
     * Checks that the direction is ascending or descending.
     * @param direction
     * @return true if the direction is valid.
     */
    private boolean validateDirection(int direction) {
    	if ( direction == SearchConstants.ASC || direction == SearchConstants.DSC )
            return true;
        return false;
    }

    public String toString()
    {
	    StringBuffer sb = new StringBuffer();
		// A null id appends as the text "null", so this never throws.
		sb.append("IsNullFirst : ").append(_isNullFirst).append("\n");
		sb.append("contentTypeId : ").append(_contentTypeId).append("\n");
		sb.append("propertyTypeId : ").append(_propertyTypeId).append("\n");
		sb.append("direction : ").append(_direction).append("\n");
	    return sb.toString();
    }
    
    private ContentTypeId _contentTypeId; //content type of the field to sort on
    private PropertyTypeId _propertyTypeId; //name of the field to sort on
    /**
     * By default the sort is ascending and null values come last.
     */
    private int _direction = SearchConstants.ASC; //direction of sort
    /** specifies whether null values in query result are to be first or last.
     * true = null values are displayed first.
     * false = null values are displayed last.
     */
    private boolean _isNullFirst = false;
}
