/*
 * An integration test has an administrator grant an officer rights over a team, then checks the
 * officer's effective rights over a team member from the officer's own session. The officer is a
 * security administrator only while the ACL exists. An update lowers the effective lock right, a
 * duplicate pair and an access value of 2 are refused, and revoking removes the ACL.
 */
package com.prilaro.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rights one actor has over another: an ACL on a group reaches its members, and its grantee is a
 * security administrator until it is revoked.
 */
public class ActorAclTest {

	private static SecurityService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService();
	}

	/**
	 * Builds an unsaved ACL for the pair with browse, manage and lock access. Reset-password
	 * access is not set here and is later read back as 0.
	 */
	private static ActorAcl acl(Actor securable, Actor grantee, int browse, int manage, int lock) {
		ActorAcl acl = new ActorAcl();
		acl.setSecurableActorId(securable.getActorId());
		acl.setGranteeActorId(grantee.getActorId());
		acl.setBrowseActorsAccess(browse);
		acl.setManageAccess(manage);
		acl.setLockActorsAccess(lock);
		return acl;
	}

	@Test
	public void aclOnAGroupReachesItsMembersUntilRevoked() throws Exception {
		String tag = "acl" + System.nanoTime();
		User officer = admin.createUser(new User(tag + "o", "secret-5", null, null, 0, true, null, null, null));
		User member = admin.createUser(new User(tag + "m", "secret-5", null, null, 0, true, null, null, null));
		Group team = admin.createGroup(new Group(tag + "t", null, null, 0, true));
		admin.addGroupMember(member.getActorId(), team.getActorId());
		// Opened before the grant and reused after it, so its answers change with the ACL without
		// a new login.
		SecurityService own = Openpages.getInstance("127.0.0.1", 8080).createSession(tag + "o", "secret-5", true).getSecurityService();
		assertFalse(own.isSecurityAdministrator());

		ActorAcl created = (ActorAcl) admin.createActorAcls(Collections.singletonList(acl(team, officer, 1, 3, 1))).get(0);
		assertTrue(own.isSecurityAdministrator());
		// The ACL is on the team but the rights are asked for a member, so the member inherits
		// them through the group.
		ActorAcl effective = own.getEffectiveActorAcl(member.getActorId());
		assertEquals(3, effective.getManageAccess());
		assertEquals(1, effective.getLockActorsAccess());
		assertEquals(0, effective.getResetPasswordsAccess());
		assertTrue(own.getActorPermissionOnGroups().getCanManageGroups());
		assertTrue(own.getActorPermissionOnActor(member.getActorId()).getCanLock());

		// Cloned so the update keeps the created id; only the lock right drops to 0.
		ActorAcl changed = (ActorAcl) created.clone();
		changed.setLockActorsAccess(0);
		admin.updateActorAcl(changed);
		assertEquals(0, own.getEffectiveActorAcl(member.getActorId()).getLockActorsAccess());

		try {
			// Same team and officer pair as before, so it is refused even though the values
			// differ.
			admin.createActorAcls(Collections.singletonList(acl(team, officer, 1, 1, 1)));
			fail("a second ACL for the same pair was created");
		} catch (ActorAclAlreadyExistException expected) {
		}
		try {
			admin.createActorAcls(Collections.singletonList(acl(member, officer, 2, 0, 0)));
			fail("an access value of 2 was taken");
		} catch (InvalidActorAclException expected) {
		}

		// Revoked by the created id; afterwards no ACL lists the officer as grantee, and the
		// officer loses administrator status.
		admin.revokeActorAcls(Collections.singletonList(created.getActorAclId()));
		ActorAclOptions options = new ActorAclOptions();
		options.addGranteeActorIds(officer.getActorId());
		List left = admin.getActorAcls(options);
		assertTrue(left.isEmpty());
		assertFalse(own.isSecurityAdministrator());
	}
}
