/*
 * Integration tests query one nested group structure, built once in setup with a timestamped tag
 * on every name, through the security, search and admin services. The tests only read the shared
 * users and groups and never change their memberships. They cover direct versus nested membership,
 * an admin client's name search, actor searches scoped by group, object profile and resource ACL,
 * and top-level groups.
 */
package com.prilaro.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.repository.Acl;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.search.ActorObjectProfileSearchCriteria;
import com.prilaro.sdk.search.ActorSearchCriteria;
import com.prilaro.sdk.search.SearchConstants;
import com.prilaro.sdk.search.SearchService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Membership questions over nested groups: group g holds user a and group sub, sub holds user b.
 */
public class GroupQueryTest {

	private static SecurityService admin;
	/**
	 * Prefix of every actor created here; names() strips it so results compare as short names.
	 */
	private static String tag;
	private static User a, b;
	private static Group g, sub;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService();
		tag = "gq" + System.nanoTime();
		a = admin.createUser(new User(tag + "a", "secret-6", null, null, 0, true, null, null, null));
		b = admin.createUser(new User(tag + "b", "secret-6", null, null, 0, true, null, null, null));
		g = admin.createGroup(new Group(tag + "g", null, null, 0, true));
		sub = admin.createGroup(new Group(tag + "sub", null, null, 0, true));
		// a and sub join g directly, while b joins only sub, so b belongs to g only through sub.
		admin.addGroupMember(a.getActorId(), g.getActorId());
		admin.addGroupMember(sub.getActorId(), g.getActorId());
		admin.addGroupMember(b.getActorId(), sub.getActorId());
	}

	/**
	 * Keeps only actors carrying this run's tag, drops the tag and sorts, so results from a shared
	 * server compare as fixed strings; for example tag + "sub" becomes sub.
	 */
	private static List<String> names(List actors) {
		List<String> names = new ArrayList<String>();
		for (Object actor : actors) {
			String name = ((Actor) actor).getName();
			if (name.startsWith(tag)) names.add(name.substring(tag.length()));
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void membershipThroughSubgroupsCountsOnlyWhenAsked() throws Exception {
		// The third flag makes subgroups count, so b is found in g only when it is true, and a is
		// never in sub.
		assertTrue(admin.isUserMemberOfGroup(g.getActorId(), a.getActorId(), false, false));
		assertFalse(admin.isUserMemberOfGroup(g.getActorId(), b.getActorId(), false, false));
		assertTrue(admin.isUserMemberOfGroup(g.getActorId(), b.getActorId(), true, false));
		assertFalse(admin.isUserMemberOfGroup(sub.getActorId(), a.getActorId(), true, false));
	}

	@Test
	public void olderClientFindsTheVisibleUsersAndGroupsByName() throws Exception {
		AdminClient client = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true)
			.getAuroraSession().getAdminClientInstance();
		List<String> found = new ArrayList<String>();
		// The wildcard search with argument 3 returns a, b and g but not sub; this list is not
		// sorted, so the expected string also fixes the server's order.
		for (ActorVO actor : client.getVisibleUsersAndGroups(tag + SearchConstants.WILDCARD, 3)) found.add(actor.getName().substring(tag.length()));
		assertEquals("[a, b, g]", found.toString());
	}

	@Test
	public void searchScopedToAGroupFindsItsMembersAtAnyDepth() throws Exception {
		ActorSearchCriteria criteria = new ActorSearchCriteria();
		// Without subgroups, the search returns g's direct members, including the group sub.
		criteria.setStartingGroupId(g.getActorId());
		assertEquals("[a, sub]", names(admin.searchActors(criteria).getResults()).toString());
		// With subgroups, b joins the result; turning groups off then drops sub.
		criteria.setIncludeSubGroups(true);
		assertEquals("[a, b, sub]", names(admin.searchActors(criteria).getResults()).toString());
		criteria.setIncludeGroups(false);
		assertEquals("[a, b]", names(admin.searchActors(criteria).getResults()).toString());
	}

	@Test
	public void searchByObjectProfileFindsItsActorsOrTheOthers() throws Exception {
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		ObjectProfile profile = new ObjectProfile();
		profile.setName(tag + "profile");
		// The stored profile comes back with the id used below.
		profile = session.getAdminService().createObjectProfile(profile);
		session.getAdminService().associateActorsToObjectProfile(profile.getObjectProfileId(), new ArrayList(Arrays.asList(a.getActorId())));
		ActorObjectProfileSearchCriteria criteria = new ActorObjectProfileSearchCriteria();
		criteria.setObjectProfileId(profile.getObjectProfileId());
		criteria.setStartingGroupId(g.getActorId());
		criteria.setIncludeSubGroups(true);
		SearchService search = session.getSearchService();
		// Within g and its subgroups only a is associated with the profile; with the flag set to
		// false, the others come back.
		assertEquals("[a]", names(search.searchActors(criteria).getResults()).toString());
		criteria.setIsAssociatedToObjectProfile(false);
		assertEquals("[b, sub]", names(search.searchActors(criteria).getResults()).toString());
	}

	@Test
	public void searchWithAnAclCheckKeepsTheActorsHoldingTheRight() throws Exception {
		RepositoryService repository = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getRepositoryService();
		String path = "/" + tag + "acl";
		repository.createFolders(new ArrayList(Arrays.asList(path)));
		ResourceId folder = repository.getResourceSummary(path).getResourceId();
		// Only a gets an ACL on the new folder, with its first access value set to 1.
		repository.setResourceAcls(new ArrayList(Arrays.asList(new Acl(folder, a.getActorId(), 1, 0, 0, 0, 0))));
		ActorSearchCriteria criteria = new ActorSearchCriteria();
		criteria.setAclCheckingResourceId(folder);
		criteria.setAccessRights(new ArrayList(Arrays.asList(1)));
		criteria.setStartingGroupId(g.getActorId());
		criteria.setIncludeSubGroups(true);
		// a is a direct member of g, so the subgroup flag changes nothing; with no starting group
		// every actor is searched and the tag filter still leaves only a.
		assertEquals("[a]", names(admin.searchActors(criteria).getResults()).toString());
		criteria.setIncludeSubGroups(false);
		assertEquals("[a]", names(admin.searchActors(criteria).getResults()).toString());
		criteria.setStartingGroupId(null);
		assertEquals("[a]", names(admin.searchActors(criteria).getResults()).toString());
		// Nobody holds right 2 on the folder, so the result is empty.
		criteria.setAccessRights(new ArrayList(Arrays.asList(2)));
		assertEquals("[]", names(admin.searchActors(criteria).getResults()).toString());
		// a new list of rights replaces the one before
		criteria.setAccessRights(new ArrayList(Arrays.asList(1)));
		assertEquals("[a]", names(admin.searchActors(criteria).getResults()).toString());
	}

	@Test
	public void topLevelGroupsAndAllMembers() throws Exception {
		// a new group stands in the seeded root group until it joins another group
		List<String> top = new ArrayList<String>();
		for (Object group : admin.getTopLevelGroups()) top.add(((Group) group).getName());
		// The seeded root group must exist, while g and sub, each already inside another group,
		// must not be top level.
		assertTrue(top.contains("Standalone Users and Groups"));
		assertFalse(top.contains(tag + "g"));
		assertFalse(top.contains(tag + "sub"));
		// Excluding entity groups, this returns g's members at every depth: a and b plus the group
		// sub.
		assertEquals("[a, b, sub]", names(admin.getAllGroupMembersExcludingEntityGroups(g.getActorId())).toString());
	}
}
