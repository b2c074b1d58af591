/*
 * Adds fileTypes to the name-level map. The result holds the base version keys, name and
 * fileTypes, but no assetTypes.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionNameFileFilter;

import java.util.HashMap;

public class PublishableVersionNameFileFilterHelper extends PublishableVersionNameFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
    	PublishableVersionNameFileFilter filterObj = (PublishableVersionNameFileFilter)filter;
        
        // Each parent helper casts this same filter object, so it must pass every level's cast.
        HashMap hm = PublishableVersionNameFilterHelper.serializeProps(filter);
        
        hm.put("fileTypes", filterObj.getFileTypes());
            
        return hm;
    }    
}
