/*
 * Keeps one process-wide map from object type name to lifecycle trigger definition, reached
 * through the static instance that getCache returns; isLifecycleEnabled is just a null check on
 * the lookup.
 */
package com.prilaro.sdk.trigger.grc;

import java.util.HashMap;

/**
 * Holds the lifecycle trigger definition of each object type, keyed by object type name. One
 * instance is shared through getCache.
 */
public class GRCTriggerCache {

	private static final GRCTriggerCache cache = new GRCTriggerCache();

	/**
	 * HashMap lookups permit a null object type, which finds only an entry stored under the null
	 * key.
	 */
	private HashMap<String, GRCTriggerDefinition> lifecycleDefinitions = new HashMap<String, GRCTriggerDefinition>();

	public static GRCTriggerCache getCache() {
		return cache;
	}

	/**
	 * An object type has a lifecycle when a lifecycle definition is held for it.
	 */
	public boolean isLifecycleEnabled(String objectType) {
		return getLifecycleDefinition(objectType) != null;
	}

	/**
	 * Returns null when the object type has no lifecycle definition.
	 */
	public GRCTriggerDefinition getLifecycleDefinition(String objectType) {
		return this.lifecycleDefinitions.get(objectType);
	}
}
