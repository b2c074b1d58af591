/*
 * Holds the criteria for reading resource locks: a resource id, an optional lock type and a free
 * parameter map. The query name comes from lockType, and LockFilterHelper serializes the resource
 * id and the type.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.util.HashMap;

/**
 * Takes care of filtering for Lock operation 
 *
 */
public class LockFilter extends AbstractFilter implements Filter {

	private String filterName;
	private HashMap<String, Object> params;
	private ResourceId resourceId;
	/**
	 * -1 means no type was chosen.
	 */
	private int lockType =  -1;

	/**
	 * Example: the default -1 gives "getResourceLocks", and any other value, such as 2, gives
	 * "getResourceLocksByType".
	 */
	public String getFilterName() {
		if (lockType != -1) {
			return "getResourceLocksByType";
		} else {
			return "getResourceLocks";
		}
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}
	
	public ResourceId getResourceId() {
		return resourceId;
	}

	public void setResourceId(ResourceId resourceId) {
		this.resourceId = resourceId;
	}
	
	public int getLockType() {
		return lockType;
	}
	public void setLockType(int lockType) {
		this.lockType = lockType;
	}

	public HashMap<String, Object> getParams() {
		return params;
	}
	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

	public boolean allowDuplicates() {
		return false;
	}

	public Filter cloneObject() {
		return null;
	}

	public boolean equals(Filter otherObj) {
		return false;
	}
	

}
