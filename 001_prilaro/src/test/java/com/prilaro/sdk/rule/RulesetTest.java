package com.prilaro.sdk.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A ruleset with its rules and criteria is created, listed, read back, executed, and its session
 * and log read; a removed ruleset is no longer found by name, and a ruleset without rules fails
 * its session.
 */
public class RulesetTest {

	private static RuleService rules;

	@BeforeClass
	public static void startup() throws Exception {
		OpenpagesStartup.startup(true);
		rules = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getRuleService();
	}

	private static Ruleset ruleset(String name, ArrayList ruleList) {
		return new Ruleset(null, name, RuleConstants.RULESET_TYPE_OBJECT_RESET, "Year-end reset", null, null, ruleList, false);
	}

	private static RulesetExecuteSession execute(Ruleset ruleset) throws Exception {
		RulesetExecuteSession session = new RulesetExecuteSession();
		session.setName("Run " + System.nanoTime());
		session.setRulesetId(ruleset.getRulesetId());
		return rules.getRulesetExecuteSession(rules.executeRuleset(session).getRulesetExecuteSessionId());
	}

	@Test
	public void rulesetIsCreatedExecutedAndLogged() throws Exception {
		String name = "Reset " + System.nanoTime();
		Criterion closed = new Criterion(null, null, new PropertyTypeId(4), "=", "Closed");
		ObjectDeleteRule delete = new ObjectDeleteRule(null, "Delete closed", null, null, new ArrayList(Arrays.asList(closed)),
				Rule.LOGICAL_OPERATOR_AND, new ContentTypeId(7));
		Ruleset created = rules.createRuleset(ruleset(name, new ArrayList(Arrays.asList(delete))));

		Ruleset read = rules.getRuleset(name);
		assertEquals(created.getRulesetId(), read.getRulesetId());
		ObjectDeleteRule readRule = (ObjectDeleteRule) read.getRules().get(0);
		assertEquals(new ContentTypeId(7), readRule.getContentTypeId());
		assertEquals("Closed", ((Criterion) readRule.getCriteria().get(0)).getValue());
		boolean listed = false;
		for (Object r : rules.getRulesets(RuleConstants.RULESET_TYPE_OBJECT_RESET, false, false))
			listed |= name.equals(((Ruleset) r).getName());
		assertTrue(listed);

		RulesetExecuteSession session = execute(read);
		assertEquals(RuleConstants.RSES_STATUS_OK, session.getStatus());
		assertEquals(name, session.getRulesetName());
		RulesetExecuteLogEntry entry = (RulesetExecuteLogEntry) rules.getRulesetExecuteLogEntries(session.getRulesetExecuteSessionId()).get(0);
		assertEquals("Delete closed", entry.getRuleName());
		assertEquals("Object delete on content type 7: 1 criteria", entry.getMessage());
		rules.flushRulesetExecuteLog(session.getRulesetExecuteSessionId());
		assertTrue(rules.getRulesetExecuteLogEntries(session.getRulesetExecuteSessionId()).isEmpty());

		rules.removeRuleset(read.getRulesetId());
		assertNull(rules.getRuleset(name));
		assertTrue(rules.getRuleset(read.getRulesetId()).getIsDefunct());
	}

	@Test
	public void rulesetWithoutRulesFailsItsSession() throws Exception {
		Ruleset empty = rules.createRuleset(ruleset("Empty " + System.nanoTime(), new ArrayList()));
		RulesetExecuteSession session = execute(empty);
		assertEquals(RuleConstants.RSES_STATUS_FAILED, session.getStatus());
		RulesetExecuteLogEntry entry = (RulesetExecuteLogEntry) rules.getRulesetExecuteLogEntries(session.getRulesetExecuteSessionId()).get(0);
		assertEquals(RuleConstants.ENTRY_TYPE_ERROR, entry.getEntryType());
		assertFalse(rules.getActiveRulesetExecuteSessions(RuleConstants.RULESET_TYPE_OBJECT_RESET).contains(session));
	}
}
