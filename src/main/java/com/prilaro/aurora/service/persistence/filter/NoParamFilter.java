/*
 * Identifies a query by name alone, for queries that take no parameters; NoParamFilterHelper
 * serializes it to an empty map.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;

public class NoParamFilter extends AbstractFilter implements InternalFilter
{
	public static final String TOP_LEVEL_GROUPS = "topLevelGroups";
	public static final String IS_RPS_ENABLED = "isRPSEnabled";
	
	private String filterName;
	
	public NoParamFilter(String filterName)
	{
		this.filterName = filterName;
	}
	
	public String getFilterName()
	{
		return filterName;
	}

	public boolean allowDuplicates()
	{
		return false;
	}

	/**
	 * A shallow copy is enough because the only field is a String; on CloneNotSupportedException
	 * the trace is printed and null is returned.
	 */
	public Filter cloneObject()
	{
		NoParamFilter result = null;
		try{
			result = (NoParamFilter)super.clone();
		}catch(CloneNotSupportedException e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Two instances match when their filter names are equal; any other Filter type, or null, gives
	 * false.
	 */
	public boolean equals(Filter otherObj)
	{
		if (!(otherObj instanceof NoParamFilter)) {
			return false;
		}
		NoParamFilter other = (NoParamFilter)otherObj;
		if (this.filterName.equals(other.filterName))
			return true;
		else
			return false;
	}

	public String toString() {
		String result = new StringBuilder("FilterName: ")
							.append(filterName)
							.toString();
		return result;
	}
}
