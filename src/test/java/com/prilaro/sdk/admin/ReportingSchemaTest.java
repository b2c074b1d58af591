/*
 * Drives the reporting schema through one admin session opened in the class setup. Each test
 * builds field groups and content types with the helpers, adds files, and creates the schema. It
 * then checks the process log, the RV_ views read over JDBC, RTDefinitionCache, and the searches
 * that need the schema. Names are a letter plus System.nanoTime; upper-cased, they become RT_
 * table names, RV_ view names and group_FIELD column names. There is a single schema whose status
 * every test reads, so tests drop it again, most of them in finally.
 */
package com.prilaro.sdk.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.service.admin.rps.RPSUtil;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.registry.IRegistryServiceDelegate;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.admin.displaytype.ActorSelector;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileConstants;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectType;
import com.prilaro.sdk.admin.objectprofile.PropertyTypeField;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.admin.process.LogOptions;
import com.prilaro.sdk.admin.process.Process;
import com.prilaro.sdk.admin.process.ProcessConstants;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessLog;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeAssociation;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.repository.Label;
import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceCheckoutOptions;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.repository.VisibilityTypeId;
import com.prilaro.sdk.metadata.EnumType;
import com.prilaro.sdk.metadata.EnumVal;
import com.prilaro.sdk.search.AdvancedSearchCriteria;
import com.prilaro.sdk.search.MultiValueCondition;
import com.prilaro.sdk.search.QuerySortOrder;
import com.prilaro.sdk.search.SearchConstants;
import com.prilaro.sdk.search.SearchService;
import com.prilaro.sdk.search.ContentTypeCriteria;
import com.prilaro.sdk.search.RelationalOperators;
import com.prilaro.sdk.search.SimpleCondition;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Creates the reporting schema through the SDK from two content types with fields, reads its
 * status, the process log of the tables created and the column definitions.
 */
public class ReportingSchemaTest {

	private static AdminService admin;
	private static MetaDataService metadata;
	private static RepositoryService repository;
	private static SearchService search;
	/**
	 * The same admin session's access token, used to build service delegates directly for RPSUtil.
	 */
	private static AuroraAccessToken token;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		admin = session.getAdminService();
		metadata = session.getMetaDataService();
		repository = session.getRepositoryService();
		search = session.getSearchService();
		token = session.getAuroraSession().getAccessToken();
	}

	/** A content type holding the field group (adding one is done in system administration mode). */
	/** A content type's field group with the fields Score (integer) and Owner Name (string). */
	private static BundleType scoreAndOwner(String name) throws Exception {
		// Score comes first and Owner Name second. rows() and the expected log text rely on those
		// field names.
		ArrayList fields = new ArrayList();
		fields.add(new PropertyType("Score", PropertyTypeConstants.INTEGER_TYPE));
		fields.add(new PropertyType("Owner Name", PropertyTypeConstants.STRING_TYPE));
		BundleType group = new BundleType(name, "fields", fields);
		group.setType(3);
		// Callers use the returned group, because later getPropertyType lookups take its bundle
		// type id.
		return metadata.addBundleType(group);
	}

	/**
	 * Returns the id of a new content type that has the one given field group. System
	 * administration mode is on only around the add and is always switched off in finally, so a
	 * failed add does not leave the shared session in that mode.
	 */
	private static ContentTypeId contentType(String name, BundleType group) throws Exception {
		ContentType type = new ContentType();
		type.setName(name);
		type.setDescription(name);
		type.setBundleTypes(new ArrayList(Collections.singletonList(group)));
		type.setFileTypes(new ArrayList(Arrays.asList(metadata.getFileType(new FileTypeId(2)))));
		admin.setSystemAdministrationMode(true);
		try {
			return metadata.addContentType(type).getContentTypeId();
		} finally {
			admin.setSystemAdministrationMode(false);
		}
	}

	/**
	 * Joins the status messages of the newest process of the given type, one per line, so tests
	 * can search the whole log with contains. It reads whatever ran last, so it must be called
	 * straight after the create or recreate it inspects.
	 */
	private static String lastLog(int processType) throws Exception {
		Process p = admin.getLatestProcess(processType);
		StringBuilder log = new StringBuilder();
		for (Object o : admin.getProcessLogs((ProcessId) p.getObjectId(), new LogOptions())) {
			log.append(((ProcessLog) o).getStatusMessage()).append('\n');
		}
		return log.toString();
	}

	@Test
	public void theSchemaHasATableForEachContentTypeWithItsFieldsAndChosenColumnNames() throws Exception {
		// For example R123 gives the table RT_R123RISK and the column R123G_SCORE, which the
		// assertions below build the same way.
		String n = "R" + System.nanoTime();
		BundleType group = scoreAndOwner(n + "G");
		ContentTypeId risk = contentType(n + "Risk", group);
		ContentTypeId control = contentType(n + "Control", group);
		admin.setSystemAdministrationMode(true);
		try {
			// The association from risk to control becomes the relation that the log reports as
			// going from RT_…RISK to RT_…CONTROL.
			metadata.setContentTypeAssociations(new ArrayList(Collections.singletonList(new ContentTypeAssociation(risk, control, "SOX Current", 1, 1))));
		} finally {
			admin.setSystemAdministrationMode(false);
		}

		admin.createReportingSchema();
		assertEquals(RPSInfo.ENABLED, admin.getReportingSchemaInfo().getStatus());
		String log = lastLog(ProcessConstants.TYPE_CREATE_RPS);
		// Five fixed columns come first, then one column per field named GROUP_FIELD. Five plus
		// the two fields gives the 7 columns the view is said to have.
		assertTrue(log, log.contains("Created table RT_" + n.toUpperCase() + "RISK (RESOURCE_ID NUMBER(19), RESOURCE_PARENT_FOLDER NUMBER(19), RESOURCE_FULL_PATH VARCHAR2(1000), RESOURCE_NAME VARCHAR2(1000), REPORTING_PERIOD_ID NUMBER(19), " + n.toUpperCase() + "G_SCORE NUMBER(19), " + n.toUpperCase() + "G_OWNER_NAME VARCHAR2(1000))"));
		assertTrue(log, log.contains("Created table RT_" + n.toUpperCase() + "CONTROL"));
		assertTrue(log, log.contains(") and view RV_" + n.toUpperCase() + "RISK with 7 columns"));
		assertTrue(log, log.contains("from RT_" + n.toUpperCase() + "RISK to RT_" + n.toUpperCase() + "CONTROL"));

		// a chosen column name is used when the schema is made again
		PropertyType score = metadata.getPropertyType(group.getBundleTypeId(), "Score");
		// The name is passed in lower case; the saved definition below shows it stored
		// upper-cased.
		RPSColumnDefinition def = RPSColumnDefinitionHelper.constructRPSColumnDefinition(null, "risk_score", risk, score.getPropertyTypeId(), false, null);
		List<RPSColumnDefinition> saved = admin.saveColumnDefinitions(new ArrayList<RPSColumnDefinition>(Collections.singletonList(def)));
		assertEquals("RISK_SCORE", saved.get(0).getColumnName());
		assertEquals("RISK_SCORE", admin.getColumnDefinitions(risk).get(0).getColumnName());
		// The schema is made again so that the saved name replaces the generated R…G_SCORE column
		// in the table.
		admin.recreateReportingSchema();
		assertTrue(lastLog(ProcessConstants.TYPE_RECREATE_RPS).contains("RT_" + n.toUpperCase() + "RISK (RESOURCE_ID NUMBER(19), RESOURCE_PARENT_FOLDER NUMBER(19), RESOURCE_FULL_PATH VARCHAR2(1000), RESOURCE_NAME VARCHAR2(1000), REPORTING_PERIOD_ID NUMBER(19), RISK_SCORE NUMBER(19), "));
		// the runtime reporting definitions read the new schema
		assertEquals("RT_" + n.toUpperCase() + "RISK", RTDefinitionCache.getTable(risk).getTableName());
		assertEquals("RISK_SCORE", RTDefinitionCache.getColumn(risk, score.getPropertyTypeId()).getColumnName());
		// The relation between the two types reads its child side from the CHILD_ID column.
		assertEquals("CHILD_ID", RTDefinitionCache.getRelation(risk, control).getChildColumnName());

		// two fields of one content type cannot share a column name
		PropertyType owner = metadata.getPropertyType(group.getBundleTypeId(), "Owner Name");
		try {
			admin.saveColumnDefinitions(new ArrayList<RPSColumnDefinition>(Collections.singletonList(
				RPSColumnDefinitionHelper.constructRPSColumnDefinition(null, "RISK_SCORE", risk, owner.getPropertyTypeId(), false, null))));
			fail("a second field got the column name RISK_SCORE");
		} catch (Exception e) {
			assertEquals(1, admin.getColumnDefinitions(risk).size());
		}

		admin.dropReportingSchema();
		// After the drop, the status reads DOES_NOT_EXISTS, so the next test starts without a
		// schema.
		assertEquals(RPSInfo.DOES_NOT_EXISTS, admin.getReportingSchemaInfo().getStatus());
	}

	/** A field's [Type].[Field] name still reaches its column after the definitions are loaded again. */
	@Test
	public void theShortFieldNamesStayMappedWhenTheDefinitionsAreLoadedAgain() throws Exception {
		String n = "D" + System.nanoTime();
		contentType(n + "Case", scoreAndOwner(n + "G"));
		admin.createReportingSchema();
		try {
			// Reloads every definition, so the mapping checked next comes from the reload and not
			// from state left by createReportingSchema.
			RTDefinitionCache.refreshFull(false);
			// The short key is the upper-cased content type name and field name, and it resolves
			// to table.column.
			assertEquals("RT_" + n.toUpperCase() + "CASE." + n.toUpperCase() + "G_SCORE", RTDefinitionCache.getRTMapping(n.toUpperCase() + "CASE.SCORE"));
		} finally {
			// Dropped in finally so a failed lookup does not leave the schema enabled for other
			// tests.
			admin.dropReportingSchema();
		}
	}

	/** The reporting definitions know a multi-valued string field and its selector; the schema's state reaches the registry. */
	@Test
	public void multiValuedFieldsAndTheSchemaStateReachTheReportingDefinitions() throws Exception {
		PropertyType tags = new PropertyType("Tags", PropertyTypeConstants.STRING_TYPE);
		tags.setIsMultiValued(true);
		BundleType group = new BundleType("M" + System.nanoTime(), "fields", new ArrayList(Collections.singletonList(tags)));
		group.setType(3);
		group = metadata.addBundleType(group);
		PropertyTypeId tagsId = metadata.getPropertyType(group.getBundleTypeId(), "Tags").getPropertyTypeId();
		// a profile shows the field with the multi-valued user/group selector
		ActorSelector selector = new ActorSelector();
		// The display type id comes from the admin service's own record of the multi-valued
		// user/group selector.
		selector.setDisplayTypeId(admin.getDisplayType(ObjectProfileConstants.DisplayType.MULTI_VALUED_USER_GROUP_SELECTOR).getDisplayTypeId());
		PropertyTypeField field = new PropertyTypeField();
		field.setPropertyTypeId(tagsId);
		field.setDisplayType(selector);
		ProfileObjectType objectType = new ProfileObjectType();
		objectType.setContentTypeId(contentType(group.getName() + "Type", group));
		objectType.setField(field);
		ObjectProfile profile = new ObjectProfile();
		profile.setName(group.getName());
		profile.setObjectType(objectType);
		// The profile ties the Tags field and its selector to the new content type; the definition
		// refresh below reads this.
		admin.createObjectProfile(profile);
		// Only the multi-valued string definitions are reloaded, which is enough for the three
		// checks that follow.
		RTDefinitionCache.refreshMultiValueStringPropertyDefs();
		assertTrue(RTDefinitionCache.isMultiValuedStringValue(tagsId));
		assertTrue(RTDefinitionCache.isGroupSelectorValue(tagsId));
		assertTrue(RTDefinitionCache.isUserGroupSelectorValue(tagsId));

		// Delegates are built from the session's token with empty properties, because
		// RPSUtil.refreshRPSInfo takes delegates and not the SDK services.
		IAdminServiceDelegate adminService = (IAdminServiceDelegate) ServiceDelegateFactory.getDelegate(token, IAdminServiceDelegate.class, 1, new Properties());
		IRegistryServiceDelegate registry = (IRegistryServiceDelegate) ServiceDelegateFactory.getDelegate(token, IRegistryServiceDelegate.class, 1, new Properties());
		admin.createReportingSchema();
		try {
			// Refreshing after the create is what makes RPSUtil report the schema as enabled.
			RPSUtil.refreshRPSInfo(adminService, registry);
			assertTrue(RPSUtil.isRPSEnabled());
		} finally {
			admin.dropReportingSchema();
		}
		// Refreshing again after the drop must leave the registry's Enabled entry at "false".
		RPSUtil.refreshRPSInfo(adminService, registry);
		assertEquals("false", Registry.getStringValue("/OpenPages/Platform/Reporting Schema/Enabled", null));
	}

	/**
	 * Builds the Score and Owner Name values for one file and hands them to the general overload.
	 * score is an Object, so callers can pass a plain int.
	 */
	private static ResourceId newFile(ResourceId folder, String name, ContentTypeId type, BundleType group, Object score, String owner) throws Exception {
		ArrayList<Property> values = new ArrayList<Property>();
		values.add(new Property(score, metadata.getPropertyType(group.getBundleTypeId(), "Score")));
		values.add(new Property(owner, metadata.getPropertyType(group.getBundleTypeId(), "Owner Name")));
		return newFile(folder, name, type, group, values);
	}

	/**
	 * Creates a file with one version whose single bundle holds the given values for the group,
	 * plus a short text body. The folder must already exist, and the returned id is what rows()
	 * lists as RESOURCE_ID.
	 */
	private static ResourceId newFile(ResourceId folder, String name, ContentTypeId type, BundleType group, ArrayList<Property> values) throws Exception {
		Resource file = new Resource(name, "a case", new ResourceTypeId(1), new SubResourceTypeId(1), folder,
				true, null, new FileTypeId(2), type, null, new VisibilityTypeId(1), true);
		ArrayList versions = new ArrayList();
		versions.add(new Version("first", 4, new ArrayList<Bundle>(Arrays.asList(new Bundle(values, group)))));
		file.setVersions(versions);
		return repository.createResource(file, new ByteArrayInputStream("case".getBytes("UTF-8"))).getResourceId();
	}

	/** The rows of a reporting view as resource id|period|score|owner, by resource id. */
	private static String rows(String view, String group) throws Exception {
		// The connection is released in finally under the same key it was taken with, so a failing
		// query does not keep it.
		Connection c = ConnectionManager.getConnection(11);
		try {
			// The view and group names go straight into the SQL, so callers pass the generated
			// upper-case names. The columns are listed in the order of the row format.
			ResultSet rs = c.createStatement().executeQuery("select RESOURCE_ID, REPORTING_PERIOD_ID, " + group + "_SCORE, "
					+ group + "_OWNER_NAME from " + view + " order by RESOURCE_ID");
			StringBuilder rows = new StringBuilder();
			while (rs.next()) {
				// Each row is written as id|period|score|owner; for example, Ann's row reads
				// id|-1|7|Ann;.
				rows.append(rs.getLong(1)).append('|').append(rs.getLong(2)).append('|').append(rs.getString(3)).append('|').append(rs.getString(4)).append(';');
			}
			return rows.toString();
		} finally {
			ConnectionManager.releaseConnection(11, c);
		}
	}

	@Test
	public void theReportingTablesHoldTheFilesFieldValuesFollowTheirChangesAndAreSearched() throws Exception {
		String n = "P" + System.nanoTime();
		BundleType group = scoreAndOwner(n + "G");
		ContentTypeId type = contentType(n + "Case", group);
		repository.createFolders(new ArrayList(Arrays.asList("/" + n)));
		ResourceId folder = repository.getResourceSummary("/" + n).getResourceId();
		ResourceId ann = newFile(folder, "ann.txt", type, group, 7, "Ann");
		ResourceId bob = newFile(folder, "bob.txt", type, group, 12, "Bob");

		admin.createReportingSchema();
		try {
			String view = "RV_" + n.toUpperCase() + "CASE", g = n.toUpperCase() + "G";
			// Both files appear in id order with period -1 and the values they were created with.
			assertEquals(ann.getId() + "|-1|7|Ann;" + bob.getId() + "|-1|12|Bob;", rows(view, g));

			// a new version's values, a new file and a deleted file reach the table
			Resource draft = repository.checkoutFileWithoutNewVersion(bob, new ResourceCheckoutOptions());
			draft.setPropertyValue(metadata.getPropertyType(group.getBundleTypeId(), "Score").getPropertyTypeId(), 30);
			repository.updateResource(draft, null);
			repository.checkinFile(bob);
			ResourceId cy = newFile(folder, "cy.txt", type, group, 1, "Cy");
			repository.deleteResource(ann);
			// Ann's row is gone after the delete, and Cy's new row follows Bob's in id order.
			assertEquals(bob.getId() + "|-1|30|Bob;" + cy.getId() + "|-1|1|Cy;", rows(view, g));

			// the search by content type reads the reporting view
			HierFindResourceOptions options = new HierFindResourceOptions();
			ContentTypeCriteria criteria = new ContentTypeCriteria(type);
			// Score equal to 30 matches only Bob after his update.
			criteria.addCondition(new SimpleCondition(metadata.getPropertyType(group.getBundleTypeId(), "Score").getPropertyTypeId(), RelationalOperators.EQUAL_TO, 30));
			options.addCriteria(criteria);
			List found = repository.findResources(options);
			assertEquals(1, found.size());
			assertEquals("bob.txt", ((ResourceSummary) found.get(0)).getName());
			// the second page of one file a page, by name
			options = new HierFindResourceOptions();
			options.addCriteria(new ContentTypeCriteria(type));
			// Names sorted ascending after Ann's delete are bob.txt, cy.txt; with one result per
			// page, page 2 holds cy.txt.
			options.addSortOrder(new QuerySortOrder(type, MetadataCache.getPropertyType("Core Attributes.Resource Name").getPropertyTypeId(), SearchConstants.ASC));
			options.setPagingOn(true);
			options.setResultsPerPage(1);
			options.setPageNum(2);
			assertEquals("cy.txt", ((ResourceSummary) repository.findResources(options).get(0)).getName());
		} finally {
			admin.dropReportingSchema();
		}
		// With the schema dropped, the same kind of content type search must fail with the
		// missing-schema error.
		try {
			HierFindResourceOptions options = new HierFindResourceOptions();
			options.addCriteria(new ContentTypeCriteria(type));
			repository.findResources(options);
			fail("a search by content type ran without the reporting schema");
		} catch (OpenpagesServiceException e) {
			// Only the text before " [" is compared, as in the other message checks.
			assertEquals("OP-03620: Reporting schema missing.", e.getMessage().split(" \\[")[0]);
		}
	}

	/** With Populate Past Periods set, the schema also holds each labelled file's row of the label's reporting period. */
	@Test
	public void pastPeriodsAreFilledWhenTheSettingIsOn() throws Exception {
		String n = "Y" + System.nanoTime();
		BundleType group = scoreAndOwner(n + "G");
		ContentTypeId type = contentType(n + "Case", group);
		repository.createFolders(new ArrayList(Arrays.asList("/" + n)));
		ResourceId ann = newFile(repository.getResourceSummary("/" + n).getResourceId(), "ann.txt", type, group, 7, "Ann");
		Label label = repository.createLabel(new Label(n, "quarter"), false);
		// The label's id is the reporting period that Ann's labelled row should carry in the view.
		long period = label.getLabelId().getId();
		repository.applyActiveLabel(new SetId(1), new ArrayList(Collections.singletonList(ann)));
		String key = "/OpenPages/Platform/Reporting Schema/Populate Past Periods";
		// The setting is turned on before the create so that past periods are filled; finally
		// turns it off again before the drop.
		admin.setEntryValue(key, "true");
		try {
			admin.createReportingSchema();
			String rows = rows("RV_" + n.toUpperCase() + "CASE", n.toUpperCase() + "G");
			// contains is used because the view may also hold Ann's current row next to the
			// labelled one.
			assertTrue(rows, rows.contains(ann.getId() + "|" + period + "|7|Ann;"));
		} finally {
			admin.setEntryValue(key, "false");
			admin.dropReportingSchema();
			// Removing the label happens in system administration mode, which is switched off
			// straight after.
			admin.setSystemAdministrationMode(true);
			repository.removeLabel(label.getLabelId());
			admin.setSystemAdministrationMode(false);
		}
	}

	private static PropertyType picklist(String name, String type, boolean multiValued) {
		PropertyType field = new PropertyType(name, PropertyTypeConstants.ENUM_TYPE);
		// Each picklist has the two values first=1 and second=2; the search conditions below refer
		// to those numbers.
		field.setEnumType(new EnumType(type, name, new ArrayList(Arrays.asList(new EnumVal("first", 1), new EnumVal("second", 2)))));
		field.setIsMultiValued(multiValued);
		return field;
	}

	private static ResourceId picklistFile(ResourceId folder, String name, ContentTypeId type, BundleType group, int level, Integer... tags) throws Exception {
		ArrayList<Property> values = new ArrayList<Property>();
		values.add(new Property(level, metadata.getPropertyType(group.getBundleTypeId(), "Level")));
		// The Integer varargs become one element each; for example, tags 1 and 2 give the list [1,
		// 2].
		values.add(new Property(new ArrayList<Object>(Arrays.asList((Object[]) tags)), metadata.getPropertyType(group.getBundleTypeId(), "Tags")));
		return newFile(folder, name, type, group, values);
	}

	/** Picklists are searched by their values: a multi-valued one by field values, a single-valued one in its reporting table. */
	@Test
	public void picklistsAreSearchedByTheirValues() throws Exception {
		String n = "E" + System.nanoTime();
		BundleType group = new BundleType(n + "G", "picklists", new ArrayList(Arrays.asList(picklist("Level", n + "L", false), picklist("Tags", n + "T", true))));
		group.setType(3);
		group = metadata.addBundleType(group);
		ContentTypeId type = contentType(n + "Case", group);
		repository.createFolders(new ArrayList(Arrays.asList("/" + n)));
		ResourceId folder = repository.getResourceSummary("/" + n).getResourceId();
		// a.txt has level 1 and tags 1 and 2; b.txt has level 2 and tag 2 only.
		picklistFile(folder, "a.txt", type, group, 1, 1, 2);
		picklistFile(folder, "b.txt", type, group, 2, 2);

		AdvancedSearchCriteria criteria = new AdvancedSearchCriteria();
		criteria.setSearchScopeDir(folder);
		// IN 1 on Tags matches only a.txt, the one file that holds tag 1. This search runs before
		// any schema exists.
		criteria.setPropertyConditions(new ArrayList(Arrays.asList(new MultiValueCondition(metadata.getPropertyType(group.getBundleTypeId(), "Tags").getPropertyTypeId(), RelationalOperators.IN, 1))));
		List found = search.searchAdvanced(criteria);
		// Size and name are compared as one string, so a failure shows both.
		assertEquals("1 a.txt", found.size() + " " + ((Resource) found.get(0)).getName());
		admin.createReportingSchema();
		try {
			HierFindResourceOptions options = new HierFindResourceOptions();
			ContentTypeCriteria rules = new ContentTypeCriteria(type);
			// Level equal to 2 matches only b.txt. This single-valued condition is run through the
			// reporting table, so the schema is created first.
			rules.addCondition(new SimpleCondition(metadata.getPropertyType(group.getBundleTypeId(), "Level").getPropertyTypeId(), RelationalOperators.EQUAL_TO, 2));
			options.addCriteria(rules);
			assertEquals("b.txt", ((ResourceSummary) repository.findResources(options).get(0)).getName());
		} finally {
			admin.dropReportingSchema();
		}
	}

	/** A content type and a field group added while the schema is enabled get their table, view and column. */
	@Test
	public void aContentTypeAndAFieldGroupAddedWhileTheSchemaIsEnabledAreReportedAndSearched() throws Exception {
		String n = "L" + System.nanoTime();
		// The schema exists before the group, type and file are added, so each must reach it as it
		// is created.
		admin.createReportingSchema();
		try {
			BundleType group = scoreAndOwner(n + "G");
			ContentTypeId type = contentType(n + "Case", group);
			repository.createFolders(new ArrayList(Arrays.asList("/" + n)));
			ResourceId folder = repository.getResourceSummary("/" + n).getResourceId();
			ResourceId ann = newFile(folder, "ann.txt", type, group, 7, "Ann");
			// The field value can be read back by group name and field name before the reporting
			// table is checked.
			assertEquals("Ann", repository.getResource(ann).getProperty(group.getName(), "Owner Name").getValue());
			String view = "RV_" + n.toUpperCase() + "CASE", g = n.toUpperCase() + "G";
			assertEquals(ann.getId() + "|-1|7|Ann;", rows(view, g));
			HierFindResourceOptions options = new HierFindResourceOptions();
			ContentTypeCriteria criteria = new ContentTypeCriteria(type);
			criteria.addCondition(new SimpleCondition(metadata.getPropertyType(group.getBundleTypeId(), "Score").getPropertyTypeId(), RelationalOperators.EQUAL_TO, 7));
			options.addCriteria(criteria);
			assertEquals("ann.txt", ((ResourceSummary) repository.findResources(options).get(0)).getName());

			// a second field group gives the table a column, which takes the field's values
			BundleType extra = new BundleType(n + "X", "more", new ArrayList(Collections.singletonList(new PropertyType("Note", PropertyTypeConstants.STRING_TYPE))));
			extra.setType(3);
			extra = metadata.addBundleType(extra);
			// The changes are made on a clone of what getContentType returned, and reach the
			// service only through updateContentType.
			ContentType changed = (ContentType) metadata.getContentType(type).clone();
			changed.setBundleTypes(new ArrayList(Arrays.asList(group, extra)));
			admin.setSystemAdministrationMode(true);
			try {
				metadata.updateContentType(changed);
				// and a field added to that group one more
				BundleType grown = (BundleType) metadata.getBundleType(extra.getBundleTypeId()).clone();
				// The field list is copied before Due is added, and the copy is set on the clone.
				ArrayList grownFields = new ArrayList(grown.getPropertyTypes());
				grownFields.add(new PropertyType("Due", PropertyTypeConstants.DATE_TYPE));
				grown.setPropertyTypes(grownFields);
				metadata.updateBundleType(grown);
			} finally {
				admin.setSystemAdministrationMode(false);
			}
			PropertyTypeId note = metadata.getPropertyType(extra.getBundleTypeId(), "Note").getPropertyTypeId();
			// The new group's columns get GROUP_FIELD names without the schema being made again.
			assertEquals(n.toUpperCase() + "X_NOTE", RTDefinitionCache.getColumn(type, note).getColumnName());
			assertEquals(n.toUpperCase() + "X_DUE", RTDefinitionCache.getColumn(type, metadata.getPropertyType(extra.getBundleTypeId(), "Due").getPropertyTypeId()).getColumnName());
			Resource draft = repository.checkoutFileWithoutNewVersion(ann, new ResourceCheckoutOptions());
			draft.setPropertyValue(note, "checked");
			repository.updateResource(draft, null);
			repository.checkinFile(ann);
			Connection c = ConnectionManager.getConnection(11);
			try {
				// The view holds only Ann's row, so the first row must carry the Note value just
				// checked in.
				ResultSet rs = c.createStatement().executeQuery("select " + n.toUpperCase() + "X_NOTE from " + view);
				assertTrue(rs.next());
				assertEquals("checked", rs.getString(1));
			} finally {
				ConnectionManager.releaseConnection(11, c);
			}
		} finally {
			// Dropped in finally, so the types created inside do not leave the schema enabled.
			admin.dropReportingSchema();
		}
	}
}
