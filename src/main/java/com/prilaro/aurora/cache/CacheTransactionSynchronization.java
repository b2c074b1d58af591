package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.cache.TransactionManager;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Status;
import javax.transaction.Synchronization;

/**
 * Manages the transaction synchronization for the purpose of notifying the cache about the 
 * completion of a transaction. 
 * 
 */
public class CacheTransactionSynchronization implements Synchronization {

	private List cachesInvolved;
	
	/**
	 * Contructor.
	 */
	public CacheTransactionSynchronization() {
		this.cachesInvolved = new ArrayList();
	}
	
	/**
	 * Does nothing, method is empty.
	 */
	public void beforeCompletion() {
	}

	/**
	 * The method is called after a transaction is completed.
	 * @param status Whether the transaction was committed or rolled back
	 */
	public void afterCompletion(int status) {
		// Only a rollback undoes changes, once per registered cache. Commit and other statuses
		// only unregister.
		if(status == Status.STATUS_ROLLEDBACK) {
			for(int i = 0; i<cachesInvolved.size(); i++) {
				String cacheId = (String)cachesInvolved.get(i);
				// A failing rollback is logged, and the remaining caches are still rolled back.
				try {
					TransactionManager.rollbackChanges(cacheId);
				} catch(Throwable t) {
					LoggerFactory.getLogger().error("Cache Transaction rollback error!", t);
				}
			}
		}
		// Runs for every status, because rollback errors are caught above.
		TransactionManager.unregisterCaches();
	}

	/**
	 * Register the cache involved in the transaction.
	 * @param id String id of the cache being registered
	 */
	public void addCache(String id) {
		// Duplicate ids are ignored, so each cache is rolled back at most once.
		if(cachesInvolved.contains(id))
			return;
		
		cachesInvolved.add(id);
	}

}
