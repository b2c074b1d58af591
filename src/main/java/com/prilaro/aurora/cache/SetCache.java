/*
 * Keeps a process-wide map from name to ResourceSet in a static ConcurrentHashMap, so sets can be
 * stored, read and removed by name from several threads without extra locking.
 */
package com.prilaro.aurora.cache;

import com.prilaro.sdk.repository.ResourceSet;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SetCache {
    
    private static ConcurrentMap<String, ResourceSet> setsCache =
        new ConcurrentHashMap<String, ResourceSet>();
    
    
    public static ResourceSet getSet(String name) {
        return setsCache.get(name);
    }
    
    public static void putSet(String name, ResourceSet set) {
        setsCache.put(name, set);
    }

    public static void removeSet(String name) {
        setsCache.remove(name);
    }
    
}
