/*
 * Puts a ResourceIdFilter's resource id into the map as text under the key value.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.util.HashMap;

public class FilesInUseFilterHelper {
    public static HashMap serializeProps(Filter filter) {
        ResourceIdFilter filterObj = (ResourceIdFilter) filter;
        HashMap hm = new HashMap();
        ResourceId id = filterObj.getResourceId();
        // String.valueOf turns the id into a String, where most helpers here pass a BigDecimal
        // instead.
        hm.put("value", String.valueOf(id.getId()));
        return hm;
    }
}
