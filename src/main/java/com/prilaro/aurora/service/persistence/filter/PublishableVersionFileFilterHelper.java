/*
 * Builds the base publishable-version parameter map and adds the filter's file types under
 * fileTypes. Unlike the asset-file variant, it has no assetTypes entry.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionFileFilter;

import java.util.HashMap;

public class PublishableVersionFileFilterHelper extends PublishableVersionFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        PublishableVersionFileFilter filterObj = (PublishableVersionFileFilter)filter;
        
        // Each call gets a newly created map from the parent helper.
        HashMap hm =  PublishableVersionFilterHelper.serializeProps(filterObj);
        
        hm.put("fileTypes", filterObj.getFileTypes());
            
        return hm;
    }    
}
