/*
 * A process-wide cache of computation handler definitions, held in two maps, one keyed by handler
 * id and one by handler name, both filled from one repository call. init must supply the
 * repository delegate before the first lookup. Each lookup first calls doRefresh, which loads the
 * maps under the CacheMonitor lock when they are not yet loaded. A failed load is kept in error
 * and thrown as CacheException on every lookup until a later load succeeds. refreshCache forces a
 * reload.
 */
package com.prilaro.sdk.metadata.computation;

import com.prilaro.aurora.cache.AbstractCache;
import com.prilaro.aurora.cache.CacheListenerNotifier;
import com.prilaro.aurora.cache.CacheMonitor;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.sdk.cache.CacheException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComputationHandlerDefinitionCache extends AbstractCache {

	private static IRepositoryServiceDelegate service;
	private static boolean isInitialized = false;
	private static boolean isLoaded = false;
	private static Throwable error;
	private static HashMap cacheByName = new HashMap();
	private static HashMap cacheById = new HashMap();
	private static Long refreshTimesCounter = new Long(0);

	/**
	 * Only the first call takes effect; later delegates are ignored because isInitialized stays
	 * true.
	 */
	public static void init (IRepositoryServiceDelegate delegate) {
		if (isInitialized) {
			return;
		}
		service = delegate;
		isInitialized = true;
	}

	/**
	 * A null id returns null at once, without loading or throwing the stored error.
	 */
	public static ComputationHandlerDefinition getHandlerDefinition (ComputationHandlerId objIdObj) {
		if (objIdObj == null) {
			return null;
		}
		doRefresh();
		return (ComputationHandlerDefinition) cacheById.get(objIdObj);
	}

	public static ComputationHandlerDefinition getHandlerDefinition (String name) {
		if (name == null) {
			return null;
		}
		doRefresh();
		return (ComputationHandlerDefinition) cacheByName.get(name);
	}

	/**
	 * Returns a new list, so changes the caller makes to it do not reach the cache.
	 */
	public static List getHandlerDefinitions () {
		doRefresh();
		return new ArrayList(cacheById.values());
	}

	/**
	 * Clears isLoaded while holding the forced lock, so loadCache does not return early. Only a
	 * manual refresh calls CacheListenerNotifier with 30.
	 */
	public static void refreshCache (boolean isManualRefresh) {
		CacheMonitor.getInstance(ComputationHandlerDefinitionCache.class.getName()).forceLock();
		isLoaded = false;
		loadCache();
		CacheMonitor.getInstance(ComputationHandlerDefinitionCache.class.getName()).release();
		if (isManualRefresh) {
			CacheListenerNotifier.notify(30);
		}
	}

	/**
	 * checkLock runs first on every call. The load happens only when lock() returns false, and
	 * that same caller releases the lock afterwards.
	 */
	private static void doRefresh () {
		CacheMonitor.getInstance(ComputationHandlerDefinitionCache.class.getName()).checkLock();
		if (!isLoaded) {
			boolean needRefresh = ! CacheMonitor.getInstance(ComputationHandlerDefinitionCache.class.getName()).lock();
			if (needRefresh) {
			    loadCache();
			    CacheMonitor.getInstance(ComputationHandlerDefinitionCache.class.getName()).release();
			}
		}
		if (error != null) {
			throw new CacheException(error);
		}
	}

	/**
	 * Rechecks isLoaded, so a caller that reaches this method after another thread has finished
	 * loading skips a second repository call.
	 */
	private static void loadCache () {
		try {
			if (isLoaded) {
				return;
			}
			long refreshTimes = getRefreshTimes(refreshTimesCounter);
			long startTime = logEnter(ComputationHandlerDefinitionCache.class, refreshTimes);
			List handlers = service.getComputationHandlers();
			// Both maps are emptied before refilling, so handlers missing from the new list
			// disappear. If handlers with ids 1 and 2 share one name, cacheById keeps both, while
			// cacheByName keeps only id 2, because it is put last.
			cacheById.clear();
			cacheByName.clear();
			for (int i = 0 ; i < handlers.size() ; i++ ) {
				ComputationHandlerDefinition computationHandler = (ComputationHandlerDefinition) handlers.get(i);
				cacheById.put(computationHandler.getComputationHandlerId(), computationHandler);
				cacheByName.put(computationHandler.getName(), computationHandler);
			}
			isLoaded = true;
			error = null;
			logExit(ComputationHandlerDefinitionCache.class, refreshTimes, startTime);
		}
		catch (Throwable e) {
			// Leaving isLoaded false makes the next lookup try again. The maps may be empty or
			// partly filled, but each lookup throws the stored error first.
			isLoaded = false;
			error = e;
		}
	}
}
