/*
 * Returns the base publishable-version parameter map unchanged for a rendition filter. The
 * rendition asset and rendition file helpers build on it.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionRenditionFilter;

import java.util.HashMap;

public class PublishableVersionRenditionFilterHelper extends PublishableVersionFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
    	// This cast only enforces the filter type.
    	PublishableVersionRenditionFilter filterObj = (PublishableVersionRenditionFilter)filter;
        
        return PublishableVersionFilterHelper.serializeProps(filterObj);
    }    
}
