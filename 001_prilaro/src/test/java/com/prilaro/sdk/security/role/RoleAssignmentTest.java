package com.prilaro.sdk.security.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.SecurityService;
import com.prilaro.sdk.security.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A role template assigned to a user on folders, listed and revoked.
 */
public class RoleAssignmentTest {

	private static SecurityService admin;
	private static RepositoryService repository;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		admin = session.getSecurityService();
		repository = session.getRepositoryService();
	}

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
		List<RoleAssignment> assignments = admin.getActorRoleAssignments(user.getActorId());
		assertEquals(2, assignments.size());
		assertEquals(templateId, assignments.get(0).getRoleTemplateId());

		admin.revokeRoles(Collections.singletonList(assignments.get(0).getRoleAssignmentId()));
		List<RoleAssignment> left = admin.getActorRoleAssignments(user.getActorId());
		assertEquals(1, left.size());
		assertTrue(left.get(0).getRoleAssignmentId().equals(assignments.get(1).getRoleAssignmentId()));
	}
}
