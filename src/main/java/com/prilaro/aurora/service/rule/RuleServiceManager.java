/*
 * Implements the ruleset service. Each public method checks its arguments and the access token,
 * then reads or writes through a fresh PersistenceManager, or through a RuleServiceHelper. It
 * converts persistent objects to SDK objects with Factory, and converts SDK objects back with
 * toPersistentObject and fromPersistentObject. Methods that write (create, remove, execute, log
 * entry, flush) mark the transaction rollback-only on failure before wrapping the error in
 * RuleServiceException, while read methods only log and wrap. executeRuleset ties several of these
 * together: it loads the ruleset, refuses to start while an active session of the same type
 * exists, stores a new session as initiated, and hands its id to a RulesetRunner.
 */
package com.prilaro.aurora.service.rule;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.rule.Factory;
import com.prilaro.aurora.common.rule.RulesetRegistry;
import com.prilaro.aurora.common.rule.RulesetRunner;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.rule.RulesetExecuteLogEntry_;
import com.prilaro.aurora.service.persistence.store.rule.RulesetExecuteSession_;
import com.prilaro.aurora.service.persistence.store.rule.Ruleset_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.rule.Ruleset;
import com.prilaro.sdk.rule.RulesetExecuteLogEntry;
import com.prilaro.sdk.rule.RulesetExecuteSession;
import com.prilaro.sdk.rule.RulesetExecuteSessionId;
import com.prilaro.sdk.rule.RulesetId;
import com.prilaro.sdk.security.ActorId;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Keeps no per-call state of its own beyond the constants below, because every method builds its
 * own helper and persistence manager, so instances can serve repeated calls with different tokens.
 */
public class RuleServiceManager extends AbstractServiceManager {
	
	/**
	 * String form of false used in persistence criteria, because Criteria conditions take their
	 * values as strings.
	 */
	private static final String VALUE_FALSE = "0";
	private static final boolean CONVERT_IDS = true;
	
	
	public RuleServiceManager(AuroraAccessToken token)
	{
		super(token);
	}
	
	public RuleServiceManager(ServiceContext ctx)
	{
		super(ctx);
	}

	/**
	 * Validates the name, the registered type and the token before any write, then stores the
	 * ruleset through the helper. It returns the same object the caller passed in, with createdBy
	 * filled in when it was missing.
	 */
	public Ruleset createRuleset(AuroraAccessToken accessToken, Ruleset ruleset) throws Exception, RemoteException
	{
		if (ruleset == null) {
			throw new IllegalArgumentException("Ruleset is NULL");
		}
		if (StringUtil.isEmpty(ruleset.getName())) {
			throw new IllegalArgumentException("Ruleset has no name");
		}
		if (!RulesetRegistry.isValidRulesetType(ruleset.getType())) {
			throw new IllegalArgumentException("Invalid Ruleset type " + ruleset.getType());
		}
		checkAccessToken(accessToken);
		
		try {
			// set the createdBy value if not set
			if (ruleset.getCreatedBy() == null) {
				// The token carries an internal actor id, which is mapped to its SDK form so it
				// can be stored on the SDK Ruleset.
				ActorId createdBy = ObjectIdMapper.getSDKActorId(accessToken.getActorId());
				ruleset.setCreatedBy(createdBy);
			}
			RuleServiceHelper helper = new RuleServiceHelper();
			helper.saveRuleset(ruleset);
		}
		catch(Exception ex) {
			String msg = "Failed to create Ruleset (name = " + ruleset.getName() + ")";
			LoggerFactory.getLogger(accessToken).error(msg, ex);
			// Marks the surrounding transaction rollback-only so a partly saved ruleset is not
			// committed, then rethrows as a RuleServiceException that keeps the cause.
			setRollbackOnly();
			throw new RuleServiceException(msg, ex);
		}
		
		return ruleset;
	}
	
	/**
	 * Soft delete: the ruleset record stays in the store with its defunct flag set, so it still
	 * loads by id, and getRulesets hides it only when includeDefunct is false.
	 */
	public void removeRuleset(AuroraAccessToken accessToken, RulesetId rulesetId) throws Exception, RemoteException
	{
		if (rulesetId == null) {
			throw new IllegalArgumentException("rulesetId is NULL");
		}
		checkAccessToken(accessToken);
		
		try {
			HashMap hm = new HashMap();
			// The lookup key is the internal ruleset id mapped from the SDK id, not the SDK id
			// itself.
			hm.put("rulesetId", ObjectIdMapper.getInternalRulesetId(rulesetId));
			Ruleset_ poRuleset = (Ruleset_) getPersistenceMgr().getObject("rule.Ruleset_", hm);
			// the ruleset is only marked as defunct, not deleted
			poRuleset.setIsDefunct(true);
			// getPersistenceMgr returns a new instance on every call, so the lookup above and this
			// update each go through their own PersistenceManager.
			getPersistenceMgr().updateObject(poRuleset);
		}
		catch(Exception ex) {
			String msg = "Failed to remove ruleset (id = " + rulesetId + ")";
			LoggerFactory.getLogger(accessToken).error(msg, ex);
			setRollbackOnly();
			throw new RuleServiceException(msg, ex);
		}
	}
	
	/**
	 * Returns the rulesets of one registered type, ordered by name. For example, with
	 * includeDefunct false and type 3, the criteria hold isDefunct = "0" and type = "3".
	 */
	public ArrayList getRulesets(AuroraAccessToken accessToken, int rulesetType, boolean includeDefunct, boolean includeRules) throws Exception, RemoteException
	{
        ArrayList rulesets = null;
		checkAccessToken(accessToken);
		
        
        // The type is checked after the token here, the reverse of the order in createRuleset, so
        // a bad token is reported before a bad type.
        if (!RulesetRegistry.isValidRulesetType(rulesetType)) {
        	throw new IllegalArgumentException("Invalid ruleset type: " + rulesetType);
        }
        Criteria criteria = new Criteria(); 
        if (!includeDefunct) { 
        	criteria.addCondition("isDefunct", "=", VALUE_FALSE); 
        } 
        criteria.addCondition("type", "=", String.valueOf(rulesetType));
        criteria.setOrderBy("name");
        
        try {
            rulesets = this.internalGetRulesets(criteria, includeRules);
        }
        catch (Exception ex) {
            String msg = "Failed to get the list of Rulesets.";
            LoggerFactory.getLogger(accessToken).error(msg, ex);
            throw new RuleServiceException(msg, ex);
        }	      
       
        return rulesets;
       
	}
	
	/**
	 * Unlike the filtered overload, this applies no type or defunct filter and always loads each
	 * ruleset's rules.
	 */
	public ArrayList getRulesets(AuroraAccessToken accessToken) throws Exception, RemoteException
	{
        ArrayList rulesets = null;
		checkAccessToken(accessToken);
		
        
        try {
            Criteria criteria = new Criteria();
            criteria.setOrderBy("name");
            rulesets = this.internalGetRulesets(criteria, true);
        }
        catch (Exception ex) {
            String msg = "Failed to get the list of all Rulesets.";
            LoggerFactory.getLogger(accessToken).error(msg, ex);
            throw new RuleServiceException(msg, ex);
        }       
       
        return rulesets;
       
	}
		
	/**
	 * Queries the persistent rulesets, converts them to SDK objects and, if asked, fills in each
	 * ruleset's rules with one helper call per ruleset, so ten rulesets mean ten rule retrievals.
	 */
	private ArrayList internalGetRulesets(Criteria criteria, boolean includeRules) throws Exception
	{
    	ArrayList poRulesets = getPersistenceMgr().query("rule.Ruleset_", criteria);
    	ArrayList rulesets = Factory.createObjects(poRulesets);
    	if (includeRules) {
    		RuleServiceHelper helper = new RuleServiceHelper();
            int jj = rulesets.size();
            for(int ii=0; ii<jj;ii++) {
            	Ruleset ruleset = (Ruleset) rulesets.get(ii);
            	helper.retrieveRules(ruleset);
            }
    	}
    	return rulesets;
	}
	
	/**
	 * Looks the ruleset up through the helper. A lookup failure is logged and wrapped, but no
	 * rollback is set because nothing is written.
	 */
	public Ruleset getRuleset(AuroraAccessToken accessToken, RulesetId rulesetId) throws Exception, RemoteException
	{
        Ruleset ruleset = null;
		if (rulesetId == null) {
			throw new IllegalArgumentException("rulesetId is NULL");
		}
		checkAccessToken(accessToken);
		
		try {
			RuleServiceHelper helper = new RuleServiceHelper();
			ruleset = helper.getRuleset(rulesetId);
		}
		catch(Exception ex) {
			String msg = "Failed to get Ruleset (ID = " + rulesetId + ")";
			LoggerFactory.getLogger(accessToken).error(msg, ex);
			throw new RuleServiceException(msg, ex);
		}
		
		return ruleset;
	}
	
	/**
	 * Same as the id lookup but by name; an empty or null name is rejected before the token is
	 * checked.
	 */
	public Ruleset getRuleset(AuroraAccessToken accessToken, String name) throws Exception, RemoteException
	{
        Ruleset ruleset = null;
		if (StringUtil.isEmpty(name)) {
			throw new IllegalArgumentException("name is empty");
		}
		checkAccessToken(accessToken);
		
		try {
			RuleServiceHelper helper = new RuleServiceHelper();
			ruleset = helper.getRuleset(name);
		}
		catch(Exception ex) {
			String msg = "Failed to get Ruleset (name = " + name + ")";
			LoggerFactory.getLogger(accessToken).error(msg, ex);
			throw new RuleServiceException(msg, ex);
		}
		
		return ruleset;
	}
	
	/**
	 * Steps run in a fixed order: validate the session, load its ruleset, check for active
	 * sessions of that type, store the session, then run it. A missing ruleset or an active
	 * session throws before the try block, so those errors are neither wrapped nor turned into a
	 * rollback.
	 */
	public RulesetExecuteSession executeRuleset(AuroraAccessToken accessToken, RulesetExecuteSession rses) throws Exception, RemoteException
	{
		if (rses == null) { 
			throw new IllegalArgumentException("RulesetExecuteSession is NULL");
		}
		if (rses.getRulesetId() == null) {
			throw new IllegalArgumentException("Ruleset ID is NULL");
		}
		if (StringUtil.isEmpty(rses.getName())) {
            throw new IllegalArgumentException("IllegalArgumentException - no name specified for the Ruleset Execution Session.");
		}
		checkAccessToken(accessToken);
		
		
		RulesetId rulesetId = rses.getRulesetId();
		// Goes through the public getRuleset, so the token is checked again and lookup errors
		// arrive already wrapped as RuleServiceException.
		Ruleset ruleset = this.getRuleset(accessToken, rulesetId);
		if (ruleset == null) {
			throw new RuntimeException("Unable to find ruleset, ID = " + rulesetId.getId());
        }
		ArrayList activeSessions = this.getActiveRulesetExecuteSessions(accessToken, ruleset.getType());
        if (!activeSessions.isEmpty()) {
        	// only one active session per ruleset type may exist at a time
            throw new Exception("Only a single session may be executed at a time for this type of ruleset.");
        }

		try {
            // The runner is chosen by the ruleset's type, not by anything on the session, so every
            // session of one type uses the same kind of runner.
            RulesetRunner runner = RulesetRegistry.createRulesetRunner(ruleset.getType());

            if (rses.getExecutedBy() == null) {
            	ActorId executedBy = ObjectIdMapper.getSDKActorId(accessToken.getActorId());
            	rses.setExecutedBy(executedBy);
            }
            // The status is set before serializing so the stored record starts as initiated, which
            // makes it count as active for later calls to getActiveRulesetExecuteSessions.
            rses.setStatus(RulesetExecuteSession.RSES_STATUS_INITIATED);
			HashMap rsesParams = rses.toPersistentObject().serializeProps(false);
            RulesetExecuteSession_ poRses = (RulesetExecuteSession_) getPersistenceMgr().createObject("rule.RulesetExecuteSession_", rsesParams);
            // Copies the stored object's state back onto the caller's session, so the returned
            // object reflects the record that was created.
            rses.fromPersistentObject(poRses);
            
            // Runs after the session record exists, because the runner is given only the stored
            // session's id. A failure here falls into the same catch, which marks the session
            // creation for rollback too.
            runner.execute(poRses.getRulesetExecuteSessionId());           	
		}
		catch(Exception ex) {
			String msg = "Failed to execute ruleset (name = " + ruleset.getName() + ")";
			LoggerFactory.getLogger(accessToken).error(msg, ex);
			setRollbackOnly();
			throw new RuleServiceException(msg, ex);
		}
		
		return rses;
	}	
	
	/**
	 * Loads one session by its internal id and converts it to the SDK type. The id is checked
	 * after the token, unlike most lookups here.
	 */
	public RulesetExecuteSession getRulesetExecuteSession(AuroraAccessToken accessToken, RulesetExecuteSessionId rsesId) throws Exception, RemoteException
	{
        RulesetExecuteSession rses = null;
		checkAccessToken(accessToken);
		
        if (rsesId == null) {
            throw new IllegalArgumentException("IllegalArgumentException - ruleset execute session ID is NULL");
        }
        
        try {
            HashMap hm = new HashMap();
            hm.put("rsesId", ObjectIdMapper.getInternalRulesetExecuteSessionId(rsesId));
    		RulesetExecuteSession_ poRses = (RulesetExecuteSession_) getPersistenceMgr().getObject("rule.RulesetExecuteSession_", hm);
    		rses = (RulesetExecuteSession) Factory.createObject(poRses);
        }
        catch (Exception ex) {
            String msg = "Failed to get the Ruleset Execute Session for ID = " + rsesId;
            LoggerFactory.getLogger(accessToken).error(msg, ex);
            throw new RuleServiceException(msg, ex);
        }		
      
        return rses;
	}
	
	
	/**
	 * Returns every session of a ruleset type, whatever its status, newest first by creation date.
	 */
	public ArrayList getRulesetExecuteSessions(AuroraAccessToken accessToken, int rulesetType) throws Exception, RemoteException
	{
        ArrayList execSessions = null;
		checkAccessToken(accessToken);
		
        if (!RulesetRegistry.isValidRulesetType(rulesetType)) {
        	throw new IllegalArgumentException("Invalid ruleset type: " + rulesetType);
        }
        Criteria criteria = new Criteria("type", "=", String.valueOf(rulesetType)); 
        criteria.setOrderBy("creationDate", "desc");
        
        try {
        	ArrayList poExecSessions = getPersistenceMgr().query("rule.RulesetExecuteSession_", criteria);
        	execSessions = Factory.createObjects(poExecSessions);
        }
        catch (Exception ex) {
            String msg = "Failed to get the list of Ruleset Execute Sessions.";
            LoggerFactory.getLogger(accessToken).error(msg, ex);
            throw new RuleServiceException(msg, ex);
        }	      
       
        return execSessions;
       
	}
	
	/**
	 * Active means in progress or initiated. executeRuleset relies on this list being empty before
	 * it starts a new session of the same type.
	 */
	public ArrayList getActiveRulesetExecuteSessions(AuroraAccessToken accessToken, int rulesetType) throws Exception, RemoteException
	{
		ArrayList activeSessions = null;
		checkAccessToken(accessToken);
		
        
        if (!RulesetRegistry.isValidRulesetType(rulesetType)) {
        	throw new IllegalArgumentException("Invalid ruleset type: " + rulesetType);
        }
        // sessions of this type whose status is 2 or 0
        Criteria criteria = new Criteria("type", "=", String.valueOf(rulesetType)); 
        // The block groups the two status tests, so the query reads type AND (in progress OR
        // initiated) rather than letting the OR escape the type filter.
        criteria.openBlock();
        criteria.addCondition("status", "=", String.valueOf(RulesetExecuteSession_.RSES_STATUS_IN_PROGRESS));
        criteria.addCondition("or", "status", "=", String.valueOf(RulesetExecuteSession_.RSES_STATUS_INITIATED));
        criteria.closeBlock();
        
        criteria.setOrderBy("creationDate", "desc");
        
        try {
        	ArrayList poActiveSessions = getPersistenceMgr().query("rule.RulesetExecuteSession_", criteria);
        	activeSessions = Factory.createObjects(poActiveSessions);
        }
        catch (Exception ex) {
            String msg = "Failed to get the list of active Ruleset Execute Sessions.";
            LoggerFactory.getLogger(accessToken).error(msg, ex);
            throw new RuleServiceException(msg, ex);
        }	      
       
        return activeSessions;
		
	}
	
	/**
	 * Requires one of the three known entry types and a session id. The log time defaults to now,
	 * and the entry is stored and refreshed from the created object.
	 */
	public RulesetExecuteLogEntry createRulesetExecuteLogEntry(AuroraAccessToken accessToken, RulesetExecuteLogEntry entry) throws Exception, RemoteException
	{
		if (entry == null) {
			throw new IllegalArgumentException("RulesetExecuteLogEntry is NULL");
		}
		if(!isValidExecuteLogEntryType(entry.getEntryType())) {
            throw new IllegalArgumentException("IllegalArgumentException - invalid Ruleset Execute Log Entry type " + entry.getEntryType());
        }
        if (entry.getRulesetExecuteSessionId() == null) {
            throw new IllegalArgumentException("IllegalArgumentException - no Ruleset Execute Session ID specified for new Ruleset Execute Log Entry.");
        }
        checkAccessToken(accessToken);
        
        if (entry.getTimeLogged() == null) {
        	// Filling the time before serializing ensures the stored entry has one, which
        	// getRulesetExecuteLogEntries sorts on.
        	entry.setTimeLogged(new Date());
        }
        // Serializing happens outside the try, so a failure here is neither logged nor marked for
        // rollback by this method.
        HashMap entryParams = entry.toPersistentObject().serializeProps(false);
        
        try {
        	RulesetExecuteLogEntry_ poEntry = (RulesetExecuteLogEntry_) getPersistenceMgr().createObject("rule.RulesetExecuteLogEntry_", entryParams);
            entry.fromPersistentObject(poEntry);
        }		
        catch(Exception ex) {
        	String msg = "Failed to create Ruleset execute log entry";
			LoggerFactory.getLogger(accessToken).error(msg, ex);
			setRollbackOnly();
			throw new RuleServiceException(msg, ex);       	
        }
        return entry;
	
	}
	
	/**
	 * Returns a session's log entries in logged order, oldest first. The filter uses the raw value
	 * of rsesId.getId() as a string, not the internal id mapping used by getRulesetExecuteSession.
	 */
	public ArrayList getRulesetExecuteLogEntries(AuroraAccessToken accessToken, RulesetExecuteSessionId rsesId) throws Exception, RemoteException
	{
		ArrayList logEntries = null;
		if (rsesId == null) {
			throw new IllegalArgumentException("Ruleset Execution Session ID is NULL");
		}
		checkAccessToken(accessToken);
		
        Criteria criteria = new Criteria(RulesetExecuteLogEntry_.RSES_ID, "=", String.valueOf(rsesId.getId())); 
        criteria.setOrderBy(RulesetExecuteLogEntry_.TIME_LOGGED);
        
        try {
        	ArrayList poLogEntries = getPersistenceMgr().query("rule.RulesetExecuteLogEntry_", criteria);
        	logEntries = Factory.createObjects(poLogEntries);
        }
        catch (Exception ex) {
            String msg = "Failed to get the list of Ruleset Execute Sessions.";
            LoggerFactory.getLogger(accessToken).error(msg, ex);
            throw new RuleServiceException(msg, ex);
        }	      
       
        return logEntries;
       
	}
	
	/**
	 * Deletes every log entry belonging to the session and leaves the session record itself in
	 * place. A failed delete marks the transaction rollback-only.
	 */
	public void flushRulesetExecuteLog(AuroraAccessToken accessToken, RulesetExecuteSessionId rsesId) throws Exception, RemoteException
	{
		checkAccessToken(accessToken);
		
        Criteria criteria = new Criteria(RulesetExecuteLogEntry_.RSES_ID, "=", String.valueOf(rsesId.getId())); 
        
        try {
        	getPersistenceMgr().deleteObjects("rule.RulesetExecuteLogEntry_", criteria);
        }
        catch (Exception ex) {
            String msg = "Failed to flush the Ruleset Execute Log.";
            LoggerFactory.getLogger(accessToken).error(msg, ex);
            setRollbackOnly();
            throw new RuleServiceException(msg, ex);
        }	      
       
	}
	
	
	/**
	 * Builds a new manager on each call and keeps none, so no persistence state is shared between
	 * calls or methods.
	 */
	private PersistenceManager getPersistenceMgr() {
		return new PersistenceManager(16);
	}
	
	/**
	 * A null token and a token that reports itself invalid are treated alike. Every public method
	 * calls this before touching persistence.
	 */
	private void checkAccessToken(AuroraAccessToken token) throws InvalidAccessTokenException {
		if (token == null || !token.isValid()) {
			throw new InvalidAccessTokenException();
		}
	}
	
    /**
     * Accepts only error, info and warning entries; any other int is rejected, so adding an entry
     * type means extending this check.
     */
    private static boolean isValidExecuteLogEntryType(int entryType) {
    	if (entryType == RulesetExecuteLogEntry.ENTRY_TYPE_ERROR
    			|| entryType == RulesetExecuteLogEntry.ENTRY_TYPE_INFO
    			|| entryType == RulesetExecuteLogEntry.ENTRY_TYPE_WARNING) {
    		return true;
    	} else {
    		return false;
    	}
    }
	

}
