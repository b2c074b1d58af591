/*
 * Turns a string-parameter filter into the property map that a query reads, under the key
 * parentJobIdString.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;

import java.util.HashMap;

/**
 * Helper for getChildJobsForAParent: the StringParamFilter's param is the parent job id, as for
 * getCountOfChildJobsForAParent in CounterFilterHelper. A null param yields an empty map.
 */
public class HierWorkflowJobFilterHelper {
    public static HashMap serializeProps(Filter filter) {
        // Any Filter that is not a StringParamFilter fails here with ClassCastException.
        StringParamFilter stringParamFilter = (StringParamFilter) filter;
        HashMap propertyMap = new HashMap();
        if (stringParamFilter.getStringParam() != null) {
            propertyMap.put("parentJobIdString", stringParamFilter.getStringParam());
        }
        return propertyMap;
    }
}
