/*
 * Builds the parameter map for a resource filter, choosing its content by filter name. The two
 * role-assignment target-folder names take their map from the filter's resource, or else from its
 * raw params translated by Resource_, and only the first of them adds a whereClause entry. Every
 * other name yields a single entry holding the full paths, each escaped and converted by
 * OracleUtil, joined with commas.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.service.persistence.OracleUtil;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;
import java.util.List;

public class ResourceFilterHelper {

    public static HashMap serializeProps(Filter filter, ObjectTableMap otm) {
        HashMap hm = new HashMap();
        ResourceFilter resFilter = (ResourceFilter)filter;
        if(resFilter.getFilterName().equals("roleAssignmentTargetFolders")){
            if(resFilter.getResource() !=null){
                // The resource's own map replaces the empty one built above; if both resource and
                // params are null, that empty map is kept.
                hm=resFilter.getResource().serializeProps();
            } else if (resFilter.getParams()!=null){
                hm = Resource_.translateProps(resFilter.getParams());
            }

            Criteria criteria = resFilter.getCriteria();
            if(criteria !=null){
                String whereClause = criteria.getWhereClause(otm);
                // The clause gets the " and " prefix with no blank check, so it can follow an
                // existing condition.
                hm.put("whereClause", new StringBuilder(" and ").append(whereClause).toString());
            }else{
                hm.put("whereClause", "");
            }
            return hm;
        }else if(resFilter.getFilterName().equals("roleAssignmentTargetFoldersOneLevel")) {
            if(resFilter.getResource() !=null){
                hm = resFilter.getResource().serializeProps();
            } else if (resFilter.getParams()!=null){
                hm = Resource_.translateProps(resFilter.getParams());
            }
            return hm;
        } else {
            StringBuilder inClause = new StringBuilder();
            OracleUtil oraUtil = new OracleUtil();
            List<String> pathList = resFilter.getFullPathList();
            for (String path : pathList) {
                // A separator goes before every path but the first, so two paths produce value1,
                // value2.
                if (inClause.length() > 0) {
                    inClause.append(", ");
                }
                inClause.append(oraUtil.objectToWhereClauseValue(oraUtil.getEscapedString(path)));
            }
            hm.put(Resource_.FULL_PATH_LIST, inClause.toString());
            return hm;
        }
    }

}
