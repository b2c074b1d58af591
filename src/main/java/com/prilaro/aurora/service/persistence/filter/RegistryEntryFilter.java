package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.RegistryEntryId;

/**
 * Filter by registryEntryId for a specific registry action table.
 */
public class RegistryEntryFilter extends AbstractFilter implements InternalFilter {
    
    /**
     * the name of this component.
     */
    static final String componentName = "Registry Entry Filter";
    
    /**
     * EventLogger
     */
    static EventLogger logger = EventLogger.getInstance(RegistryEntryFilter.class.getName(), componentName);
    
    /**
     * the name of this filter.
     */
    private static String filterName = "getregtree";
    
    /**
     * the RegistryEntryId of this filter.
     */
    private RegistryEntryId entryId;
    
    /**
     * Get the RegistryEntryFilter.
     * 
     * @param entryId
     *            The RegistryEntryId to get from the database.
     */
    public RegistryEntryFilter(RegistryEntryId entryId) {
        // The entry id is stored as given. equals, toString and cloneObject all dereference it, so
        // it should be non-null.
        this.entryId = entryId;
    }
    
    /**
     * Returns the entryId of this filter.
     */
    public RegistryEntryId getRegistryEntryId() {
        return this.entryId;
    }
    
    /**
     * Returns the filter name.
     * 
     * @return The filter name.
     */
    public String getFilterName() {
        // filterName is static, so every instance reports "getregtree".
        return RegistryEntryFilter.filterName;
    }
    
    /**
     * Indicates whether this is a multi-valued filter
     * 
     * @return true if multi-valued, otherwise false.
     */
    public boolean allowDuplicates() {
        return false;
    }
    
    /**
     * Creates a copy of this filter
     * 
     * @return a copy of this filter
     */
    public Filter cloneObject() {
        RegistryEntryFilter result = null;
        
        try {
            // entryId is deep-copied, so the clone does not share it with the original.
            result = (RegistryEntryFilter) super.clone();
            result.entryId = (RegistryEntryId) this.entryId.cloneObject();
        } catch (CloneNotSupportedException cnse) {
            // If cloning fails, the error is logged and null is returned.
            logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, cnse);
        }
        
        return result;
    }
    
    /**
     * @see com.prilaro.aurora.common.filter.AbstractFilter#equals(com.prilaro.aurora.common.filter.Filter)
     */
    public boolean equals(Filter otherObj) {
        if (!(otherObj instanceof RegistryEntryFilter)) {
            return false;
        }
        // The entry ids decide the result.
        RegistryEntryFilter other = (RegistryEntryFilter) otherObj;
        if (RegistryEntryFilter.filterName.equals(RegistryEntryFilter.filterName) && this.entryId.equals(other.entryId)) {
            return true;
        }
        return false;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // entryId is dereferenced here, so this throws if it is null.
        String result = "FilterName " + RegistryEntryFilter.filterName + "RegistryEntryId : { " + this.entryId.toString() + " } ";
        return result;
    }
}
