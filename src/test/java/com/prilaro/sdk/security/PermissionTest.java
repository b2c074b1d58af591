/*
 * Tests application permissions. A permission is granted to a group by adding the group's actor id
 * to a clone of the permission and saving it. A member of that group then sees the permission,
 * checked both through a freshly opened session and through getActorPermission. Each check logs
 * the user in again. The second test adds a child permission through the older admin client and
 * reads it back through the SDK service.
 */
package com.prilaro.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesServiceException;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Application permissions granted to and revoked from a group reach its members.
 */
public class PermissionTest {

	/**
	 * Administrator's security service, set in startup and shared by both tests.
	 */
	private static SecurityService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService();
	}

	/**
	 * Opens a new session for a test user. Every user these tests create has the password
	 * secret-4.
	 */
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

		// The permission is changed on a clone, and updateApplicationPermission then saves that
		// clone.
		ApplicationPermission sox = (ApplicationPermission) admin.getApplicationPermission("All/SOX").clone();
		sox.addActor(group.getActorId());
		admin.updateApplicationPermission(sox);
		// a session reads its permissions when it starts
		assertTrue(login(tag).hasPermission("All/SOX"));
		// The user's permission map holds All/SOX although only the user's group was granted it.
		assertTrue(admin.getActorPermission(user.getActorId(), true).getPermissions().containsKey("All/SOX"));

		sox = (ApplicationPermission) admin.getApplicationPermission("All/SOX").clone();
		sox.removeActor(group.getActorId());
		admin.updateApplicationPermission(sox);
		assertFalse(login(tag).hasPermission("All/SOX"));
		try {
			admin.getApplicationPermission("All/" + tag);
			fail("an unknown permission was read");
		} catch (OpenpagesServiceException e) {
			// Only the text before the first " [" is compared, so whatever the server appends
			// after the message does not matter.
			assertEquals("OP-05070: Application permission not found.", e.getMessage().split(" \\[")[0]);
		}
	}

	@Test
	public void olderClientAddsAPermissionUnderItsGroup() throws Exception {
		AdminClient client = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true)
			.getAuroraSession().getAdminClientInstance();
		String name = "Reports" + System.nanoTime();
		AppPermissionVO sox = client.getPermission("All/SOX");
		// The new permission names All/SOX's id as its parent group and gets a full path below
		// All/SOX.
		AppPermissionVO added = client.addPermission(new AppPermissionVO(null, name, "reports", sox.getAppPermissionId(),
				"All/SOX/" + name, Boolean.TRUE, new ArrayList(), new ArrayList()));
		// The parent id handed in comes back as the permission's group id, and the SDK finds the
		// new permission by that path.
		assertEquals(sox.getAppPermissionId(), added.getPermGroupId());
		assertEquals(name, admin.getApplicationPermission("All/SOX/" + name).getName());
	}
}
