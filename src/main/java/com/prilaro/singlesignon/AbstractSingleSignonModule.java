/*
 * Gives single sign-on modules two configuration lookups: a registry value with a fallback, and a
 * servlet context init parameter reached through the request's session.
 */
package com.prilaro.singlesignon;

import com.prilaro.sdk.admin.registry.Registry;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractSingleSignonModule implements ISingleSignonModule {

	/**
	 * Retrieve information from this driver's registry location.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return the value for this key or the default value if null.
	 */
	protected String getRegistry(final String key, final String defaultValue) throws Exception {
		return Registry.getStringValue(key, defaultValue);
	}

	/**
	 * Retrieve information from the web.xml context parameters.
	 * 
	 * @param request
	 * @param key
	 * @return the value of the parameter for the given key.
	 */
	protected String getContextParam(final HttpServletRequest request, final String key) throws Exception {
		// The no-argument getSession() creates a session if the request has none, so this lookup
		// can start one.
		return request.getSession().getServletContext().getInitParameter(key);
	}
}
