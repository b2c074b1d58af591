/*
 * Tests the two single sign-on modules against requests faked with a dynamic proxy, after the
 * server has started. The header module needs both the session and the user header. The user
 * module accepts a remote user only if the server knows that name. Each refusal uses a fresh
 * module instance.
 */
package com.prilaro.singlesignon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.service.common.OpenpagesStartup;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The single sign-on modules named in the registry (/OpenPages/Platform/Security/Single Sign On)
 * take the user from a request: the header-based module from the headers the registry names, the
 * user-based module from the remote user when the server knows that user.
 */
public class SingleSignonModuleTest {

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
	}

	/** A request with the given headers and remote user, as the servlet container hands it in. */
	private static HttpServletRequest request(final Map<String, String> headers, final String remoteUser) {
		// Every method other than getHeader and getRemoteUser returns null. A call to a method
		// with a primitive return type would throw a NullPointerException when the proxy unboxes
		// that null.
		return (HttpServletRequest) Proxy.newProxyInstance(SingleSignonModuleTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, method, args) -> method.getName().equals("getHeader")
						? headers.get(args[0]) : method.getName().equals("getRemoteUser") ? remoteUser : null);
	}

	@Test
	public void headerModuleTakesTheUserFromTheConfiguredHeaders() throws Exception {
		Map<String, String> headers = new HashMap<String, String>();
		// The session header gets a fresh value on each run.
		headers.put("X-SSO-Session", "s-" + System.nanoTime());
		headers.put("X-SSO-User", "Administrator");
		HTTPHeaderBasedModule module = new HTTPHeaderBasedModule();
		assertTrue(module.authenticate(request(headers, null), null));
		// The name comes from the X-SSO-User header.
		assertEquals("Administrator", module.getUsername(request(headers, null), null));

		headers.remove("X-SSO-Session");
		// Without the session header, the user header alone is refused. A new module is used, so
		// nothing from the first authenticate carries over.
		assertFalse(new HTTPHeaderBasedModule().authenticate(request(headers, null), null));
	}

	@Test
	public void userModuleAcceptsOnlyAKnownRemoteUser() throws Exception {
		HTTPUserBasedModule module = new HTTPUserBasedModule();
		assertTrue(module.authenticate(request(new HashMap<String, String>(), "Administrator"), null));
		// getUsername is called with null arguments and still returns the user, so the module
		// keeps the name it took during authenticate.
		assertEquals("Administrator", module.getUsername(null, null));
		// A name made unique by nanoTime belongs to no user the server knows, so it is refused.
		assertFalse(new HTTPUserBasedModule().authenticate(request(new HashMap<String, String>(), "nobody" + System.nanoTime()), null));
	}
}
