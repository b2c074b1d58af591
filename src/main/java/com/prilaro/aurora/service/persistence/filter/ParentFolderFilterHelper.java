/*
 * Builds the parameter map for a parent-folder query from a ResourceIdFilter: the filter's
 * resources table name as the alias, the resource ids turned into an in-clause by the inherited
 * getIdInClause, and the ACL entries that setACLParams adds.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

public class ParentFolderFilterHelper extends ResourceIdFilterHelper {

    /**
     * Serializes a ResourceIdFilter into the alias name, the resource id list
     * and the ACL parameters.
     */
    @SuppressWarnings("rawtypes")
    public static HashMap serializeProps(Filter filter) {
        // Any other Filter type fails here with a ClassCastException.
        ResourceIdFilter resIDFilter = (ResourceIdFilter) filter;
        HashMap hm = new HashMap();

        hm.put(Resource_.ALIAS_NAME, resIDFilter.getResourcesTableName());
        hm.put(Resource_.ID_LIST, getIdInClause(resIDFilter.getResourceIds()));
        setACLParams(resIDFilter, hm);
    
        return hm;
    }
    
}
