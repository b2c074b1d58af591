/*
 * A TreeMap whose clear, put, putAll and remove run under a lock. Reads inherited from TreeMap,
 * such as get and iteration, take no lock.
 */
package com.prilaro.aurora.cache;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Augmentation of TreeMap to facilitate concurrency control.
 */
public class CacheMap extends TreeMap {

    /**
     * Both constructors set this to the map itself, so code that synchronizes on the map instance
     * shares the lock with these writes.
     */
    private Object mutex;
	
    public CacheMap() {
    	super();
    	mutex = this;
    }

    public CacheMap(Comparator c) {
    	super(c);
    	mutex = this;
    }
    
    public void clear() {
    	synchronized(mutex) {
    		super.clear();
    	}
    }
    
	public Object put(Object key, Object value) {
		synchronized(mutex) {
			return super.put(key, value);
		}
	}
	
	public void putAll(Map t) {
		synchronized(mutex) {
			super.putAll(t);
		}
	}
	
	public Object remove(Object key) {
		synchronized(mutex) {
			return super.remove(key);
		}
	}
	
}
