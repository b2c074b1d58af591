/*
 * Adds the filter's file types under fileTypes to the resource-id parameter map. Unlike the
 * asset-file helper, it has no assetTypes entry.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionResourceIdFileFilter;

import java.util.HashMap;

public class PublishableVersionResourceIdFileFilterHelper extends PublishableVersionResourceIdFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        // A filter of another type fails at this cast with ClassCastException.
        PublishableVersionResourceIdFileFilter filterObj = (PublishableVersionResourceIdFileFilter)filter;
        
        HashMap hm = PublishableVersionResourceIdFilterHelper.serializeProps(filter);
        
        hm.put("fileTypes", filterObj.getFileTypes());
            
        return hm;
    }    
}
