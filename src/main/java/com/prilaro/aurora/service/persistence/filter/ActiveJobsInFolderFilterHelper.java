/*
 * Turns a ResourceIdFilter into a one-entry map whose "resource.resourceId" key holds the id after
 * TypeConverter.idToBigDecimal; a filter of any other type fails the cast with ClassCastException.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class ActiveJobsInFolderFilterHelper {

    public static HashMap serializeProps(final Filter filter) {

        final ResourceIdFilter filterObj = (ResourceIdFilter) filter;

        final HashMap hm = new HashMap();
        hm.put("resource.resourceId", TypeConverter.idToBigDecimal(filterObj.getResourceId())); //$NON-NLS-1$

        return hm;
    }
}
