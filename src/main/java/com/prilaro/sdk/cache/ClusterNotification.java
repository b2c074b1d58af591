/*
 * Adds a cache key to OSCache's cluster notification. The type and data go to the superclass
 * unchanged, while the key is kept here and read back through getKey.
 */
package com.prilaro.sdk.cache;

import java.io.Serializable;

/**
 * OSCache's cluster notification, extended with the key of the cache entry it concerns, so that
 * JMSListener can put the broadcast content under the same key on the other cluster members.
 */
public class ClusterNotification extends com.opensymphony.oscache.plugins.clustersupport.ClusterNotification {

    private static final long serialVersionUID = 2376190217356622148L;

    private String key;

    public ClusterNotification(int type, String key, Serializable data) {
        super(type, data);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
