/*
 * Stacks the parameter levels in order: the base version map, then name, then assetTypes, and
 * finally the filter's file types under fileTypes.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionNameAssetFileFilter;

import java.util.HashMap;

public class PublishableVersionNameAssetFileFilterHelper extends PublishableVersionNameAssetFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
    	PublishableVersionNameAssetFileFilter filterObj = (PublishableVersionNameAssetFileFilter)filter;
        
        // The filter is passed on unchanged, and each parent helper does its own cast.
        HashMap hm =  PublishableVersionNameAssetFilterHelper.serializeProps(filter);
        
        hm.put("fileTypes", filterObj.getFileTypes());
            
        return hm;
    }    
}
