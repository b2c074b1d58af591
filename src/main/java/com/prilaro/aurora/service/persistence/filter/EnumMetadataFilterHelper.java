/*
 * Joins the enum type ids in a GenericFilter's ID_SET param into one comma separated string, which
 * it stores as the enumTypeInClause parameter.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.EnumTypeId;

import java.util.HashMap;
import java.util.Set;

public class EnumMetadataFilterHelper {
    public static final String ENUMMEATADATA_FILTER = "enumTypesForEnumMetadataProperty";
    public static final String ID_SET = "ID_SET";
    public static final String ENUMTYPE_IN_CLAUSE_PARAM = "enumTypeInClause";

    public static HashMap serializeProps(Filter filter) {
        GenericFilter genFilter = (GenericFilter) filter;
        Set<EnumTypeId> ids = (Set) genFilter.getParam(ID_SET);
        StringBuilder strBuilder = new StringBuilder();
        // A comma goes before every id except the first, so ids 3 and 7 give 3,7; the order is the
        // set's iteration order.
        for (EnumTypeId id : ids) {
            if (strBuilder.length() > 0) {
                strBuilder.append(",");
            }
            strBuilder.append(id.getId());
        }
        HashMap hm = new HashMap();
        hm.put(ENUMTYPE_IN_CLAUSE_PARAM, strBuilder.toString());
        return hm;
    }
}
