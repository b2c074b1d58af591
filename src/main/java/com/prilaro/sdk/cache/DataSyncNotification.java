/*
 * Carries one cache refresh between servers: this class holds the cache id and refresh category,
 * and the CacheSyncMessage base holds the details object.
 */
package com.prilaro.sdk.cache;

import com.prilaro.aurora.cache.CacheSyncMessage;

/*
 * A bean that represents a message to be cast interserver.  
 */
public class DataSyncNotification extends CacheSyncMessage {

    private static final long serialVersionUID = 7574150636773560924L;
    public static final String OLD_CACHE_ID = "old.cache.id";
    private String cacheId =OLD_CACHE_ID;
    protected int category = 0;

    DataSyncNotification(String cacheId, int category, Object object) {
        // The base id is the cache id, a dash and the millisecond clock. Two notifications for the
        // same cache within one millisecond therefore share an id.
        super(cacheId + "-" + System.currentTimeMillis(), 0, object);
        this.cacheId = cacheId;
        this.category = category;
    }

        /**
     * @return the cacheId
     */
    String getCacheId() {
        return cacheId;
    }
    
    int getCategory(){
        return category;
    }

}
