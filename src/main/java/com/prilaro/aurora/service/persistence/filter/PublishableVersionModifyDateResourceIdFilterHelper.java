/*
 * Builds parameters for a modify-date query keyed by file resource. It holds the actor id and file
 * resource id as BigDecimal plus the modify date, with no resourceId entry.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionModifyDateResourceIdFilter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class PublishableVersionModifyDateResourceIdFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        PublishableVersionModifyDateResourceIdFilter filterObj = (PublishableVersionModifyDateResourceIdFilter)filter;
        
        HashMap hm = new HashMap();
        hm.put("actorid", TypeConverter.idToBigDecimal(filterObj.getActorId()));   
        hm.put("modifiedDate", filterObj.getModifyDate());  
        // The fileresourceid key stands where PublishableVersionModifyDateFilterHelper puts
        // resourceId.
        hm.put("fileresourceid", TypeConverter.idToBigDecimal(filterObj.getFileResourceId()));          
        return hm;
    }    
}
