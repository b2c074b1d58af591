package com.prilaro.aurora.util;

import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Sorted Map with concurrent read/write ability.
 */
public class SortedConcurrentMap<K,V> extends ConcurrentSkipListMap<K,V> 
{

	private static final long serialVersionUID = -473932674874723675L;
	
	/**
	 * Constructs a new empty map.
	 */
	public SortedConcurrentMap() {
		super();
	}
	
	/**
	 * Constructs a new map with the same mappings as the specified map, and with its comparator
	 * when it is a sorted map.
	 * 
	 * @param m . The map whose mappings are to be placed in this map.
	 */
	public SortedConcurrentMap(Map<? extends K,? extends V> m) {
		super( m instanceof SortedMap ? ( ( SortedMap<K,V> )m ).comparator() : null );
		putAll(m);
	}
}
