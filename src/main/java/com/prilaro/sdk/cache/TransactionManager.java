/*
 * Ties cache changes to the current JTA transaction, one thread at a time. registerCache lazily
 * creates a CacheTransactionSynchronization per thread, registers it with the active transaction
 * once, and adds each cache id to it. unregisterCaches clears the thread's slot so the next
 * transaction starts fresh. rollbackChanges undoes one cache's changes through its doRollback.
 */
package com.prilaro.sdk.cache;

import com.prilaro.aurora.cache.CacheTransactionSynchronization;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.common.UserTransactionWrapper;
import com.prilaro.aurora.service.framework.TransactionManagerHelper;

import javax.transaction.SystemException;
import javax.transaction.Transaction;

public class TransactionManager {
    /**
     * Holds at most one CacheTransactionSynchronization per thread, shared by every cache
     * registered during the current transaction.
     */
    private static ThreadLocal syncTracker = new ThreadLocal();

    static void registerCache(String cacheId) {
        try {
            Transaction trn = TransactionManagerHelper.getTransaction();
            // Outside a transaction nothing is recorded.
            if (trn != null) { 
                CacheTransactionSynchronization synchronization = (CacheTransactionSynchronization) syncTracker.get();
                // Only the first cache in a thread registers the synchronization; later caches are
                // just added to it. Until unregisterCaches clears the slot, a new transaction on
                // the same thread reuses the old object without registering it.
                if (synchronization == null) {
                    synchronization = new CacheTransactionSynchronization();
                    syncTracker.set(synchronization);
                    try {
                        trn.registerSynchronization(synchronization);
                    } catch (SystemException e) {
                        // fall back to the user transaction wrapper
                        UserTransactionWrapper.addSynchronization(
                                synchronization);
                    }
                }
                synchronization.addCache(cacheId);
            }
        } catch (Throwable t) {
            // Any failure is logged as a warning and swallowed, so the caller carries on without
            // transaction tracking.
            LoggerFactory.getLogger().warn("Cache Transaction Management error!", t);
        }
    }
    
    /**
     * Clears the cache synchronization tracked for the current thread.
     */
    public static void unregisterCaches() {
        // Must run when the transaction ends, so the next registerCache on this thread creates and
        // registers a fresh synchronization.
        syncTracker.set(null);
       
    }
    
    /**
     * Rolls back the changes of the given cache.
     */
    public static void rollbackChanges(String cacheId) {
      CacheUtil.getCache(cacheId).doRollback();
    }
    
}
