/*
 * Turns an ObjectIdFilter into a one-entry parameter map whose "parentFolderId" value is the
 * filter's object id converted to BigDecimal by TypeConverter.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class ParentFolderIdFilterHelper {
    
    /**
     * Returns the parent folder id taken from the object id of the filter.
     */
    @SuppressWarnings("rawtypes")
    public static HashMap serializeProps(Filter filter) {
        // The caller must pass an ObjectIdFilter, or the cast throws ClassCastException.
        ObjectIdFilter filterObj = (ObjectIdFilter) filter;
        HashMap hm = new HashMap();
        hm.put("parentFolderId", TypeConverter.idToBigDecimal(filterObj.getObjectId()));
        return hm;
    }

}
