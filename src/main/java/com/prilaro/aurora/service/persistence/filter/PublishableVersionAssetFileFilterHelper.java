/*
 * Extends the publishable-version asset parameters with the filter's file types under the key
 * fileTypes. The result holds every key from the version and asset levels plus fileTypes.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionAssetFileFilter;

import java.util.HashMap;

public class PublishableVersionAssetFileFilterHelper extends PublishableVersionAssetFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        PublishableVersionAssetFileFilter filterObj = (PublishableVersionAssetFileFilter)filter;
        
        // The original filter is passed on because the parent helper does its own cast to
        // PublishableVersionAssetFilter. The map it returns is newly built, so adding to it
        // affects only this call.
        HashMap hm =  PublishableVersionAssetFilterHelper.serializeProps(filter);
        
        hm.put("fileTypes", filterObj.getFileTypes());
            
        return hm;
    }    
}
