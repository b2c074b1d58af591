package com.prilaro.sdk.admin.registry;

import java.io.Serializable;
import java.util.Map;

/**
 * Registry Event Object
 */
public class RegistryEvent implements Serializable    
{
    private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2005, 2009.";
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 876234239708558595L;
    
    /**
     * The only constructor overwrites this initial value.
     */
    private int operation = 4;
	private Map<String, RegistryEntrySummary> entries;    
    
    /**
     * Constructor
     * @param operation operation
     * @param entries entries
     */
    RegistryEvent(int operation, Map<String, RegistryEntrySummary> entries)
    {
        this.operation = operation;
        // The caller's map is kept and later returned by reference.
        this.entries = entries;
    }
    
    /**
     * Get operation
     * @return int operation
     */
    public int getOperation()
    {
        return operation;
    }
    
    /**
     * Get entries
     * @return Map entries
     */
    public Map<String, RegistryEntrySummary> getEntries()
    {
        return entries;
    }  
    
}
