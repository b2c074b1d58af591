package com.prilaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;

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
		assertEquals("Administrator", session.getSecurityService().getActor("Administrator").getName());
	}

	@Test
	public void wrongPasswordGetsTheLoginError() {
		try {
			Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "wrong-password", true);
			fail("login with a wrong password succeeded");
		} catch (OpenpagesLoginException e) {
			// the message of error -5003 as the start-up loaded it from the database
			assertEquals(-5003L, e.getErrorMessage().getErrorId().getId());
			assertEquals("Invalid user name or password.", e.getErrorMessage().getExceptionText());
		}
	}
}
