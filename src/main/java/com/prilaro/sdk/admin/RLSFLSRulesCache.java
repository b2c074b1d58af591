/*
 * Caches row-level-security rules keyed by content type id and hands them out through static
 * lookups. initialize must run before loadCache or doUpdate, because it fetches the admin service
 * and creates the map both of them use. loadCache rebuilds the whole map from the service, and
 * doUpdate then replaces one rule at a time. The static readers find the shared instance through
 * CacheUtil and, while a load is in progress, read inside processLocked.
 */
package com.prilaro.sdk.admin;

import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.sdk.admin.rls.RLSContentTypeRules;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheUtil;
import com.prilaro.sdk.cache.SetupParams;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RLSFLSRulesCache extends AbstractCache {

	public static final String CACHE_ID = RLSFLSRulesCache.class.getName();
	
	private IAdminServiceDelegate service = null;
	private Map<ContentTypeId, RLSContentTypeRules> rules = null;
	
	/**
	 * Copies the rule values into a new list, so the caller gets a snapshot that later cache
	 * changes do not alter.
	 */
	public static List<RLSContentTypeRules> getAllRLSRules() {
		final RLSFLSRulesCache cache = getCache();
		final List<RLSContentTypeRules> rules = new ArrayList<RLSContentTypeRules>();
		if (cache.isLoadInProgress()) {
			cache.processLocked(new Runnable() { public void run() { rules.addAll(cache.rules.values()); } } );
		} else {
			rules.addAll(cache.rules.values());
		}
		return rules;
	}
	
	public static RLSContentTypeRules getRLSRules(final ContentTypeId contentTypeId) {
		final RLSFLSRulesCache cache = getCache();
		// A one-element array holds the result because the anonymous Runnable cannot assign a
		// local variable.
		final RLSContentTypeRules[] rule = new RLSContentTypeRules[1];
		if (cache.isLoadInProgress()) {
			cache.processLocked(new Runnable() { public void run() { rule[0] = cache.rules.get(contentTypeId); } } );
		} else {
			rule[0] = cache.rules.get(contentTypeId);
		}
		return rule[0];
	}
	
	public RLSFLSRulesCache() {
		super(CACHE_ID);
	}
	
	@Override
	protected void doUpdate(Object eventDetails) throws Exception {
		RLSContentTypeRules newRule = (RLSContentTypeRules)eventDetails;
		// An event for a content type already cached replaces its rule, and a new content type
		// adds an entry.
		rules.put(newRule.getContentTypeId(), newRule);
	}

	@Override
	protected void initialize(SetupParams params) throws Exception {
		this.service = (IAdminServiceDelegate)params.getService(IAdminServiceDelegate.class.getName());
		rules = new HashMap<ContentTypeId, RLSContentTypeRules>();
	}

	@Override
	protected void loadCache() throws Exception {
		// The map is cleared first, so rules the service no longer returns are dropped on reload.
		rules.clear();
		List<RLSContentTypeRules> ruleList = service.getAllRLSRules();
		for (RLSContentTypeRules rule: ruleList) {
			rules.put(rule.getContentTypeId(), rule);
		}
	}

	public static RLSFLSRulesCache getCache() {
		return (RLSFLSRulesCache)CacheUtil.getCache(CACHE_ID);
	}
}
