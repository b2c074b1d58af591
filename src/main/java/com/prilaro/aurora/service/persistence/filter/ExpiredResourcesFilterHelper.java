/*
 * Puts an ExpiredResourcesFilter's resource id, converted to BigDecimal, under resourceId and its
 * modify date under the key value2.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.ExpiredResourcesFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class ExpiredResourcesFilterHelper {
    public static HashMap serializeProps(Filter filter) {
        ExpiredResourcesFilter filterObj = (ExpiredResourcesFilter) filter;
        HashMap hm = new HashMap();
        hm.put("resourceId", TypeConverter.idToBigDecimal(filterObj.getResourceId()));
        hm.put("value2", filterObj.getModifyDate());
        return hm;
    }
}
