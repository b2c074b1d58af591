package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;

/**
 * Internal filter for the checkedOutListInFolder query, selected by a checked-out flag and a
 * resource id.
 */
public class CheckedOutListInFolderFilter extends AbstractFilter implements
		InternalFilter {

    static final String componentName = "CheckedOutListInFolder Filter";
    static EventLogger logger =
        EventLogger.getInstance(CheckedOutListInFolderFilter.class.getName(),
            componentName);
    private static String filterName = "checkedOutListInFolder";
    /**
     * Boxed Boolean. equals and toString call methods on it, so a null value throws
     * NullPointerException there.
     */
    private Boolean checkedOut;
    private ResourceId resourceId;
    
    /**
     * Constructor 
     * @param checkedOut   Boolean   
     * @param resourceId   ResourceId
     */
    public CheckedOutListInFolderFilter(Boolean checkedOut, ResourceId resourceId){
    	this.checkedOut = checkedOut;
    	this.resourceId = resourceId;
    }
    
	// Get Methods
    public Boolean getCheckedOut() {
    	return this.checkedOut;
    }
    
    public ResourceId getResourceId() {
    	return this.resourceId;
    }
    
    /**
	 * Used to get the FilterName
	 * 
	 * @return filterName   String
	 */
    public String getFilterName() {
        return filterName;
    }

    /**
     *  Used to identify if duplicate objects are allowed in the result of this filter
     * 
     * @return boolean
     *         Boolean False as this filter is an SDK internal filter and does not allow duplicates 
     */
    public boolean allowDuplicates() {
        return false;
    }

    /**
     * Creates a new filter with the object key changed.   Used in processing paged
     * queries.  Should only be used internally.
     * 
     * @return result Filter object

     */
    public Filter cloneObject() {
        CheckedOutListInFolderFilter result = null;
       
        try {
            result = (CheckedOutListInFolderFilter) super.clone();
            // Only resourceId is cloned; the Boolean cannot change, so sharing it is harmless. A
            // null resourceId throws NullPointerException here.
            result.resourceId = (ResourceId) this.resourceId.cloneObject();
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
     * Checks the equality of two filters based on their FilterName, CheckedOut & ResourceId
     * 
     * @param otherObj   filter object to be checked against
     * @see com.prilaro.aurora.common.filter.AbstractFilter#equals(com.prilaro.aurora.common.filter.Filter)
     */
    public boolean equals(Filter otherObj){
		if(!(otherObj instanceof CheckedOutListInFolderFilter))
			return false;
		CheckedOutListInFolderFilter other = (CheckedOutListInFolderFilter)otherObj;
		
		if(this.filterName.equals(filterName) && this.checkedOut.equals(other.checkedOut) && this.resourceId.equals(other.resourceId))
			return true;
		else
			return false;
    	
    }
    
    /**
     * returns a string representation of the filter 
     */
	public String toString() {
		
		// Parts are joined without separators, e.g. "FilterName checkedOutListInFolderCheckedOut :
		// { true } ResourceId :  { ".
		String result = "FilterName "+filterName+
						"CheckedOut : " + " { "+ checkedOut.toString()+ " } "+
						"ResourceId : "+ " { "+ resourceId.toString()+ " } ";
		return result;
	}
	
	
}
