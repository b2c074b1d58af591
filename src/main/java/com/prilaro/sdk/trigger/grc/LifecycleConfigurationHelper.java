/*
 * Static read-only access to the lifecycle definition that the shared GRCTriggerCache holds for an
 * object type; each method fetches the cache again. When no definition exists, getAttributes and
 * getTransitionLifecycleAttributes return null, getTransitionAttributes returns an empty map and
 * the boolean lookup returns its default.
 */
package com.prilaro.sdk.trigger.grc;

import java.util.HashMap;

public class LifecycleConfigurationHelper {

	private static GRCTriggerCache getCache() {
		return GRCTriggerCache.getCache();
	}
	
	public static boolean isLifecycleEnabled(String objectType) {
		return getCache().isLifecycleEnabled(objectType);
	}
	
	public static HashMap<String, String> getAttributes(String objectType) {
		HashMap<String, String> attributes = null;
		GRCTriggerDefinition lifecycleDef = getCache().getLifecycleDefinition(objectType);
		if(lifecycleDef != null) {
			attributes = lifecycleDef.getAttributes();
		}
		return attributes;
	}

	public static HashMap<String, String> getTransitionAttributes(String objectType, String transitionName) {
		GRCTriggerDefinition lifecycleDef = getCache().getLifecycleDefinition(objectType);
		if (lifecycleDef == null) {
			return new HashMap<String, String>();
		} else {
			return lifecycleDef.getTransitionAttributes(transitionName);
	
		}
	}

	/**
	 * Boolean.parseBoolean is true only for "true" ignoring case, so "TRUE" gives true, "yes"
	 * gives false, and a missing attribute gives defaultValue.
	 */
	public static boolean getBooleanTransitionAttribute(String objectType,
	    String transitionName, String attributeName, boolean defaultValue) {
		HashMap<String, String> transitionAttributes = getTransitionAttributes(objectType,transitionName);
		if (transitionAttributes == null) return defaultValue;
		String value = transitionAttributes.get(attributeName);
		if (value == null) return defaultValue;
		return Boolean.parseBoolean(value);
	}

	/**
	 * If the definition exists but has no such transition, the definition's lookup throws
	 * NullPointerException rather than returning null.
	 */
	public static HashMap<String, String> getTransitionLifecycleAttributes(String objectType, String transitionName, String lifecycleName) {
		GRCTriggerDefinition lifecycleDef = getCache().getLifecycleDefinition(objectType); 
		if (lifecycleDef == null) return null;
		return lifecycleDef.getLifecycleTransitionAttributes(transitionName, lifecycleName);
	}

}
