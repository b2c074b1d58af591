/*
 * Describes a persistence filter keyed by a property definition id and a search id, which
 * PropertyValueSearchResultListFilterHelper turns into query parameters. The filter always reports
 * the fixed name getPropertyValueSearchResultList and always answers false to allowDuplicates. It
 * supports a deep copy, an equality test and a readable string form, all built from its two ids.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.SearchId;

public class PropertyValueSearchResultListFilter extends AbstractFilter implements InternalFilter
{
    static final String                  componentName = "PropertyValueSearchResultListFilter";
    /**
     * The logger is shared by all instances and is used only to record a failed clone.
     */
    static           EventLogger         logger = EventLogger.getInstance(PropertyValueSearchResultListFilter.class.getName(),PropertyValueSearchResultListFilter.componentName);

    //--------------------------------------------------------------------------
    private static   String            filterName = "getPropertyValueSearchResultList";
    /**
     * Both ids are set once in the constructor and are never null-checked. cloneObject, equals and
     * toString call methods on them, so they must be non-null or those calls throw
     * NullPointerException.
     */
    private PropertyDefId              propertyDefId;
	private SearchId				   searchId;

	public PropertyValueSearchResultListFilter(PropertyDefId propertyDefId, SearchId searchId)
    {
		this.propertyDefId = propertyDefId;
		this.searchId = searchId;
    }

	public PropertyDefId getPropertyDefId()
	{
		return propertyDefId;
	}
	
	public SearchId getSearchId()
	{
		return searchId;
	}
    //--------------------------------------------------------------------------
    public String
    getFilterName()
    {
        return filterName;
    }

    //--------------------------------------------------------------------------
    public boolean
    allowDuplicates ()
    {
        return false;
    }

    //--------------------------------------------------------------------------
    public Filter
    cloneObject ()
    {
        PropertyValueSearchResultListFilter result = null;
        try
        {
        	// Each id is replaced with its own cloneObject copy, so the clone does not share id
        	// objects with this filter.
        	result = (PropertyValueSearchResultListFilter) super.clone();
        	result.propertyDefId = (PropertyDefId)propertyDefId.cloneObject();
        	result.searchId = (SearchId)searchId.cloneObject();
        }
        catch (CloneNotSupportedException e)
        {
			// On failure the error is logged and result stays null, so the caller receives null
			// instead of an exception.
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
        }
        
        return result;
    }


    //--------------------------------------------------------------------------
    public boolean
    equals (Filter otherObj)
    {
        
        if (otherObj == null) return false;        
        PropertyValueSearchResultListFilter other = (PropertyValueSearchResultListFilter)otherObj;
        
        if (filterName.equals(filterName) && 
        		propertyDefId.equals(other.propertyDefId) && 
        		searchId.equals(other.searchId))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    //--------------------------------------------------------------------------
    public String
    toString ()
    {
    	// The output has no space between the name and the next label, for example "FilterName
    	// getPropertyValueSearchResultListPropertyDefId : { ... } SearchId : { ... } ".
    	String s = new StringBuilder()
    		.append("FilterName ")
    		.append(filterName)
    		.append("PropertyDefId : { ")
    		.append(propertyDefId.toString())
    		.append(" } ")
    		.append("SearchId : { ")
    		.append(searchId.toString())
    		.append(" } ")
    		.toString();
    	
        return s;
    }
        
    //--------------------------------------------------------------------------
}
