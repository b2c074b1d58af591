/*
 * Keeps configurations in a map keyed by a path string, stored under the class name as its cache
 * id and fetched through CacheUtil. initialize swaps in the base class's default map and loadCache
 * only empties it, so entries arrive only through the add, update and remove events, each carrying
 * a map of path to config. getConfig reads inside processLocked while a load is in progress and
 * reads the map directly otherwise.
 */
package com.prilaro.sdk.admin.configuration;

import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConfigCache extends AbstractCache {
	
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2017.";
	
	private Map<String, IConfig> entries;

	public static final String CACHE_ID = ConfigCache.class.getName();
	
	public ConfigCache() {
		super(CACHE_ID);
		entries = new HashMap<String, IConfig>();
	}
	
	@Override
	protected void initialize(SetupParams setupParams) throws Exception {
		// Replaces the map built in the constructor; the cast is unchecked, so the default map
		// must hold IConfig values.
		entries = (Map<String, IConfig>) getDefaultMap();
	}

	@Override
	protected void loadCache() throws Exception {
		entries.clear();

	}
	
	public static final IConfig getConfig(String path){
		
		final ConfigCache cache = getCache();
		if (cache.isLoadInProgress()) {
			// A one-element array lets the anonymous Runnable pass its result out, since it cannot
			// assign a local variable.
			final IConfig[] ret= new IConfig[1];
			cache.processLocked(new Runnable() {
				public void run() {
					if (cache.entries == null) {
						ret[0] = null;
					}
					ret[0] = cache.entries.get(path);
				}
			});		
			return ret[0];
		}else {
			if (cache.entries == null)
				return null;
			return cache.entries.get(path);
		}
	}
	
	public static ConfigCache getCache() {
		return (ConfigCache) CacheUtil.getCache(CACHE_ID);
	}

	@Override
	protected void doAdd(Object eventDetails)  throws Exception {
		Map<String, IConfig> entriesToRefresh = (Map<String, IConfig>) eventDetails;
		Set<String> keys = entriesToRefresh.keySet();
		for(String key:keys) {
			IConfig cachedConfig = entries.get(key);
			// Only inserts paths not yet cached; an existing entry is kept, so adding {"a" -> X}
			// while "a" holds Y leaves Y in place.
			if (cachedConfig == null) {
				entries.put(key, entriesToRefresh.get(key));
			}
		}
	}

	@Override
	protected void doUpdate(Object eventDetails) throws Exception {
		Map<String, IConfig> entriesToRefresh = (Map<String, IConfig>) eventDetails;
		Set<String> keys = entriesToRefresh.keySet();
		for(String key:keys) {
			IConfig cachedConfig = entries.get(key);
			// Only replaces paths already cached; paths not yet present are ignored rather than
			// added.
			if (cachedConfig != null) {
				entries.put(key, entriesToRefresh.get(key));
			}
		}
	}

	@Override
	protected void doRemove(Object eventDetails) throws Exception {
		Map<String, IConfig> entriesToRefresh = (Map<String, IConfig>) eventDetails;
		Set<String> keys = entriesToRefresh.keySet();
		for(String key:keys) {
			// Only the keys of the event map matter here; its config values are not read.
			if (entries.get(key) != null) {
				entries.remove(key);
			}
		}
	}

}
