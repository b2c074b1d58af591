/*
 * Drives the admin web screens through a StrutsScreens instance that posts requests the way a
 * browser would. It keeps one logged-in session and its session attributes across all tests. The
 * helpers mirror each wizard: request the form, run the page's loader where the screen has one,
 * post Next, then Finish with the session token, and check the forward path the action ends on.
 * Each test creates its users, groups or content types with nanoTime names, then reads the results
 * back through the admin and metadata clients. Because the session is shared, form beans from
 * earlier screens remain in sessionAttributes, which is what the reopen checks inspect.
 */
package com.prilaro.aurora.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.webapp.tiles.admin.AddGroupActionForm;
import com.prilaro.aurora.webapp.tiles.admin.AddGroupLoader;
import com.prilaro.aurora.webapp.tiles.admin.AddUserActionForm;
import com.prilaro.aurora.webapp.tiles.admin.EditUserActionForm;
import com.prilaro.aurora.webapp.tiles.admin.EditGroupActionForm;
import com.prilaro.aurora.webapp.tiles.admin.EditGroupLoader;
import com.prilaro.aurora.webapp.tiles.admin.EditUserLoader;
import com.prilaro.aurora.webapp.tiles.contenttype.ContentTypeDetailActionForm;
import com.prilaro.aurora.webapp.tiles.contenttype.ContentTypeDetailLoaderAction;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.struts.taglib.html.Constants;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The users, groups and content type screens as a browser drives them through struts-config.xml:
 * each screen starts from the values of the user, group or content type it is opened for, and a
 * box left unticked counts.
 */
public class AdminScreensTest {

	/**
	 * One browser serves the whole class; the tests rely on its session carrying the token and the
	 * form beans from one request to the next.
	 */
	private static StrutsScreens browser;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		browser = new StrutsScreens("Administrator", "aurora-admin");
	}

	/**
	 * The admin client comes from the browser's own session, so checks read what the screens just
	 * saved.
	 */
	private static AdminClient admin() throws Exception {
		return browser.auroraSession().getAdminClientInstance();
	}

	/** The new-user wizard: its first page with Next, then the permission page, whose ticked boxes follow the hidden empty permId it always posts. */
	private static void addUser(String name, String password, String... ticked) throws Exception {
		// Opening the form first starts the wizard fresh before its first page is posted.
		assertEquals("page.admin.adduser", browser.request("/adduserform", StrutsScreens.params()).getPath());
		// browser.errors() is the assertion message, so a failed validation reports its message
		// key.
		assertEquals(browser.errors(), "page.admin.adduser.permissions", browser.request("/adduser", StrutsScreens.params("name", name, "fname", name, "lname", "Tester",
				"emailAddress", name + "@example.org", "password", password, "confirm", password, "buttonAction", "Next")).getPath());
		// Finish carries the token the permission page issued; callers pass the empty string first
		// in ticked to stand for the hidden permId.
		Map<String, Object> finish = StrutsScreens.params("buttonAction", "Finish", Constants.TOKEN_KEY, browser.token());
		finish.put("permId", ticked);
		assertEquals(browser.errors(), "listusersgroups.do", browser.request("/adduser", finish).getPath());
	}

	/**
	 * The permission map of the user's actor, keyed by permission path such as All/SOX.
	 */
	private static Map<?, ?> permissions(String user) throws Exception {
		return admin().getActorAppPermissions(admin().getUser(user).getActorId()).getPermissions();
	}

	/** The edit-user screen as its link opens it, with the page's loader. */
	private static EditUserActionForm openEditUser(String user) throws Exception {
		// The edit link sends the actor id as userIds.
		Map<String, Object> open = StrutsScreens.params("userIds", Long.toString(admin().getUser(user).getActorId().getId()));
		assertEquals("page.admin.edituser", browser.request("/edituserform", open).getPath());
		// The loader fills the EditUserActionForm the page would display, which is then read back
		// from the session.
		browser.loadPage(new EditUserLoader(), open);
		return (EditUserActionForm) browser.sessionAttributes.get("EditUserActionForm");
	}

	@Test
	public void usersAddedOneAfterAnotherGetOnlyTheirOwnValuesAndPermissions() throws Exception {
		String first = "first" + System.nanoTime();
		String second = "second" + System.nanoTime();
		// After the empty hidden value, only All/SOX is ticked for first.
		addUser(first, "first-secret", "", "All/SOX");

		assertEquals("page.admin.adduser", browser.request("/adduserform", StrutsScreens.params()).getPath());
		AddUserActionForm reopened = (AddUserActionForm) browser.sessionAttributes.get("AddUserActionForm");
		// A reopened add form must show no values from the finished wizard: name, password, email
		// and ticked permissions together concatenate to the empty string.
		assertEquals("", reopened.getName() + reopened.getPassword() + reopened.getEmailAddress() + String.join("", reopened.getPermId()));
		// A blank name keeps the wizard on its first page with the nousername message, showing
		// that validation runs on the reopened form.
		assertEquals("page.admin.adduser", browser.request("/adduser", StrutsScreens.params("name", "", "emailAddress", "x@example.org", "password", "pw-one", "confirm", "pw-one", "buttonAction", "Next")).getPath());
		assertEquals("validation.admin.adduser.nousername", browser.errors());

		addUser(second, "second-secret", "");
		// The All/SOX permission ticked for first must not carry over to second, who ticked none.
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

		// Opening other first leaves its values in the session form, so opening edited next must
		// replace them.
		openEditUser(other);
		EditUserActionForm form = openEditUser(edited);
		assertEquals(edited, form.getName());
		assertEquals(List.of("All/SOX"), List.of(form.getPermId()));

		// the page always posts the hidden permId -1, "no selection"
		Map<String, Object> apply = StrutsScreens.params("actorId", form.getActorId(), "fname", edited, "lname", "Tester", "emailAddress", "",
				"password", "", "confirm", "", "buttonAction", "apply");
		apply.put("permId", new String[] { "-1" });
		// A blank email is refused and the page is shown again; the same map, once it has an
		// address, then goes through.
		assertEquals("page.admin.edituser", browser.request("/edituser", apply).getPath());
		assertEquals("validation.admin.adduser.noemail", browser.errors());
		apply.put("emailAddress", "changed@example.org");
		// This forward path starts with a slash, unlike the one the add wizard ends on.
		assertEquals("/listusersgroups.do", browser.request("/edituser", apply).getPath());
		// With only -1 posted, the previously ticked All/SOX is removed.
		assertFalse(permissions(edited).containsKey("All/SOX"));
		assertEquals("changed@example.org", admin().getUser(edited).getEmailAddress());
	}

	/**
	 * The actor id as the decimal string the screens post.
	 */
	private static String id(String actor) throws Exception {
		return Long.toString(admin().getActor(actor).getActorId().getId());
	}

	/** The new-group wizard: its first page (with its loader) and Next with the chosen members, then Finish on the permission page, which always posts a hidden empty permId. */
	private static String addGroup(String name, String[] members, String... ticked) throws Exception {
		assertEquals("page.admin.addgroup", browser.request("/addgroupform", StrutsScreens.params()).getPath());
		// The loader fills the list of users that members are chosen from.
		browser.loadPage(new AddGroupLoader(), StrutsScreens.params());
		Map<String, Object> next = StrutsScreens.params("name", name, "description", "about " + name, "buttonAction", "Next");
		next.put("userlist", members);
		String page = browser.request("/addgroup", next).getPath();
		// Any other page means Next failed validation; it is returned so the caller can check the
		// errors.
		if (!page.equals("page.admin.addgroup.permissions")) {
			return page;
		}
		Map<String, Object> finish = StrutsScreens.params("buttonAction", "Finish", Constants.TOKEN_KEY, browser.token());
		finish.put("permId", ticked);
		return browser.request("/addgroup", finish).getPath();
	}

	private static Set<String> members(String group) throws Exception {
		Set<String> names = new TreeSet<>();
		for (Object member : admin().getGroup(group).getMembers()) {
			names.add(((ActorVO) member).getName());
		}
		return names;
	}

	@Test
	public void groupsAddedOneAfterAnotherGetOnlyTheirOwnValuesMembersAndPermissions() throws Exception {
		// One suffix for every name in the test, so the users and groups of a run belong together.
		long n = System.nanoTime();
		addUser("ann" + n, "ann-secret", "");
		addUser("ben" + n, "ben-secret", "");
		assertEquals("listusersgroups.do", addGroup("writers" + n, new String[] { id("ann" + n) }, "", "All/SOX"));

		assertEquals("page.admin.addgroup", browser.request("/addgroupform", StrutsScreens.params()).getPath());
		browser.loadPage(new AddGroupLoader(), StrutsScreens.params());
		AddGroupActionForm reopened = (AddGroupActionForm) browser.sessionAttributes.get("AddGroupActionForm");
		// The reopened add-group form must not keep the writers group's name, description or
		// permissions, and must have no members. Its user list must still offer ann to choose
		// from.
		assertEquals("", reopened.getName() + reopened.getDescription() + String.join("", reopened.getPermId()));
		assertTrue(reopened.getMembers().isEmpty());
		assertTrue(reopened.getUsers().toString(), reopened.getUsers().stream().anyMatch(user -> ((ActorVO) user).getName().equals("ann" + n)));

		// A second group with a taken name stops on the first page with the already-exists
		// message, so the writers group keeps only ann.
		assertEquals("page.admin.addgroup", addGroup("writers" + n, new String[] { id("ben" + n) }, ""));
		assertEquals("validation.admin.addgroup.already.exists", browser.errors());
		assertEquals("listusersgroups.do", addGroup("readers" + n, new String[] { id("ben" + n) }, ""));
		// Each group holds only the member chosen for it.
		assertEquals(Set.of("ann" + n), members("writers" + n));
		assertEquals(Set.of("ben" + n), members("readers" + n));
		assertEquals("about readers" + n, admin().getGroup("readers" + n).getDescription());
		assertTrue(admin().getActorAppPermissions(admin().getGroup("writers" + n).getActorId()).getPermissions().containsKey("All/SOX"));
		assertFalse(admin().getActorAppPermissions(admin().getGroup("readers" + n).getActorId()).getPermissions().containsKey("All/SOX"));
	}

	/** The edit-group page as the selector opens it, with its loader. */
	private static EditGroupActionForm openEditGroup(String group) throws Exception {
		// The selector posts an empty actorId together with the group id.
		Map<String, Object> open = StrutsScreens.params("actorId", "", "groupId", id(group));
		assertEquals("page.admin.editgroup", browser.request("/editgroupform", open).getPath());
		browser.load(new EditGroupLoader(), open);
		return (EditGroupActionForm) browser.sessionAttributes.get("EditGroupActionForm");
	}

	@Test
	public void editingAGroupStartsFromItsValuesAndUntickingEveryPermissionRemovesThem() throws Exception {
		long n = System.nanoTime();
		addUser("cid" + n, "cid-secret", "");
		addUser("dee" + n, "dee-secret", "");
		addGroup("edited" + n, new String[] { id("cid" + n) }, "", "All/SOX");
		addGroup("other" + n, new String[] { id("dee" + n) }, "");

		// Editing other first leaves its form in the session; opening edited afterwards must show
		// edited's own values.
		editGroup(openEditGroup("other" + n), "other changed", id("dee" + n));
		EditGroupActionForm form = openEditGroup("edited" + n);
		assertEquals("edited" + n, form.getName());
		assertEquals(List.of("All/SOX"), List.of(form.getPermId()));

		// The membership is replaced, so cid is dropped and dee becomes the only member; All/SOX
		// goes because Finish posts only -1.
		editGroup(form, "edited changed", id("dee" + n));
		assertEquals(Set.of("dee" + n), members("edited" + n));
		assertEquals("edited changed", admin().getGroup("edited" + n).getDescription());
		assertFalse(admin().getActorAppPermissions(admin().getGroup("edited" + n).getActorId()).getPermissions().containsKey("All/SOX"));
		assertEquals("other changed", admin().getGroup("other" + n).getDescription());
	}

	/** Next with the description and members, then Finish with every permission box unticked: the page then posts only its hidden permId -1, "no selection". */
	private static void editGroup(EditGroupActionForm form, String description, String... members) throws Exception {
		// editMembers lists the complete new membership, which the test checks replaces the old
		// one.
		Map<String, Object> next = StrutsScreens.params("actorId", form.getActorId(), "description", description, "buttonAction", "Next");
		next.put("editMembers", members);
		assertEquals("page.admin.editgroup.permissions", browser.request("/editgroup", next).getPath());
		// Unlike the add wizards, this Finish posts no token.
		Map<String, Object> finish = StrutsScreens.params("buttonAction", "Finish");
		finish.put("permId", new String[] { "-1" });
		assertEquals(browser.errors(), "listusersgroups.do", browser.request("/editgroup", finish).getPath());
	}

	/** The add screen: a file type chosen, then Finish, with "Keeps versions" ticked or not; returns the page it ends on. */
	private static String addContentType(String name, boolean keepsVersions) throws Exception {
		MetadataClient metadata = browser.auroraSession().getMetadataClientInstance();
		assertEquals("page.contenttypeadd", browser.request("/newContentType", StrutsScreens.params()).getPath());
		// Choosing the file type is a request of its own, made before Finish posts the rest of the
		// form.
		browser.request("/updateContentTypeFileTypes", StrutsScreens.params("selectedFileTypeIds", Long.toString(metadata.getContentType("text/plain", "txt").getContentTypeId().getId())));
		Map<String, Object> finish = StrutsScreens.params("assetTypeId", "", "selectedAddMethod", "uploadExisting", "assetTypeVO.name", name,
				"assetTypeVO.description", "made by a test", "buttonAction", "Finish", Constants.TOKEN_KEY, browser.token());
		// An unticked checkbox posts nothing, so leaving the key out stands for the unticked box.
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
		// plain posts no isMultiVersionable and must end up unversioned; versioned posts it
		// ticked.
		assertEquals("/contentTypeList.do", addContentType(plain, false));
		assertEquals("/contentTypeList.do", addContentType(versioned, true));
		assertFalse(contentType(plain).getIsMultiVersionable());
		assertTrue(contentType(versioned).getIsMultiVersionable());

		// Reusing plain's name keeps the add page open with the name-exists message, whatever the
		// box says.
		assertEquals("page.contenttypeadd", addContentType(plain, true));
		assertEquals("exception.content.type.name.exists", browser.errors());
		// Cancel on the add page returns to the list.
		assertEquals("/contentTypeList.do", browser.request("/createContentType", StrutsScreens.params(Constants.CANCEL_PROPERTY, "Cancel")).getPath());
	}

	@Test
	public void versionedTypeEditedOnlyInItsDescriptionKeepsVersions() throws Exception {
		String name = "edited" + System.nanoTime();
		assertEquals("/contentTypeList.do", addContentType(name, true));
		String id = Long.toString(contentType(name).getAssetTypeId().getId());

		// the detail page, then its Edit button
		browser.request("/contentTypeDetail", StrutsScreens.params("contentTypeId", id));
		// The detail loader fills ContentTypeDetailActionForm, which Edit then shows; the
		// assertion checks that its box starts ticked.
		browser.load(new ContentTypeDetailLoaderAction(), StrutsScreens.params("contentTypeId", id));
		assertEquals("page.contenttypeedit", browser.request("/editContentType", StrutsScreens.params("buttonAction", "Edit")).getPath());
		assertTrue(((ContentTypeDetailActionForm) browser.sessionAttributes.get("ContentTypeDetailActionForm")).getIsMultiVersionable());

		// the box posted as the page shows it, ticked
		Map<String, Object> update = StrutsScreens.params("assetTypeId", id, "selectedAddMethod", "uploadExisting", "assetTypeVO.name", name,
				"assetTypeVO.description", "edited by a test", "isMultiVersionable", "on", "buttonAction", "Update");
		assertEquals(browser.errors(), "/contentTypeList.do", browser.request("/updateContentType", update).getPath());
		assertEquals("edited by a test", contentType(name).getDescription());
		assertTrue(contentType(name).getIsMultiVersionable());

		// Leaving the key out is unticking the box, so the same update must turn versioning off.
		update.remove("isMultiVersionable");
		assertEquals(browser.errors(), "/contentTypeList.do", browser.request("/updateContentType", update).getPath());
		assertFalse(contentType(name).getIsMultiVersionable());
	}

	@Test
	public void aFormBasedTypeWithoutItsSchemaAndTemplateStaysOnTheAddPageWithItsMessage() throws Exception {
		MetadataClient metadata = browser.auroraSession().getMetadataClientInstance();
		browser.request("/newContentType", StrutsScreens.params());
		browser.request("/updateContentTypeFileTypes", StrutsScreens.params("selectedFileTypeIds", Long.toString(metadata.getContentType("text/plain", "txt").getContentTypeId().getId())));
		// useForm is chosen without a schema or template file, so Finish must refuse it.
		Map<String, Object> finish = StrutsScreens.params("assetTypeId", "", "selectedAddMethod", "useForm", "assetTypeVO.name", "form" + System.nanoTime(),
				"buttonAction", "Finish", Constants.TOKEN_KEY, browser.token());
		assertEquals("page.contenttypeadd", browser.request("/createContentType", finish).getPath());
		assertEquals("validation.content.type.add.method.files.required", browser.errors());
		// The error key must resolve in the message resources, so the page can show its text.
		assertTrue(StrutsScreens.MESSAGES.isPresent(browser.errors()));
	}
}
