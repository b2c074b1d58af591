/*
 * An integration test of the security service's activity records creates a user in a group, makes
 * one failed and two successful external logins with two logouts, and checks the user's log, a
 * filtered log and the summary counts. The administrator security service from setup reads all of
 * these records.
 */
package com.prilaro.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.LoginOptions;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesLoginException;
import com.prilaro.sdk.OpenpagesSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A user's logins and logouts reach the activity log and summary; the user acts as itself and
 * its groups.
 */
public class ActivityTest {

	private static SecurityService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService();
	}

	// internal logins are audited only where the registry asks for it
	private static LoginOptions external() {
		// External logins with local services; every login in the test uses these options so each
		// one is recorded.
		LoginOptions options = new LoginOptions();
		options.setUseLocalServices(true);
		options.setIsExternal(true);
		return options;
	}

	@Test
	public void loginsAndLogoutsAreLoggedAndSummed() throws Exception {
		String tag = "act" + System.nanoTime();
		// A fresh timestamped user, so only this test's events appear in its log and its summary
		// row.
		User user = admin.createUser(new User(tag, "secret-6", null, null, 0, true, null, null, null));
		Group group = admin.createGroup(new Group(tag + "g", null, null, 0, true));
		admin.addGroupMember(user.getActorId(), group.getActorId());
		try {
			// This becomes the one unsuccessful login in the summary.
			Openpages.getInstance("127.0.0.1", 8080).createSession(tag, "wrong-pass", external());
			fail("a wrong password logged in");
		} catch (OpenpagesLoginException expected) {
		}
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession(tag, "secret-6", external());
		// The user acts as itself and as the group it was just added to.
		List<ActorId> actsAs = admin.getActorImpersonations(user.getActorId());
		assertTrue(actsAs.contains(user.getActorId()));
		assertTrue(actsAs.contains(group.getActorId()));
		// Tokens are removed before the first of the two logouts.
		session.getSecurityService().removeSecurityTokensForSession();
		session.logout();
		// a logout straight after the log-in reaches the server as well
		Openpages.getInstance("127.0.0.1", 8080).createSession(tag, "secret-6", external()).logout();

		List<Integer> types = new ArrayList<Integer>();
		// The unfiltered log holds five entries, and after sorting their type ids fall into one
		// group of three and one of two.
		for (Object log : admin.getUserActivityLog(user.getActorId(), new SecurityLogOptions(null, null))) {
			types.add(((UserActivityLog) log).getAuditTrailTypeId());
		}
		Collections.sort(types); // events of one second come in any order
		assertEquals("[4, 4, 4, 8, 8]", types.toString());
		SecurityLogOptions loginsAndLogouts = new SecurityLogOptions(null, null);
		loginsAndLogouts.showLogins(true);
		loginsAndLogouts.showLogouts(true);
		// With logins and logouts shown, the log still holds all five events.
		assertEquals(5, admin.getUserActivityLog(user.getActorId(), loginsAndLogouts).size());

		UserActivitySummary summary = null;
		// The row is found by name among all users; if none matched, summary stays null and the
		// asserts below throw.
		for (Object row : admin.getUserActivitySummary(new SecurityLogOptions(null, null))) {
			if (tag.equals(((UserActivitySummary) row).getName())) summary = (UserActivitySummary) row;
		}
		// Two successful logins, one failed login and two logouts, matching the calls above.
		assertEquals(Integer.valueOf(2), summary.getSuccessfulLoginCount());
		assertEquals(Integer.valueOf(1), summary.getUnsuccessfulLoginCount());
		assertEquals(Integer.valueOf(2), summary.getLogoutCount());
	}
}
