/*
 * Sends cache refresh requests to the other servers and applies the ones they send to the local
 * caches. On the sending side, notify wraps a cache id, refresh category and details object in a
 * DataSyncNotification and publishes it through CacheMessageProcessor. On the receiving side, the
 * processor calls processMessage, which finds the cache by id and calls doSyncRefresh with the
 * same category and details. init must run once to register the listener before any remote message
 * can be applied.
 */
package com.prilaro.sdk.cache;

import com.prilaro.aurora.cache.CacheMessageProcessor;
import com.prilaro.aurora.cache.CacheSyncMessage;
import com.prilaro.aurora.cache.ICacheMessageListener;
import com.prilaro.aurora.common.logging.LogUtils;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.admin.ErrorMessageCache;

import org.slf4j.Logger;

/*
 * Publishes cache refresh notifications to the other servers and applies the
 * notifications received from them to the local caches.
 */
public class ClusterNotifierListener implements ICacheMessageListener {
    private static Logger logger = LoggerFactory.getSimpleLogger();
    /**
     * Keeps init to a single registration per class loader. It is set only after the constructor
     * returns, so if registration throws, the flag stays false and a later init tries again.
     */
    private static boolean isListenerInitialized = false;

    /**
     * Private, so instances come only from init. init keeps no reference, so the object lives on
     * only as the registered listener.
     */
    private ClusterNotifierListener(){
        CacheMessageProcessor.addListener(this);
    }

    public static void init(){
        if (isListenerInitialized) return;
        new ClusterNotifierListener();
        isListenerInitialized = true;
    }

    public void processMessage(CacheSyncMessage message){
        // Other CacheSyncMessage types are ignored without logging.
        if (message instanceof DataSyncNotification){
            DataSyncNotification msg = (DataSyncNotification)message;
            try {
                // The start time is always read, but the duration and both trace records are
                // computed only when trace logging is enabled.
                long startTime = System.nanoTime();
                if (logger.isTraceEnabled()) {
                    LogUtils.formalizeTrace(logger, ClusterNotifierListener.class.getName(), "processMessage", ClusterNotifierListener.class.getSimpleName() + " : processMessage (enter)", null , new Object[]{"cacheId" , msg.getCacheId(), "refreshType" , AbstractCache.getRefreshTypeName(msg.getCategory()) ,"details" , msg.getObject()});
                }
                // The receiving server repeats the refresh the sender asked for, using the
                // sender's cache id, category and details.
                AbstractCache cache = CacheUtil.getCache(msg.getCacheId());
                cache.doSyncRefresh(msg.getCategory(), msg.getObject());
                if (logger.isTraceEnabled()) {
                    long duration = System.nanoTime() - startTime;
                    LogUtils.formalizeTrace(logger, ClusterNotifierListener.class.getName(), "processMessage", ClusterNotifierListener.class.getSimpleName() + " : processMessage (exit\u00df)", duration, new Object[]{"cacheId" , msg.getCacheId(), "refreshType" , AbstractCache.getRefreshTypeName(msg.getCategory())});
                }
            }
            catch (CacheException e){
                // A server with no cache registered under that id skips the message. Any other
                // CacheException propagates back to the message processor.
                if (e.getCode() == CacheException.CACHE_NOT_REGISTERED) {
                    // this error code is ignored
                }
                else
                    throw e;
            }
        }
    }

    public String getName() {
        return this.getClass().getName();
    }

    /**
     * Package-private sending side: processMessage on each receiving server handles the
     * notification published here.
     */
    static void notify(String cacheId,int eventCategory, Object details){
        try {
            long startTime = System.nanoTime();
            if (logger.isTraceEnabled()) {
                LogUtils.formalizeTrace(logger, ClusterNotifierListener.class.getName(), "notify", ClusterNotifierListener.class.getSimpleName() + " : notify (enter)", null , new Object[]{"cacheId" , cacheId, "refreshType" , AbstractCache.getRefreshTypeName(eventCategory) ,"details" , details});
            }
            CacheSyncMessage message = new DataSyncNotification(cacheId, eventCategory, details);
            CacheMessageProcessor.publishMessage(message);
            if (logger.isTraceEnabled()) {
                long duration = System.nanoTime() - startTime;
                LogUtils.formalizeTrace(logger, ClusterNotifierListener.class.getName(), "notify", ClusterNotifierListener.class.getSimpleName() + " : notify (exit)", duration, new Object[]{"cacheId" , cacheId, "refreshType" , AbstractCache.getRefreshTypeName(eventCategory)});
            }
        }
        catch (Exception e){
            // Any failure is rethrown as a CacheException with the CACHE_NOTIFY_ERROR message and
            // the original as cause, including a CacheException raised while publishing.
            throw new CacheException(null, ErrorMessageCache.getMessage(CacheException.CACHE_NOTIFY_ERROR), null, e);
        }
    }
}
