/*
 * Groups the cache package's shared literals: operation codes, event category codes, lookup keys
 * and class names of default map implementations.
 */
package com.prilaro.sdk.cache;

import com.prilaro.sdk.util.LRUMap;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * @exclude_from_docs
 * @hide_interface
 * Contains various literals applicable within cache.
 */
public interface CacheConstants
{
	String SERVICE = "service";

    int SET = 1;
    int REMOVE = 2;
    int REPORT = 3;
    
	String ENV="env";
	String LOOKUP_TYPE = "lookupType";

    int EVENT_CATEGORY_FULL = 0;
    int EVENT_CATEGORY_ADD = 1;
    int EVENT_CATEGORY_REMOVE = 2;
    int EVENT_CATEGORY_UPDATE = 3;
    int EVENT_CATEGORY_UPSERT = 4;

    //Default
    String MAP_DEFAULT = HashMap.class.getName();
    String MAP_DEFAULT_SORTED = TreeMap.class.getName();
    /**
     * TreeMap's class name with ".Comparator" appended, giving a key distinct from
     * MAP_DEFAULT_SORTED.
     */
    String MAP_DEFAULT_COMPARATOR =
        new StringBuilder(TreeMap.class.getName()).append(".Comparator").toString();
    String MAP_DEFAULT_LRU = LRUMap.class.getName();
}
