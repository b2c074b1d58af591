/*
 * Copies the non-null fields of a RoleAssignmentFilter into a parameter map; id types pass through
 * TypeConverter.idToBigDecimal and the asset type list goes in as its string.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class RoleAssignmentFilterHelper {
	public static HashMap serializeProps(Filter filter) {
		RoleAssignmentFilter filterObj = (RoleAssignmentFilter)filter;
        HashMap hm = new HashMap();
        if (filterObj.getActorId()!=null) {
			hm.put("actorId", TypeConverter.idToBigDecimal(filterObj.getActorId()));
        }
        if (filterObj.getResourceId()!=null){
			// The resource id is stored under folderId, and the asset type id is stored under
			// contenttypeid below, so these keys differ from the getter names.
			hm.put("folderId", TypeConverter.idToBigDecimal(filterObj.getResourceId()));
        }
        if (filterObj.getSetId()!=null){
            hm.put("setid", TypeConverter.idToBigDecimal(filterObj.getSetId()));
        }
        if (filterObj.getAssetTypeList()!=null){
            hm.put("assettypelist", filterObj.getAssetTypeList());
        }
        if (filterObj.getAssetTypeId()!=null){
            hm.put("contenttypeid", TypeConverter.idToBigDecimal(filterObj.getAssetTypeId()));
        }        
        return hm;
    }
}
