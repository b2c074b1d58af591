/*
 * Adds fileTypes to the rendition map, giving the base publishable-version keys plus fileTypes and
 * no assetTypes.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionRenditionFileFilter;

import java.util.HashMap;

public class PublishableVersionRenditionFileFilterHelper extends PublishableVersionRenditionFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
    	PublishableVersionRenditionFileFilter filterObj = (PublishableVersionRenditionFileFilter)filter;
        
        // The parent returns a newly created map, so entries added here touch no shared state.
        HashMap hm = PublishableVersionRenditionFilterHelper.serializeProps(filter);
        
        hm.put("fileTypes", filterObj.getFileTypes());
            
        return hm;
    }    
}
