/*
 * Tests user and group administration through the SDK security service. Names carry a
 * System.nanoTime() tag so runs never collide. Membership checks go through names(), which puts a
 * space after each actor name, so contains(tag + "ann ") cannot match a longer name that starts
 * the same. The tests cover nested membership, updates through a cloned user, and disabling,
 * enabling and deleting. They also cover refused duplicate names, circular or invalid memberships,
 * and locking.
 */
package com.prilaro.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesLoginException;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Users and groups through the SDK: create, read, update, disable, delete, membership and nesting.
 */
public class UserGroupTest {

	private static SecurityService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService();
	}

	/**
	 * Joins the names of the given actors, each followed by one space: for actors named Ann and
	 * Bob it gives "Ann Bob ". Each element of the raw list is cast to Actor.
	 */
	private static String names(ArrayList actors) {
		StringBuilder sb = new StringBuilder();
		for (Object actor : actors) sb.append(((Actor) actor).getName()).append(' ');
		return sb.toString();
	}

	@Test
	public void usersAndNestedGroups() throws Exception {
		String tag = "ug" + System.nanoTime();
		User ann = admin.createUser(new User(tag + "ann", "secret-1", "first", tag + "@example.com", 0, true, "Ann", null, "Lee"));
		User bob = admin.createUser(new User(tag + "bob", "secret-2", "second", null, 0, true, "Bob", null, "Ray"));
		Group outer = admin.createGroup(new Group(tag + "outer", "outer group", null, 0, true));
		Group inner = admin.createGroup(new Group(tag + "inner", "inner group", null, 0, true));

		admin.addGroupMember(ann.getActorId(), inner.getActorId());
		// inner becomes a member of outer, so ann reaches outer only through inner.
		admin.addGroupMember(inner.getActorId(), outer.getActorId());
		admin.addGroupMember(bob.getActorId(), outer.getActorId());
		assertTrue(names(admin.getGroup(inner.getActorId()).getMembers()).contains(tag + "ann "));
		// getAllGroupMembers of outer includes ann although she was added only to inner, so it
		// follows nested groups.
		assertTrue(names(admin.getAllGroupMembers(outer.getActorId())).contains(tag + "ann "));
		assertTrue(names(admin.getUser(tag + "ann").getGroups()).contains(tag + "inner "));

		// The user is changed on a clone, and updateUser saves it.
		User changed = (User) admin.getUser(ann.getActorId()).clone();
		changed.setFirstName("Anne");
		admin.updateUser(changed);
		assertEquals("Anne", admin.getUser(tag + "ann").getFirstName());

		admin.removeGroupMember(ann.getActorId(), inner.getActorId());
		assertFalse(names(admin.getGroup(inner.getActorId()).getMembers()).contains(tag + "ann "));
		admin.removeGroupMember(ann.getActorId(), inner.getActorId()); // no longer a member: nothing to do

		// deleteUser only disables the user, as the next assertion shows. Only deleteActors
		// removes it, so that a later lookup throws ActorNotFoundException.
		admin.deleteUser(bob.getActorId());
		assertFalse(admin.getUser(bob.getActorId()).getIsEnabled());
		admin.enableActor(bob.getActorId());
		assertTrue(admin.getUser(bob.getActorId()).getIsEnabled());
		admin.deleteActors(Collections.singletonList(bob.getActorId()));
		try {
			admin.getUser(tag + "bob");
			fail("a deleted user is still found");
		} catch (ActorNotFoundException expected) {
		}
	}

	@Test
	public void aUserChangedWhileDisabledIsActiveAgainOnceEnabled() throws Exception {
		// A user changed while disabled must still appear in the active list once enabled again.
		String name = "ug" + System.nanoTime();
		User dee = admin.createUser(new User(name, "secret-4", null, null, 0, true, null, null, null));
		admin.disableActor(dee.getActorId());
		User changed = (User) admin.getUser(dee.getActorId()).clone();
		changed.setFirstName("Dee");
		admin.updateUser(changed);
		admin.enableActor(dee.getActorId());
		assertTrue(names(admin.getActiveUserList()).contains(name + " "));
	}

	@Test
	public void takenNameAndCircularMembershipAreRefused() throws Exception {
		String tag = "ug" + System.nanoTime();
		User cy = admin.createUser(new User(tag + "cy", "secret-3", null, null, 0, true, null, null, null));
		try {
			admin.createUser(new User(tag + "cy", "secret-3", null, null, 0, true, null, null, null));
			fail("a second user of the same name was created");
		} catch (ActorAlreadyExistException expected) {
		}
		Group a = admin.createGroup(new Group(tag + "a", null, null, 0, true));
		Group b = admin.createGroup(new Group(tag + "b", null, null, 0, true));
		// b is now a member of a. Each of the next three calls breaks a membership rule.
		admin.addGroupMember(b.getActorId(), a.getActorId());
		try {
			// Making a a member of b would close the cycle: a contains b, which contains a.
			admin.addGroupMember(a.getActorId(), b.getActorId());
			fail("a group became a member of its own member");
		} catch (InvalidMembershipException expected) {
		}
		try {
			// A user cannot take members; only a group can.
			admin.addGroupMember(b.getActorId(), cy.getActorId());
			fail("a user took a member");
		} catch (InvalidMembershipException expected) {
		}
		try {
			// The pairing already made above is refused as a duplicate rather than accepted a
			// second time.
			admin.addGroupMember(b.getActorId(), a.getActorId());
			fail("a member was added twice");
		} catch (MemberAlreadyExistException expected) {
		}
	}

	@Test
	public void lockedUserCannotLogInUntilUnlocked() throws Exception {
		String name = "ug" + System.nanoTime();
		User user = admin.createUser(new User(name, "secret-3", null, null, 0, true, null, null, null));
		admin.lockUser(user.getActorId());
		try {
			Openpages.getInstance("127.0.0.1", 8080).createSession(name, "secret-3", true);
			fail("a locked user logged in");
		} catch (OpenpagesLoginException e) {
			assertEquals(-5024L, e.getErrorMessage().getErrorId().getId());
		}
		// After unlocking, the same password logs in again.
		admin.unlockUser(user.getActorId());
		assertEquals(name, Openpages.getInstance("127.0.0.1", 8080).createSession(name, "secret-3", true).getUserName());
	}
}
