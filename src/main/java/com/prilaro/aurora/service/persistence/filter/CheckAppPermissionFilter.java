package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;

/**
 * Internal filter for the checkAppPermission query, keyed by one permission id and one actor id.
 */
public class CheckAppPermissionFilter extends AbstractFilter implements
		InternalFilter {
	
	static final String componentName = "CheckAppPermission Filter";
    static EventLogger logger =
        EventLogger.getInstance(CheckAppPermissionFilter.class.getName(),
            componentName);
    /**
     * Shared by all instances; nothing in this class changes it, so getFilterName always returns
     * checkAppPermission.
     */
    private static String filterName = "checkAppPermission";
    
    private AppPermissionId permissionId;
    private ActorId actorId;
   
    /**
	 * The two arg constructor
     */
    public CheckAppPermissionFilter(AppPermissionId permissionId, ActorId actorId) {
		this.permissionId = permissionId;
		this.actorId = actorId;
	}
    
    // Get methods
    public AppPermissionId getAppPermissionId() {
    	return this.permissionId;
    }
    
    public ActorId getActorId() {
    	return this.actorId;
    }
	
	/**
     * Used to get the filter name 
     * 
     * @return filterName
     */
    public String getFilterName() {
        return filterName;
    }

    /**
     * Used to identify if duplicate objects are allowed in the result of this filter
     * 
     * @return allowDuplicates  
     * This filter is SDK internal and does not allow duplicates
     */
    public boolean allowDuplicates() {
        return false;
    }
    
    /**
     * Creates a new filter with the object key changed.   Used in processing paged
     * queries.  Should only be used internally.
     * 
     * @return CheckAppPermissionFilter object 
     */
    public Filter cloneObject() {
        CheckAppPermissionFilter result = null;
        try {
            result = (CheckAppPermissionFilter) super.clone();
            // A null id throws NullPointerException here, which the catch below does not handle.
            result.permissionId = (AppPermissionId) this.permissionId.cloneObject();
            result.actorId = (ActorId)this.actorId.cloneObject();
        } catch (CloneNotSupportedException e) {
            logger
                .error("COMMON.notLocalizedOneArg",
                    new Object[] { "The following exception occurred: " }, e);
        }
        // Null only when clone() throws CloneNotSupportedException, which is logged.
        return result;

    }
    
    
    /**
     * Overrides the equals method of the super class.
     * Checks the equality of two filters based on their FilterName, AppPermissionId, ActorId
     * 
     * @param otherObj  filter object to be checked against
     * @see com.prilaro.aurora.common.filter.AbstractFilter#equals(com.prilaro.aurora.common.filter.Filter)
     */
    public boolean equals(Filter otherObj){
		if(!(otherObj instanceof CheckAppPermissionFilter))
			return false;
		CheckAppPermissionFilter other = (CheckAppPermissionFilter)otherObj;
		
		if(this.filterName.equals(filterName) && this.permissionId.equals(other.permissionId) && this.actorId.equals(other.actorId))
			return true;
		else
			return false;
    	
    }
    
  /**
   * returns a string representation of the filter 
   */
  public String toString() {
		
		// Nothing separates the parts after the filter name, so the text begins "FilterName
		// checkAppPermissionAppPermissionId :  { ".
		String result = "FilterName "+filterName+
						"AppPermissionId : " + " { "+ permissionId.toString()+ " } "+
						"ActorId : "+ " { "+ actorId.toString()+ " } ";
		return result;
  }
}
