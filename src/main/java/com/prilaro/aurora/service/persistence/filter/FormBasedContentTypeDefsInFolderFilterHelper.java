/*
 * Puts a ResourceIdFilter's resource id, converted to BigDecimal, into a one-entry map under the
 * dotted key resource.resourceId.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class FormBasedContentTypeDefsInFolderFilterHelper {
    public static HashMap serializeProps(Filter filter) {
        ResourceIdFilter filterObj = (ResourceIdFilter) filter;
        HashMap hm = new HashMap();
        hm.put("resource.resourceId", TypeConverter.idToBigDecimal(filterObj.getResourceId()));
        return hm;
    }
}
