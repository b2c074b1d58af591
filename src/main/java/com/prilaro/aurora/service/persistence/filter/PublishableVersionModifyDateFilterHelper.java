/*
 * Builds the base map for the modify-date helpers. It holds the resource and actor ids as
 * BigDecimal plus the modify date under modifiedDate, with none of the status or date slots.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionModifyDateFilter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class PublishableVersionModifyDateFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        // This cast throws ClassCastException for any other Filter type.
        PublishableVersionModifyDateFilter filterObj = (PublishableVersionModifyDateFilter)filter;
        
        HashMap hm = new HashMap();
        hm.put("resourceId", TypeConverter.idToBigDecimal(filterObj.getResourceId()));
        hm.put("actorid", TypeConverter.idToBigDecimal(filterObj.getActorId()));   
        hm.put("modifiedDate", filterObj.getModifyDate());          
        return hm;
    }    
}
