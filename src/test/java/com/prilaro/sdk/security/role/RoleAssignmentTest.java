/*
 * Tests role assignment. A role template, a user and folders are created through one Administrator
 * session. The template is assigned to the user on folders, then listed, checked for the
 * permissions and access it brings, and revoked. folder() and file() build the repository content
 * each test needs, under names tagged with System.nanoTime(). The last test asks which folders can
 * take an assignment, first from a resource set below its root item, then from a folder and
 * content type. It compares the answers as strings built by paths().
 */
package com.prilaro.sdk.security.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.AccessDeniedException;
import com.prilaro.sdk.repository.Acl;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceSet;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SetNode;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.repository.VisibilityTypeId;
import com.prilaro.sdk.search.RelationalOperators;
import com.prilaro.sdk.search.SimpleCondition;
import com.prilaro.sdk.security.ApplicationPermissionId;
import com.prilaro.sdk.security.SecurityService;
import com.prilaro.sdk.security.User;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A role template assigned to a user on folders, listed and revoked.
 */
public class RoleAssignmentTest {

	/**
	 * Both services come from the same Administrator session, opened once before the tests.
	 */
	private static SecurityService admin;
	private static RepositoryService repository;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		admin = session.getSecurityService();
		repository = session.getRepositoryService();
	}

	/**
	 * createFolders takes a list, so the one path is wrapped in one. The id is then found by
	 * reading the path back.
	 */
	private static ResourceId folder(String path) throws Exception {
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(path);
		repository.createFolders(paths);
		return repository.getResourceSummary(path).getResourceId();
	}

	@Test
	public void roleIsAssignedOnFoldersListedAndRevoked() throws Exception {
		String name = "assign" + System.nanoTime();
		User user = admin.createUser(new User(name, "secret-8", null, null, 0, true, null, null, null));
		RoleTemplate template = new RoleTemplate();
		template.setName(name);
		template.setRoleTemplateTypeId(new ContentTypeId(1));
		RoleTemplateId templateId = admin.createRoleTemplate(template).getRoleTemplateId();
		ResourceId first = folder("/" + name + "/A");
		ResourceId second = folder("/" + name + "/B");
		List<ResourceId> folders = new ArrayList<ResourceId>();
		folders.add(first);
		folders.add(second);

		admin.assignRoles(Collections.singletonList(templateId), Collections.singletonList(user.getActorId()), folders);
		// assigning again leaves the assignments as they are
		admin.assignRoles(Collections.singletonList(templateId), Collections.singletonList(user.getActorId()), folders);
		try {
			// A folder id that is not in the repository makes the call fail. The count of two
			// below shows that this call added nothing.
			admin.assignRoles(Collections.singletonList(templateId), Collections.singletonList(user.getActorId()), Collections.singletonList(new ResourceId(987654321L)));
			fail("a role was assigned on a folder that does not exist");
		} catch (OpenpagesServiceException expected) {
		}
		List<RoleAssignment> assignments = admin.getActorRoleAssignments(user.getActorId());
		// Two assignments, one per folder, although assignRoles ran twice on both folders.
		assertEquals(2, assignments.size());
		// The checks here and below rely on the list coming back with folder A's assignment first.
		assertEquals(templateId, assignments.get(0).getRoleTemplateId());
		// the folder's path relative to the content type's root folder "/"
		assertEquals(name + "/A", assignments.get(0).getFolderFullPath());

		admin.revokeRoles(Collections.singletonList(assignments.get(0).getRoleAssignmentId()));
		List<RoleAssignment> left = admin.getActorRoleAssignments(user.getActorId());
		assertEquals(1, left.size());
		// Revoking by assignment id removes only that one assignment. The other folder's
		// assignment keeps its id.
		assertTrue(left.get(0).getRoleAssignmentId().equals(assignments.get(1).getRoleAssignmentId()));
	}

	@Test
	public void assignmentGivesTheTemplatesPermissionsAndAclUntilRevoked() throws Exception {
		String name = "holder" + System.nanoTime();
		User user = admin.createUser(new User(name, "secret-8", null, null, 0, true, null, null, null));
		ResourceId base = folder("/" + name);
		ResourceId inner = folder("/" + name + "/A");
		ResourceId text = file(inner, "held.txt");
		RoleTemplate template = new RoleTemplate();
		template.setName(name);
		template.setRoleTemplateTypeId(new ContentTypeId(1));
		// The template carries one application permission, and one ACL on base, the parent of the
		// folder the role is assigned on.
		template.setApplicationPermissions(Collections.singletonList(new ApplicationPermissionId(4)));
		template.setRoleAcls(Collections.singletonList(new RoleTemplateAcl(null, base)));
		RoleTemplateId templateId = admin.createRoleTemplate(template).getRoleTemplateId();

		// The role is assigned on inner only. The file inside inner is what the user reads below.
		admin.assignRoles(Collections.singletonList(templateId), Collections.singletonList(user.getActorId()), Collections.singletonList(inner));
		// The session is opened after the assignment, so it starts with the permission the role
		// brings.
		OpenpagesSession held = Openpages.getInstance("127.0.0.1", 8080).createSession(name, "secret-8", true);
		assertTrue(held.getSecurityService().hasPermission("All/SOX"));
		// The assignment puts exactly one ACL on inner.
		assertEquals(1, repository.getResourceAcls(inner).size());
		// the template ACL's manage access (-1) reaches the folder
		assertEquals(Integer.valueOf(-1), ((Acl) repository.getResourceAcls(inner).get(0)).getCanManage());
		// The role lets its holder read the file through its own session, but not delete it.
		assertEquals("held.txt", held.getRepositoryService().getResource(text).getName());
		try {
			held.getRepositoryService().deleteResource(text);
			fail("the role's read access let a file be deleted");
		} catch (AccessDeniedException expected) {
		}

		// The user holds only this one assignment, so get(0) is that assignment.
		admin.revokeRoles(Collections.singletonList(admin.getActorRoleAssignments(user.getActorId()).get(0).getRoleAssignmentId()));
		OpenpagesSession revoked = Openpages.getInstance("127.0.0.1", 8080).createSession(name, "secret-8", true);
		assertFalse(revoked.getSecurityService().hasPermission("All/SOX"));
		// With the assignment revoked, inner has no ACLs left, and the call gives null rather than
		// an empty list.
		assertNull(repository.getResourceAcls(inner));
	}

	/**
	 * Creates a file in folder whose content is the UTF-8 bytes of its own name. It has one
	 * version, sized name.length(); for "a.txt" that is 5 characters and 5 bytes.
	 */
	private static ResourceId file(ResourceId folder, String name) throws Exception {
		Resource file = new Resource(name, null, new ResourceTypeId(1), new SubResourceTypeId(1), folder,
			true, null, new com.prilaro.sdk.metadata.FileTypeId(2), new ContentTypeId(1), null, new VisibilityTypeId(1), true);
		ArrayList<Version> versions = new ArrayList<Version>();
		versions.add(new Version("first", name.length(), new ArrayList()));
		file.setVersions(versions);
		return repository.createResource(file, new ByteArrayInputStream(name.getBytes("UTF-8"))).getResourceId();
	}

	/**
	 * Lists each folder's relative path, adding " (global)" to those that are not resource
	 * folders. For two folders the result reads like "[/t1, /t1/A]".
	 */
	private static String paths(List<RoleAssignmentFolder> folders) {
		List<String> paths = new ArrayList<String>();
		for (RoleAssignmentFolder folder : folders) {
			paths.add(folder.getFolderRelativePath() + (folder.isResourceFolder() ? "" : " (global)"));
		}
		return paths.toString();
	}

	@Test
	public void targetFoldersAreThoseHoldingItemsOfTheSetAndTheTypeBelowARoot() throws Exception {
		String base = "/targets" + System.nanoTime();
		// top is the set's root item and lies in the base folder itself.
		ResourceId top = file(folder(base), "top.txt");
		ResourceSet set = new ResourceSet();
		set.setName(base);
		set.setRoot(new SetNode(top));
		set = repository.createSet(set);
		ArrayList<ResourceId> children = new ArrayList<ResourceId>();
		children.add(file(folder(base + "/A"), "a.txt"));
		children.add(file(folder(base + "/B"), "b.txt"));
		// a.txt and b.txt become children of top in the set. The file in C stays outside the set,
		// and D holds no file.
		repository.addAssociationsToSet(set.getSetId(), top, children);
		file(folder(base + "/C"), "outside-the-set.txt");
		folder(base + "/D");

		ContentTypeId type = new ContentTypeId(1);
		// Without conditions, the targets are the folders holding the set's items: base for top, A
		// and B for the children. C is left out because its file is not in the set.
		assertEquals("[" + base + ", " + base + "/A, " + base + "/B]", paths(admin.getTargetFoldersForRoleAssignments(set.getSetId(), top, type, null)));
		List<com.prilaro.sdk.search.Condition> onlyA = new ArrayList<com.prilaro.sdk.search.Condition>();
		onlyA.add(new SimpleCondition("name", RelationalOperators.EQUAL_TO, "a.txt"));
		// A condition on the name narrows the items to a.txt, so only folder A remains.
		assertEquals("[" + base + "/A]", paths(admin.getTargetFoldersForRoleAssignments(set.getSetId(), top, type, onlyA)));

		RoleAssignmentFolderSearchOptions options = new RoleAssignmentFolderSearchOptions();
		options.setFolderId(repository.getResourceSummary(base).getResourceId());
		options.setObjectTypeId(type);
		// Searching by folder and type instead lists every folder below base, C included. D, which
		// holds no file, is the one not counted as a resource folder.
		assertEquals("[" + base + "/A, " + base + "/B, " + base + "/C, " + base + "/D (global)]", paths(admin.getTargetFoldersForRoleAssignments(options)));
	}
}
