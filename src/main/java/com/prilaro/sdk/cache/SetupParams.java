/*
 * Holds what a cache's initialize step receives: a replaceable CacheConfigs and a map of service
 * objects keyed by name. Callers fill it with setCacheConfig and setService before handing it
 * over.
 */
package com.prilaro.sdk.cache;

import com.prilaro.sdk.admin.ErrorMessageCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The corresponding bean contains all the necessary info that can be used by
 * any of the implementers of cache handlers. This is not a thread-safe 
 * class and hence, must use it carefully.
 * 
 */
public class SetupParams {
	/**
	 * Raw map keyed by service name. setService with an existing key replaces the earlier service,
	 * and HashMap accepts null keys and values.
	 */
	private Map services = new HashMap();
	private CacheConfigs config;

	public SetupParams(){
	}
	
	/**
	 * @return CacheConfigs
	 * This method always returns a NON-NULL config object.
	 * If no config object setup previously, then it is
	 * initialized to default values.
	 */
	CacheConfigs getCacheConfig(){
	    // The default is created on each call and not stored, so changes made to it are lost by
	    // the next call.
	    if (config == null)
	        return new CacheConfigs();
	    else
	        return config;
	}
	
	/**
	 * @param config
	 * This allows the calling entity to setup any customized set of cache config
	 */
	public void setCacheConfig(CacheConfigs config){
		this.config = config;
	}
	
	/**
	 * @param key
	 * @return the registered service, or null if none is registered for the key
	 * @throws CacheException
	 */
	public Object getService(String key) throws CacheException{
		Object service = services.get(key);
		if (service==null){
			new CacheException (null, ErrorMessageCache.getMessage(CacheException.DEFAULT), null, null);
		}
		return service;
	}
	
	/**
	 * Registers a service object under the given key.
	 * 
	 * @param key
	 * @param service
	 */
	public void setService(String key, Object service){
		services.put(key,service);
	}
	
}
