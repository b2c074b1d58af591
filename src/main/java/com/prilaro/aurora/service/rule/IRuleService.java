package com.prilaro.aurora.service.rule;

import com.prilaro.aurora.service.framework.Service;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.rule.Ruleset;
import com.prilaro.sdk.rule.RulesetExecuteLogEntry;
import com.prilaro.sdk.rule.RulesetExecuteSession;
import com.prilaro.sdk.rule.RulesetExecuteSessionId;
import com.prilaro.sdk.rule.RulesetId;

import java.util.ArrayList;

/**
 * IRuleService.java Interface for accessing the rule service
 * 
 */
public interface IRuleService extends Service {

	/* ****************
	 * Ruleset Methods
	 * ****************/
	
	/**
	 * Create a new Ruleset.
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param ruleset The Ruleset to be created
	 * 
	 * @return Created Ruleset 
	 * 
	 * @throws Exception
	 */
	public Ruleset createRuleset(AuroraAccessToken accessToken, Ruleset ruleset) throws Exception;
	
	/**
	 * Remove a Ruleset.
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param rulesetId RulesetId of the Ruleset to be removed
	 * 
	 * @throws Exception
	 */
	public void removeRuleset(AuroraAccessToken accessToken, RulesetId rulesetId) throws Exception;
	
	/**
	 * Get all existing Rulesets.
	 * @param accessToken AuroraAccessToken
	 * 
	 * @return ArrayList of existing Rulesets
	 * 
	 * @throws Exception
	 */
	public ArrayList getRulesets(AuroraAccessToken accessToken) throws Exception;
	/**
	 * Gets existing Rulesets starting at the given index.
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param startIndex The start index into the set of Rulesets
	 * @param sortAscending the flag for sorting Rulesets path list. true for ascending.
	 * @param includeDependencies Whether dependencies for the Ruleset should be included.
	 * 
	 * @return ArrayList of existing Rulesets 
	 * 
	 * @throws Exception
	 */
	public ArrayList getRulesets(AuroraAccessToken accessToken, int startIndex, boolean sortAscending, boolean includeDependencies) throws Exception; 
	
	/**
	 * Gets a single Ruleset by path. 
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param path The Ruleset path such as <b>"/mygroup/mysubgroup/rulesetname"</b>
	 * 
	 * @return the Ruleset
	 * 
	 * @throws Exception
	 */
	public Ruleset getRuleset(AuroraAccessToken accessToken, String path) throws Exception;

	/**
	 * Gets a single Ruleset
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param rulesetId identifier of the Ruleset
	 * 
	 * @return the Ruleset
	 * 
	 * @throws Exception
	 */
	public Ruleset getRuleset(AuroraAccessToken accessToken, RulesetId rulesetId) throws Exception;
		
	
	/* *****************************
	 * RulesetExecuteSession Methods
	 * *****************************/
	
	/**
	 * Execute Ruleset.
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param session The RulesetExecuteSession to be executed
	 * 
	 * @return created RulesetExecuteSession 
	 * 
	 * @throws Exception
	 */
	public RulesetExecuteSession executeRuleset(AuroraAccessToken accessToken, RulesetExecuteSession session) throws Exception;
		
	/**
	 * Gets the requested number of RulesetExecuteSessions
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param count number of sessions to fetch<br>
	 * 
	 * @return the ArrayList of RulesetExecuteSessions
	 * 
	 * @throws Exception
	 */
	public ArrayList getRulesetExecuteSessions(AuroraAccessToken accessToken, int count) throws Exception;
	
	/**
	 * Gets the requested number of active RulesetExecuteSessions
	 * 
	 * @param accessToken AuroraAccessToken
	 * 
	 * @param count number of sessions to fetch<br>
	 * 
	 * @return the ArrayList of active RulesetExecuteSessions
	 * 
	 * @throws Exception
	 */
	public ArrayList getActiveRulesetExecuteSessions(AuroraAccessToken accessToken, int count) throws Exception;
	
	/**
	 * Get the RulesetExecuteSession.
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param sessionId RulesetExecuteSessionId
	 * 
	 * @return the retrieved RulesetExecuteSession. 
	 * @throws Exception
	 */
	public RulesetExecuteSession getRulesetExecuteSession(AuroraAccessToken accessToken, RulesetExecuteSessionId sessionId)throws Exception;
	
	
	/* *********************************
	 * RulesetExecuteLogEntries Methods
	 * *********************************/
	
	/**
	 * Create new RulesetExecuteLogEntry.
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param logEntry RulesetExecuteLogEntry to be added
	 * 
	 * @return the created RulesetExecuteLogEntry
	 * 
	 * @throws Exception
	 */
	public RulesetExecuteLogEntry createRulesetExecuteLogEntry(AuroraAccessToken accessToken, RulesetExecuteLogEntry logEntry) throws Exception;
	
	/**
	 * Gets the RulesetExecuteLogEntries for the RulesetExecuteSession. 
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param sessionId RulesetExecuteSessionId
	 * 
	 * @return the ArrayList of RulesetExecuteLogEntries
	 * 
	 * @throws Exception
	 */
	public ArrayList getRulesetExecuteLogEntries(AuroraAccessToken accessToken, RulesetExecuteSessionId sessionId) throws Exception;
	
	/**
	 * Flush RulesetExecuteLogEntries for the RulesetExecuteSession. 
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param sessionId RulesetExecuteSessionId
	 * 
	 * @throws Exception
	 */
	public void flushRulesetExecuteLog(AuroraAccessToken accessToken, RulesetExecuteSessionId sessionId) throws Exception;
	
}
