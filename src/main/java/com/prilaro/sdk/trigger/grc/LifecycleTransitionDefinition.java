/*
 * Holds a transition's attributes and its per-lifecycle attribute maps. The getters hand out the
 * live maps, not copies, so callers fill and read the definition through them.
 */
package com.prilaro.sdk.trigger.grc;

import java.util.HashMap;

/**
 * One transition of a lifecycle trigger: its own attributes, and further attributes for each
 * lifecycle, keyed by lifecycle name.
 */
public class LifecycleTransitionDefinition  {

	private HashMap<String, String> attributes = new HashMap<String, String>();
	private HashMap<String, HashMap<String, String>> lifecycleAttributes = new HashMap<String, HashMap<String, String>>();

	public HashMap<String, String> getAttributes() {
		return this.attributes;
	}

	/**
	 * Returns null when the transition has no attributes for that lifecycle.
	 */
	public HashMap<String, String> getLifecycleAttributes(String lifecycleName) {
		return this.lifecycleAttributes.get(lifecycleName);
	}
}
