/*
 * Keeps every query definition from the repository service in memory under three keys and hands
 * out copies of them. initialize must run first, because it fetches the repository service and
 * creates the maps that loadCache, the event handlers and the static lookups all use. loadCache
 * and doAdd both store through putInCache, doUpdate clears the old name keys before re-adding, and
 * doRemove drops the entry from all three maps. The static getters reach the shared instance
 * through CacheUtil and return clones, so callers never hold the cached objects themselves.
 */
package com.prilaro.sdk.search.definition;

import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Query definition cache handles query definition event listeners and loads cache.
 * Below methods are invoked by event listeners handles add, update, and remove events
 * for query definition.
 */
public class QueryDefinitionCache extends AbstractCache {
    public static final String CACHE_ID = QueryDefinitionCache.class.getName();

    /**
     * Static, so the service set by the most recent initialize is shared by every instance.
     */
    private static IRepositoryServiceDelegate service;

    /**
     * Keyed by QueryDefinitionId.
     */
    private Map _queryDefinitionIdCache = null;
    /**
     * Keyed by the contentTypeId:name string from generateNameKey.
     */
    private Map _queryDefinitionNameCache = null;
    /**
     * Keyed by name alone; two definitions with the same name under different content types share
     * one key, and the last one put wins.
     */
    private Map _queryDefinitionNameCacheOLD = null;

    public QueryDefinitionCache() {
        super(CACHE_ID);
    }

    protected void initialize(SetupParams params)  throws Exception {

        service =  (IRepositoryServiceDelegate) params.getService(IRepositoryServiceDelegate.class.getName());

        _queryDefinitionIdCache = getDefaultMap();
        _queryDefinitionNameCache = getDefaultMap();
        _queryDefinitionNameCacheOLD = getDefaultMap();

    }

    protected void loadCache() throws Exception {
        // A null list leaves the maps empty rather than failing.
        List definitions = service.getQueryDefinitions();

        if (definitions != null) {
            Iterator iterator = definitions.iterator();
            while (iterator.hasNext()) {
                QueryDefinition definition = (QueryDefinition) iterator.next();
                putInCache(definition);
            }
        }
    }

    protected void doAdd(Object eventDetails) throws Exception {

        QueryDefinition definition = (QueryDefinition) eventDetails;
        putInCache(definition);
    }

    protected void doRemove(Object eventDetails) throws Exception {
        // Here eventDetails is the id key, not a QueryDefinition; the removed definition supplies
        // the names for the other two maps.
        QueryDefinition definition = (QueryDefinition) _queryDefinitionIdCache.remove(eventDetails);
        _queryDefinitionNameCache.remove(generateNameKey(definition.getContentTypeId(),definition.getName()));
        _queryDefinitionNameCacheOLD.remove((definition.getName()));
    }

    protected void doUpdate(Object eventDetails) throws Exception {
        QueryDefinition definition = (QueryDefinition) eventDetails;
        QueryDefinition old = (QueryDefinition) _queryDefinitionIdCache.get(definition.getQueryDefinitionId());
        if (old != null && old.getName() != null) {
            String oldKey = generateNameKey(old.getContentTypeId(), old.getName());
            // Removes a name entry only if it still points at the old object, so a different
            // definition that now holds that name stays cached.
            if (_queryDefinitionNameCache.get(oldKey) == old) {
                _queryDefinitionNameCache.remove(oldKey);
            }
            if (_queryDefinitionNameCacheOLD.get(old.getName()) == old) {
                _queryDefinitionNameCacheOLD.remove(old.getName());
            }
        }
        // Re-adds under the new name keys; the id entry is overwritten in place.
        doAdd(eventDetails);
    }

    public static QueryDefinition getQueryDefinition (QueryDefinitionId id) {
        QueryDefinitionCache cache = getCache();

        QueryDefinition obj = (QueryDefinition) cache._queryDefinitionIdCache.get(id);
        if (obj != null) {
            obj = (QueryDefinition) obj.clone();
        }
        return obj;
    }
    
    
    public static QueryDefinition getQueryDefinition (ContentTypeId ctId, String name) {
        QueryDefinitionCache cache = getCache();
        String key=generateNameKey(ctId,name);
        QueryDefinition obj  = (QueryDefinition ) cache._queryDefinitionNameCache.get(key);
        if (obj != null)
            obj = (QueryDefinition ) obj.clone();
        return obj;
    }

    public static QueryDefinition getQueryDefinition (String name) {
        QueryDefinitionCache cache = getCache();

        QueryDefinition obj  = (QueryDefinition ) cache._queryDefinitionNameCacheOLD.get(name);
        if (obj != null)
            obj = (QueryDefinition ) obj.clone();
        return obj;
    }

    public static List getAllQueryDefinitions () {
        ArrayList qdList = new ArrayList();

        Collection values = getCache()._queryDefinitionIdCache.values();

        Iterator it = values.iterator();
        while (it.hasNext()){
            QueryDefinition op = (QueryDefinition) it.next();
            // Each entry is cloned, and the list order follows the id map's iteration.
            qdList.add(op.clone());
        }
        return qdList;
    }


    public static QueryDefinitionCache getCache () {
        return (QueryDefinitionCache) CacheUtil.getCache(CACHE_ID);
    }

    private void putInCache (QueryDefinition qd) {

        // Definitions with a null or empty name can be found only by id.
        if ( qd.getName() != null && qd.getName().length() > 0) {
            String key = generateNameKey(qd.getContentTypeId(), qd.getName());
            _queryDefinitionNameCache.put(key, qd);
            _queryDefinitionNameCacheOLD.put(qd.getName(), qd);
        }
        _queryDefinitionIdCache.put(qd.getQueryDefinitionId(), qd);
    }
    
    private static String generateNameKey (ContentTypeId contentTypeId, String name) {
        // A definition with no options has a null content type, so its key becomes "null:" plus
        // the name, e.g. "null:Open Issues".
        return contentTypeId + ":" + name;
    }
}
