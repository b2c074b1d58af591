/*
 * Extends the base publishable-version parameters with the filter's name under the key name. The
 * name asset and name file helpers build on this map.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionNameFilter;

import java.util.HashMap;

public class PublishableVersionNameFilterHelper extends PublishableVersionFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        PublishableVersionNameFilter filterObj = (PublishableVersionNameFilter)filter;
        
        // The parent is called by class name because a static parent method is hidden, not
        // overridden.
        HashMap hm =  PublishableVersionFilterHelper.serializeProps(filterObj);
        
        hm.put("name", filterObj.getName());
            
        return hm;
    }    
}
