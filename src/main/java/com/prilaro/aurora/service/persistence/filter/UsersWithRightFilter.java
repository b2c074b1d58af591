package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;

/**
 * Filter for getting the users that hold a given access right on a resource.
 *
 */
public class UsersWithRightFilter extends AbstractFilter implements InternalFilter {


	/**
	 * componentName identifies this class in the messages written by logger.
	 */
	final static String componentName = "Users With Rights Filter";
	static EventLogger logger = EventLogger.getInstance(UsersWithRightFilter.class.getName(), componentName);	
	/**
	 * Fixed for every instance; no constructor or setter changes it.
	 */
	private String filterName = "getUsersWithRight";
	private ResourceId resourceId;
	/**
	 * Compared and serialized as a plain int; its bits are not interpreted here.
	 */
	private int accessMask;

		
	/**
	 * Create a filter for the given resource and access mask.
	 *
	 */
	public UsersWithRightFilter(ResourceId resourceId, int accessMask)
	{
		// resourceId is not checked here, but cloneObject and toString both dereference it, so
		// callers must pass a non-null id.
		this.resourceId = resourceId;
		this.accessMask = accessMask;
	}
	
	
	/**
	 * @return Returns the resourceId.
	 */
	public ResourceId getResourceId() {
		return resourceId;
	}
	
	
	
	public int getAccessMask() {
		return accessMask;
	}
	
	
	/**
	 * Gets the filter's name.
	 *
	 * @return The filter's name.
	 */
	public String getFilterName()
	{
		return filterName;
	}

	

	/**
	 * Returns true if the filter can support repetitions of the result list.
	 *
	 * @return True if the filter supports duplicates, false otherwise.
	 */
	public boolean allowDuplicates()
	{
		return false;
	}

	/**
	 * Clones the object.
	 *
	 * @return A clone of the original object.
	 */
	public Filter cloneObject()
	{
		// If super.clone fails, the error is logged and null is returned, so callers must allow
		// for a null result.
		UsersWithRightFilter result = null;
		try{
			result = (UsersWithRightFilter)super.clone();
			result.resourceId = (ResourceId)resourceId.cloneObject();	
		}catch( CloneNotSupportedException e ) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
		}
		return result;
	}

	/**
	 * Compares the current object to another object.
	 *
	 * @param otherObj The other object to compare to.
	 * @return A boolean value indicating if the two objects are equal.
	 */
	public boolean equals(Filter otherObj)
	{
		if (!(otherObj instanceof UsersWithRightFilter))
			return false;

		UsersWithRightFilter other = (UsersWithRightFilter)otherObj;
		if (filterName.equals(filterName) &&
		    resourceId.equals(other.resourceId) &&
			accessMask == other.accessMask)
			return true;
		else
			return false;
	}
	
	public String toString()
	{
		String result = "FilterName ";
		result += filterName;
		result += "ResourceId : { ";
		result += resourceId.toString();
		result += " } ";
		result += "AccessMask : { ";
		result += accessMask;
		result += " } ";		
		return result;
	}
	 
}
