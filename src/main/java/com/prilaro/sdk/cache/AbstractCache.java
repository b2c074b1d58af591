package com.prilaro.sdk.cache;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LogUtils;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.ConcurrentMap;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.SortedConcurrentMap;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.common.NullArgumentException;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;

/**
 * This is the abstract class of the caches. Maps obtained from it check
 * the state of the cache (and reload it when needed) before they are read.
 * 
 * Event categories: 0 = full refresh, 1 = add, 2 = remove, 3 = update,
 * any other value = custom update.
 */
public abstract class AbstractCache implements CacheConstants {
	
	/*** class variables ***/
	
	private static Logger logger = LoggerFactory.getSimpleLogger();
	
	/*** instance variables ***/
	
	/**
	 * Cache Setup flag.
	 */
	private boolean isSetup = false;
	
	/**
	 * A flag to control the loading of the cache. If this is set to true, then the 
	 * cache needs to be loaded.
	 */
	private boolean isReloadNeeded = true;
	
	/**
	 * A flag to indicate whether this cache is currently being loaded. This is 
	 * useful so that any calls to checkStateOfCache will not result in a ripple 
	 * effect of cache reloads.
	 */
	private volatile boolean isLoadInProgress = false;
	
	/**
	 * The thread that is currently loading this cache, or null when no load is running.
	 */
	private volatile Thread loadingThread = null;
	
	/**
	 * A flag to indicate whether the cache has been loaded
	 * with some errors. When a cache is found to have failed to 
	 * load, then any further attempts to read the cache should
	 * result in error.
	 */
	private Throwable lastError = null;
	
	private String cacheId;
	
	private CacheConfig config;
	
	private boolean isGlobal = true;
	
	/**
	 * The time at which cache is last modified. By default, this is set to the cache object 
	 * creation time.
	 */
	protected Date lastModified = new Date();
	
	/**
	 * Records the number of times that the cache was refreshed
	 * in total.
	 */
	private long refreshTimesCounter = 0;
	
	/**
	 * Maintains the list of the maps that are returned by this class
	 */
	private List cachedMaps = new ArrayList();
	
	/*** abstract methods ***/
	
	/**
	 * Called by {@link #setup(SetupParams)} method.
	 * 
	 * In case of any exception during the initialization of the resources
	 * required for the caching objects, implementers of this method
	 * should throw the appropriate exception.
	 */
	protected abstract void initialize(SetupParams params) throws Exception;
	
	/**
	 * Called by (1) {@link #setup(SetupParams)} after {@link #initialize(SetupParams)}
	 * method has finished and (2) {@link #checkStateOfCache()}. This method
	 * is invoked only when (1) abstract cache is due for first time reloading or 
	 * (2) abstract cache is tainted and needs reloading. When need arises to load cache artifacts,
	 * implementers of this method should throw the appropriate exception.
	 */
	protected abstract void loadCache() throws Exception;
	
	/*** implemented methods ***/
	
	/**
	 * Constructor. Designates a globally unique identifier for the 
	 * cache.
	 */
	protected AbstractCache(String cacheId) {
		// A null ID is rejected here, so getCacheId never returns null. The ID also serves as the
		// lock name and the cluster notification key.
		if (cacheId == null)
			throw new CacheException(new Exception("Please set the cache ID first."));
		this.cacheId = cacheId;
		// This runs on every construction, so it runs once per cache instance.
		ClusterNotifierListener.init();
	}
	
	/**
	 * Cache setup. Refer to {@link #initialize(SetupParams)} method for details.
	 */
	public final void setup(SetupParams params) throws CacheException {
		// Setup runs only once. Later calls return at once and ignore their params, so the first
		// config stays in force.
		if (isSetup) return;
		
		config = params.getCacheConfig().getConfig(cacheId);
		
		// The type defaults to GLOBAL here and is compared ignoring case.
		// CacheConfig.isGlobalCache defaults to LOCAL, so a config with no type is read
		// differently by the two.
		String type = config.getProperty(CacheConfig.CACHE_TYPE, CacheConfig.TYPE_GLOBAL);
		isGlobal = type.equalsIgnoreCase(CacheConfig.TYPE_GLOBAL);

		// If initialize fails, isSetup stays false and the cache is not registered, so setup can
		// be tried again.
		try {
			initialize(params);
		}
		catch (Exception e) {
			throw new CacheException(e);
		}

		// cache needs to be registered before setup flag is set to TRUE
		if (isGlobal)
			CacheUtil.registerCache(this);

		// This flag must be set before the load below. loadCache(boolean) calls checkIfSetup and
		// would otherwise throw -550.
		isSetup = true;
		
		// load cache if flagged to load at startup
		if (config.getBooleanProperty(CacheConfig.LOAD_AT_STARTUP, true)) {
			long refreshTimes = getRefreshTimes();
			long startTime = logEnter(0, refreshTimes, "setup");
			// A failed startup load throws out of setup but leaves the cache set up with a reload
			// pending. The next map read tries the load again.
			loadCache(true);
			logExit(0, refreshTimes, startTime);
		}
	}
	
	/**
	 * Performs the cache refresh operation and allows all nodes in the cluster
	 * to receive the same refresh event.
	 */
	public final void doRefresh(int eventCategory, Object details) throws CacheException {
		refreshCache(eventCategory, details, true);
	}
	
	/**
	 * Similar to doRefresh except that this will not fire a synchronization event to the
	 * remaining nodes.
	 */
	public final void doDependentRefresh(int eventCategory, Object details) throws CacheException {
		refreshCache(eventCategory, details, false);
	}
	
	/**
	 * Fetches the cache ID
	 */
	public final String getCacheId() {
		return cacheId;
	}
	
	/**
	 * Indicates whether this cache has been loaded the first time
	 */
	public final boolean isLoaded() {
		// This turns false again after any failed load or refresh, until a later load succeeds.
		return !(isReloadNeeded);
	}
	
	/**
	 * Process the specified runnable by locking the cache and releasing
	 * the lock after the run method is finished.
	 * 
	 * In most cases, it is inappropriate to call this method. The
	 * cache locks are to be handled/released for us automatically.
	 * 
	 * @param runnable the runnable to be processed
	 */
	protected void processLocked(Runnable runnable) {
		// Only global caches take the lock. The finally block releases it even if the runnable
		// throws.
		if (isGlobal) LockMonitor.lock(cacheId);
		
		try {
			runnable.run();
		}
		finally {
			if (isGlobal) LockMonitor.release(cacheId);
		}
	}
	
	/**
	 * Refreshes the cache without notifying the other nodes.
	 */
	final void doSyncRefresh(int eventCategory, Object details) throws CacheException {
		refreshCache(eventCategory, details, false);
	}
	
	/**
	 * Rolls back the cache
	 */
	final void doRollback() throws CacheException {
		// A rollback does not undo changes. It is a forced full reload from loadCache().
		long refreshTimes = getRefreshTimes();
		long startTime = logEnter(0, refreshTimes, "doRollback");
		loadCache(true);
		logExit(0, refreshTimes, startTime);
	}
	
	/*** overridables ***/
	
	/**
	 * Called by {@link #checkStateOfCache()} method. Overriding this method
	 * gives abstract cache implementors chance to implement their own cache state checking.
	 * 
	 * When necessary, implementers of this method should throw the appropriate exception.
	 */
	protected void checkState() throws Exception {
	}
	
	/**
	 * Event that occurs when an object is added.
	 */
	protected void doAdd(Object eventDetails) throws Exception {
		// default implementation is to perform a full cache refresh
		loadCache(true);
	}
	
	/**
	 * Event that occurs when an object is removed.
	 */
	protected void doRemove(Object eventDetails) throws Exception {
		// default implementation is to perform a full cache refresh
		loadCache(true);
	}
	
	/**
	 * Event that occurs when an object is updated.
	 */
	protected void doUpdate(Object eventDetails) throws Exception {
		// default implementation is to perform a full cache refresh
		loadCache(true);
	}
	
	/**
	 * Custom events (above addition / removal / update) can be defined and this method lets
	 * the cache to define itself when such a custom event occurs.
	 */
	protected void doCustomUpdate(int eventCategory, Object eventDetails) throws Exception {
		// default implementation is to perform a full cache refresh
		loadCache(true);
	}
	
	/*** protected methods ***/
	
	/**
	 * Retrieves the current cache configuration
	 */
	protected final CacheConfig getConfig() {
		return config;
	}
	
	/**
	 * Returns the local map
	 */
	protected final Map getCacheMap(String implId, Object[] parameters) throws CacheException {
		try {
			Map internalMap = getMapImpl(implId, parameters);
			// Only the two sorted IDs get the sorted wrapper. Every other ID, including null, gets
			// a CacheMap. Each call builds and registers a new map, and every full load clears all
			// registered maps.
			if (implId != null && (implId.equals(MAP_DEFAULT_SORTED) || implId.equals(MAP_DEFAULT_COMPARATOR))) {
				return new SortedCacheMap(this, internalMap);
			}
			else {
				return new CacheMap(this, internalMap);
			}
		}
		catch (Exception e) {
			// This always throws. The return below exists only so the method compiles.
			throwCacheException(CacheException.CACHE_MAP_IMPL_ERROR,
				e);
			return null;
		}
	}
	
	protected final Map getDefaultMap() {
		return getCacheMap(MAP_DEFAULT, null);
	}
	
	protected final Map getDefaultSortedMap() {
		return getCacheMap(MAP_DEFAULT_SORTED, null);
	}
	
	protected final Map getDefaultSortedMap(Comparator comparator) {
		return getCacheMap(MAP_DEFAULT_COMPARATOR, new Object[] {comparator});
	}

	protected final Map getDefaultLRUMap() {
		return getCacheMap(MAP_DEFAULT_LRU, new Object[] {new Integer(getLRUCapacity())});
	}
	
	/**
	 * The capacity is looked up in this order: the lru-max-capacity property, then the registry
	 * key it names, then the environment property it names. A value of 0 at each step means not
	 * set. If all three give 0, the result is Integer.MAX_VALUE, which means unbounded. For
	 * example, if the direct property is absent and the registry value is 500, the capacity is
	 * 500. A value that is not a number in the environment property makes parseInt throw
	 * NumberFormatException.
	 */
	protected int getLRUCapacity() {
		int maxCapacity = config.getIntProperty(CacheConfig.LRU_MAX_CAPACITY, 0);
		if (maxCapacity == 0) {
			String maxCapacityKey = config.getProperty(CacheConfig.LRU_MAX_CAPACITY_REG_KEY, null);
			if (maxCapacityKey != null) {
				maxCapacity = Registry.getIntValue(maxCapacityKey, 0);
			}
		}
		if (maxCapacity == 0) {
			String maxCapacityKey = config.getProperty(CacheConfig.LRU_MAX_CAPACITY_PROP_KEY, null);
			if (maxCapacityKey != null) {
				maxCapacity = Integer.parseInt(AuroraEnv.getProperty(maxCapacityKey, "0"));
			}
		}
		if (maxCapacity == 0) {
			return Integer.MAX_VALUE;
		}
		return maxCapacity;
	}
	
	public Date getLastModified() {
		return lastModified;
	}
	
	/*** private methods ***/
	
	/**
	 * Tries to fill the cache.
	 * @throws CacheException if the loading of the cache fails.
	 */
	private void loadCache(boolean forceLoad) throws CacheException {
		checkIfSetup();
		
		if (isGlobal) {
			// indicate to monitor that this cache is being loaded; taken before this cache's
			// monitor, as processAdd and the other handlers take it before calling loadCache
			LockMonitor.lock(cacheId);
		}

		synchronized (this) {
		try {
			// checked once the lock is held, so a load that another thread finished meanwhile is
			// not repeated
			if (!forceLoad && !isReloadNeeded) return;

			// This flag is set before loadCache() runs. Map reads made by the loading thread during
			// the load then return early from checkStateOfCache instead of starting a nested reload.
			isLoadInProgress = true;
			loadingThread = Thread.currentThread();

			// clear any previous maps
			clear();
			
			// try to load the cache
			loadCache();
			
			// success, so clear any previous flags
			isReloadNeeded = false;
			lastError = null;
			
			// cache has been loaded as of this point
			lastModified = new Date();
		}
		catch (Exception e) {
			// failed to load cache, so set flag so 
			// that subsequent access to cache attempt to
			// reload the cache
			isReloadNeeded = true;
			// The error is kept so that reads fail until a later load succeeds.
			lastError = e;
			throwCacheException(CacheException.CACHE_LOAD_ERROR, e);
		}
		finally {
			// The lock is released and the flag reset whether the load succeeded or failed.
			if (isGlobal) {
				// finished loading cache so release the lock
				LockMonitor.release(cacheId);
			}
			loadingThread = null;
			isLoadInProgress = false;
		}
		}
	}

	private void clear() {
		for (int i = 0,n=cachedMaps.size();i<n;++i) {
			Map m = (Map) cachedMaps.get(i);
			m.clear();
		}
	}

	/**
	 * The checks run in a fixed order: return during a load on the loading thread, check the cluster
	 * lock, reload if needed (waiting for a load running on another thread), rethrow any stored
	 * error, then run the subclass check. A failed reload throws -551 from loadCache.
	 */
	private void checkStateOfCache() throws CacheException {
		checkIfSetup();
		
		// no checking required if this thread is already loading the cache
		if (isLoadInProgress && loadingThread == Thread.currentThread()) return;
		
		if (isGlobal) {
			// check the lock held while the cache is being loaded
			LockMonitor.checkLock(cacheId);
		}
		
		if (isReloadNeeded || isLoadInProgress) {
			// need to check if need to reload this cache
			long refreshTimes = getRefreshTimes();
			long startTime = logEnter(0, refreshTimes, "checkStateOfCache");
			loadCache(false);
			logExit(0, refreshTimes, startTime);
		}
		if (lastError != null) {
			throwCacheException(lastError);
		}
		
		// once all checks out OK, see if there is need to do custom check state
		try {
			// The subclass check runs on every map read, after the cache is known to be loaded.
			checkState();
		} catch (Exception e) {
			throwCacheException(CacheException.CACHE_LOAD_ERROR, e);
		}
	}

	/**
	 * Category 0 is a full reload, 1 to 3 are add, remove and update, and anything else is a
	 * custom update. Other nodes are notified only after the local change succeeds. Any failure,
	 * including in notification, flags a reload and is thrown again as -552.
	 */
	private void refreshCache(int eventCategory, Object details, boolean notify) throws CacheException {
		checkIfSetup();
		
		// first try to refresh the local and cluster copies
		// in case there is an error, we'll force a reload of the cache
		try {
			long refreshTimes = getRefreshTimes();
			long startTime = logEnter(eventCategory, refreshTimes, details);

			switch (eventCategory) {
				case 0:
					loadCache(true);
					break;
				case 1:
					processAdd(details);
					break;
				case 2:
					processRemove(details);
					break;
				case 3:
					processUpdate(details);
					break;
				default:
					processCustomUpdate(eventCategory, details);
			}
			lastModified = new Date();
			
			if (notify) {
				synchronize(eventCategory, details);
			}

			logExit(eventCategory, refreshTimes, startTime);
		}
		catch (Exception e) {
			// failed to load cache, so set flag so 
			// that subsequent access to cache attempt to
			// reload the cache
			isReloadNeeded = true;
			lastError = e;
			throwCacheException(CacheException.CACHE_REFRESH_ERROR, e);
		}
	}
	
	/**
	 * The lock covers only the handler. Exceptions pass through unchanged to refreshCache.
	 */
	private void processAdd(Object details) throws Exception {
		if (isGlobal) LockMonitor.lock(cacheId);
		
		try {
			doAdd(details);
		}
		catch (Exception e) {
			throw e;
		}
		finally {
			if (isGlobal) LockMonitor.release(cacheId);
		}
	}
	
	private void processRemove(Object details) throws Exception {
		if (isGlobal) LockMonitor.lock(cacheId);
		
		try {
			doRemove(details);
		}
		catch (Exception e) {
			throw e;
		}
		finally {
			if (isGlobal) LockMonitor.release(cacheId);
		}
	}
	
	private void processUpdate(Object details) throws Exception {
		if (isGlobal) LockMonitor.lock(cacheId);
		
		try {
			doUpdate(details);
		}
		catch (Exception e) {
			throw e;
		}
		finally {
			if (isGlobal) LockMonitor.release(cacheId);
		}
	}
	
	private void processCustomUpdate(int eventCategory, Object details) throws Exception {
		if (isGlobal) LockMonitor.lock(cacheId);
		
		try {
			doCustomUpdate(eventCategory, details);
		}
		catch (Exception e) {
			throw e;
		}
		finally {
			if (isGlobal) LockMonitor.release(cacheId);
		}
	}
	
	/**
	 * The cache is always registered with the transaction manager. Cluster notification happens
	 * only if data-sync is set, which defaults to true here.
	 */
	private void synchronize(int eventCategory, Object details) throws CacheException {
		// register this cache for later propagation
		TransactionManager.registerCache(cacheId);
		
		// check to see whether need to propagate the cluster-level events
		if (config.getBooleanProperty(CacheConfig.IS_DATA_SYNCHRONIZED, true)) {
			ClusterNotifierListener.notify(cacheId, eventCategory, details);
		}
	}
	
	private void checkIfSetup() throws CacheException {
		if (!isSetup) 
			throwCacheException(CacheException.DEFAULT, null);
	}
	
	/**
	 * The constructor is found by reflection from the parameter class names in the implementation
	 * info. The parameters array must match them in number and type. A null array is accepted only
	 * for a no-argument constructor.
	 */
	private Map getMapImpl(String implId, Object[] parameters) throws Exception {
		CacheUtil.MapImplInfo info = CacheUtil.getMapImplementation(implId);
		String className = info.getClassName();
		Class implClass = MiscUtil.loadClass(getClass(), className);
		
		List /* <String> */ paramTypeList = info.getParameters();
		Class[] paramTypes = new Class[paramTypeList.size()];
		for (int i=0;i<paramTypeList.size();++i) {
			String paramClassName = (String) paramTypeList.get(i);
			paramTypes[i] = MiscUtil.loadClass(getClass(), paramClassName);
		}
		
		Constructor c = implClass.getConstructor(paramTypes);
		return (Map) c.newInstance(parameters);
	}
	
	private void throwCacheException(int errorCode, Throwable cause)
	throws CacheException {
		// The message text is looked up by error code. The cause is attached as given and may be
		// null.
		throw new CacheException(null, ErrorMessageCache.getMessage(errorCode), null, cause);
	}
	
	private void throwCacheException(Throwable cause) throws CacheException {
		throw new CacheException(cause);
	}

	public boolean isLoadInProgress() {
		return isLoadInProgress;
	}
		
	/**
	 * Trace logging includes the event details, and debug logging leaves them out. The start time
	 * is taken only when debug is enabled, otherwise 0 is returned.
	 */
	private long logEnter(int eventCategory, long refreshTimes, Object details) {
		if (!logger.isTraceEnabled()) {
			logEnterDebug(eventCategory, refreshTimes);
		}
		else {
			logEnterTrace(eventCategory, refreshTimes, details);
		}
		
		if (!logger.isDebugEnabled())
			return 0;
		return System.nanoTime();
	}
	
	private void logEnterDebug(int eventCategory, long refreshTimes) {
		final String METHOD_NAME = "refreshCache";

		if (!logger.isDebugEnabled()) return;

		LogUtils.formalizeDebug(logger, getClass().getName(), METHOD_NAME,
			getClass().getSimpleName() + " : refresh (enter)",
			null,
			new Object[] {"refreshType", getRefreshTypeName(eventCategory)},
			new Object[] {"times", refreshTimes});
	}
	
	private void logEnterTrace(int eventCategory, long refreshTimes, Object details) {
		final String METHOD_NAME = "refreshCache";

		if (!logger.isTraceEnabled()) return;

		LogUtils.formalizeTrace(logger, getClass().getName(), METHOD_NAME,
			getClass().getSimpleName() + " : refresh (enter)",
			null,
			new Object[] {"refreshType", getRefreshTypeName(eventCategory),
				"details", details},
			new Object[] {"times", refreshTimes});
	}
	
	private void logExit(int eventCategory, long refreshTimes, long startTime) {
		if (!logger.isTraceEnabled()) {
			logExitDebug(eventCategory, refreshTimes, startTime);
		}
		else {
			logExitTrace(eventCategory, refreshTimes, startTime);
		}
	}
	
	private void logExitDebug(int eventCategory, long refreshTimes, long startTime) {
		final String METHOD_NAME = "refreshCache";

		if (!logger.isDebugEnabled()) return;

		LogUtils.formalizeDebug(logger, getClass().getName(), METHOD_NAME,
			getClass().getSimpleName() + " : refresh (exit)",
			System.nanoTime() - startTime,
			new Object[] {"refreshType", getRefreshTypeName(eventCategory)},
			new Object[] {"times", refreshTimes});
	}
	
	private void logExitTrace(int eventCategory, long refreshTimes, long startTime) {
		final String METHOD_NAME = "refreshCache";

		if (!logger.isTraceEnabled()) return;
		
		String refreshTypeName = getRefreshTypeName(eventCategory);
		
		int totalSize = 0;
		// Only the trace log reports the total entry count across all registered maps.
		for (int i = 0, n=cachedMaps.size();i<n;++i) {
			Map m = (Map) cachedMaps.get(i);
			if (m != null) {
				totalSize += m.size();
			}
		}
		
		LogUtils.formalizeTrace(logger, getClass().getName(), METHOD_NAME,
			getClass().getSimpleName() + " : refresh (exit)",
			System.nanoTime() - startTime,
			new Object[] {"refreshType", refreshTypeName,
				"cacheId", cacheId, "cacheObjects", totalSize,
				"isGlobal", isGlobal, "isSetup", isSetup, "isReloadNeeded", isReloadNeeded,
				"isLoadInProgress", isLoadInProgress,
				"lastModified", lastModified,
				"config", config},
			new Object[] {"times", refreshTimes});
	}
	
	/**
	 * This is synchronized so that concurrent refreshes get distinct numbers. Because of the
	 * pre-increment, the first call returns 1.
	 */
	private synchronized long getRefreshTimes() {
		return ++refreshTimesCounter;
	}
	
	public static String getRefreshTypeName(int eventCategory) {
		switch (eventCategory) {
			case 0: return "full";
			case 1: return "add";
			case 2: return "remove";
			case 3: return "update";
			default: return "custom(" + eventCategory + ")";
		}
	}
	
	/**
	 * An automatically cache aware wrapper for cache maps. This
	 * enables the abstract cache to know any
	 * calls to the maps and be able to deny any operations
	 * if the cache is in some bad state.
	 */
	protected class CacheMap extends ConcurrentMap {
		private AbstractCache cache;
		
		/**
		 * Creates an empty map registered with the given cache.
		 */
		public CacheMap(AbstractCache owner) { 
			this.cache = owner;
			cache.cachedMaps.add(this);
		}
		
		/**
		 * Creates a map backed by the given map and registered with the given cache.
		 */
		public CacheMap(AbstractCache owner, Map map) {
			super(map);
			this.cache = owner;
			cache.cachedMaps.add(this);
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public boolean containsKey(Object key) {
			// A null key is rejected with -100 before any state check, so a bad argument never
			// triggers a reload.
			if (key == null)
				NullArgumentException.throwNullArgError(-100);
			cache.checkStateOfCache();
			return super.containsKey(key);
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public boolean containsValue(Object value) {
			cache.checkStateOfCache();
			return super.containsValue(value);
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public Set entrySet() {
			cache.checkStateOfCache();
			return super.entrySet();
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public Object get(Object key) {
			if (key == null)
				NullArgumentException.throwNullArgError(-100);
			cache.checkStateOfCache();
			return super.get(key);
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public boolean isEmpty() {
			cache.checkStateOfCache();
			return super.isEmpty();
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public ConcurrentHashMap.KeySetView keySet() {
			cache.checkStateOfCache();
			return super.keySet();
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public int size() {
			cache.checkStateOfCache();
			return super.size();
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public Collection values() {
			cache.checkStateOfCache();
			return super.values();
		}
	}
	
	/**
	 * An automatically cache aware wrapper for sorted cache maps. This
	 * enables the abstract cache to know any
	 * calls to the maps and be able to deny any operations
	 * if the cache is in some bad state.
	 */
	protected class SortedCacheMap extends SortedConcurrentMap {
		private AbstractCache cache;
		
		/**
		 * Creates an empty sorted map registered with the given cache.
		 */
		public SortedCacheMap(AbstractCache owner) { 
			this.cache = owner;
			cache.cachedMaps.add(this);
		}
		
		/**
		 * Creates a sorted map backed by the given map and registered with the given cache.
		 */
		public SortedCacheMap(AbstractCache owner, Map map) {
			super(map);
			this.cache = owner;
			cache.cachedMaps.add(this);
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public boolean containsKey(Object key) {
			if (key == null)
				NullArgumentException.throwNullArgError(-100);
			cache.checkStateOfCache();
			return super.containsKey(key);
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public boolean containsValue(Object value) {
			cache.checkStateOfCache();
			return super.containsValue(value);
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public Set entrySet() {
			cache.checkStateOfCache();
			return super.entrySet();
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public Object get(Object key) {
			if (key == null)
				NullArgumentException.throwNullArgError(-100);
			cache.checkStateOfCache();
			return super.get(key);
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public boolean isEmpty() {
			cache.checkStateOfCache();
			return super.isEmpty();
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public NavigableSet keySet() {
			cache.checkStateOfCache();
			return super.keySet();
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public int size() {
			cache.checkStateOfCache();
			return super.size();
		}
		
		/**
		 * Checks if any exceptions have occurred prior to this object
		 * being called.
		 */
		public Collection values() {
			cache.checkStateOfCache();
			return super.values();
		}
	}
}
