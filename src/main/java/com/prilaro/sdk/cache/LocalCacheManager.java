/*
 * A local cache with no setup step; its only state is the time of its last load, which tells
 * whether a copy taken at some moment is out of date.
 */
package com.prilaro.sdk.cache;

/**
 * A cache class for providing a uniform access to different types of caches 
 * that are purely local to the current VM.
 *
 */
public class LocalCacheManager extends AbstractCache {

    private long lastUpdatedOn = System.currentTimeMillis();
    
	LocalCacheManager(String cacheId)
	{
	    super(cacheId);
	}

	boolean isDirty(long cacheUpdateDate)
	{
	    // Dirty only when a load happened strictly later: after a load at 2000, a copy from 1500
	    // is dirty and a copy from 2000 is not.
	    if (lastUpdatedOn > cacheUpdateDate)
	        return true;
	    
	    return false;
	}
    
	@Override
	protected void initialize(SetupParams params) throws Exception {		
		//do nothing.
	}

	@Override
	protected void loadCache() throws Exception {
	    lastUpdatedOn = System.currentTimeMillis();
	}
}
