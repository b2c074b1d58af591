/*
 * Takes the modify-date parameter map and adds the filter's name under the key name.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionModifyDateNameFilter;

import java.util.HashMap;

public class PublishableVersionModifyDateNameFilterHelper extends PublishableVersionModifyDateFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        PublishableVersionModifyDateNameFilter filterObj = (PublishableVersionModifyDateNameFilter)filter;
        
        // The parent helper is called by class name because its static serializeProps is hidden,
        // not overridden, by this class's method.
        HashMap hm = PublishableVersionModifyDateFilterHelper.serializeProps(filterObj);              
        hm.put("name", filterObj.getName());               
        return hm;
    }    
}
