package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.util.MiscUtil;

/**
 * This class abstracts the required information to retrieve a Resource
 * from snapshot. Resource search from snapshot supports the following cases:
 *		1. <Resource> from Snapshot, using the folder, resource, or actor ID.
 *		2. <Children> from Snapshot, using the parent folder id to retrieve all the
 *			child resources. The actor id is required to filter out the ACL.
 *		3. <Resource by fullpath> from Snapshot, using a full path as a hint.  
 *  		             
 */
public class ResourceSnpFilter extends AbstractFilter implements InternalFilter
{

	final static String componentName = "Resource Snapshot Filter";
	static EventLogger logger = EventLogger.getInstance(ResourceSnpFilter.class.getName(), componentName);

	/**
	 * Filter names that select which snapshot query is run.
	 */
	public static final String RESOURCE = "resourcefromsnapshot";
	public static final String RESOURCES = "resourcesfromsnapshot";
	public static final String RESOURCE_BY_FULLPATH = "resourcebyfullpathfromsnapshot";
    public static final String CHILDREN = "childrenfromsnapshot";
    /**
     * Map key under which the helper puts the criteria's where clause.
     */
    public static final String WHERE_CLAUSE = "whereClause";
    
	private String filterName;
	private ResourceId folderId = null;
	private ResourceId resourceId = null;
    private ActorId actorId = null;
    private String aliasName;
    private String fullPath;
    private Criteria criteria;
	
	/**
	 * All ids, the full path and the criteria stay null until set.
	 */
	public ResourceSnpFilter(String filterName, String aliasName)
	{
		super();
		this.filterName = filterName;
		this.aliasName = aliasName;
	}

	public boolean allowDuplicates()
	{
		// Snapshot searches never allow duplicates.
		return false;
	}
	
	public String getFilterName()
	{
		return filterName;
	}
	
	public ResourceId getFolderId()
	{
		return folderId;
	}

	public ResourceId getResourceId()
	{
		return resourceId;
	}
	
    public String getAliasName() {
		return aliasName;
	}

	public String getFullPath() {
		return fullPath;
	}

	public ActorId getActorId() 
	{
		return actorId;
	}

	public void setFolderId(ResourceId folderId) 
	{
		this.folderId = folderId;
	}

	public void setResourceId(ResourceId resourceId) 
	{
		this.resourceId = resourceId;
	}

	public void setActorId(ActorId actorId) 
	{
		this.actorId = actorId;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	public Criteria getCriteria() {
		return criteria;
	}

	public void setCriteria(Criteria criteria) {
		this.criteria = criteria;
	}

	/**
	 * This is a field copy from super.clone, with the three ids cloned separately. The full path
	 * and criteria are shared with the copy, and a null id stays null. If cloning is not
	 * supported, the error is logged and null is returned.
	 */
	public Filter cloneObject()
	{
		ResourceSnpFilter result = null;
		try
		{
			result = (ResourceSnpFilter) super.clone();
			result.folderId = folderId == null ? null : (ResourceId) folderId.cloneObject();
			result.resourceId = resourceId == null ? null : (ResourceId) resourceId.cloneObject();
            result.actorId = actorId == null ? null : (ActorId) actorId.cloneObject();
		}
		catch (CloneNotSupportedException e)
		{
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
		}
		return result;
	}

	/**
	 * This overloads equals(Filter) and does not override Object.equals. It compares the name,
	 * alias and three ids, and ignores the full path and criteria. A filter of another type is not
	 * equal. This filter's name and alias must be set.
	 */
	public boolean equals(Filter otherObj)
	{
		if (!(otherObj instanceof ResourceSnpFilter))
		{
			return false;
		}
		ResourceSnpFilter other = (ResourceSnpFilter) otherObj;

		if (!filterName.equals(other.filterName))
		{
			return false;
		}
		if (!aliasName.equals(other.aliasName))
		{
			return false;
		}
		if (!MiscUtil.safeEquals(folderId, other.folderId))
		{
			return false;
		}
		if (!MiscUtil.safeEquals(resourceId, other.resourceId))
		{
			return false;
		}
        if (!MiscUtil.safeEquals(actorId, other.actorId))
        {
            return false;
        }

		return true;
	}

	public String toString()
	{
		String result = "FilterName " + filterName +
				"FolderId : { " + 
				((folderId != null) ? folderId.toString() : "null") + " } " +
		 		"ResourceId : { " + 
		 		((resourceId != null) ? resourceId.toString() : "null") + " } " +
                "Alias Name : " +
                aliasName +
                "Actor Id : { " +
                ((actorId != null) ? actorId.toString() : "null") + " } ";
		return result;
	}
}
