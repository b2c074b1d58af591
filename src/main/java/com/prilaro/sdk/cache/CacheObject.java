package com.prilaro.sdk.cache;

import com.opensymphony.oscache.base.CacheEntry;

/**
 * This is an implementation class for the open symphony <code>CacheEntry</code>
 * class.
 * 
 */
public class CacheObject
        extends CacheEntry
{
    /**
     * Copies key, content, groups and last update time of the given entry.
     */
    CacheObject(CacheEntry cacheEntry)
    {
        // Copies key, content, groups and last update. super(key) gives no refresh policy, so the
        // source's policy is not carried over.
        super(cacheEntry.getKey());
        setContent(cacheEntry.getContent());
        setGroups(cacheEntry.getGroups());
        setLastUpdate(cacheEntry.getLastUpdate());
    }

    /**
     * Creates an entry with the given key.
     */
    CacheObject(String key)
    {
        super(key);
    }

    /**
     * Creates an entry with the given key and refresh policy.
     */
    CacheObject(String key, AbstractRefreshPolicy policy)
    {
        super(key, policy);
    }

}
