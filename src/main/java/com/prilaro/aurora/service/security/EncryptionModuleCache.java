package com.prilaro.aurora.service.security;

import com.prilaro.aurora.cache.AbstractCache;
import com.prilaro.aurora.cache.CacheListenerNotifier;
import com.prilaro.aurora.cache.CacheMonitor;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.valueobject.EncryptionModuleVO;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.EncryptionModule_;
import com.prilaro.aurora.util.ConcurrentMap;

import java.util.List;

/**
 * A static cache of active encryption modules keyed by module name. A failed load is kept in error
 * and retried on the next lookup.
 */
public class EncryptionModuleCache extends com.prilaro.aurora.cache.AbstractCache {
	private static volatile com.prilaro.aurora.util.ConcurrentMap nameCache = new com.prilaro.aurora.util.ConcurrentMap(getUnsortedMap()); //module_name --> EncryptionModuleVO
	private static Throwable error = null;
	private static boolean initialized = false;
	private static java.lang.Long refreshTimesCounter = new java.lang.Long(0);

	static {
        com.prilaro.aurora.common.AuroraEnv.setup();
	}

	/**
	 * Method to initialize the cache. Loads the modules unless the cache is already initialized.
	 */
	public static void init() {
		// Returns at once after a successful load. After a failed load, init tries again.
		if (initialized) {
			return;
		}
		loadModules();
	}

	/**
	 * Method to get an module from the caches by name.
	 *
	 * @param name
	 *            name of the module to be retrieved.
	 * @return EncryptionModuleVO object for the specified module name.
	 * @throws ObjectNotFoundException
	 *             when an module with the specified name could not be found.
	 * @throws RuntimeException
	 *             if anything goes wrong while loading the cache information.
	 */
	public static EncryptionModuleVO getModule(String name) throws Exception {
		if (name == null) {
			return null;
		}
		// Reloads when nothing has loaded yet or the last load failed. A failure that remains is
		// rethrown as a RuntimeException.
		doRefresh(); //Make sure cache is alive.
		EncryptionModuleVO module = (EncryptionModuleVO) nameCache.get(name);
		// Inactive modules are never cached, so requesting one throws the same exception as an
		// unknown name.
		if (module == null) {
			throw new ObjectNotFoundException();
		}
		return module;
	}

	public static void refresh(boolean notify) {
		// Before the first successful load, this returns without reloading or notifying listeners.
		if (!initialized) {
			return;
		}
		boolean acquiredLock = true;
		try {
			acquiredLock = CacheMonitor.getInstance(EncryptionModuleCache.class.getName()).lock();
			loadModules();
		}
		finally {
			if (!acquiredLock) { //lock() returns false when this call took the lock: release it to avoid deadlock.
				CacheMonitor.getInstance(EncryptionModuleCache.class.getName()).release();
			}
		}
		if (notify) {
			CacheListenerNotifier.notify(18);
		}
	}

	//===============================================================================================================
	// P R I V A T E M E T H O D S
	//===============================================================================================================
	private static void doRefresh() {
		if (error != null || !initialized) {
			loadModules();
		}
		if (error != null) {
			throw new RuntimeException(error);
		}
	}

	private static synchronized void loadModules() {
		try {
			long refreshTimes = getRefreshTimes(refreshTimesCounter);
			long startTime = logEnter(EncryptionModuleCache.class, refreshTimes);
			// initialized stays false until the loop finishes, and the new map replaces the old one
			// only then. A failed load leaves initialized false and the old map in place.
			initialized = false;
			com.prilaro.aurora.util.ConcurrentMap newCache = new com.prilaro.aurora.util.ConcurrentMap(getUnsortedMap());
			PersistenceManager pm = new PersistenceManager(11);
			List moduleList = pm.query("EncryptionModule_", new Criteria());
			for (int i = 0; i < moduleList.size(); i++) {
				EncryptionModule_ encryptionModule = (EncryptionModule_) moduleList.get(i);
				// Only rows with InActive equal to 0 are cached. A null InActive value throws and
				// fails the whole load.
				if ((encryptionModule.getInActive().longValue() ==  0L))
				{//Include only Active encryption modules
					EncryptionModuleVO encryptionModuleVO = new EncryptionModuleVO(
						encryptionModule.getEncryptionModuleId(), 
						encryptionModule.getModuleName(),
						encryptionModule.getAlgorithmName(),
						encryptionModule.getProviderName(),
						encryptionModule.getProviderClass(),
						encryptionModule.getEncryptionKeyId(), 
						encryptionModule.getCreateDate(),
						encryptionModule.getInactiveDate(),
						encryptionModule.getInActive(),
						encryptionModule.getAlgorithmParams());
					// If two rows share a module name, the later row replaces the earlier one.
					newCache.put(encryptionModule.getModuleName(), encryptionModuleVO);
				}
			}

			nameCache = newCache;
			initialized = true;
			error = null;
			logExit(EncryptionModuleCache.class, refreshTimes, startTime);
		}
		catch (Throwable t) {
			com.prilaro.aurora.common.logging.LoggerFactory.getLogger().error("Ecryption Module Cache load error!", t);
			error = t;
		}
	}
   

}
