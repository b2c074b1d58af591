/*
 * Signs users on from the container's own login: first the remote user, then the principal name,
 * each accepted only if UserGroupCache finds that name. authenticate stores the accepted name in a
 * field, so getUsername must follow authenticate on the same instance.
 */
package com.prilaro.singlesignon;

import com.prilaro.aurora.cache.UserGroupCache;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HTTPUserBasedModule extends AbstractSingleSignonModule {
	private String username = null;

	/**
	 * @see ISingleSignonModule#authenticate
	 */
	@Override
	public boolean authenticate(final HttpServletRequest request, final HttpServletResponse response) throws Exception {

		// try the remote user first
		username = request.getRemoteUser();
		if (username != null && UserGroupCache.getUser(username) != null) {
			return true;
		}

		// then the user principal
		username = request.getUserPrincipal() != null ? request.getUserPrincipal().getName() : null;
		if (username != null && UserGroupCache.getUser(username) != null) {
			return true;
		}

		// Cleared so a failed attempt never leaves a rejected name behind for getUsername.
		username = null;
		return false;
	}

	/**
	 * @see ISingleSignonModule#getUsername
	 */
	@Override
	public String getUsername(final HttpServletRequest request, final HttpServletResponse response) throws Exception {
		return username;
	}
}
