package com.prilaro.sdk.cache;

import com.opensymphony.oscache.base.CacheEntry;
import com.opensymphony.oscache.base.EntryRefreshPolicy;

/**
 * An implementation of EntryRefreshPolicy that wraps the CacheEntry
 * object within a CacheObject and passes it on to
 * {@link #needToRefresh(CacheObject)}, thereby making it a bit easier
 * to implement a refresh policy.
 */
public abstract class AbstractRefreshPolicy implements EntryRefreshPolicy {
	
	public abstract boolean needToRefresh(CacheObject cacheObject);
	
	/**
	 * A new CacheObject wraps each entry on every call, so subclasses only implement
	 * needToRefresh.
	 */
	public boolean needsRefresh(CacheEntry entry) {
		CacheObject cacheObject = new CacheObject(entry);
		return needToRefresh(cacheObject);
	}

}
