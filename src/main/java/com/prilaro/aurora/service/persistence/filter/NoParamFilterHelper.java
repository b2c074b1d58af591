/*
 * Returns a new empty map for any filter, null included, since these queries bind no parameters.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;

import java.util.HashMap;

public class NoParamFilterHelper
{
	public static HashMap serializeProps(Filter filter)
	{
		return new HashMap();
	}
}
