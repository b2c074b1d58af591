package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper which converts a resource state.
 * 
 */
public class ResourceIdFilterHelper {

    /**
     * Get the resource state for the resource ID passed in
     * 
     * @param filter
     *            the filter for this
     * @return the hashmap.
     */
    public static HashMap serializeProps(Filter filter) {
        // Expects an ObjectIdFilter, whose id goes in under "resourceId".
        ObjectIdFilter filterObj = (ObjectIdFilter) filter;
        HashMap hm = new HashMap();
        hm.put("resourceId", TypeConverter.idToBigDecimal(filterObj
                .getObjectId()));
        return hm;
    }

    /**
     * Convenience method to construct the "in" string from ids
     * 
     * @param ids
     *            the inputted ids
     * @return a string containing the ids, joined with commas.
     */
    protected static String getIdInClause(List<? extends ObjectId> ids) {
        // For ids 5 and 7, this builds "(5,7" plus a trailing ",", and then the comma is replaced,
        // giving "(5,7)". Each id is appended through its toString.
        StringBuilder inClause = new StringBuilder("(");
        for (ObjectId id : ids) {
            inClause.append(id).append(",");
        }

        if (ids.isEmpty()) {
            inClause.append("NULL,");
        }

        // replace the final "," with the closing parenthesis
        inClause.setCharAt(inClause.length() - 1, ')');

        return inClause.toString();
    }

    /**
     * Convenience method to set the ACL params.
     * 
     * Generate the access check sql.
     * @param filterObj
     * @param hm
     */
    protected static void setACLParams(ResourceIdFilter filterObj, HashMap hm) {
        // Set the actor ID
        if (filterObj.getActorId() != null)
            hm.put(Resource_.ACTOR_ID, TypeConverter.idToBigDecimal(filterObj
                    .getActorId()));

        // Set the label ID
        if (filterObj.getLabelId() == null)
            hm.put(Resource_.LABEL_ID, new BigDecimal(-1));
        else
            hm.put(Resource_.LABEL_ID, TypeConverter.idToBigDecimal(filterObj
                    .getLabelId()));

        // Generate the access check SQL
        try {
            // Actor and label ids must already be in hm, because the access check SQL is generated
            // from this map.
            PersistenceManager pm = new PersistenceManager(1);
            Map sqlInfo = pm.getFilterSql("Resource_",
                    "accessCheck", hm);
            // The generated parameters are kept on the filter, and the SQL is wrapped in
            // parentheses so it stays a single condition when combined.
            String sql = (String) sqlInfo.get("sql");
            filterObj.setDynParams((List) sqlInfo.get("params"));
            hm
                    .put("acl_check_sql", new StringBuilder("(").append(sql)
                            .append(")").toString());
        } catch (Exception ex) {
            // Any failure to generate the SQL is rethrown unchecked, so callers need not declare
            // it.
            throw new RuntimeException(ex);
        }

        // Map the requested access mask to its bit value; unknown masks set nothing.
        if(filterObj.getAccessMask() == 2) {
            hm.put("accessMask", 2);
        }else if(filterObj.getAccessMask() == 4) {
            hm.put("accessMask", 4);
        }else if(filterObj.getAccessMask() == 3) {
            // For example, 3 maps to 8, 5 to 16 and 6 to 32, while 1, 2 and 4 keep their own
            // value.
            hm.put("accessMask", 8);
        }else if(filterObj.getAccessMask() == 5) {
            hm.put("accessMask", 16);
        }else if(filterObj.getAccessMask() == 6) {
            hm.put("accessMask", 32);
        }else if(filterObj.getAccessMask() == 1) {
            hm.put("accessMask", 1);
        }
    }
}
