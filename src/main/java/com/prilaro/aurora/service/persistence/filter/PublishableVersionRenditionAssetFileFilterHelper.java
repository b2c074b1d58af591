/*
 * Builds the rendition-asset parameters and adds the filter's file types under fileTypes. The map
 * holds the base version keys, assetTypes and fileTypes.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionRenditionAssetFileFilter;

import java.util.HashMap;

public class PublishableVersionRenditionAssetFileFilterHelper extends PublishableVersionRenditionAssetFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
    	PublishableVersionRenditionAssetFileFilter filterObj = (PublishableVersionRenditionAssetFileFilter)filter;
        
        // The rendition level adds no keys, so no rendition-specific entry appears in the result.
        HashMap hm =  PublishableVersionRenditionAssetFilterHelper.serializeProps(filter);
        
        hm.put("fileTypes", filterObj.getFileTypes());
            
        return hm;
    }    
}
