package com.prilaro.sdk.repository.subresource;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>This class represents the retrieve or filter options for sub resources to retrieve</p>
 * 
 */
public class SubResourceOptions implements Serializable {
	
	/**
	 * Enum to specify retrieve options for sub resources 
	 *
	 */
	public enum RetrieveType {
		/**
		 * retrieve all sub resources
		 */
		ALL,
		/**
		 * filter on the specified sub resources
		 */
		FILTERED,
		/**
		 * retrieve no sub resources
		 */
		NONE
	};
	
    /**
     * Interface for sub resource filters
     *
     */
    public static interface ISubResourceFilter extends Serializable {
		public RetrieveType getType();
    }
    
    private static final long serialVersionUID = 4681458492988534221L;
    
    /**
     * Shared stateless filters with no equals override, so map comparisons match them by identity.
     */
    static public final ISubResourceFilter FILTER_ALL = new ISubResourceFilter() {

		private static final long serialVersionUID = -2707776608651625895L;

		public RetrieveType getType() {
			return RetrieveType.ALL;
        }
    };
    
    static public final ISubResourceFilter FILTER_NONE = new ISubResourceFilter() {

        private static final long serialVersionUID = 1960135117333705846L;

        public RetrieveType getType() {
    		return RetrieveType.NONE;
        }
    };
    
    /**
     * Holds one filter per sub resource type. equals, hashCode and toString depend on this map
     * alone.
     */
    private Map<SubResourceType, ISubResourceFilter> options = new HashMap<SubResourceType, ISubResourceFilter>();
    
    /**
     * default constructor 
     * <p>sets the filters for all sub resource Types to be <code>FILTER_ALL</code></p>
     */
    public SubResourceOptions() {
    	// Every type gets a filter here, so isRetrieve and isRetrieveAll find one unless setFilter
    	// later stored null.
    	options.put(SubResourceType.SECTION_RESPONSE, FILTER_ALL);
    	options.put(SubResourceType.SUBSECTION_RESPONSE, FILTER_ALL);
    	options.put(SubResourceType.QUESTION_RESPONSE, FILTER_ALL);
    }
    
    /**
     * @param type	<code>SubResourceType</code>
     * @return true if the value for that type && value is <code>!RetrieveType.NONE</code>
     * 
     */
    public boolean isRetrieve(SubResourceType type) {
    	// FILTERED counts as retrieving; only NONE returns false. A type mapped to null throws
    	// NullPointerException.
    	return !RetrieveType.NONE.equals( options.get(type).getType() );
    }
    
    /**
     * @param type	<code>SubResourceType</code>
     * @return true if the value for that type is <code>RetrieveType.ALL</code>
     * 
     */
    public boolean isRetrieveAll(SubResourceType type) {
    	// FILTERED and NONE both return false here.
    	return RetrieveType.ALL.equals( options.get(type).getType() );
    }
    
    /**
     * Method to set a filter on sub resource of specified type  
     * 
     * @param type							the <code>SubResourceType</code>
     * @param filter						the <code>SubResoruceFilter</code>
     * 
     */
    public void setFilter(SubResourceType type, ISubResourceFilter filter) {
    	// Replaces any existing filter for the type. null is stored as given.
    	options.put(type, filter);
    }
    
    /**
     * Method to get a filter on sub resource of specified type  
     * 
     * @param type							the <code>SubResourceType</code>
     * 
     */
    public ISubResourceFilter getFilter(SubResourceType type) {
    	return options.get(type);
    }
    
    @Override
    public boolean equals(Object other) {
    	if (other == null) {
    		return false;
    	}
    	
    	if (this == other) {
    		return true;
    	}
    	
    	if (!other.getClass().equals(getClass())) {
    		return false;
    	}
    	
    	return options.equals(((SubResourceOptions) other).options);
    }
    
    @Override
    public int hashCode() {
    	return options.hashCode();
    }
    
    @Override
    public String toString() {
    	return options.toString();
    }
}
