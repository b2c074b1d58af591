/*
 * Builds a tree Top/Inner/Deep under a base path unique to this run. It grants one new user read
 * and write on Top, and one new group read on Inner. It then checks the repository's listings
 * against that fixture: a recursive folder listing, the ACLs at and below a root path, the folder
 * ACLs filtered to users, the users holding a given right, and the most a user may do on files of
 * a content type. It uses the session and repository that RepositoryContentTest.startup opens, so
 * that startup must run before the test.
 */
package com.prilaro.sdk.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.Group;
import com.prilaro.sdk.security.SecurityService;
import com.prilaro.sdk.security.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The repository's listings of folder trees and their ACLs: a folder tree below /Acl.../Top with
 * an ACL for a user on Top and one for a group on Top/Inner.
 */
public class FolderAclQueryTest {

	/**
	 * Taken from RepositoryContentTest once, before any test in this class runs.
	 */
	static RepositoryService repository;

	@BeforeClass
	public static void startup() throws Exception {
		// Opens the shared session that RepositoryContentTest.folder, newFile and session rely on.
		RepositoryContentTest.startup();
		repository = RepositoryContentTest.repository;
	}

	@Test
	public void folderTreesTheirAclsAndTheUsersWithARightAreListed() throws Exception {
		// The nanosecond suffix keeps this tree apart from trees left by earlier runs, so the path
		// listings below hold only this run's folders.
		String base = "/Acl" + System.nanoTime();
		// Creating the deepest path also creates Top and Inner, which the next two lines read back
		// by path.
		ResourceSummary inner = RepositoryContentTest.folder(base + "/Top/Inner/Deep");
		ResourceSummary top = repository.getResourceSummary(base + "/Top");
		ResourceSummary middle = repository.getResourceSummary(base + "/Top/Inner");
		SecurityService security = RepositoryContentTest.session.getSecurityService();
		// One suffix names both the user and the group, with "g" added for the group, so repeated
		// runs never reuse a name.
		String tag = "fa" + System.nanoTime();
		User reader = security.createUser(new User(tag, "secret-6", null, null, 0, true, null, null, null));
		Group group = security.createGroup(new Group(tag + "g", null, null, 0, true));
		// The one list is reused; it is cleared between the calls so that the second call sets
		// only the group's entry.
		ArrayList acls = new ArrayList();
		// The rights after the actor follow the read, write, delete, manage order of
		// RepositoryControlTest.acl, so the user gets read and write on Top.
		acls.add(new Acl(top.getResourceId(), reader.getActorId(), 1, 1, 0, 0, 0));
		repository.setResourceAcls(acls);
		acls.clear();
		acls.add(new Acl(middle.getResourceId(), group.getActorId(), 1, 0, 0, 0, 0));
		repository.setResourceAcls(acls);

		FolderListOptions recursive = new FolderListOptions();
		recursive.setIncludeFolders();
		// Recursive with folders included, so the listing reaches Deep through Inner; Top itself
		// is not among the results.
		recursive.setIsRecursive(true);
		List<String> paths = new ArrayList<String>();
		for (Object folder : repository.listFolder(top.getResourceId(), recursive)) paths.add(((ResourceSummary) folder).getFullPath());
		assertEquals("[" + base + "/Top/Inner, " + inner.getFullPath() + "]", paths.toString());

		AclListOptions below = new AclListOptions();
		// Deep carries no ACL of its own, so only Top's and Inner's entries are expected, in that
		// order.
		below.setRootFolderPath(base + "/Top");
		paths.clear();
		for (Object acl : repository.getFolderACLs(below)) paths.add(((Acl) acl).getResourceFullPath());
		assertEquals("[" + base + "/Top, " + base + "/Top/Inner]", paths.toString());

		FolderAclListOptions usersOnly = new FolderAclListOptions();
		usersOnly.setSortOption(FolderAclListOptions.SORT_BY_ACTOR_NAME);
		// Rows for groups are dropped, so the group's entry on Inner leaves and only the user's
		// row on Top remains.
		usersOnly.setReturnUsersOnly();
		List<String> rows = new ArrayList<String>();
		for (Object each : repository.getFolderAcls(top.getResourceId(), usersOnly)) {
			FolderAcl acl = (FolderAcl) each;
			// The three rights are joined with no separator: read 1, write 1 and delete -1 make
			// "11-1".
			rows.add(acl.getResource().getName() + " " + acl.getAcl().getCanRead() + acl.getAcl().getCanWrite() + acl.getAcl().getCanDelete());
		}
		assertEquals("[Top 11-1]", rows.toString()); // a right not held is -1
		// Without the users-only filter, the user's row and the group's row both come back.
		assertEquals(2, repository.getFolderAcls(top.getResourceId(), new FolderAclListOptions()).size());

		// right 3 is read and write, 4 adds delete
		List<String> names = new ArrayList<String>();
		// The reader holds read and write on Top, so it is listed at right 3, but it is not listed
		// at right 4, which also needs delete.
		for (Object user : repository.getUsersWithAccess(top.getResourceId(), 3)) names.add(((com.prilaro.sdk.security.Actor) user).getName());
		assertTrue(names.contains(tag));
		names.clear();
		for (Object user : repository.getUsersWithAccess(top.getResourceId(), 4)) names.add(((com.prilaro.sdk.security.Actor) user).getName());
		assertFalse(names.contains(tag));

		// the most the user may do on the files of a content type, from their folders' ACLs
		RepositoryContentTest.newFile(top.getResourceId(), "held.txt", "x");
		List<ContentTypeId> types = new ArrayList<ContentTypeId>();
		types.add(new ContentTypeId(1));
		// The result is a map keyed by content type; the lookup with a fresh ContentTypeId(1)
		// finds the entry because the key is matched by its value.
		ContentTypeMaxAcl most = repository.getMaxAclsForTypes(reader.getActorId(), types, null).get(new ContentTypeId(1));
		assertTrue(most.isCanRead() && most.isCanWrite());
		assertFalse(most.isRlsRulesEnabled());
		try {
			// A null content type list must be refused before the folder id is used.
			repository.canCreateObjectsForTypes(reader.getActorId(), null, top.getResourceId());
			fail("creation was checked without the content types");
		} catch (com.prilaro.sdk.common.NullArgumentException e) {
			// Splitting at the first " [" keeps only the code and text, so whatever follows in
			// brackets does not change the comparison.
			assertEquals("OP-00164: Content type id missing.", e.getMessage().split(" \\[")[0]);
		}
	}
}
