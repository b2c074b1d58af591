package com.prilaro.sdk.cache;

/**
 * This class can be extended to facilitate local caching (per JVM).
 * When data synchronization is configured, a shared LocalCacheManager
 * is used to detect that the local data has become dirty.
 */
public abstract class AbstractLocalCache extends AbstractCache {
	
	/*** class variables ***/

	/** A static ID to associate with this cache. */
	private static String LOCAL_CACHE_ID = null;
	
	/*** instance variables ***/

	/** The local cache manager will be used only when data synchronization is configured */
	private LocalCacheManager localCacheManager = null;
	
	/** Time stamp of the last updated object */
	private long lastUpdatedOn = System.currentTimeMillis();

	/*** overridden methods ***/
	
	protected AbstractLocalCache(String cacheId) {
		super(cacheId);
	}
	
	/** Looks up or creates the local cache manager when data synchronization is configured. */
	protected void initialize(SetupParams params) throws Exception {
		// LOCAL_CACHE_ID is static. Each subclass instance that initializes overwrites it, so
		// getCacheManager returns the manager of the most recently initialized local cache.
		LOCAL_CACHE_ID = getCacheId()+"."+LocalCacheManager.class.getName();
		// Data-sync defaults to false here, while AbstractCache.synchronize defaults it to true.
		if (getConfig().getBooleanProperty(CacheConfig.IS_DATA_SYNCHRONIZED,false)) {
			try {
				localCacheManager = (LocalCacheManager) CacheUtil.getCache(LOCAL_CACHE_ID);
			}
			catch (CacheException e) {
				// On code -553 a manager is created from a copy of this config, forced to GLOBAL
				// and load at startup. Any other error is thrown on.
				if (e.getCode() == CacheException.CACHE_NOT_REGISTERED) {
					CacheConfig config = (CacheConfig) getConfig().clone();
					config.setCacheId(LOCAL_CACHE_ID);
					config.setProperty(CacheConfig.CACHE_TYPE,CacheConfig.TYPE_GLOBAL);
					config.setProperty(CacheConfig.LOAD_AT_STARTUP, Boolean.TRUE.toString());
					CacheConfigs configs = new CacheConfigs();
					configs.put(config);
					SetupParams localMgrParams = new SetupParams();
					localMgrParams.setCacheConfig(configs);
					localCacheManager = new LocalCacheManager(LOCAL_CACHE_ID);
					localCacheManager.setup(localMgrParams);
				}
				else {
					throw e;
				}
			}
		}
	}
	

	protected boolean isDirty() {
		if (localCacheManager != null) {
			return localCacheManager.isDirty(lastUpdatedOn);
		}
		return false;
	}
	
	protected void checkState() throws Exception {
		if (isDirty()){
			// This calls the abstract loadCache() directly. Registered maps are not cleared first,
			// and the reload flags and lastModified are left unchanged.
			long reloadStartedOn = System.currentTimeMillis();
			loadCache();
			lastUpdatedOn = reloadStartedOn;
		}
	}
	
	public static AbstractCache getCacheManager() {
		return (LocalCacheManager)CacheUtil.getCache(LOCAL_CACHE_ID);
	}
}
