/*
 * Carries the inputs of a resource version search: a filter name, a resource id and two alias
 * names, held in plain fields that stay null until their setters are called. No constructor is
 * declared, so only the default one exists.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ResourceId;

public class ResourceVersionFilter extends AbstractFilter implements Filter  {

	private static final long serialVersionUID = 822830630228870556L;

	public static final String RESOURCE_WITH_LABEL = "getLabeledResourceVersion";
	
	private String filterName ;
	private String resAliasName ;
	private String verAliasName ;

	private ResourceId resourceId;
	
	public String getFilterName() {
		return filterName;
	}

	public Filter cloneObject() {
		return null;
	}

	public boolean allowDuplicates() {
		return false;
	}

	/**
	 * This overload returns false for every argument, including this same object.
	 */
	public boolean equals(Filter otherObj) {
		return false;
	}

	public String getResAliasName() {
		return resAliasName;
	}

	public void setResAliasName(String resAliasName) {
		this.resAliasName = resAliasName;
	}

	public String getVerAliasName() {
		return verAliasName;
	}

	public void setVerAliasName(String verAliasName) {
		this.verAliasName = verAliasName;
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
}
