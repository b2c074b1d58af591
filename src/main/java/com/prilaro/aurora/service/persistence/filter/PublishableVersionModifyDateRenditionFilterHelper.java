/*
 * Produces exactly the modify-date parameter map, since a rendition filter adds no keys of its own
 * here.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionModifyDateRenditionFilter;

import java.util.HashMap;

public class PublishableVersionModifyDateRenditionFilterHelper extends PublishableVersionModifyDateFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        // The cast only checks the filter type before delegating, so any other filter fails here
        // with ClassCastException.
        PublishableVersionModifyDateRenditionFilter filterObj = (PublishableVersionModifyDateRenditionFilter)filter;
        
        return PublishableVersionModifyDateFilterHelper.serializeProps(filterObj);
    }    
}
