package com.prilaro.aurora.clientapi.rule;

import com.prilaro.aurora.clientapi.AbstractClient;
import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.sdk.rule.Ruleset;
import com.prilaro.sdk.rule.RulesetExecuteLogEntry;
import com.prilaro.sdk.rule.RulesetExecuteSession;
import com.prilaro.sdk.rule.RulesetExecuteSessionId;
import com.prilaro.sdk.rule.RulesetId;

import java.util.ArrayList;

/**
 * This class provides implementation of services that pertain to rules
 * 
 * 
 */
public class RuleClientImpl extends AbstractClient implements RuleClient
{
  /**
   * An AuroraSessionException can only come from the superclass constructor, since this
   * constructor does nothing else.
   */
  public RuleClientImpl(AuroraSession session) throws AuroraSessionException
  {
    super(session);
  }
  
	/** Create a ruleset */
	public Ruleset createRuleset(Ruleset ruleset) throws Exception
  {
	  // Every method here forwards straight to the rule service with no argument checks or
	  // caching, and any exception reaches the caller exactly as thrown.
	  return getRuleService().createRuleset(ruleset);
  }
 
	/** Delete a ruleset */
  public void removeRuleset(RulesetId rulesetId) throws Exception
	{
	  getRuleService().removeRuleset(rulesetId);
  }
  
  /** Get rulesets by ruleset type */
	public ArrayList getRulesets(int rulesetType, boolean includeDefunctRuleset, boolean includeRules)
		throws Exception
  {
		// Both flags are passed through as given; nothing is filtered here.
		return getRuleService().getRulesets(rulesetType, includeDefunctRuleset, includeRules);	    
  }
	
	/** Get all rulesets */
	public ArrayList getRulesets() throws Exception
  {
		// The list is raw, so element types are not checked here and callers must cast each
		// element.
		return getRuleService().getRulesets();	    
  }

	/** Get a ruleset by ruleset id*/
	public Ruleset getRuleset(RulesetId rulesetId) throws Exception
	{
		return getRuleService().getRuleset(rulesetId);
	}
	
	/** Get a ruleset by name */
	public Ruleset getRuleset(String name) throws Exception
	{
		// Overloads are chosen at compile time, so a call with a bare null argument is ambiguous
		// between the RulesetId and String versions and needs a cast.
		return getRuleService().getRuleset(name);
	}

	/** Execute the specified ruleset */
	public RulesetExecuteSession executeRuleset(RulesetExecuteSession rses) throws Exception
  {
	  return getRuleService().executeRuleset(rses);
  }

	/** Get ruleset execute sessions by ruleset type */
	public ArrayList getRulesetExecuteSessions(int rulesetType) throws Exception
  {
	  return getRuleService().getRulesetExecuteSessions(rulesetType);
  }
	
	/** Get active ruleset execute sessions by ruleset type */
	public ArrayList getActiveRulesetExecuteSessions(int rulesetType) throws Exception
	{
		return getRuleService().getActiveRulesetExecuteSessions(rulesetType);
	}

	/** Get a ruleset execute session by id */
	public RulesetExecuteSession getRulesetExecuteSession(RulesetExecuteSessionId rsesId) throws Exception
	{
	  return getRuleService().getRulesetExecuteSession(rsesId);
	}

	/** Create a ruleset execute log entry */
	public RulesetExecuteLogEntry createRulesetExecuteLogEntry(RulesetExecuteLogEntry rselEntry)
		throws Exception
	{
		return getRuleService().createRulesetExecuteLogEntry(rselEntry);
	}

	/** Get all ruleset execute log entries associated with the specified ruleset execute session id */
	public ArrayList getRulesetExecuteLogEntries(RulesetExecuteSessionId rsesId) throws Exception
	{
	  return getRuleService().getRulesetExecuteLogEntries(rsesId);
	}

	/** Flush the rules execution log */
	public void flushRulesetExecuteLog(RulesetExecuteSessionId rsesId) throws Exception
	{
		// This class holds no log state of its own, so flushing leaves nothing local to clear.
		getRuleService().flushRulesetExecuteLog(rsesId);
	}


}
