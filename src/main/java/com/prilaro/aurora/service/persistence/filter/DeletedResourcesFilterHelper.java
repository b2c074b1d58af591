/*
 * Reads the original parent id and label id params from a GenericFilter and writes them back under
 * the same Resource_ keys as BigDecimal values.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

public class DeletedResourcesFilterHelper {
    public static HashMap serializeProps(Filter filter) {
        GenericFilter filterObj = (GenericFilter) filter;
        HashMap hm = new HashMap();
        // Each param must hold the type it is cast to, a ResourceId for the parent and a LabelId
        // for the label, or the cast throws ClassCastException.
        hm.put(Resource_.ORIGINAL_PARENT_ID, TypeConverter.idToBigDecimal((ResourceId) filterObj.getParam(Resource_.ORIGINAL_PARENT_ID)));
        hm.put(Resource_.LABEL_ID, TypeConverter.idToBigDecimal((LabelId) filterObj.getParam(Resource_.LABEL_ID)));
        return hm;
    }
}
