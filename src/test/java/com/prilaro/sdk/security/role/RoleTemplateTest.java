/*
 * Tests role template administration. template() builds a template with one writable ACL on
 * resource 1 and the All/SOX permission. The tests create it and read it back with options that
 * include ACLs and permissions. They then disable and delete it, and check that a user without the
 * role template permission cannot create one. Names are tagged with System.nanoTime(). The
 * refused-user test looks the name up afterwards to prove the refusal left nothing behind.
 */
package com.prilaro.sdk.security.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.SecurityService;
import com.prilaro.sdk.security.User;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Role templates with their ACLs and application permissions; only a holder of the role template
 * permission may create one.
 */
public class RoleTemplateTest {

	private static SecurityService admin;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getSecurityService();
	}

	/**
	 * Builds an unsaved template. It reads the All/SOX id through the admin service, so startup
	 * must have run first.
	 */
	private static RoleTemplate template(String name) throws Exception {
		RoleTemplate template = new RoleTemplate();
		template.setName(name);
		template.setDescription("role test");
		template.setRoleTemplateTypeId(new ContentTypeId(1));
		RoleTemplateAcl acl = new RoleTemplateAcl(null, new ResourceId(1));
		acl.setWriteAccess(1);
		template.setRoleAcls(Collections.singletonList(acl));
		template.setApplicationPermissions(Collections.singletonList(admin.getApplicationPermission("All/SOX").getApplicationPermissionId()));
		return template;
	}

	@Test
	public void templateKeepsItsAclsAndPermissionsUntilDeleted() throws Exception {
		String name = "role" + System.nanoTime();
		RoleTemplate created = admin.createRoleTemplate(template(name));
		// Both options are set because the assertions below read the template's ACLs and
		// application permissions.
		RoleTemplateOptions options = new RoleTemplateOptions();
		options.setIsIncludeAcls(true);
		options.setIncludeAppPermissions(true);
		RoleTemplate read = admin.getRoleTemplate(name, options);
		assertEquals(created.getRoleTemplateId(), read.getRoleTemplateId());
		// Reading by id with null options is enough to check the name.
		assertEquals(name, admin.getRoleTemplate(created.getRoleTemplateId(), null).getName());
		RoleTemplateAcl acl = (RoleTemplateAcl) read.getRoleAcls().get(0);
		assertEquals(1, acl.getWriteAccess());
		assertEquals(1, acl.getReadAccess()); // write access brings read access
		assertEquals(1, read.getApplicationPermissions().size());

		// A disabled template still exists, so a new template with its name is refused below.
		admin.disableRoleTemplate(created.getRoleTemplateId());
		assertFalse(admin.getRoleTemplate(created.getRoleTemplateId(), options).getIsEnabled());
		try {
			admin.createRoleTemplate(template(name));
			fail("a second template of the same name was created");
		} catch (RoleTemplateAlreadyExistsException expected) {
		}
		// Only deletion makes a lookup by name throw RoleTemplateNotFoundException; disabling did
		// not.
		admin.deleteRoleTemplate(created.getRoleTemplateId());
		try {
			admin.getRoleTemplate(name, options);
			fail("a deleted template was found");
		} catch (RoleTemplateNotFoundException expected) {
		}
	}

	@Test
	public void userWithoutTheRoleTemplatePermissionIsRefused() throws Exception {
		String name = "role" + System.nanoTime();
		admin.createUser(new User(name, "secret-7", null, null, 0, true, null, null, null));
		SecurityService own = Openpages.getInstance("127.0.0.1", 8080).createSession(name, "secret-7", true).getSecurityService();
		try {
			// The template is built through the admin service, but created through the new user's
			// own session, which lacks the permission.
			own.createRoleTemplate(template(name));
			fail("a user without the permission created a role template");
		} catch (OpenpagesServiceException expected) {
		}
		try {
			// The lookup runs as the Administrator, so a miss means the template was never stored.
			admin.getRoleTemplate(name, new RoleTemplateOptions());
			fail("the refused template was created");
		} catch (RoleTemplateNotFoundException expected) {
		}
	}
}
