package com.prilaro.aurora.clientapi.rule;

import com.prilaro.sdk.rule.Ruleset;
import com.prilaro.sdk.rule.RulesetExecuteLogEntry;
import com.prilaro.sdk.rule.RulesetExecuteSession;
import com.prilaro.sdk.rule.RulesetExecuteSessionId;
import com.prilaro.sdk.rule.RulesetId;

import java.util.ArrayList;

/**
 * Interface defining rule related services
 * 
 * 
 */
public interface RuleClient
{

	/**
	 * Create a ruleset 
	 *
	 * @param ruleset
	 * @return the created Ruleset
	 * 
	 */
	public Ruleset createRuleset(Ruleset ruleset) throws Exception;

	/**
	 * Remove a ruleset
	 * 
	 * @param rulesetId
	 * 
	 */
	public void removeRuleset(RulesetId rulesetId) throws Exception;

	/**
	 * Retrieve rulesets of a specified ruleset type
	 * 
	 * @param rulesetType
	 * @param includeDefunctRuleset
	 * @param includeRules
	 * @return ArrayList 
	 *      
	 */
	public ArrayList getRulesets(int rulesetType, boolean includeDefunctRuleset,
			boolean includeRules) throws Exception;
	
	/**
	 * Retrieve all rulesets
	 * 
	 * 
	 * @return ArrayList
	 *  
	 */
	public ArrayList getRulesets() throws Exception;

	/**
	 * Retrieve a ruleset associated with the specified ruleset id
	 * 
	 * @param rulesetId
	 * @return Ruleset 
	 *      
	 */
	public Ruleset getRuleset(RulesetId rulesetId) throws Exception;
	
	/**
	 * Retrieve a ruleset with the specified name
	 * 
	 * @param name
	 * @return Ruleset 
	 *      
	 */
	public Ruleset getRuleset(String name) throws Exception;

	/**
	 * Execute the specified ruleset 
	 * @param rses
	 * @return RulesetExecuteSession
	 * 
	 */
	public RulesetExecuteSession executeRuleset(RulesetExecuteSession rses) throws Exception;

	/**
	 * Retrieve all ruleset execution sessions of the specified ruleset type
	 * 
	 * @param rulesetType
	 * @return ArrayList 
	 *       
	 */
	public ArrayList getRulesetExecuteSessions(int rulesetType) throws Exception;

	/**
	 * Retrieves the active ruleset execution sessions of the specified ruleset type.
	 * 
	 * @param rulesetType
	 * @return ArrayList 
	 *      
	 */
	public ArrayList getActiveRulesetExecuteSessions(int rulesetType) throws Exception;

	/**
	 * Retrieve the ruleset execution session associated with the specified ruleset execute session id
	 * 
	 * @param rsesId
	 * @return RulesetExecuteSession 
	 */
	public RulesetExecuteSession getRulesetExecuteSession(RulesetExecuteSessionId rsesId)
		throws Exception;

	/**
	 * Create the specified ruleset execute log entry
	 * 
	 * @param rselEntry
	 * @return RulesetExecuteLogEntry
	 */
	public RulesetExecuteLogEntry createRulesetExecuteLogEntry(RulesetExecuteLogEntry rselEntry)
		throws Exception;

	/**
	 * Retrieve all ruleset execute log entries associated with the specified ruleset execute session id
	 * 
	 * @param rsesId
	 * @return ArrayList 
	 *      
	 */
	public ArrayList getRulesetExecuteLogEntries(RulesetExecuteSessionId rsesId) throws Exception;

	/**
	 * Flush the ruleset execution log associated with the specified ruleset 
	 * execute session id
	 * 
	 * @param rsesId
	 */
	public void flushRulesetExecuteLog(RulesetExecuteSessionId rsesId) throws Exception;

}
