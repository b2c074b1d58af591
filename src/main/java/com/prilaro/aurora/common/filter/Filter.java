package com.prilaro.aurora.common.filter;

import java.io.Serializable;
import java.util.List;

/** The Interface Filter.
 */
public interface Filter extends Cloneable, Serializable{
	
	/**
	 * @return String The Filter's display name.
	 */
	public abstract String getFilterName();
	
	/**
	 * @return the Filter's clone.
	 */
	public abstract Filter cloneObject();
	
	/** Should return false if the filter's query should return 
	 * no duplicates in the result, or else true.
	 */
	public abstract boolean allowDuplicates();
	
	
	/**
	 * This overloads rather than overrides Object.equals, so hash-based collections and Object
	 * comparisons do not call it.
	 */
	public abstract boolean equals(Filter otherObj);
	
    /** Returns a string representing the Filter
     */
    public abstract String toString();
    
    
    /**
     * Returns a list of dynamically generated parameters
     */
	public abstract List<String> getDynParams();
}
