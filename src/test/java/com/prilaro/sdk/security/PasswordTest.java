/*
 * Tests password changes against a server started once for the class. An administrator session
 * creates a fresh user for each test, under a name built from System.nanoTime(). The user's own
 * session then changes its password, or the administrator sets one directly. The tests share only
 * the static admin service and leave their users behind. Failures are identified by the error id
 * carried on the thrown exception, not by its message text.
 */
package com.prilaro.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A user changes his own password through the session; the old password must match and the new
 * one must keep the password policy.
 */
public class PasswordTest {

	/**
	 * Security service of the Administrator session. It is set once in startup and used by every
	 * test to create and read users.
	 */
	private static SecurityService admin;

	@BeforeClass
	public static void startup() throws Exception {
		// The server must be up before any session is opened, so this runs before the first test
		// of the class.
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService();
	}

	/**
	 * Creates an enabled user with the given password and returns its generated name. A password
	 * the policy refuses throws out of createUser, which the policy test relies on in its last
	 * case.
	 */
	private static String newUser(String password) throws Exception {
		String name = "pw" + System.nanoTime();
		admin.createUser(new User(name, password, "password test", null, 0, true, "P", null, "W"));
		return name;
	}

	@Test
	public void userChangesOwnPasswordAndLogsInWithIt() throws Exception {
		String name = "pw" + System.nanoTime();
		// Unlike newUser, this constructor's user starts with a temporary password, as the next
		// assertion checks. The trailing 30 is what the expiry check at the end compares against.
		admin.createUser(new User(name, "first-pass1", null, null, 0, true, null, null, null, true, true, 30));
		assertTrue(admin.getUser(name).getIsTemporaryPassword());
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession(name, "first-pass1", true);
		// A change through the user's own session checks the old password against the stored one
		// before taking the new one.
		session.changePassword("first-pass1", "second-pass2", false);
		assertEquals(name, Openpages.getInstance("127.0.0.1", 8080).createSession(name, "second-pass2", true).getUserName());
		User changed = admin.getUser(name);
		assertFalse(changed.getIsTemporaryPassword());
		// a temporary password expires at once; the new one runs for the user's 30 days
		assertEquals(30L, (changed.getPasswordExpiresOn().getTime() - changed.getPasswordCreatedOn().getTime()) / 86400000L);
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		String name = newUser("first-pass1");
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession(name, "first-pass1", true);
		try {
			session.changePassword("not-the-old", "second-pass2", false);
			fail("a wrong old password changed the password");
		} catch (OpenpagesSessionException e) {
			// The error id, not the message, tells a wrong old password apart from other refusals.
			assertEquals(OpenpagesSessionException.INCORRECT_PASSWORD, e.getErrorMessage().getErrorId().getId());
		}
	}

	@Test
	public void passwordBreakingThePolicyIsRefused() throws Exception {
		String name = newUser("first-pass1");
		try {
			// The administrator's change takes no old password, but it still goes through the
			// policy checks.
			admin.changePassword(name, "has space");
			fail("a password with a space was taken");
		} catch (PasswordPolicyException e) {
			assertEquals(PasswordPolicyException.INCLUDE_SPACES, e.getErrorMessage().getErrorId().getId());
		}
		// the registry's policy sets the minimum length (6), for a new user as for a change
		try {
			admin.changePassword(name, "abc");
			fail("a password shorter than the policy's minimum was taken");
		} catch (PasswordPolicyException e) {
			assertEquals(PasswordPolicyException.MIN_LENGTH, e.getErrorMessage().getErrorId().getId());
		}
		try {
			newUser("abc");
			fail("a user was created with a password shorter than the policy's minimum");
		} catch (PasswordPolicyException e) {
			assertEquals(PasswordPolicyException.MIN_LENGTH, e.getErrorMessage().getErrorId().getId());
		}
	}
}
