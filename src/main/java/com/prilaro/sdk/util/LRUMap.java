/*
 * A bounded, access-ordered map that keeps at most maxCapacity entries by dropping the least
 * recently used one.
 */
package com.prilaro.sdk.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUMap extends LinkedHashMap {

	private static final long serialVersionUID = 3235930107303025306L;

	private static final int DEFAULT_INITIAL_CAPACITY = 256;
	private static final float DEFAULT_LOAD_FACTOR = 0.75f;

	private int maxCapacity = Integer.MAX_VALUE;

	public LRUMap(int maximumCapacity) {
		// Access-ordered map, so the least recently used entry is the eldest.
		super(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR, true);
		this.maxCapacity = maximumCapacity;
	}

	protected boolean removeEldestEntry(Map.Entry eldest) {
		// LinkedHashMap calls this after each insert, and returning true drops the eldest entry;
		// with a capacity of 2, a third new key makes size 3 and evicts one.
		if (this.size() > this.maxCapacity) {
			return true;
		} else {
			return false;
		}
	}
}
