package com.prilaro.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesServiceException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Application permissions granted to and revoked from a group reach its members.
 */
public class PermissionTest {

	private static SecurityService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService();
	}

	private static SecurityService login(String name) throws Exception {
		return Openpages.getInstance("127.0.0.1", 8080).createSession(name, "secret-4", true).getSecurityService();
	}

	@Test
	public void permissionGrantedToAGroupReachesItsMemberUntilRevoked() throws Exception {
		String tag = "perm" + System.nanoTime();
		User user = admin.createUser(new User(tag, "secret-4", null, null, 0, true, null, null, null));
		Group group = admin.createGroup(new Group(tag + "g", null, null, 0, true));
		admin.addGroupMember(user.getActorId(), group.getActorId());
		assertFalse(login(tag).hasPermission("All/SOX"));

		ApplicationPermission sox = (ApplicationPermission) admin.getApplicationPermission("All/SOX").clone();
		sox.addActor(group.getActorId());
		admin.updateApplicationPermission(sox);
		// a session reads its permissions when it starts
		assertTrue(login(tag).hasPermission("All/SOX"));
		assertTrue(admin.getActorPermission(user.getActorId(), true).getPermissions().containsKey("All/SOX"));

		sox = (ApplicationPermission) admin.getApplicationPermission("All/SOX").clone();
		sox.removeActor(group.getActorId());
		admin.updateApplicationPermission(sox);
		assertFalse(login(tag).hasPermission("All/SOX"));
		try {
			admin.getApplicationPermission("All/" + tag);
			fail("an unknown permission was read");
		} catch (OpenpagesServiceException e) {
			assertEquals("OP-05070: Application permission not found.", e.getMessage().split(" \\[")[0]);
		}
	}
}
