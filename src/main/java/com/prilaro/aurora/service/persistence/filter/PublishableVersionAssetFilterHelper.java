/*
 * Adds the filter's asset types under the key assetTypes to the base publishable-version parameter
 * map built by PublishableVersionFilterHelper.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionAssetFilter;

import java.util.HashMap;

public class PublishableVersionAssetFilterHelper extends PublishableVersionFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        PublishableVersionAssetFilter filterObj = (PublishableVersionAssetFilter)filter;
        
        // A static parent method is hidden, not overridden, so it must be called by class name to
        // reuse the base keys.
        HashMap hm =  PublishableVersionFilterHelper.serializeProps(filterObj);
        
        hm.put("assetTypes", filterObj.getAssetTypes()); 

        return hm;
    }    
}
