package com.prilaro.aurora.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.webapp.tiles.admin.AddUserActionForm;
import com.prilaro.aurora.webapp.tiles.admin.EditUserActionForm;
import com.prilaro.aurora.webapp.tiles.admin.EditUserLoader;
import com.prilaro.aurora.webapp.tiles.contenttype.ContentTypeDetailActionForm;
import com.prilaro.aurora.webapp.tiles.contenttype.ContentTypeDetailLoaderAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts.Globals;
import org.apache.struts.taglib.html.Constants;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The users and content type screens as a browser drives them through struts-config.xml: each
 * screen starts from the values of the user or content type it is opened for, and a box left
 * unticked counts.
 */
public class AdminScreensTest {

	private static StrutsScreens browser;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		browser = new StrutsScreens("Administrator", "aurora-admin");
	}

	private static Map<String, Object> params(String... pairs) {
		Map<String, Object> params = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params;
	}

	private static String token() {
		return (String) browser.sessionAttributes.get(Globals.TRANSACTION_TOKEN_KEY);
	}

	private static AdminClient admin() throws Exception {
		return browser.auroraSession().getAdminClientInstance();
	}

	/** The new-user wizard: its first page with Next, then the permission page, whose ticked boxes follow the hidden empty permId it always posts. */
	private static void addUser(String name, String password, String... ticked) throws Exception {
		assertEquals("page.admin.adduser", browser.request("/adduserform", params()).getPath());
		assertEquals(browser.errors(), "page.admin.adduser.permissions", browser.request("/adduser", params("name", name, "fname", name, "lname", "Tester",
				"emailAddress", name + "@example.org", "password", password, "confirm", password, "buttonAction", "Next")).getPath());
		Map<String, Object> finish = params("buttonAction", "Finish", Constants.TOKEN_KEY, token());
		finish.put("permId", ticked);
		assertEquals(browser.errors(), "listusersgroups.do", browser.request("/adduser", finish).getPath());
	}

	private static Map<?, ?> permissions(String user) throws Exception {
		return admin().getActorAppPermissions(admin().getUser(user).getActorId()).getPermissions();
	}

	/** The edit-user screen as its link opens it, with the page's loader. */
	private static EditUserActionForm openEditUser(String user) throws Exception {
		Map<String, Object> open = params("userIds", Long.toString(admin().getUser(user).getActorId().getId()));
		assertEquals("page.admin.edituser", browser.request("/edituserform", open).getPath());
		browser.loadPage(new EditUserLoader(), open);
		return (EditUserActionForm) browser.sessionAttributes.get("EditUserActionForm");
	}

	@Test
	public void usersAddedOneAfterAnotherGetOnlyTheirOwnValuesAndPermissions() throws Exception {
		String first = "first" + System.nanoTime();
		String second = "second" + System.nanoTime();
		addUser(first, "first-secret", "", "All/SOX");

		assertEquals("page.admin.adduser", browser.request("/adduserform", params()).getPath());
		AddUserActionForm reopened = (AddUserActionForm) browser.sessionAttributes.get("AddUserActionForm");
		assertEquals("", reopened.getName() + reopened.getPassword() + reopened.getEmailAddress() + String.join("", reopened.getPermId()));
		assertEquals("page.admin.adduser", browser.request("/adduser", params("name", "", "emailAddress", "x@example.org", "password", "pw-one", "confirm", "pw-one", "buttonAction", "Next")).getPath());
		assertEquals("validation.admin.adduser.nousername", browser.errors());

		addUser(second, "second-secret", "");
		assertTrue(permissions(first).containsKey("All/SOX"));
		assertFalse(permissions(second).containsKey("All/SOX"));
		assertEquals(second + "@example.org", admin().getUser(second).getEmailAddress());
	}

	@Test
	public void editingAUserStartsFromItsValuesAndUntickingEveryPermissionRemovesThem() throws Exception {
		String edited = "edited" + System.nanoTime();
		String other = "other" + System.nanoTime();
		addUser(edited, "edited-secret", "", "All/SOX");
		addUser(other, "other-secret", "");

		openEditUser(other);
		EditUserActionForm form = openEditUser(edited);
		assertEquals(edited, form.getName());
		assertEquals(List.of("All/SOX"), List.of(form.getPermId()));

		// the page always posts the hidden permId -1, "no selection"
		Map<String, Object> apply = params("actorId", form.getActorId(), "fname", edited, "lname", "Tester", "emailAddress", "",
				"password", "", "confirm", "", "buttonAction", "apply");
		apply.put("permId", new String[] { "-1" });
		assertEquals("page.admin.edituser", browser.request("/edituser", apply).getPath());
		assertEquals("validation.admin.adduser.noemail", browser.errors());
		apply.put("emailAddress", "changed@example.org");
		assertEquals("/listusersgroups.do", browser.request("/edituser", apply).getPath());
		assertFalse(permissions(edited).containsKey("All/SOX"));
		assertEquals("changed@example.org", admin().getUser(edited).getEmailAddress());
	}

	/** The add screen: a file type chosen, then Finish, with "Keeps versions" ticked or not; returns the page it ends on. */
	private static String addContentType(String name, boolean keepsVersions) throws Exception {
		MetadataClient metadata = browser.auroraSession().getMetadataClientInstance();
		assertEquals("page.contenttypeadd", browser.request("/newContentType", params()).getPath());
		browser.request("/updateContentTypeFileTypes", params("selectedFileTypeIds", Long.toString(metadata.getContentType("text/plain", "txt").getContentTypeId().getId())));
		Map<String, Object> finish = params("assetTypeId", "", "selectedAddMethod", "uploadExisting", "assetTypeVO.name", name,
				"assetTypeVO.description", "made by a test", "buttonAction", "Finish", Constants.TOKEN_KEY, token());
		if (keepsVersions) {
			finish.put("isMultiVersionable", "on");
		}
		return browser.request("/createContentType", finish).getPath();
	}

	private static AssetTypeVO contentType(String name) throws Exception {
		return browser.auroraSession().getMetadataClientInstance().getAssetTypeByName(name);
	}

	@Test
	public void keepsVersionsLeftUntickedOnAddMakesAnUnversionedTypeAndANameIsTakenOnce() throws Exception {
		String plain = "plain" + System.nanoTime();
		String versioned = "versioned" + System.nanoTime();
		assertEquals("/contentTypeList.do", addContentType(plain, false));
		assertEquals("/contentTypeList.do", addContentType(versioned, true));
		assertFalse(contentType(plain).getIsMultiVersionable());
		assertTrue(contentType(versioned).getIsMultiVersionable());

		assertEquals("page.contenttypeadd", addContentType(plain, true));
		assertEquals("exception.content.type.name.exists", browser.errors());
	}

	@Test
	public void versionedTypeEditedOnlyInItsDescriptionKeepsVersions() throws Exception {
		String name = "edited" + System.nanoTime();
		assertEquals("/contentTypeList.do", addContentType(name, true));
		String id = Long.toString(contentType(name).getAssetTypeId().getId());

		// the detail page, then its Edit button
		browser.request("/contentTypeDetail", params("contentTypeId", id));
		browser.load(new ContentTypeDetailLoaderAction(), params("contentTypeId", id));
		assertEquals("page.contenttypeedit", browser.request("/editContentType", params("buttonAction", "Edit")).getPath());
		assertTrue(((ContentTypeDetailActionForm) browser.sessionAttributes.get("ContentTypeDetailActionForm")).getIsMultiVersionable());

		// the box posted as the page shows it, ticked
		Map<String, Object> update = params("assetTypeId", id, "selectedAddMethod", "uploadExisting", "assetTypeVO.name", name,
				"assetTypeVO.description", "edited by a test", "isMultiVersionable", "on", "buttonAction", "Update");
		assertEquals(browser.errors(), "/contentTypeList.do", browser.request("/updateContentType", update).getPath());
		assertEquals("edited by a test", contentType(name).getDescription());
		assertTrue(contentType(name).getIsMultiVersionable());

		update.remove("isMultiVersionable");
		assertEquals(browser.errors(), "/contentTypeList.do", browser.request("/updateContentType", update).getPath());
		assertFalse(contentType(name).getIsMultiVersionable());
	}
}
