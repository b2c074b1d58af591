/*
 * Contract for a named listener that receives CacheSyncMessage objects.
 */
package com.prilaro.aurora.cache;

public interface ICacheMessageListener {
    
    public void processMessage(CacheSyncMessage message);
    public String getName();
    
}
