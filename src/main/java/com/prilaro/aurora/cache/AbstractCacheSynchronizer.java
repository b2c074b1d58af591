package com.prilaro.aurora.cache;

/**
 * Abstract class for ICacheSynchronizer implementation that is notified and processes cache sync messages
 * from cache sync events generated either locally or remotely.
 */
public abstract class AbstractCacheSynchronizer implements ICacheSynchronizer {

    /**
     * Hands the message to the cache message processor.
     */
    protected final void processMessage(CacheSyncMessage message) throws Exception {
        // Final, so every subclass goes through CacheMessageProcessor. Its exceptions propagate to
        // the caller.
        CacheMessageProcessor.processMessage(message);
    }

}
