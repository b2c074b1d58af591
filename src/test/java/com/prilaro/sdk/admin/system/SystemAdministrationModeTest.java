/*
 * Creates a fresh user through a second admin session, shows that the user can call getModules,
 * then turns system administration mode on and checks that the administrator still can while the
 * user is refused with OP-00008. The second test does the same with the local-JVM flag cleared, so
 * the check goes through the security service. Both tests restore the mode, and the second also
 * restores the flag, in finally blocks, because all tests share one running service.
 */
package com.prilaro.sdk.admin.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.module.ModuleOptions;
import com.prilaro.sdk.security.User;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * In system administration mode only actors holding its permission may call the services; the
 * administrator enters and leaves it, and a plain user is refused while it lasts.
 */
public class SystemAdministrationModeTest {

	/**
	 * Shared administrator session, set before any test runs.
	 */
	private static AdminService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getAdminService();
	}

	@Test
	public void onlyPermittedActorsWorkInSystemAdministrationMode() throws Exception {
		String name = "sam" + System.nanoTime();
		Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService()
				.createUser(new User(name, "secret-16", null, null, 0, true, null, null, null));
		AdminService user = Openpages.getInstance("127.0.0.1", 8080).createSession(name, "secret-16", true).getAdminService();
		// This call succeeding before the mode is set proves the later refusal comes from the mode
		// and not from the user's rights.
		user.getModules(new ModuleOptions());

		admin.setSystemAdministrationMode(true);
		try {
			assertTrue(admin.isInSystemAdministrationMode());
			admin.getModules(new ModuleOptions());
			try {
				user.getModules(new ModuleOptions());
				fail("a user without the permission called a service in system administration mode");
			} catch (OpenpagesServiceException e) {
				// The SDK exception wraps an IllegalOperationException, whose error code names the
				// mode, and returns that same object as both original cause and nested exception.
				assertEquals(IllegalOperationException.SYSTEM_IN_SYS_ADMIN_MODE, ((IllegalOperationException) e.getOriginalCause()).getErrorCode());
				assertEquals(e.getOriginalCause(), e.getNestedException());
				assertEquals("OP-00008: System in System Administration Mode.", e.getMessage().split(" \\[")[0]);
			}
		} finally {
			// Runs even when an assertion fails, so later tests on the shared services are not
			// locked out.
			admin.setSystemAdministrationMode(false);
		}
		assertFalse(admin.isInSystemAdministrationMode());
		user.getModules(new ModuleOptions());
	}

	@Test
	public void clientJVMTakesTheSecurityServicesAnswer() throws Exception {
		String name = "samc" + System.nanoTime();
		Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService()
				.createUser(new User(name, "secret-16", null, null, 0, true, null, null, null));
		AdminService user = Openpages.getInstance("127.0.0.1", 8080).createSession(name, "secret-16", true).getAdminService();
		admin.setSystemAdministrationMode(true);
		// a JVM that is not the services' own: the check asks the security service
		AuroraEnv.setLocalJVM(false);
		try {
			admin.getModules(new ModuleOptions());
			try {
				user.getModules(new ModuleOptions());
				fail("a client JVM let a user without the permission call a service in system administration mode");
			} catch (OpenpagesServiceException e) {
				assertEquals(IllegalOperationException.SYSTEM_IN_SYS_ADMIN_MODE, ((IllegalOperationException) e.getOriginalCause()).getErrorCode());
			}
			// Leaving the mode is also repeated in finally, so it runs on the failure path as
			// well.
			admin.setSystemAdministrationMode(false);
		} finally {
			AuroraEnv.setLocalJVM(true);
			admin.setSystemAdministrationMode(false);
		}
		// Once the mode is off the user can call services again.
		user.getModules(new ModuleOptions());
	}
}
