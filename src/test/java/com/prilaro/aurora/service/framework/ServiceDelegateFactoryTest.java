/*
 * Gets an ISecurityServiceDelegate from ServiceDelegateFactory for a session's access token and
 * calls getUser three times. A known user comes back by name. An unknown one raises the service's
 * ActorNotFoundException as is. After the token is terminated, the call fails with
 * InvalidAccessTokenException wrapped in an UndeclaredThrowableException.
 */
package com.prilaro.aurora.service.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.security.ActorNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.Openpages;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A service delegate calls its service bean with the caller's access token put first; the
 * service's own exceptions reach the caller unwrapped, and a terminated token is refused before
 * the service is called.
 */
public class ServiceDelegateFactoryTest {

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
	}

	@Test
	public void delegateCallsServiceWithTokenAndPassesItsExceptionsOn() throws Exception {
		AuroraAccessToken token = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true)
				.getAuroraSession().getAccessToken();
		// getDelegate returns an untyped delegate, so it is cast to the interface it was asked
		// for; the empty Properties pass no settings.
		ISecurityServiceDelegate security = (ISecurityServiceDelegate) ServiceDelegateFactory.getDelegate(token,
				ISecurityServiceDelegate.class, new Properties());
		assertEquals("Administrator", security.getUser("Administrator").getName());
		try {
			security.getUser("Nobody");
			fail("an unknown user was found");
		}
		catch (ActorNotFoundException expected) {
		}

		// The delegate holds this same token object, so terminating it affects every later call
		// made through the delegate.
		token.terminate();
		try {
			security.getUser("Administrator");
			fail("a terminated token was accepted");
		}
		catch (UndeclaredThrowableException e) {
			// getUser does not declare it; the SDK's exception mapping unwraps it
			assertTrue(e.getUndeclaredThrowable() instanceof InvalidAccessTokenException);
		}
	}
}
