/*
 * Names a query and the single object id it runs against; the constants are the query names it is
 * built with. cloneObject gives the copy its own id through the id's cloneObject. equals matches
 * on both name and id, and toString renders both.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.sdk.common.ObjectId;

public class ObjectIdFilter extends AbstractFilter implements InternalFilter
{
	public static final String BUNDLE_DEF_ENUM_TYPES = "enumTypesForBundleDef";
	public static final String RESOURCE_LIST_NODES = "getLatestListNodeResults";
	public static final String BUNDLE_LIST_NODES = "getBundleListNodeResults";
	public static final String LOCKS_LIST_NODES = "getLocksListNodeResults";
	public static final String SETS_FOR_RESOURCE = "getSetsForResource";
	public static final String LABELS_FOR_RESOURCE = "resourceLabelList";
	public static final String EFFECTIVE_CTA_RULES = "getEffectiveCTARules";
	
	private String filterName;
	private ObjectId objectId;

    public ObjectIdFilter(String filterName, ObjectId objectId)
    {
    	this.filterName = filterName;
    	this.objectId = objectId;
    }

   	public ObjectId getObjectId(){ return objectId; }

   	public String getFilterName()
   	{
   		return filterName;
   	}

	public boolean allowDuplicates()
	{
		return false;
	}

	/**
	 * super.clone copies the name reference, then the id is replaced by its own cloneObject copy;
	 * on CloneNotSupportedException the trace is printed and null is returned.
	 */
	public Filter cloneObject()
	{
		ObjectIdFilter result = null;
		try{
			result = (ObjectIdFilter)super.clone();
			result.objectId = (ObjectId)this.objectId.cloneObject();
		}catch(CloneNotSupportedException e){ e.printStackTrace(); }
		return result;
	}

	/**
	 * Both filterName and objectId must be equal; a non-ObjectIdFilter argument or null gives
	 * false.
	 */
	public boolean equals(Filter otherObj)
	{
		if (!(otherObj instanceof ObjectIdFilter)) {
			return false;
		}
		ObjectIdFilter other = (ObjectIdFilter)otherObj;
		if ( filterName.equals(other.filterName) && objectId.equals(other.objectId))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * No separator follows the name, so the name "x" renders as "FilterName xObjectId : { ... } ".
	 */
	public String toString()
	{
		String result = new StringBuilder("FilterName ").append(filterName)
							.append("ObjectId : { ").append(objectId.toString()).append(" } ")
							.toString();

		return result;
	}

}
