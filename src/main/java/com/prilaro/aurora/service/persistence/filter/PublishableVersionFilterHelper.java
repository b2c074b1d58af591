/*
 * Builds the parameter map that the other publishable-version helpers start from. It holds the
 * resource and actor ids as BigDecimal, four generic value slots and the query date.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishableVersionFilter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class PublishableVersionFilterHelper
{
    //--------------------------------------------------------------------------
    public static HashMap
    serializeProps (Filter filter)
    {
        PublishableVersionFilter filterObj = (PublishableVersionFilter)filter;
        
        HashMap hm = new HashMap();
        hm.put("resourceId", TypeConverter.idToBigDecimal(filterObj.getResourceId()));
        // Key case differs between resourceId and actorid, so keep each spelling exactly as it is.
        hm.put("actorid", TypeConverter.idToBigDecimal(filterObj.getActorId()));   
        // The keys value1 to value4 carry, in order, the hold-until date, expiry date, status1 and
        // status2; the query date goes under modifiedDate.
        hm.put("value1", filterObj.getHoldUntilDate());  
        hm.put("value2", filterObj.getExpiryDate());  
        hm.put("value3", filterObj.getStatus1());  
        hm.put("value4", filterObj.getStatus2());  
        hm.put("modifiedDate", filterObj.getQueryDate());  
                 
        return hm;
    }    
}
