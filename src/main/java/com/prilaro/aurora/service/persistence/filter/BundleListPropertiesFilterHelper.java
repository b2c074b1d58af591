package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.persistence.rps.RTResourceTable;
import com.prilaro.aurora.service.persistence.rps.RTSqlGenerator;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Turns a BundleListPropertiesFilter into query values and the SQL text fragments its named
 * queries take.
 */
public class BundleListPropertiesFilterHelper {

    /**
     * Method to serialize the PropertiesFilter details into a Map
     * 
     * @param filter
     *            Internal Filter object
     * @return map Filter details in the form of a map
     */
    public static HashMap serializeProps(Filter filter) {

        BundleListPropertiesFilter filterObj = (BundleListPropertiesFilter) filter;

        HashMap hm = new HashMap();

        // versionId takes precedence and versionIds is sent only when no single version is set,
        // matching getFilterName.
        if (filterObj.getVersionId() != null) {
            hm.put("versionId", TypeConverter.idToBigDecimal(filterObj
                .getVersionId()));
        } else {
            hm.put("versionIds", filterObj.getVersionIds());
        }

        hm.put("labelId", TypeConverter.idToBigDecimal(filterObj.getLabelId()));

        hm.put("bundleListId", TypeConverter.idToBigDecimal(filterObj
            .getBundleListId()));

        hm.put("bundleDefId", TypeConverter.idToBigDecimal(filterObj
            .getBundleDefId()));

        // SQL text made of clauses that start with AND; each clause ends with a space so appended
        // clauses stay separate.
        StringBuffer extraFilters = new StringBuffer();

        if (filterObj.getPropertyDefIds() != null) {
            // The ids are checked once, and the same list restricts both propertydefs and
            // propertyvals.
            String propertyDefIds = toIdList(filterObj.getPropertyDefIds());
            extraFilters.append("AND propertydefs.propertydefid in ("
                + propertyDefIds + ") ");
            extraFilters.append("AND propertyvals.propertydefid in ("
                + propertyDefIds + ") ");
        }



        RTResourceTable table = null;
        // Any failure in the lookup leaves table null, which takes the branch without a view
        // below.
        try {
            table = RTDefinitionCache.getTable(filterObj.getAssetTypeId());
        } catch (Exception ignored) {
        }

        if (table != null) {
            String view = table.getViewName();
            String column = table.getColumn(RTSqlGenerator.PDEF_RESOURCE_ID)
                .getColumnName();

            // A missing label id is written as -1 in the SQL text.
            String labelId = (filterObj.getLabelId() == null) ? "-1"
                : "" + filterObj.getLabelId().getId();

            // The view is outer-joined, so versions rows are kept even when the view has no
            // matching row. For view V the FLS vector becomes versions.resourceid || '|' + the
            // asset type id's text + '|' || V.FLS_VECTOR.
            hm.put("rvView", " left join " + view + " on " + view + "." + column
                + " = versions.resourceid and " + view + ".reporting_period_id = " + labelId);
            // prefix the FLS vector with the resource id and asset type id
            hm.put("rvFlsVector", "versions.resourceid || '|" +
            		filterObj.getAssetTypeId() + "|' || " + view + ".FLS_VECTOR");
        } else {
            hm.put("rvView", "");
            // Stored as the SQL text null, not a Java null, like the other SQL text values.
            hm.put("rvFlsVector", "null");
        }

        hm.put("extraFilters", extraFilters.toString());

        return hm;
    }

    /**
     * Rebuilds a comma separated list of numeric ids, rejecting any entry
     * that is not a number.
     */
    private static String toIdList(String ids) {
        // Each entry is trimmed and must parse as a BigDecimal. " 12, 7" gives "12,7", and "12,x"
        // throws IllegalArgumentException. An empty string splits into one empty entry and also
        // throws. Forms such as "1E3" or "-5" pass through unchanged.
        StringBuffer result = new StringBuffer();
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            try {
                new BigDecimal(part);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid property definition id: " + part);
            }
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(part);
        }
        return result.toString();
    }
}
