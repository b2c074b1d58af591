package com.prilaro.aurora.service.rule;

import com.prilaro.sdk.rule.Ruleset;
import com.prilaro.sdk.rule.RulesetExecuteLogEntry;
import com.prilaro.sdk.rule.RulesetExecuteSession;
import com.prilaro.sdk.rule.RulesetExecuteSessionId;
import com.prilaro.sdk.rule.RulesetId;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * This is the rule service delegate interface.
 */
public interface IRuleServiceDelegate {
    
    /**
     * Create a new ruleset
     *
     * @param ruleset the ruleset
     * @return the created ruleset
     */
    Ruleset createRuleset(Ruleset ruleset) throws Exception, RemoteException;
    
    /**
     * Remove a ruleset.
     *
     * @param rulesetId the ruleset ID
     */
    void removeRuleset(RulesetId rulesetId) throws Exception, 
            RemoteException;

    /**
     * Get rulesets for the specific filter criteria
     *
     * @param rulesetType the type of ruleset
     * @param getOnlyPublished if set to true, only published rulesets are
     *      fetched
     * @param getOnlyUnpublished if  set to true, only unpublished rulesets are
     *        fetched
     * @return the ArrayList of rulesets matching the filter criteria
     */
    ArrayList getRulesets(int rulesetType, boolean getOnlyPublished,
            boolean getOnlyUnpublished) throws Exception, 
            RemoteException;

    /**
     * Get all the rulesets
     *
     * @return ArrayList of ruleset object
     */
    ArrayList getRulesets() throws Exception, RemoteException;

    /**
     * Get the ruleset with the passed in ruleset ID
     *
     * @param rulesetId the ruleset ID
     * @return the ruleset
     */
    Ruleset getRuleset(RulesetId rulesetId) throws Exception, 
            RemoteException;

    /**
     * Get the ruleset with the passed in ruleset name
     *
     * @param name the ruleset name
     * @return the ruleset
     */
    Ruleset getRuleset(String name) throws Exception,
            RemoteException;

    /**
     * Execute the ruleset with the passed in params
     *
     * @param session the execute session parameters
     * @return the ruleset execute session
     */
    RulesetExecuteSession executeRuleset(RulesetExecuteSession session)
            throws Exception, RemoteException;

    /**
     * Get all the ruleset execute sessions
     *
     * @param maxSize the max number of records to return
     * @return the list of execute session
     */
    ArrayList getRulesetExecuteSessions(int maxSize) throws Exception,
            RemoteException;


    /**
     * Gets all the active ruleset execute sessions
     *
     * @param maxSize the max size of the returned array list
     * @return the list of active ruleset sessions
     */
    ArrayList getActiveRulesetExecuteSessions(int maxSize)
            throws Exception, RemoteException;

    /**
     * Gets the ruleset execute session for the specific session Id
     *
     * @param sessionId the ruleset execute session Id
     * @return the ruleset execute session
     */
    RulesetExecuteSession getRulesetExecuteSession(
            RulesetExecuteSessionId sessionId) throws Exception,
            RemoteException;

    /**
     * Create the ruleset execute log entry for the session
     *
     * @param logEntry the ruleset execute log entry
     * @return the ruleset log entry
     */
    RulesetExecuteLogEntry createRulesetExecuteLogEntry(
            RulesetExecuteLogEntry logEntry) throws Exception,
            RemoteException;

    /**
     * Gets all the ruleset execute log entry for the session
     *
     * @param sessionId the ruleset execution session Id
     * @return the ArrayList of RulesetExecuteLogEntry objects
     */
    ArrayList getRulesetExecuteLogEntries(
            RulesetExecuteSessionId sessionId)
            throws Exception, RemoteException;

    /**
     * Flush the log entries for the passed in ruleset execution session
     * Id identifier
     *
     * @param sessionId the ruleset execution session ID
     */
    void flushRulesetExecuteLog(RulesetExecuteSessionId sessionId)
            throws Exception, RemoteException;
}
