/*
 * Exercises row- and field-level security rules of content types through AdminService. Each test
 * that applies rules makes its own field group and content types under nanoTime names with system
 * administration mode on, creates the reporting schema, saves and applies rules, and in finally
 * clears the rules or drops the schema. readAs sets the session parameters for one actor on a JDBC
 * connection and then lists the rows of a reporting view with their field vectors, so the rules'
 * effect is read straight from the database. Other tests check that saving refuses two rules of
 * one name or a rule with no access, and that a check-in refuses a change to a field the user may
 * only read.
 */
package com.prilaro.sdk.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.rls.FLSPropertyAccess;
import com.prilaro.sdk.admin.rls.FLSRule;
import com.prilaro.sdk.admin.rls.RLSAccess;
import com.prilaro.sdk.admin.rls.RLSContentTypeRules;
import com.prilaro.sdk.admin.rls.RLSRule;
import com.prilaro.sdk.admin.rls.RLSRuleException;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeAssociation;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.repository.VisibilityTypeId;
import com.prilaro.sdk.security.Group;
import com.prilaro.sdk.security.SecurityService;
import com.prilaro.sdk.security.User;

import java.io.ByteArrayInputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Row- and field-level security rules of a content type, saved, read back and applied to its
 * reporting view, which then holds for each session's actor only the rows and fields the rules
 * let it read.
 */
public class RowLevelSecurityTest {

	/**
	 * One administrator session and its services, opened once before all tests and shared by them.
	 */
	private static OpenpagesSession session;
	private static AdminService admin;
	private static MetaDataService metadata;
	private static SecurityService security;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		admin = session.getAdminService();
		metadata = session.getMetaDataService();
		security = session.getSecurityService();
	}

	/**
	 * Leaves only the access of type 1 selected and clears every other.
	 */
	private static RLSRule readRule(String name, String conditions) {
		RLSRule rule = new RLSRule();
		rule.setName(name);
		rule.setConditions(conditions);
		for (RLSAccess access : rule.getAccess()) {
			access.setSelected(access.getType().intValue() == 1);
		}
		return rule;
	}

	/** The rows of the content type's reporting view that the actor reads, with their field access. */
	private static List<String> readAs(String view, Long actorId) throws Exception {
		// The same key gets and releases the connection, the release in finally so it goes back
		// even when a query fails.
		Connection c = ConnectionManager.getConnection(11);
		try {
			// Sets the acting user on this connection before the query, since the view's rows
			// depend on it; the other arguments are fixed.
			CallableStatement set = c.prepareCall("call OP_SESSION.SET_PARAMS('R', ?, 'Y', null, 'N', null, 'N', null, 'N', null, 'N', null, 'N')");
			set.setLong(1, actorId);
			set.execute();
			List<String> rows = new ArrayList<String>();
			// Ordered by RESOURCE_ID so the list is stable; each element reads id:vector, e.g.
			// 123:RU.
			ResultSet rs = c.createStatement().executeQuery("select RESOURCE_ID, FLS_VECTOR from " + view + " order by RESOURCE_ID");
			while (rs.next()) {
				rows.add(rs.getLong(1) + ":" + rs.getString(2));
			}
			return rows;
		} finally {
			ConnectionManager.releaseConnection(11, c);
		}
	}

	@Test
	public void rulesAreSavedReadAppliedAndRemoved() throws Exception {
		String n = "S" + System.nanoTime();
		ArrayList fields = new ArrayList();
		fields.add(new PropertyType("Score", PropertyTypeConstants.INTEGER_TYPE));
		fields.add(new PropertyType("Owner Name", PropertyTypeConstants.STRING_TYPE));
		// A new field group with two properties, given to both content types.
		BundleType group = new BundleType(n + "G", "fields", fields);
		group.setType(3);
		group = metadata.addBundleType(group);
		ContentType type = new ContentType();
		type.setName(n + "Risk");
		type.setDescription(n);
		type.setBundleTypes(new ArrayList(Collections.singletonList(group)));
		ContentTypeId risk;
		ContentType under = new ContentType();
		under.setName(n + "Control");
		under.setBundleTypes(new ArrayList(Collections.singletonList(group)));
		ContentTypeId control;
		// Content types and their association are added with system administration mode on, and it
		// is turned off in finally even if an add fails.
		admin.setSystemAdministrationMode(true);
		try {
			risk = metadata.addContentType(type).getContentTypeId();
			control = metadata.addContentType(under).getContentTypeId();
			// Links risk and control, so the rule below can name a path from the control up to the
			// risk.
			metadata.setContentTypeAssociations(new ArrayList(Collections.singletonList(new ContentTypeAssociation(risk, control, "SOX Current", 1, 1))));
		} finally {
			admin.setSystemAdministrationMode(false);
		}
		// The reporting tables and views the rules act on; the schema is dropped in finally.
		admin.createReportingSchema();
		try {
			// a rule on the control whose intended parent is the risk it has on its upward path
			RLSContentTypeRules upward = new RLSContentTypeRules();
			upward.setContentTypeId(control);
			upward.addRule(readRule("upward", "PARENT [" + n + "Risk] FOR UP PATH ([" + n + "Control], [" + n + "Risk]) ([" + n + "Risk].[Score] = 7)"));
			// Validation returns the rules with errors attached per rule, and an empty list means
			// the condition parsed.
			assertEquals(Collections.emptyList(), admin.validateRLSRules(upward).getRules().get(0).getErrors());
			secureTheReportingView(n, risk, group);
		} finally {
			admin.dropReportingSchema();
		}
	}

	private void secureTheReportingView(String n, ContentTypeId risk, BundleType group) throws Exception {
		// Names are the upper-cased type name with a prefix, e.g. RT_S123RISK and RV_S123RISK for
		// n = S123.
		String table = "RT_" + n.toUpperCase() + "RISK", view = "RV_" + n.toUpperCase() + "RISK";

		User reader = security.createUser(new User(n + "r", "secret-16", null, null, 0, true, null, null, null));
		User other = security.createUser(new User(n + "o", "secret-16", null, null, 0, true, null, null, null));
		Group auditors = security.createGroup(new Group(n + "Auditors", null, null, 0, true));
		// Only reader joins the group the rules name; other stays outside it.
		security.addGroupMember(reader.getActorId(), auditors.getActorId());
		Connection c = ConnectionManager.getConnection(11);
		try {
			// Inserts one row straight into the reporting table, for the resource whose full path
			// is /, with score 7; the column is the group name upper-cased plus _SCORE.
			c.createStatement().executeUpdate("insert into " + table + " (RESOURCE_ID, REPORTING_PERIOD_ID, " + n.toUpperCase()
				+ "G_SCORE) select RESOURCE_ID, -1, 7 from RESOURCES where FULL_PATH = '/'");
			// Commits only when auto-commit is off, so the row is seen by the connection readAs
			// takes.
			if (!c.getAutoCommit()) {
				c.commit();
			}
		} finally {
			ConnectionManager.releaseConnection(11, c);
		}

		// the auditors read the rows and the score; everyone else neither
		RLSContentTypeRules rules = new RLSContentTypeRules();
		rules.setContentTypeId(risk);
		rules.setEnabled(true);
		rules.addRule(readRule("auditors", "end_user IN GROUP ('" + n + "Auditors')"));
		FLSRule scores = new FLSRule();
		scores.setName("scores");
		scores.setConditions("end_user IN GROUP ('" + n + "Auditors')");
		FLSPropertyAccess score = new FLSPropertyAccess();
		score.setProperty(metadata.getPropertyType(group.getBundleTypeId(), "Score").getPropertyTypeId());
		score.setReadSelected(true);
		score.setUpdateSelected(false);
		scores.addAccess(score);
		rules.addFLSRule(scores);
		// Saving stores the rules and applying puts them onto the reporting view; the reads below
		// need both.
		admin.saveRLSRules(rules);
		admin.applyRLSRules();
		// validation reports a condition's syntax error on the rule instead of refusing the rules
		RLSContentTypeRules bad = new RLSContentTypeRules();
		bad.setContentTypeId(risk);
		bad.addRule(readRule("bad", "end_user ==== "));
		// The syntax error comes back on the first rule's error list.
		assertEquals("OP-00302: Rule syntax error.", admin.validateRLSRules(bad).getRules().get(0).getErrors().get(0).getMessage().split(" \\[")[0]);

		RLSContentTypeRules read = admin.getRLSRules(risk);
		assertEquals("auditors", read.getRules().get(0).getName());
		assertEquals("scores", read.getFlsRules().get(0).getName());
		boolean listed = false;
		// The content type's rules must also be found among all rules.
		for (RLSContentTypeRules r : admin.getAllRLSRules()) {
			listed |= risk.equals(r.getContentTypeId());
		}
		assertTrue(listed);
		// The auditor sees the one inserted row with vector RU, and the non-member sees none.
		List<String> seen = readAs(view, reader.getActorId().getId());
		assertEquals(1, seen.size());
		assertTrue(seen.get(0), seen.get(0).endsWith(":RU"));
		assertEquals(0, readAs(view, other.getActorId().getId()).size());

		// removing the rules gives every reader the rows and fields again
		RLSContentTypeRules none = new RLSContentTypeRules();
		none.setContentTypeId(risk);
		none.setEnabled(false);
		// Saving an empty, disabled rule set for the type removes its rules.
		admin.saveRLSRules(none);
		assertTrue(admin.getRLSRules(risk).getRules().isEmpty());
		seen = readAs(view, other.getActorId().getId());
		assertEquals(1, seen.size());
		// The non-member now gets the row, with vector UU.
		assertTrue(seen.get(0), seen.get(0).endsWith(":UU"));
	}

	@Test
	public void twoRulesOfOneNameAndARuleWithNoAccessAreRefused() throws Exception {
		RLSContentTypeRules rules = new RLSContentTypeRules();
		rules.setContentTypeId(new ContentTypeId(1));
		rules.addRule(readRule("same", "end_user = 'a'"));
		rules.addRule(readRule("same", "end_user = 'b'"));
		try {
			// Duplicate names are refused with code -310.
			admin.saveRLSRules(rules);
			fail("two rules named same were saved");
		} catch (RLSRuleException e) {
			assertEquals(-310, e.getCode());
		}
		RLSRule none = readRule("none", "end_user = 'a'");
		// Clearing the one selected access leaves the rule with none.
		none.getAccessFor(1).setSelected(false);
		// Replaces the list rather than adding to it, so the duplicate pair cannot raise -310
		// again.
		rules.setRules(new ArrayList<RLSRule>(Collections.singletonList(none)));
		try {
			admin.saveRLSRules(rules);
			fail("a rule with no access was saved");
		} catch (RLSRuleException e) {
			assertEquals(-312, e.getCode());
		}
	}

	@Test
	public void aFieldTheUserMayOnlyReadIsRefusedOnCheckIn() throws Exception {
		String n = "W" + System.nanoTime();
		BundleType group = new BundleType(n + "G", "fields", new ArrayList(Arrays.asList(new PropertyType("Score", PropertyTypeConstants.INTEGER_TYPE))));
		group.setType(3);
		group = metadata.addBundleType(group);
		ContentType type = new ContentType();
		type.setName(n + "Case");
		type.setBundleTypes(new ArrayList(Collections.singletonList(group)));
		// The type allows file type 2, which the file below uses.
		type.setFileTypes(new ArrayList(Arrays.asList(metadata.getFileType(new FileTypeId(2)))));
		admin.setSystemAdministrationMode(true);
		ContentTypeId kase;
		try {
			kase = metadata.addContentType(type).getContentTypeId();
		} finally {
			admin.setSystemAdministrationMode(false);
		}
		PropertyType score = metadata.getPropertyType(group.getBundleTypeId(), "Score");
		RepositoryService repository = session.getRepositoryService();
		Resource file = new Resource(n + ".txt", "a case", new ResourceTypeId(1), new SubResourceTypeId(1), repository.getRootFolder().getResourceId(),
				true, null, new FileTypeId(2), kase, null, new VisibilityTypeId(1), true);
		// One version carrying one bundle of the group, with Score 7.
		file.setVersions(new ArrayList(Collections.singletonList(new Version("first", 4, new ArrayList<Bundle>(Collections.singletonList(
				new Bundle(new ArrayList<Property>(Collections.singletonList(new Property(7, score))), group)))))));
		ResourceId id = repository.createResource(file, new ByteArrayInputStream("case".getBytes("UTF-8"))).getResourceId();
		// The rules below name this user by login.
		security.createUser(new User(n + "w", "secret-16", null, null, 0, true, null, null, null));

		admin.createReportingSchema();
		RLSContentTypeRules rules = new RLSContentTypeRules();
		rules.setContentTypeId(kase);
		try {
			// the user reads the files of the type and their score, and updates no score
			rules.setEnabled(true);
			rules.addRule(readRule("writer", "end_user = '" + n + "w'"));
			FLSRule scores = new FLSRule();
			scores.setName("scores");
			scores.setConditions("end_user = '" + n + "w'");
			FLSPropertyAccess readOnly = new FLSPropertyAccess();
			readOnly.setProperty(score.getPropertyTypeId());
			readOnly.setReadSelected(true);
			readOnly.setUpdateSelected(false);
			scores.addAccess(readOnly);
			rules.addFLSRule(scores);
			admin.saveRLSRules(rules);
			admin.applyRLSRules();

			// A separate session as that user, so the rules apply to its calls.
			RepositoryService writer = Openpages.getInstance("127.0.0.1", 8080).createSession(n + "w", "secret-16", true).getRepositoryService();
			Resource draft = writer.checkoutFile(id);
			// Score is set to 30 on the checked-out copy, a change the read-only field access
			// forbids.
			draft.setPropertyValue(score.getPropertyTypeId(), 30);
			try {
				writer.checkinFile(draft, new ByteArrayInputStream("new".getBytes("UTF-8")));
				fail("a read-only score was changed");
			} catch (OpenpagesServiceException e) {
				assertEquals("OP-03028: Field update denied: Score.", e.getMessage().split(" \\[")[0]);
			}
			// Read back as administrator: the score is still 7, so the refused check-in changed
			// nothing.
			assertEquals(7, ((Number) repository.getResource(id, true).getLatestVersion().getBundle(group.getBundleTypeId()).getProperty("Score").getValue()).intValue());
		} finally {
			// Clears the type's rules even when an assertion fails, then drops the schema.
			rules.setEnabled(false);
			rules.setRules(new ArrayList<RLSRule>());
			rules.setFlsRules(new ArrayList<FLSRule>());
			admin.saveRLSRules(rules);
			admin.dropReportingSchema();
		}
	}
}
