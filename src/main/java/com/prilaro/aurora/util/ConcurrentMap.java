/*
 * Subclasses ConcurrentHashMap without adding behaviour, so it rejects null keys and values just
 * as its parent does.
 */
package com.prilaro.aurora.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentMap<K, V> extends ConcurrentHashMap<K, V> {
    private static final long serialVersionUID = -899841147886753466L;
    public ConcurrentMap() {
    	super();
    }
    public ConcurrentMap(Map<? extends K, ? extends V> m) {
        super(m);
    }
}
