/*
 * Tests SDK login against services started inside the test JVM. startup must run before any
 * getInstance call, and every test then opens sessions through Openpages.getInstance. The last
 * test loads Openpages again through a separate class loader to see what a fresh client reads. It
 * swaps the thread's context loader for that and restores it in finally so later tests are
 * unaffected.
 */
package com.prilaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.service.common.OpenpagesStartup;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the services in the code's container-less mode (openpages.unit.test.mode) against the
 * database that db/setup.sh loads, then logs in through the SDK.
 */
public class LoginTest {

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
	}

	@Test
	public void administratorLogsInAndGetsTheUserBack() throws Exception {
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		assertEquals("Administrator", session.getUserName());
		// The name is checked twice: once as the session reports it, and once as the security
		// service looks the actor up.
		assertEquals("Administrator", session.getSecurityService().getActor("Administrator").getName());
	}

	@Test
	public void wrongPasswordGetsTheLoginError() {
		try {
			Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "wrong-password", true);
			// Reached only if createSession returned, so a login that succeeds fails the test
			// instead of passing silently.
			fail("login with a wrong password succeeded");
		} catch (OpenpagesLoginException e) {
			// the message of error -5003 as the start-up loaded it from the database
			assertEquals(-5003L, e.getErrorMessage().getErrorId().getId());
			assertEquals("Invalid user name or password.", e.getErrorMessage().getExceptionText());
		}
	}

	@Test
	public void getInstanceReadsTheSettingsFilesBeforeAnySetting() throws Exception {
		// a client program's JVM, in which nothing has loaded the settings yet: a class loader of
		// its own on the test's class path
		String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
		// Each class-path entry becomes a file URL, so the new loader sees the same classes and
		// settings files as the test.
		URL[] urls = new URL[entries.length];
		for (int i = 0; i < entries.length; i++) {
			urls[i] = new File(entries[i]).toURI().toURL();
		}
		// The platform loader is the parent, not the application loader. Openpages and AuroraEnv
		// are therefore defined again by this loader, with fresh static state, and do not reuse
		// the test's already started classes.
		try (URLClassLoader client = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
			// Any lookup that goes through the thread's context loader during the calls below now
			// resolves through the client loader.
			Thread.currentThread().setContextClassLoader(client);
			Class<?> openpages = client.loadClass(Openpages.class.getName());
			// Reflection is needed because these classes differ from the test's compile-time
			// Openpages, so a direct call or cast would not link to them.
			Object info = openpages.getMethod("getSessionInfo").invoke(openpages.getMethod("getInstance", String.class, int.class).invoke(null, "127.0.0.1", 8080));
			// the factory of the settings files (not the fallback that a registry miss gives), and
			// the setting that the session's service lookups read next
			assertEquals(AuroraEnv.getProperty("aurora.initialcontext.factory"), info.getClass().getMethod("getInitialContextFactory").invoke(info));
			// AuroraEnv is taken from the client loader, so the value comes from that copy's own
			// settings and not from the test's.
			assertEquals("true", client.loadClass(AuroraEnv.class.getName()).getMethod("getProperty", String.class).invoke(null, "server.use.local.ejb"));
		} finally {
			// Restores the test class's loader whatever happened, so later tests do not run under
			// the closed client loader.
			Thread.currentThread().setContextClassLoader(LoginTest.class.getClassLoader());
		}
	}
}
