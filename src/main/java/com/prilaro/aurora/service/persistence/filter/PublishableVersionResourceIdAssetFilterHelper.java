/*
 * Adds the filter's asset types under assetTypes to the resource-id parameter map from
 * PublishableVersionResourceIdFilterHelper.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionResourceIdAssetFilter;

import java.util.HashMap;

public class PublishableVersionResourceIdAssetFilterHelper extends PublishableVersionResourceIdFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        PublishableVersionResourceIdAssetFilter filterObj = (PublishableVersionResourceIdAssetFilter)filter;
        
        // The parent helper is named explicitly because static serializeProps methods are hidden,
        // not overridden.
        HashMap hm =  PublishableVersionResourceIdFilterHelper.serializeProps(filter);
        
        hm.put("assetTypes", filterObj.getAssetTypes()); 

        return hm;
    }    
}
