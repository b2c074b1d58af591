/*
 * Turns a ContentTypeAssociationPathFilter into a query parameter map, converting each id to
 * BigDecimal and leaving out any id that is null.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class ContentTypeAssociationPathFilterHelper {
    public static HashMap serializeProps(Filter filter) {
        ContentTypeAssociationPathFilter filterObj = (ContentTypeAssociationPathFilter) filter;
        HashMap hm = new HashMap();
        // The hierarchy id is written under both a camel case key and an underscore key, so a
        // query using either spelling finds it.
        if (filterObj.getHierTypeId() != null) {
            hm.put("hierTypeId", TypeConverter.idToBigDecimal(filterObj.getHierTypeId()));
            hm.put("hier_type_id", TypeConverter.idToBigDecimal(filterObj.getHierTypeId()));
        }
        // The relation type is a primitive and needs no null check; with the default the map gets
        // relationType=1 and relation_type=1.
        hm.put("relationType", new Integer(filterObj.getRelationType()));
        hm.put("relation_type", new Integer(filterObj.getRelationType()));
        if (filterObj.getEndContentTypeId() != null) {
            hm.put("endContentTypeId", TypeConverter.idToBigDecimal(filterObj.getEndContentTypeId()));
        }
        if (filterObj.getStartContentTypeId() != null) {
            // The start id also goes under assetTypeId, while the end id has only one key.
            hm.put("startContentTypeId", TypeConverter.idToBigDecimal(filterObj.getStartContentTypeId()));
            hm.put("assetTypeId", TypeConverter.idToBigDecimal(filterObj.getStartContentTypeId()));
        }
        return hm;
    }
}
