/*
 * Adds the filter's asset types under assetTypes to the rendition map, which holds the same keys
 * as the base publishable-version map.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionRenditionAssetFilter;

import java.util.HashMap;

public class PublishableVersionRenditionAssetFilterHelper extends PublishableVersionRenditionFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
    	// The cast comes first, so a filter of another type fails here with ClassCastException
    	// before any map is built.
    	PublishableVersionRenditionAssetFilter filterObj = (PublishableVersionRenditionAssetFilter)filter;
        
        HashMap hm =  PublishableVersionRenditionFilterHelper.serializeProps(filter);
        
        hm.put("assetTypes", filterObj.getAssetTypes()); 

        return hm;
    }    
}
