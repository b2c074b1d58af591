/*
 * Builds query parameters for a ResourceIdFilter against the RT table of its content type: the
 * view name, the resource id column name, an IN list built from the filter's version ids, and a
 * label id.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.persistence.rps.RTResourceTable;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.math.BigDecimal;
import java.util.HashMap;

public class FLSVectorFilterHelper extends ResourceIdFilterHelper {
    private static final String RT_RESID_COLUMN = "rtResIdColumn";

    public static HashMap serializeProps(Filter filter) {
        ResourceIdFilter resIDFilter = (ResourceIdFilter) filter;
        HashMap hm = new HashMap();
        // The table is looked up in RTDefinitionCache on each call, keyed by the filter's content
        // type id.
        RTResourceTable table = RTDefinitionCache.getTable(resIDFilter.getContentTypeId());
        hm.put(Resource_.ALIAS_NAME, table.getViewName());
        // This key has the same text as RT_RESID_COLUMN.
        hm.put("rtResIdColumn", table.getResourceIdColumn().getColumnName());
        hm.put(Resource_.ID_LIST, getIdInClause(resIDFilter.getVersionIds()));
        // A null label id is sent as BigDecimal -1 instead of a null value.
        if (resIDFilter.getLabelId() == null) {
            hm.put(Resource_.LABEL_ID, BigDecimal.valueOf(-1L));
        } else {
            hm.put(Resource_.LABEL_ID, TypeConverter.idToBigDecimal(resIDFilter.getLabelId()));
        }
        return hm;
    }
}
