package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * Manages the cache refresh messages within a transaction context. Ensures
 * that cache refresh happens only once for each cache for the entire transaction.
 */
public class CacheTransactionHandler {

    private static Random random = new Random();
    private static HashMap trnMsgMap = new HashMap();

    /**
    * Returns a Transaction ID.
    * 
    * @return String
    */
	public synchronized static String getCacheRefId() {
	    int r = random.nextInt();
	    // Millis followed by a random int that may be negative. For example, 1234 and -56 give
	    // "1234-56".
	    return String.valueOf(System.currentTimeMillis()) + String.valueOf(r);
	}

    /**
    * Registers a transaction that is started.
    * 
    * @param String - Transaction Reference ID.
    */
    public synchronized static void addTransaction(String refId) {
        // Registering an existing id keeps its current list.
        if(!trnMsgMap.containsKey(refId)) {
            trnMsgMap.put(refId, new ArrayList());
        }
    }

    /**
    * Removes the registered transaction and initiates a full cache refresh for
    * all the caches affected by the registered transaction.
    * 
    * @param String - Transaction Reference ID.
    * @param boolean - Indicates whether cache refresh is required.
    */
    public synchronized static void removeTransaction(String refId, boolean refreshNeeded) {
        if(trnMsgMap.containsKey(refId)) {
            ArrayList caches = (ArrayList)trnMsgMap.get(refId);
            // Each recorded type is refreshed once, in first-seen order, and one failing refresh
            // does not stop the rest. The entry is removed whether or not a refresh ran.
            if(caches != null && caches.size() > 0 && refreshNeeded) {
                for(int i = 0; i < caches.size(); i++) {
                    int type = ((Integer)caches.get(i)).intValue();
                    try {
                        CacheListenerNotifier.fullRefresh(type);
                    } catch(Throwable t) {
                        LoggerFactory.getLogger().error("Cache Transaction Handler error!", t);
                    }
                }
            }
            trnMsgMap.remove(refId);
        }
    }

    /**
    * Registers the caches being affected by an operation within the transaction.
    * 
    * @param int - Type of the cache that is affected.
    */    
    static synchronized void addCacheEvent(int type) {
        // A type already recorded for a transaction is not added again.
        Integer key = new Integer(type);
        // The event goes to every open transaction, not only the caller's. With no open
        // transaction, the event is dropped.
        Iterator it = trnMsgMap.values().iterator();
        while(it.hasNext()) {
            ArrayList list = (ArrayList)it.next();
            if(!list.contains(key)) {
                list.add(key);
            }
        }
    }

}
