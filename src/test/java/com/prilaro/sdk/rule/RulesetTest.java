/*
 * Integration tests drive the rule service on a running server through one administrator session,
 * whose rule, admin, metadata and repository services every test shares through static fields set
 * in the class setup. The ruleset and execute helpers build an object-reset ruleset and run it
 * over a scope, then re-read the session so the tests see the stored status, name and scope. One
 * test follows a ruleset through create, read, list, execute, log flush and removal. Another shows
 * an empty ruleset failing its session. A third builds its own content type, files and set, runs
 * three rules over one folder, and checks both the repository and the log.
 */
package com.prilaro.sdk.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.sdk.repository.ResourceSet;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SetNode;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.repository.VisibilityTypeId;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A ruleset with its rules and criteria is created, listed, read back, executed, and its session
 * and log read; a removed ruleset is no longer found by name, and a ruleset without rules fails
 * its session. Executing a ruleset deletes, updates and disassociates the files in the session's scope
 * that its rules' criteria match.
 */
public class RulesetTest {

	/**
	 * Assigned once by startup before any test runs; the helpers below read these fields, so they
	 * only work after that setup.
	 */
	private static RuleService rules;
	private static AdminService admin;
	private static MetaDataService metadata;
	private static RepositoryService repository;

	@BeforeClass
	public static void startup() throws Exception {
		// Runs before any session is created; every test class here repeats this call in its own
		// setup.
		OpenpagesStartup.startup(true);
		// One administrator session backs all four service handles, so every call in these tests
		// acts as that user.
		OpenpagesSession session = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true);
		rules = session.getRuleService();
		admin = session.getAdminService();
		metadata = session.getMetaDataService();
		repository = session.getRepositoryService();
	}

	/**
	 * Builds an unsaved object-reset ruleset. The null id is left for createRuleset to assign,
	 * since the tests read the id from the returned object. The other nulls and the false flag are
	 * the same for every test.
	 */
	private static Ruleset ruleset(String name, ArrayList ruleList) {
		return new Ruleset(null, name, RuleConstants.RULESET_TYPE_OBJECT_RESET, "Year-end reset", null, null, ruleList, false);
	}

	/**
	 * Runs a created ruleset over the given resources and returns the session as read back by id,
	 * not the one built here. With no scope arguments the scope is an empty list, as in the first
	 * two tests.
	 */
	private static RulesetExecuteSession execute(Ruleset ruleset, ResourceId... scope) throws Exception {
		RulesetExecuteSession session = new RulesetExecuteSession();
		// The nanoTime suffix keeps session names distinct between tests and runs.
		session.setName("Run " + System.nanoTime());
		session.setRulesetId(ruleset.getRulesetId());
		// Example: execute(r, folder) gives a one-element scope, which the third test reads back
		// as [folder].
		session.setScope(new ArrayList(Arrays.asList(scope)));
		// executeRuleset returns a session carrying the new id. Fetching by that id gives the
		// server's record, whose status, name and creation date the tests check.
		return rules.getRulesetExecuteSession(rules.executeRuleset(session).getRulesetExecuteSessionId());
	}

	@Test
	public void rulesetIsCreatedExecutedAndLogged() throws Exception {
		// The timestamped name keeps rulesets left from earlier runs from matching
		// getRuleset(name) or the listing loop.
		String name = "Reset " + System.nanoTime();
		// The property and content type ids are fixed numbers that are only compared back as
		// given.
		Criterion closed = new Criterion(null, null, new PropertyTypeId(4), "=", "Closed");
		ObjectDeleteRule delete = new ObjectDeleteRule(null, "Delete closed", null, null, new ArrayList(Arrays.asList(closed)),
				Rule.LOGICAL_OPERATOR_AND, new ContentTypeId(7));
		// The returned object carries the server-assigned id that the read below must match.
		Ruleset created = rules.createRuleset(ruleset(name, new ArrayList(Arrays.asList(delete))));

		Ruleset read = rules.getRuleset(name);
		assertEquals(created.getRulesetId(), read.getRulesetId());
		assertNotNull(read.getCreationDate());
		// The cast holds only if the rule comes back as its concrete subclass after the round
		// trip.
		ObjectDeleteRule readRule = (ObjectDeleteRule) read.getRules().get(0);
		assertEquals(new ContentTypeId(7), readRule.getContentTypeId());
		assertEquals("Closed", ((Criterion) readRule.getCriteria().get(0)).getValue());
		boolean listed = false;
		// ORs over every listed ruleset instead of stopping early, so listed is true if any name
		// matches.
		for (Object r : rules.getRulesets(RuleConstants.RULESET_TYPE_OBJECT_RESET, false, false))
			listed |= name.equals(((Ruleset) r).getName());
		assertTrue(listed);

		// The scope is empty, so this run touches no files, yet the log still records the rule.
		RulesetExecuteSession session = execute(read);
		assertEquals(RuleConstants.RSES_STATUS_OK, session.getStatus());
		assertEquals(name, session.getRulesetName());
		assertNotNull(session.getCreationDate());
		RulesetExecuteLogEntry entry = (RulesetExecuteLogEntry) rules.getRulesetExecuteLogEntries(session.getRulesetExecuteSessionId()).get(0);
		assertEquals("Delete closed", entry.getRuleName());
		// The message is built from the rule: content type id 7 and a one-element criteria list
		// give "content type 7: 1 criteria".
		assertEquals("Object delete on content type 7: 1 criteria", entry.getMessage());
		rules.flushRulesetExecuteLog(session.getRulesetExecuteSessionId());
		assertTrue(rules.getRulesetExecuteLogEntries(session.getRulesetExecuteSessionId()).isEmpty());

		// Removal is by id. Afterwards a lookup by name finds nothing, but a lookup by id still
		// returns the ruleset, marked defunct.
		rules.removeRuleset(read.getRulesetId());
		assertNull(rules.getRuleset(name));
		assertTrue(rules.getRuleset(read.getRulesetId()).getIsDefunct());
	}

	@Test
	public void rulesetWithoutRulesFailsItsSession() throws Exception {
		// An empty rule list is accepted at creation; the failure only appears when the ruleset is
		// executed.
		Ruleset empty = rules.createRuleset(ruleset("Empty " + System.nanoTime(), new ArrayList()));
		RulesetExecuteSession session = execute(empty);
		assertEquals(RuleConstants.RSES_STATUS_FAILED, session.getStatus());
		RulesetExecuteLogEntry entry = (RulesetExecuteLogEntry) rules.getRulesetExecuteLogEntries(session.getRulesetExecuteSessionId()).get(0);
		assertEquals(RuleConstants.ENTRY_TYPE_ERROR, entry.getEntryType());
		// A failed session is no longer among the active sessions for its ruleset type.
		assertFalse(rules.getActiveRulesetExecuteSessions(RuleConstants.RULESET_TYPE_OBJECT_RESET).contains(session));
		try {
			// Unlike getRuleset by name, which returns null, a session lookup with an unknown id
			// throws.
			rules.getRulesetExecuteSession(new RulesetExecuteSessionId(987654321L));
			fail("a missing session was read");
		} catch (OpenpagesServiceException e) {
			// Passing the message as the assertion text puts any other error into the failure
			// report.
			assertTrue(e.getMessage(), e.getMessage().contains("Object not found."));
		}
	}

	/**
	 * Creates a one-version file in the folder whose single bundle holds the given group's Status
	 * and Score values, stored as given, so score is passed as an Integer for the integer
	 * property.
	 */
	private static ResourceId newFile(ResourceId folder, String name, ContentTypeId type, BundleType group, String status, Object score) throws Exception {
		ArrayList<Property> values = new ArrayList<Property>();
		values.add(new Property(status, metadata.getPropertyType(group.getBundleTypeId(), "Status")));
		values.add(new Property(score, metadata.getPropertyType(group.getBundleTypeId(), "Score")));
		// The numeric type ids and flags are the same for every file; only the name, folder and
		// content type vary.
		Resource file = new Resource(name, "a case", new ResourceTypeId(1), new SubResourceTypeId(1), folder,
				true, null, new FileTypeId(2), type, null, new VisibilityTypeId(1), true);
		file.setVersions(new ArrayList(Arrays.asList(new Version("first", 4, new ArrayList<Bundle>(Arrays.asList(new Bundle(values, group)))))));
		// The content is the UTF-8 bytes of a fixed word; only the new resource's id is kept.
		return repository.createResource(file, new ByteArrayInputStream("case".getBytes("UTF-8"))).getResourceId();
	}

	private static Object field(ResourceId file, BundleType group, String name) throws Exception {
		// Reads from the latest version, so it sees values the ruleset changed after creation.
		return repository.getResource(file).getLatestVersion().getBundle(group.getBundleTypeId()).getProperty(name).getValue();
	}

	@Test
	public void executingARulesetDeletesUpdatesAndDisassociatesTheMatchingFiles() throws Exception {
		// One timestamped prefix names the bundle type, content type, folders and set, so reruns
		// never collide.
		String n = "Rs" + System.nanoTime();
		ArrayList fields = new ArrayList();
		fields.add(new PropertyType("Status", PropertyTypeConstants.STRING_TYPE));
		fields.add(new PropertyType("Score", PropertyTypeConstants.INTEGER_TYPE));
		BundleType group = new BundleType(n + "G", "fields", fields);
		group.setType(3);
		// addBundleType returns the stored group, whose id the property lookups and files below
		// need.
		group = metadata.addBundleType(group);
		// Properties are looked up by id after the group is stored, because criteria and updates
		// refer to them by id.
		PropertyTypeId status = metadata.getPropertyType(group.getBundleTypeId(), "Status").getPropertyTypeId();
		PropertyTypeId score = metadata.getPropertyType(group.getBundleTypeId(), "Score").getPropertyTypeId();
		ContentType caseType = new ContentType();
		caseType.setName(n + "Case");
		caseType.setDescription("case");
		caseType.setBundleTypes(new ArrayList(Collections.singletonList(group)));
		caseType.setFileTypes(new ArrayList(Arrays.asList(metadata.getFileType(new FileTypeId(2)))));
		// The content type is added in system administration mode. The finally block turns the
		// mode off even if addContentType throws, so later calls never run in it.
		admin.setSystemAdministrationMode(true);
		ContentTypeId type;
		try {
			type = metadata.addContentType(caseType).getContentTypeId();
		} finally {
			admin.setSystemAdministrationMode(false);
		}
		// Two folders: the run's scope, and a sibling outside it whose file matches the update
		// rule but must stay unchanged.
		repository.createFolders(new ArrayList(Arrays.asList("/" + n, "/" + n + "Out")));
		ResourceId folder = repository.getResourceSummary("/" + n).getResourceId();
		// Fixture: out is Open/1 outside the scope, top is Parent/0 and matches no rule, ann is
		// Closed, bob is Open/7, and cy is Open/30.
		ResourceId outside = newFile(repository.getResourceSummary("/" + n + "Out").getResourceId(), "out.txt", type, group, "Open", 1);
		ResourceId top = newFile(folder, "top.txt", type, group, "Parent", 0);
		ResourceId ann = newFile(folder, "ann.txt", type, group, "Closed", 5);
		ResourceId bob = newFile(folder, "bob.txt", type, group, "Open", 7);
		ResourceId cy = newFile(folder, "cy.txt", type, group, "Open", 30);
		// The set is rooted at top with bob and cy associated under it, giving the disassociate
		// rule links to remove.
		ResourceSet set = new ResourceSet();
		set.setName(n + "Set");
		set.setRoot(new SetNode(top));
		set = repository.createSet(set);
		repository.addAssociationsToSet(set.getSetId(), top, new ArrayList(Arrays.asList(bob, cy)));

		// The three rules run in the order delete, update, unlink, and each matches only the
		// content type created above.
		ObjectDeleteRule delete = new ObjectDeleteRule(null, "Delete closed", null, null,
				new ArrayList(Arrays.asList(new Criterion(null, null, status, "=", "Closed"))), Rule.LOGICAL_OPERATOR_AND, type);
		// Replaces Status with the single value Reviewed.
		PropertyUpdate reopen = new PropertyUpdate(null, null, status, false, new ArrayList(Arrays.asList(new PropertyUpdateRuleValue(null, null, "Reviewed"))));
		PropertyUpdateRule update = new PropertyUpdateRule(null, "Review open", null, null,
				new ArrayList(Arrays.asList(new Criterion(null, null, status, "=", "Open"))), Rule.LOGICAL_OPERATOR_AND, type,
				new ArrayList(Arrays.asList(reopen)));
		// 7 is not above 10 though "7" sorts after "10": the scores compare as numbers
		ObjectDisassociateRule unlink = new ObjectDisassociateRule(null, "Unlink high", null, null,
				new ArrayList(Arrays.asList(new Criterion(null, null, score, ">", "10"))), Rule.LOGICAL_OPERATOR_AND, type, type);
		// The scope is the one folder, so out.txt in the sibling folder is never visited.
		RulesetExecuteSession session = execute(rules.createRuleset(ruleset(n, new ArrayList(Arrays.asList(delete, update, unlink)))), folder);
		assertEquals(RuleConstants.RSES_STATUS_OK, session.getStatus());
		assertEquals(Arrays.asList(folder), session.getScope());

		// ann matched Closed and is gone. bob and cy matched Open and now read Reviewed. top and
		// the outside file keep their values.
		assertFalse(repository.exists(folder, "ann.txt"));
		assertEquals("Reviewed", field(bob, group, "Status"));
		assertEquals("Reviewed", field(cy, group, "Status"));
		assertEquals("Parent", field(top, group, "Status"));
		assertEquals("Open", field(outside, group, "Status"));
		// Associations one level below top: cy (30 > 10) was unlinked and bob (7) stays, leaving
		// one.
		ArrayList<ResourceNode> left = repository.getNodes(set.getSetId(), top, 1).getAssociations();
		assertEquals(1, left.size());
		assertEquals(bob, left.get(0).getResourceId());

		// Each entry is joined as "rule: path message;" so each expected line below is found as a
		// substring, whatever the entry order.
		StringBuilder log = new StringBuilder();
		for (Object o : rules.getRulesetExecuteLogEntries(session.getRulesetExecuteSessionId())) {
			RulesetExecuteLogEntry entry = (RulesetExecuteLogEntry) o;
			log.append(entry.getRuleName()).append(": ").append(entry.getResourceFullPath()).append(' ').append(entry.getMessage()).append(';');
		}
		String base = "/" + n + "/";
		for (String line : new String[] { "Delete closed: " + base + "ann.txt Deleted;", "Review open: " + base + "bob.txt Set Status;",
				"Review open: " + base + "cy.txt Set Status;", "Unlink high: " + base + "cy.txt Disassociated from " + base + "top.txt;" })
			assertTrue(log.toString(), log.toString().contains(line));
		// top.txt matched no update, so no Set entry names it. cy's unlink line ends "top.txt;",
		// which does not contain "top.txt Set".
		assertFalse(log.toString(), log.toString().contains("top.txt Set"));
	}
}
