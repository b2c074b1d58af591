/*
 * Flattens a GenericFilter into one parameter map: every typed slot under its own name, then all
 * params.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;

public class GenericFilterHelper {
    public static HashMap serializeProps(Filter filter) {
        GenericFilter filterObj = (GenericFilter) filter;
        HashMap hm = new HashMap();
        hm.put("booleanValue10", TypeConverter.booleanToInteger(filterObj.getBooleanValue10()));
        hm.put("booleanValueYN", TypeConverter.booleanToYNString(filterObj.getBooleanValueYN()));
        hm.put("intValue", new Integer(filterObj.getIntValue()));
        // The long becomes an exact BigDecimal, so 42 gives 42.
        hm.put("longValue", new BigDecimal(filterObj.getLongValue()));
        hm.put("stringValue", filterObj.getStringValue());
        hm.put("objectId", TypeConverter.idToBigDecimal(filterObj.getObjectId()));
        hm.put("dateValue", filterObj.getDateValue());
        hm.put("labelId", TypeConverter.idToBigDecimal(filterObj.getLabelId()));
        // Params go in last, so a param named like a slot wins; a param intValue=5 replaces the
        // value taken from getIntValue.
        hm.putAll(filterObj.getParams());
        return hm;
    }
}
