/*
 * Copies the resourceId and modifiedDate params of a GenericFilter into a map under the same keys,
 * converting the resource id to BigDecimal.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.Date;
import java.util.HashMap;

public class CurrentVersionFilterHelper {
    public static HashMap serializeProps(Filter filter) {
        GenericFilter filterObj = (GenericFilter) filter;
        HashMap hm = new HashMap();
        // Each cast throws ClassCastException if a param of another type was stored under that
        // name.
        hm.put("resourceId", TypeConverter.idToBigDecimal((ResourceId) filterObj.getParam("resourceId")));
        hm.put("modifiedDate", (Date) filterObj.getParam("modifiedDate"));
        return hm;
    }
}
