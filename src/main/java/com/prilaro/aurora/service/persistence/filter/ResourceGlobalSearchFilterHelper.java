/*
 * Copies a global search filter's inner SQL and its rownum clause into a two-entry map keyed
 * searchDynamicNested and rownumLTClause.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.ObjectTableMap;

import java.util.HashMap;

public class ResourceGlobalSearchFilterHelper {
    
    public static HashMap serializeProps(Filter filter, ObjectTableMap otm){
        HashMap hm = new HashMap();
        ResourceGlobalSearchFilter resFilter = (ResourceGlobalSearchFilter)filter;
        //set nested sql for search resource value 
        hm.put("searchDynamicNested", resFilter.getInnterSql());

        // The value is already a full condition such as rownum < 100, not a bare number.
        hm.put("rownumLTClause",resFilter.getRownumLimitLtClause());
        return hm;
    }
}
