/*
 * Caches the repository's labels in three maps that loadCache fills together: by label id, by
 * name, and by creation date. initialize must run first, because it takes the repository service
 * from the setup params and creates the maps that loadCache writes into. The static lookups reach
 * the registered instance through CacheUtil under CACHE_ID.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.util.DescendingComparator;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LabelCache extends AbstractCache {
	public static final String CACHE_ID = LabelCache.class.getName();

	private static IRepositoryServiceDelegate service = null;
	private Map idCache = null;
	/**
	 * Keyed by name, so a later label with the same name replaces the earlier one.
	 */
	private Map nameCache = null;
	private Map creationCache = null;

	public LabelCache() {
		super(CACHE_ID);
	}

	protected void initialize(SetupParams params) {
		service = 
			(IRepositoryServiceDelegate) params.getService(IRepositoryServiceDelegate.class.getName());
		idCache = getDefaultMap();
		nameCache = getDefaultMap();
		// Keys are creation dates, so getLabels lists labels newest first, and two labels with one
		// date keep only the last.
		creationCache = getDefaultSortedMap(new DescendingComparator());
	}

	protected void loadCache() throws Exception {
		ArrayList labels = service.getLabelList();
        List sdkLabels = RepositoryVOMapper.getLabelList(labels);
		// the mapper answers null when there are no labels
		for (int i=0;sdkLabels != null && i<sdkLabels.size();i++) {
			Label label = (Label) sdkLabels.get(i);
			idCache.put(label.getLabelId(), label);
			nameCache.put(label.getName(),  label);
			creationCache.put(label.getCreationDate(), label);
		}
	}
	public static Label getLabel(LabelId labelId) {
		return (Label) getCache().idCache.get(labelId);
	}
	
	public static Label getLabel(String name) {
		return (Label) getCache().nameCache.get(name);
	}
	
	public static List getLabels() {
		// Copies into a new list, so callers cannot change the cached map's values view.
		return new ArrayList(getCache().creationCache.values());
	}
	

	public static LabelCache getCache(){
		return (LabelCache) CacheUtil.getCache(CACHE_ID);
	}
}
