/*
 * Flattens an AccessControlFilter into a one-entry map under "resourceFullPath"; any other Filter
 * type fails the cast with ClassCastException, and a null path is stored as null.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;

import java.util.HashMap;

public class AccessControlFilterHelper {

    public static HashMap serializeProps(final Filter filter) {

        final AccessControlFilter filterObj = (AccessControlFilter) filter;

        final HashMap hm = new HashMap();

        hm.put("resourceFullPath", filterObj.getResourceFullPath()); //$NON-NLS-1$

        return hm;
    }
}
