/*
 * Maps a StringParamFilter to one named query parameter, choosing the key from the filter name.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;

import java.util.HashMap;

public class CounterFilterHelper {
    public static HashMap serializeProps(Filter filter) {
        StringParamFilter stringParamFilter = (StringParamFilter) filter;
        HashMap propertyMap = new HashMap();
        // With a null string, or with a name other than the two below, the map stays empty;
        // getNextCounter with the string S gives sequenceName=S.
        if (stringParamFilter.getStringParam() != null) {
            if (filter.getFilterName().equals("getNextCounter")) {
                propertyMap.put("sequenceName", stringParamFilter.getStringParam());
            }
            if (filter.getFilterName().equals("getCountOfChildJobsForAParent")) {
                propertyMap.put("parentJobIdString", stringParamFilter.getStringParam());
            }
        }
        return propertyMap;
    }
}
