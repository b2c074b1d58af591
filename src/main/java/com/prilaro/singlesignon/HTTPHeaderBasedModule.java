/*
 * Signs users on from request headers whose names come from the registry: one session header, one
 * user header, and a flag saying the user header is Base64. authenticate reads both headers into
 * fields and succeeds when the session header is present. getUsername returns the user value
 * stored by that read. The fields stay on the instance, so once the session header has been found
 * it is not read again.
 */
package com.prilaro.singlesignon;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.util.Base64Util;
import com.prilaro.sdk.admin.registry.Registry;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HTTPHeaderBasedModule extends AbstractSingleSignonModule {

	// registry keys
	final private static String SESSION_KEY = "/OpenPages/Platform/Security/Single Sign On/Implementations/Header-based/Session Attribute";
	final private static String USERNAME_KEY = "/OpenPages/Platform/Security/Single Sign On/Implementations/Header-based/Username Attribute";
	final private static String ENCODED_KEY = "/OpenPages/Platform/Security/Single Sign On/Implementations/Header-based/Encoded";

	// attributes retrieved from Header
	private String sessionAttribute = null;
	private String userAttribute = null;

	/**
	 * @see ISingleSignonModule#authenticate
	 */
	@Override
	public boolean authenticate(final HttpServletRequest request, final HttpServletResponse response) throws Exception {
		// Headers are read on the first call, or again while the session header is still missing.
		if (sessionAttribute == null) {
			retrieveAttributes(request);
		}
		if (sessionAttribute == null) {
			return false;
		}
		return true;
	}

	/**
	 * @see ISingleSignonModule#getUsername
	 */
	@Override
	public String getUsername(final HttpServletRequest request, final HttpServletResponse response) throws Exception {
		if (userAttribute != null) {
			retrieveAttributes(request);
		}
		return userAttribute;
	}

	/**
	 * Retrieve the attribute information from the request.
	 * 
	 * @param request
	 */
	private void retrieveAttributes(final HttpServletRequest request) throws Exception {
		String sessionKey = this.getRegistry(SESSION_KEY, null);
		String userKey = this.getRegistry(USERNAME_KEY, null);
		boolean isEncoded = Registry.getBooleanValue(ENCODED_KEY, false);

		// A blank or missing session key stops before any header is read, leaving both fields
		// null, so authenticate returns false.
		if (sessionKey == null || sessionKey.trim().length() <= 0) {
			LoggerFactory.getLogger().error("Invalid session attribute key \"" + sessionKey + "\".");
			return;
		}

		sessionAttribute = request.getHeader(sessionKey);
		if (sessionAttribute == null) {
			LoggerFactory.getLogger().error("Header \"" + sessionKey + "\" not found or value is null.");
		}

		// Returning here keeps the session value already read, so authentication can still succeed
		// while the user name stays null.
		if (userKey == null || userKey.trim().length() <= 0) {
			LoggerFactory.getLogger().error("Invalid user attribute key \"" + userKey + "\".");
			return;
		}

		userAttribute = request.getHeader(userKey);
		if (userAttribute == null) {
			LoggerFactory.getLogger().error("Header \"" + userKey + "\" not found or value is null.");
		}

		// Decode the values, if necessary
		if (isEncoded && userAttribute != null) {
			userAttribute = new String(Base64Util.decode(userAttribute), "UTF-8");
		}
	}
}
