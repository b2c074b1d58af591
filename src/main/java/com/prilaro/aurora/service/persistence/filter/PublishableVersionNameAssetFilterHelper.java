/*
 * Adds assetTypes to the name-level map, so the result holds the base version keys, name and
 * assetTypes.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionNameAssetFilter;

import java.util.HashMap;

public class PublishableVersionNameAssetFilterHelper extends PublishableVersionNameFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
    	PublishableVersionNameAssetFilter filterObj = (PublishableVersionNameAssetFilter)filter;
        
        // Only the base level creates a map; each level above fills that same map and returns it.
        HashMap hm =  PublishableVersionNameFilterHelper.serializeProps(filter);
        
        hm.put("assetTypes", filterObj.getAssetTypes()); 

        return hm;
    }    
}
