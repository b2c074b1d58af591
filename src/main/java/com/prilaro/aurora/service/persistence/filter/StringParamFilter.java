/*
 * Holds a filter name and one string parameter for a named query, such as the ASSET_TYPE_COUNTER
 * or GET_COUNT_OF_CHILD_JOBS constants. The parameter can be replaced after construction through
 * setStringParam, which also changes how equals judges the filter.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;

public class StringParamFilter
           extends AbstractFilter implements InternalFilter
{
    public static final String ASSET_TYPE_COUNTER = "getNextCounter";
    public static final String GET_COUNT_OF_CHILD_JOBS = "getCountOfChildJobsForAParent";
    private String _filterName;
    private String _stringParam;

    public StringParamFilter(String filterName, String stringParam) {
    	_filterName = filterName;
        _stringParam = stringParam;
    }

    public String getFilterName() {
    	return _filterName;
    }

    public boolean allowDuplicates() {
        return false;
    }

    public Filter cloneObject() {
    	StringParamFilter result = null;

    	try {
    		result = (StringParamFilter)super.clone();
    		// Strings are immutable, so copying the references gives the clone values that can't
    		// change the original's; on failure the stack trace is printed and null is returned.
    		result._filterName = this._filterName;
    		result._stringParam = this._stringParam;

    	}
    	catch (CloneNotSupportedException cloneNotSupportedException) {
    		cloneNotSupportedException.printStackTrace();
    	}
    	return result;
    }

    public boolean equals(Filter otherObj) {
    	if (!(otherObj instanceof StringParamFilter)) {
    		return false;
    	}

    	StringParamFilter other = (StringParamFilter)otherObj;
    	// Both fields are dereferenced on this side, so equals needs a non-null name and parameter
    	// here; the other filter's fields may be null.
    	if ((_filterName.equals(other._filterName)) && (_stringParam.equals(other._stringParam))) {
    		return true;
    	}
    	return false;
    }

    public String getStringParam(){
    	return _stringParam;
    }

    public void setStringParam(String stringParam) {
        _stringParam = stringParam;
    }

    public String toString() {
    	String result = new StringBuilder("FilterName : ").append(_filterName)
    		 .append(" stringParam : ").append(_stringParam).toString();
    	return result;
    }
}
