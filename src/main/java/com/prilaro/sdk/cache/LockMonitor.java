/*
 * Static wrappers that fetch the SynchronizationMonitor for a cache id and forward lock, release
 * or checkLock to it. Each call looks the monitor up again, so the three methods act on the same
 * lock only when given the same id. A lock taken here must be paired with a release under that id.
 */
package com.prilaro.sdk.cache;

import com.prilaro.aurora.common.SynchronizationMonitor;

/**
 * This class provides synchronization routines for reader/writer combinations. 
 * Because, the core APIs are provided by another class, this requires the "lock" id 
 * matching an active cache.
 * Also make sure, the synchronization calls are done properly to avoid any forever hang.
 * 
 */
public class LockMonitor {

    /**
     * Acquires a write lock ready for making any changes.
     * @param cacheId
     * @return the result of the lock attempt
     */
    static boolean lock(String cacheId){
        SynchronizationMonitor monitor = SynchronizationMonitor.getInstance(cacheId);
        return monitor.lock();
    }
    
    /**
     * Releases the write lock.
     * @param cacheId
     */
    static void release(String cacheId){
        SynchronizationMonitor monitor = SynchronizationMonitor.getInstance(cacheId);
        monitor.release();
    }
    
    /**
     * Checks for the lock that is matching up with the current thread.
     * @param cacheId
     */
    static void checkLock(String cacheId){
        SynchronizationMonitor monitor = SynchronizationMonitor.getInstance(cacheId);
        monitor.checkLock();
    }
}
