/*
 * Covers object profiles end to end through the admin, i18n and search services opened once in
 * startup. Every test builds its profile with the profile helper. That profile has one object type
 * for content type 1 with a single field for the RESOURCE_NAME property type, shown as Text, plus
 * a default Detail view that orders and sections that field. Tests read the stored profile back
 * and follow its ids into further calls: display type updates, view creation and copying, query
 * definition links and home page associations. Names carry a nanoTime suffix, so repeated runs
 * never collide on a profile name.
 */
package com.prilaro.sdk.admin.objectprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.DisplayType;
import com.prilaro.sdk.admin.ProfileExistsException;
import com.prilaro.sdk.admin.displaytype.Text;
import com.prilaro.sdk.client.objectprofile.homepage.HomePageConfigurationUtil;
import com.prilaro.sdk.i18n.I18NSectionString;
import com.prilaro.sdk.i18n.I18NService;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.search.ContentTypeCriteria;
import com.prilaro.sdk.search.QueryDefinitionListOptions;
import com.prilaro.sdk.search.SearchService;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.search.definition.QueryDefinition;
import com.prilaro.sdk.search.definition.QueryDefinitionNotFoundException;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A profile is created with an object type, a field shown as Text and a Detail view with a
 * section; it is read back whole, made an actor's preferred profile, disabled, changed and
 * deleted. A second profile of the same name is refused.
 */
public class ObjectProfileTest {

	/**
	 * The one property type that every profile built here uses for its field, its view order and
	 * its section.
	 */
	private static final PropertyTypeId RESOURCE_NAME = new PropertyTypeId(4);
	private static AdminService admin;
	private static I18NService i18n;
	private static SearchService search;
	private static ActorId administrator;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		admin = session.getAdminService();
		i18n = session.getI18NService();
		search = session.getSearchService();
		// The Administrator actor's id, used to set and read the preferred profile.
		administrator = session.getSecurityService().getActor("Administrator").getActorId();
	}

	/**
	 * Builds a new, unsaved profile on each call, so two calls with one name give two separate
	 * create requests, as the duplicate-name test needs.
	 */
	private static ObjectProfile profile(String name) throws Exception {
		DisplayType textType = admin.getDisplayType("Text");
		Text text = new Text();
		text.setDisplayTypeId(textType.getDisplayTypeId());
		// The maximum length serves as a marker: it is checked on read-back as 80 and later
		// changed to 200 to show that display type parameters are stored.
		text.setMaxLength(80);
		PropertyTypeField field = new PropertyTypeField();
		field.setPropertyTypeId(RESOURCE_NAME);
		field.setDisplayType(text);

		ProfileSection section = new ProfileSection();
		section.setName("General");
		section.addPropertyTypeId(RESOURCE_NAME);
		FieldView view = new FieldView();
		view.setName("Detail");
		view.setViewTypeId(ObjectProfileConstants.ViewType.DETAIL_TYPE_ID);
		view.setIsDefault(true);
		// Gives the field order 1 in this view, which getFieldOrder returns after the profile is
		// read back.
		view.setField(RESOURCE_NAME, 1);
		view.addSection(section);

		ProfileObjectType objectType = new ProfileObjectType();
		// The object type is keyed by this content type; every later read passes the same id to
		// getObjectType.
		objectType.setContentTypeId(new ContentTypeId(1));
		objectType.setField(field);
		objectType.setView(view);

		ObjectProfile profile = new ObjectProfile();
		profile.setName(name);
		profile.setDescription("Profile " + name);
		profile.setObjectType(objectType);
		return profile;
	}

	@Test
	public void profileIsCreatedReadPreferredChangedAndDeleted() throws Exception {
		String name = "Auditors " + System.nanoTime();
		ObjectProfile created = admin.createObjectProfile(profile(name));
		ObjectProfile read = admin.getObjectProfile(name);
		// The profile read by name must be the one just created.
		assertEquals(created.getObjectProfileId(), read.getObjectProfileId());
		ProfileObjectType objectType = read.getObjectType(new ContentTypeId(1));
		// Field, display type and view come back as general types and are cast to the concrete
		// kinds the helper stored.
		PropertyTypeField field = (PropertyTypeField) objectType.getField(RESOURCE_NAME);
		assertEquals(80, ((Text) field.getDisplayType()).getMaxLength());
		FieldView view = (FieldView) objectType.getView("Detail");
		assertEquals(1, view.getFieldOrder(RESOURCE_NAME));
		assertEquals("General", view.getSections().get(0).getName());
		assertEquals(Collections.singletonList(RESOURCE_NAME), view.getSections().get(0).getPropertyTypeIds());

		// the section's name is translated like any object string
		LocaleId english = i18n.getLocale("en_US").getLocaleId();
		ProfileSectionId sectionId = view.getSections().get(0).getProfileSectionId();
		// A clone is edited and passed to updateString; the second getObjectString then shows
		// that, for a section, getName returns the value given to setSingularLabel.
		I18NSectionString sectionName = (I18NSectionString) i18n.getObjectString(sectionId, english).clone();
		sectionName.setSingularLabel("General data");
		i18n.updateString(sectionName);
		assertEquals("General data", ((I18NSectionString) i18n.getObjectString(sectionId, english)).getName());

		admin.setPreferredObjectProfile(administrator, read.getObjectProfileId());
		assertEquals(name, admin.getPreferredObjectProfile(administrator).getName());
		// The list for the actor must contain the profile as read by id, so the check goes through
		// the profiles' equality rather than identity.
		assertTrue(admin.getObjectProfiles(administrator, true).contains(admin.getObjectProfile(read.getObjectProfileId())));

		admin.disableObjectProfile(read.getObjectProfileId());
		assertTrue(admin.getObjectProfile(read.getObjectProfileId()).getIsDisabled());
		admin.enableObjectProfile(read.getObjectProfileId());
		// The profile is read again after enabling and then cloned, so the update carries the
		// enabled state together with the new description and name.
		ObjectProfile changed = (ObjectProfile) admin.getObjectProfile(read.getObjectProfileId()).clone();
		changed.setDescription("Changed");
		String oldName = name;
		// The local name is reassigned as well, so the later lookups and the delete check use the
		// new name.
		changed.setName(name += " renamed");
		admin.updateObjectProfile(changed);
		// Every listed profile is checked, so a rename must replace the old name rather than add a
		// second entry.
		for (Object listed : admin.getObjectProfiles())
			assertFalse("the old name is still listed", oldName.equals(((ObjectProfile) listed).getName()));
		assertEquals("Changed", admin.getObjectProfile(name).getDescription());
		assertFalse(admin.getObjectProfile(name).getIsDisabled());

		// The profile is deleted by id, after which the lookup by its new name must throw.
		admin.deleteObjectProfile(read.getObjectProfileId());
		try {
			admin.getObjectProfile(name);
			fail("a deleted profile was found");
		} catch (com.prilaro.sdk.admin.ProfileNotFoundException e) {
			assertNotNull(e.getErrorMessage());
		}
	}

	/** A field's display type parameters change; a copy's view shows the query definitions of the original's. */
	@Test
	public void displayTypeChangesAndACopyKeepsTheViewsQueryDefinitions() throws Exception {
		String name = "Copied " + System.nanoTime();
		ObjectProfile created = admin.createObjectProfile(profile(name));
		ProfileObjectType objectType = created.getObjectType(new ContentTypeId(1));
		PropertyTypeField field = (PropertyTypeField) objectType.getField(RESOURCE_NAME);
		// The Text object taken from the created profile is changed in place and sent back with
		// the profile, object type and field ids that locate it.
		Text text = (Text) field.getDisplayType();
		text.setMaxLength(200);
		admin.updateObjectProfileDisplayType(created.getObjectProfileId(), objectType.getObjectTypeId(), field.getFieldId(), text);
		// Reading by name shows that the new length of 200 was stored.
		assertEquals(200, ((Text) ((PropertyTypeField) admin.getObjectProfile(name).getObjectType(new ContentTypeId(1)).getField(RESOURCE_NAME)).getDisplayType()).getMaxLength());
		try {
			// A field id of -1 matches no field of the profile, so the update must throw
			// ProfileNotFoundException; the empty catch accepts only that type.
			admin.updateObjectProfileDisplayType(created.getObjectProfileId(), objectType.getObjectTypeId(), new ProfileFieldId(-1), text);
			fail("a field the profile does not hold was changed");
		} catch (com.prilaro.sdk.admin.ProfileNotFoundException expected) {
		}

		// A saved query definition for content type 1 with a single content type criterion, named
		// like the profile so the copy's list can be matched by name.
		QueryDefinition definition = new QueryDefinition();
		definition.setName(name);
		definition.setContentTypeId(new ContentTypeId(1));
		HierFindResourceOptions options = new HierFindResourceOptions();
		options.addCriteria(new ContentTypeCriteria(new ContentTypeId(1)));
		definition.setOptions(options);
		ProfileViewId view = objectType.getView("Detail").getViewId();
		// The definition is saved first, then linked by its returned id to the original's Detail
		// view.
		search.associateQueryDefinitionToProfileView(search.saveQueryDefinition(definition).getQueryDefinitionId(), view);
		try {
			search.associateQueryDefinitionToProfileView(new QueryDefinitionId(-9), view);
			fail("an unknown query definition was associated");
		} catch (QueryDefinitionNotFoundException e) {
			// The message carries a code and text followed by a bracketed part, so only what comes
			// before the first " [" is compared.
			assertEquals("OP-03650: Query definition not found.", e.getMessage().split(" \\[")[0]);
		}
		// Only the name is set on the target; the lookup below shows that the copy receives an
		// object type for content type 1 with a Detail view.
		ObjectProfile to = new ObjectProfile();
		to.setName(name + " copy");
		ObjectProfile copy = admin.copyObjectProfile(admin.getObjectProfile(name), to);
		QueryDefinitionListOptions listOptions = new QueryDefinitionListOptions();
		listOptions.setProfileViewId(copy.getObjectType(new ContentTypeId(1)).getView("Detail").getViewId());
		List<String> names = new ArrayList<String>();
		for (Object shown : search.getQueryDefinitions(listOptions))
			names.add(((QueryDefinition) shown).getName());
		// The copy's Detail view lists exactly the one definition linked to the original's view.
		assertEquals(Collections.singletonList(name), names);
	}

	@Test
	public void homePageConfigurationIsStoredWithTheProfile() throws Exception {
		ObjectProfile profile = admin.createObjectProfile(profile("Home " + System.nanoTime()));
		// A newly created profile already holds exactly one resource association of type 16.
		assertEquals(1, profile.getResourceAssociations(16).size());
		ObjectProfileResourceAssociation association = new ObjectProfileResourceAssociation();
		association.setObjectProfileId(profile.getObjectProfileId());
		association.setType(16);
		association.setIsTabEnabled(true);
		association.setTabOrder(2);
		// The JSON is parsed into a configuration object before any server call; the panel titles
		// are later read back from that object.
		association.setHomePagePanelsConfiguration(HomePageConfigurationUtil.deserializeToHomePagePanelsConfiguration(
				"{\"panels\":[{\"title\":\"News\",\"widgets\":[{\"type\":\"chart\"}]}]}"));
		admin.associateResourcesToObjectProfiles(Collections.singletonList(association));
		String titles = "";
		// Only associations that carry a configuration add their first panel's title, so a result
		// of exactly "News" means one stored association holds the new configuration.
		for (ObjectProfileResourceAssociation stored : admin.getObjectProfile(profile.getObjectProfileId()).getResourceAssociations(16))
			if (stored.getHomePagePanelsConfiguration() != null)
				titles += stored.getHomePagePanelsConfiguration().getPanels().get(0).getTitle();
		assertEquals("News", titles);
		// a panel without a title is refused with the validator's report
		association.setHomePagePanelsConfiguration(HomePageConfigurationUtil.deserializeToHomePagePanelsConfiguration(
				"{\"panels\":[{\"title\":\"\",\"widgets\":[{\"type\":\"chart\"}]}]}"));
		try {
			admin.associateResourcesToObjectProfiles(Collections.singletonList(association));
			fail("a panel without a title was saved");
		} catch (Exception e) {
			// The broad catch accepts whatever exception type the validation failure arrives as;
			// the text is compared exactly, including the double space that stands where the blank
			// title would be.
			assertEquals("OP-02076: Invalid home page configuration: Validation failed on title attribute(s) for the panel  due to blank or missing attribute(s).", e.getMessage().split(" \\[")[0]);
		}
	}

	@Test
	public void profileOfAnExistingNameIsRefused() throws Exception {
		String name = "Twins " + System.nanoTime();
		admin.createObjectProfile(profile(name));
		try {
			admin.createObjectProfile(profile(name));
			fail("a second profile of the same name was created");
		} catch (ProfileExistsException e) {
			// The error id shows that this ProfileExistsException comes from the duplicate profile
			// name.
			assertEquals(-2016L, e.getErrorMessage().getErrorId().getId());
		}
		// a second view of the profile's object type with a taken name and type
		ObjectProfile profile = admin.getObjectProfile(name);
		// A second view with the same name and view type as the existing Detail view; creating it
		// raises the same exception type as a duplicate profile.
		FieldView detail = new FieldView();
		detail.setName("Detail");
		detail.setViewTypeId(ObjectProfileConstants.ViewType.DETAIL_TYPE_ID);
		detail.setField(RESOURCE_NAME, 1);
		try {
			admin.createCustomObjectProfileView(profile.getObjectProfileId(), profile.getObjectType(new ContentTypeId(1)).getObjectTypeId(), detail);
			fail("a second Detail view was created");
		} catch (ProfileExistsException e) {
			assertEquals("OP-02042: Profile view exists.", e.getMessage().split(" \\[")[0]);
		}
	}

	/** The object type loses its field (and its place in the views) and gains a Grid view; an Overview lists content types. */
	@Test
	public void objectTypeChangesItsFieldsAndViews() throws Exception {
		ObjectProfile profile = admin.createObjectProfile(profile("Shapes " + System.nanoTime()));
		// The changes are made on a clone, which updateObjectProfileObjectType then sends as the
		// object type's new shape.
		ProfileObjectType objectType = (ProfileObjectType) profile.getObjectType(new ContentTypeId(1)).clone();
		objectType.removeField(objectType.getField(RESOURCE_NAME).getFieldId());
		FieldView grid = new FieldView();
		grid.setName("Grid");
		grid.setViewTypeId(ObjectProfileConstants.ViewType.GRID_TYPE_ID);
		objectType.setView(grid);
		// One update both removes the field and adds the Grid view.
		admin.updateObjectProfileObjectType(profile.getObjectProfileId(), objectType);
		ProfileObjectType read = admin.getObjectProfile(profile.getObjectProfileId()).getObjectType(new ContentTypeId(1));
		assertTrue(read.getFields().isEmpty());
		// Removing the field also removes it from the Detail view, which remains but is now empty.
		assertTrue(((FieldView) read.getView("Detail")).getFields().isEmpty());
		assertNotNull(read.getView("Grid"));

		HierarchyView overview = new HierarchyView();
		overview.setName("Outline");
		overview.setViewTypeId(ObjectProfileConstants.ViewType.OVERVIEW_TYPE_ID);
		// Reads below use getView("Overview") and get back this view named "Outline", so that
		// lookup goes by view type, not by name.
		overview.addContentType(new ContentTypeId(1));
		ProfileViewId overviewId = admin.createCustomObjectProfileView(profile.getObjectProfileId(), read.getObjectTypeId(), overview).getViewId();
		assertEquals(Collections.singletonList(new ContentTypeId(1)),
				((HierarchyView) admin.getObjectProfile(profile.getObjectProfileId()).getObjectType(new ContentTypeId(1)).getView("Overview")).getContentTypes());
		// the Overview keeps its name, by which a copy finds the target's views of that name
		ObjectProfileId target = admin.createObjectProfile(profile("Shapes target " + System.nanoTime())).getObjectProfileId();
		// The view is copied to one target profile, which the same helper built, so it has an
		// object type for content type 1 to receive the view.
		admin.copyProfileView(profile.getObjectProfileId(), overviewId, read.getObjectTypeId(), Collections.singletonList(target), false);
		assertEquals("Outline", admin.getObjectProfile(target).getObjectType(new ContentTypeId(1)).getView("Overview").getName());
		try {
			// An object type id of -1 belongs to no profile, so the read throws.
			admin.getObjectProfileObjectType(profile.getObjectProfileId(), new ProfileObjectTypeId(-1));
			fail("an object type the profile does not hold was read");
		} catch (com.prilaro.sdk.admin.ProfileNotFoundException e) {
			assertEquals("OP-02048: Profile object type not found.", e.getMessage().split(" \\[")[0]);
		}
	}

	@Test
	public void displayAndViewTypesAreListed() throws Exception {
		boolean text = false;
		for (Object type : admin.getDisplayTypes(3))
			text |= "Text".equals(((DisplayType) type).getName());
		assertTrue("no Text display type for strings", text);
		// The list may be empty, but it must hold no null entry.
		assertFalse(admin.getDisplayTypes(11).contains(null));
		// getViewType resolves a view type by name to the same id the helper uses for Detail
		// views.
		assertEquals(ObjectProfileConstants.ViewType.DETAIL_TYPE_ID, admin.getViewType("Detail").getViewTypeId());
	}
}
