package com.prilaro.sdk.cache;

import com.prilaro.sdk.util.Properties;

import java.util.Map;

/**
 * A cache configuration entry.
 */
public class CacheConfig extends Properties {
    
    /*** class constants ***/
    
    private static final long serialVersionUID = 2348308198703984204L;
    
	/** 
	 * Property key that indicates the type of the cache, which can be: <ul>
	 * <li>GLOBAL - All cache instances in the cluster will be updated if any one instance is updated.
	 * <li>LOCAL - Only the given JVM will be updated. Other JVMs in the cluster will not be updated.
	 * </ul>
	 */
	public static final String CACHE_TYPE = "type";
	
	/** 
	 * Property key that indicates the scope.
	 */
	public static final String SCOPE = "scope";

	/**
	 * [Optional: default='true'] Property key that indicates whether to load the cache 
	 * when the cache manager starts up or load only when cache is accessed.
	 */
	public static final String LOAD_AT_STARTUP = "load-at-startup";

	/**
	 * Property key that indicates whether this cache can have its data synchronized
	 * with other cache instances in the cluster
	 */
	public static final String IS_DATA_SYNCHRONIZED = "data-sync";
	
	/**
	 * The maximum number of elements that can occupy this LRU
	 * cache.
	 */
	public static final String LRU_MAX_CAPACITY = "lru-max-capacity";
	
	/**
	 * [Optional: default='']
	 * If this key is defined when creating a cache instance,
	 * then look for the registry key pointed to by this
	 * property to get the registry value to use for the LRU capacity
	 */
	public static final String LRU_MAX_CAPACITY_REG_KEY = "lru-max-capacity-reg-key";

	/**
	 * [Optional: default='']
	 * If this key is defined when creating a cache instance,
	 * then look for the property key pointed to by this
	 * property to get the property value to use for the LRU capacity
	 */
	public static final String LRU_MAX_CAPACITY_PROP_KEY = "lru-max-capacity-prop-key";
	
	/** 
	 * Value indicating a global cache, i.e., once the cache 
	 * has been updated by any one instance, the entire 
	 * cluster of cache is updated and is consistent with 
	 * the updated instance. 
	 */
	public static final String TYPE_GLOBAL = "GLOBAL";
	
	/**
	 * Value indicating a local cache, i.e., content 
	 * changes made in one instance of cache will not be 
	 * visible from another instance.
	 */
	public static final String TYPE_LOCAL = "LOCAL";

	/**
	 * Value indicating that the cache can be used by 
	 * anyone.
	 */
	public static final String SCOPE_ALL = "ALL";
	
	/*** instance variables ***/
	
	/** Cache ID */
    private String cacheId;

    /** Order of the operations for this cache */
    private int order;

    /*** constructors ***/
    
    /**
     * Creates a new instance with the given cache ID and order of operations.
     * @param cacheId Identifier of the cache.
     * @param order Order of operations.
     */
    public CacheConfig(String cacheId, int order) {
        this.cacheId = cacheId;
        this.order = order;
    }

    /**
     * Creates a new instance with the given cache ID and default order (1000).
     * @param cacheId Identifier of the cache.
     */
    public CacheConfig(String cacheId) {
        // When no order is given, it defaults to 1000.
        this(cacheId, 1000);
    }

    /*** public methods ***/
    
    /**
     * Retrieves the cache ID.
     */
    public String getCacheId() {
        return cacheId;
    }

    /**
     * Retrieves the order in which the cache operations are performed.
     */
    public int getOrder() {
        return order;
    }
    
    /**
     * Indicates whether this cache is a Global. 
     * @return true if the cache type is GLOBAL (the type defaults to LOCAL here).
     */
    public boolean isGlobalCache() {
		// With no type set, this reports false because the default is LOCAL. AbstractCache.setup
		// treats the same config as GLOBAL.
		String type = getProperty(CACHE_TYPE, TYPE_LOCAL);
		return type.equalsIgnoreCase(TYPE_GLOBAL);
    }
    
	/*** package visible methods ***/
	
	void setCacheId(String cacheId) {
		// AbstractLocalCache uses this to give a cloned config a new cache ID.
		this.cacheId = cacheId;
	}
	
	void setOrder(int order) {
		this.order = order;
	}
	
    /*** overridden methods ***/
    
    @Override
    public Object clone() {
    	// Callers change the copy's ID and properties, for example the local cache manager config
    	// built in AbstractLocalCache.
    	CacheConfig c = (CacheConfig)super.clone();
        return c;
    }
    
    @Override
    public String toString() {
    	// The output has the ID, the order, then one property per line, for example "cacheId : x",
    	// "order : 1000", "type : GLOBAL". It appears in trace logs.
    	StringBuffer result = new StringBuffer();
    	
    	result.append("cacheId : "+cacheId+"\n");
    	result.append("order : "+order+"\n");
    	for (Map.Entry<Object,Object> entry:super.entrySet()) {
    		result.append(entry.getKey() + " : " + entry.getValue()+"\n");
    	}
    	
    	return result.toString();
    }
}
