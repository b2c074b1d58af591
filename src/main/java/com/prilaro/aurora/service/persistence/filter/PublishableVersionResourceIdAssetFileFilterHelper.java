/*
 * Builds the resource-id asset parameters and adds the file types under fileTypes. The map holds
 * the resource-id keys, assetTypes and fileTypes.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionResourceIdAssetFileFilter;

import java.util.HashMap;

public class PublishableVersionResourceIdAssetFileFilterHelper extends PublishableVersionResourceIdAssetFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        PublishableVersionResourceIdAssetFileFilter filterObj = (PublishableVersionResourceIdAssetFileFilter)filter;
        
        // The same filter object is handed down, and each parent level applies its own cast.
        HashMap hm =  PublishableVersionResourceIdAssetFilterHelper.serializeProps(filter);
        
        hm.put("fileTypes", filterObj.getFileTypes());
            
        return hm;
    }    
}
