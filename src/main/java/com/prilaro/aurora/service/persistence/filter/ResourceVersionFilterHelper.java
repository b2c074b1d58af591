/*
 * Turns a ResourceVersionFilter, passed as a plain Filter, into a query parameter map that holds a
 * key only for each value the filter actually has.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

public class ResourceVersionFilterHelper {
    
    public static HashMap serializeProps(Filter filter) {
        // The cast throws ClassCastException for any other Filter type. The aliases go in as
        // strings and the resource id as a BigDecimal.
        ResourceVersionFilter filterObj = (ResourceVersionFilter)filter;
        HashMap hm = new HashMap();
        if (filterObj.getResAliasName()!=null) {
            hm.put("resourceAlias", filterObj.getResAliasName());
        }

        if (filterObj.getVerAliasName()!=null) {
            hm.put("versionAlias", filterObj.getVerAliasName());
        }
        
        if (filterObj.getResourceId()!=null) {
           hm.put(Resource_.RESOURCE_ID, TypeConverter.idToBigDecimal(filterObj.getResourceId()));
        }
        
        return hm;
    }
}
