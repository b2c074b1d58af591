/*
 * Both checks read the SAM flag from AuroraRegistry on every call rather than keeping it here.
 * isOperationAllowed decides by category bits alone and can either report the answer or throw.
 * isMethodInvocationAllowed throws for actors without the SAM permission. That permission is
 * looked up in the database locally, or through the security service EJB from a client.
 */
package com.prilaro.aurora.service.framework;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.KeyConstants;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.aurora.service.security.SecurityUtil;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.common.OpenpagesConstants;

import java.util.Properties;

/**
 * Checks operations and service calls against System Administration Mode (SAM).
 * <p>
 * Operation categories: 1 and 2 (schema changes on definitions in use, label removal and
 * finalization) need the system to be in SAM; 4 is allowed in either mode; 8 (login) is refused
 * while the system is in SAM.
 */
public class ServiceUtil {

	private ServiceUtil() {
	}

	/**
	 * Tells whether an operation of the given category may run now. When it may not and
	 * throwException is set, IllegalOperationException is thrown with REQUIRES_SYS_ADMIN_MODE or
	 * SYSTEM_IN_SYS_ADMIN_MODE.
	 */
	public static boolean isOperationAllowed(ActorId actorId, int category, boolean throwException) throws IllegalOperationException {
		boolean inSAM = isInSystemAdministrationMode();
		// 0 means allowed, and any other value is the reason for refusal.
		int code = 0;
		// Categories are bit flags and may be combined. With 9 (1 and 8) the call is refused
		// outside SAM for needing it and inside SAM for login. 4 sets neither test and always
		// passes.
		if ((category & 3) != 0 && !inSAM) {
			code = IllegalOperationException.REQUIRES_SYS_ADMIN_MODE;
		} else if ((category & 8) != 0 && inSAM) {
			code = IllegalOperationException.SYSTEM_IN_SYS_ADMIN_MODE;
		}
		if (throwException) {
			IllegalOperationException.throwException(code);
		}
		return code == 0;
	}

	/**
	 * While the system is in SAM, only actors holding the System Administration Mode permission
	 * may call service methods. Calls without an actor (logins, start-up) are not checked.
	 */
	public static void isMethodInvocationAllowed(ActorId actorId, String methodName) throws IllegalOperationException {
		// The conditions run cheapest first, so the permission lookup, which may be a remote call,
		// happens only for an actor while the system is in SAM.
		if (actorId != null && isInSystemAdministrationMode() && !hasSystemAdministrationModePermission(actorId)) {
			throw new IllegalOperationException(IllegalOperationException.SYSTEM_IN_SYS_ADMIN_MODE);
		}
	}

	/**
	 * The server's answer: in the services' own JVM from the database, in a client's JVM (which has
	 * none) from the server's security service. A server that cannot be asked answers no.
	 */
	private static boolean hasSystemAdministrationModePermission(ActorId actorId) {
		if (AuroraEnv.isLocalJVM()) {
			return SecurityUtil.hasPermission(actorId, OpenpagesConstants.PERM_SYS_ADMIN_MODE);
		}
		try {
			// A delegate is requested anew on every call through the EJB transport.
			ISecurityServiceDelegate security = (ISecurityServiceDelegate) ServiceDelegateFactory.getDelegate(null,
					ISecurityServiceDelegate.class, ServiceDelegateFactory.EJB, new Properties());
			return security.hasPermission(actorId, OpenpagesConstants.PERM_SYS_ADMIN_MODE);
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean isInSystemAdministrationMode() {
		try {
			// A missing key reads as false, meaning the system is not in SAM.
			return AuroraRegistry.getBooleanValue(KeyConstants.SYSTEM_ADMINISTRATION_KEY, false);
		} catch (CacheException e) {
			// the registry is not loaded yet (server start-up), so the system is not in SAM
			return false;
		}
	}
}
