package com.prilaro.aurora.service.rule;

import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.rule.Ruleset;
import com.prilaro.sdk.rule.RulesetExecuteLogEntry;
import com.prilaro.sdk.rule.RulesetExecuteSession;
import com.prilaro.sdk.rule.RulesetExecuteSessionId;
import com.prilaro.sdk.rule.RulesetId;

import java.util.ArrayList;

import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * 
 * RuleServiceBean.java Stateless session bean that delegates rule calls to a RuleServiceManager.
 * 
 */
@Stateless(name = "RuleService", mappedName = "RuleService")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Remote(IRuleServiceRemote.class)
@Local(IRuleServiceLocal.class)
public class RuleServiceBean extends AbstractService implements IRuleServiceRemote, IRuleServiceLocal {
	
	private static final long serialVersionUID = -917324740591367521L;

    /**
     * Container-injected and passed into each ServiceContext. Stateless instances are pooled and
     * shared between callers, so no caller data is kept in fields.
     */
    @Resource SessionContext ctx;
 
	/**
	 * The container creates instances through this public no-argument constructor, so it must
	 * stay.
	 */
	public RuleServiceBean() {
		super();
	}

	
	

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
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public Ruleset createRuleset(AuroraAccessToken accessToken, Ruleset ruleset) throws Exception {
		// A fresh manager and ServiceContext per call tie the caller's token to this invocation
		// only. Storing either in a field would let a pooled instance carry one caller's token
		// into another's request.
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		// A null token skips the locale step but is still handed to the ServiceContext and the
		// manager, which decide how to treat it.
		if (accessToken != null) {
			// Any Throwable from reading the context or setting the locale is swallowed, so the
			// ruleset call still goes ahead with the locale previously in effect.
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		// Delegation comes last so the locale set above is already in place when the manager runs.
		return srvMgr.createRuleset(accessToken, ruleset);
	}

	/**
	 * Remove a Ruleset.
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param rulesetId RulesetId of the Ruleset to be removed
	 * 
	 * @throws Exception
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void removeRuleset(AuroraAccessToken accessToken, RulesetId rulesetId) throws Exception {
		// Every method in this bean overrides the class-level SUPPORTS with REQUIRED. It joins the
		// caller's transaction or, if there is none, the container starts one for this call.
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		srvMgr.removeRuleset(accessToken, rulesetId);
	}	
	
	/**
	 * Get all existing Rulesets.
	 * @param accessToken AuroraAccessToken
	 * 
	 * @return ArrayList of existing Rulesets
	 * 
	 * @throws Exception
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public ArrayList getRulesets(AuroraAccessToken accessToken) throws Exception {
		// Reads are REQUIRED too, so even a plain lookup opens a transaction when the caller has
		// none.
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.getRulesets(accessToken);
	}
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
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public ArrayList getRulesets(AuroraAccessToken accessToken, int startIndex, boolean sortAscending, boolean includeDependencies) throws Exception {
		// startIndex, sortAscending and includeDependencies go to the manager unchanged. Nothing
		// here checks that startIndex is non-negative or within the number of rulesets.
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.getRulesets(accessToken, startIndex, sortAscending, includeDependencies);
	}
	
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
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public Ruleset getRuleset(AuroraAccessToken accessToken, String path) throws Exception {
		// The path is forwarded as given, in the form "/mygroup/mysubgroup/rulesetname". Null or
		// malformed paths are not rejected here.
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.getRuleset(accessToken, path);
	}
	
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
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public Ruleset getRuleset(AuroraAccessToken accessToken, RulesetId rulesetId) throws Exception {
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.getRuleset(accessToken, rulesetId);
	}
	

	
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
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public RulesetExecuteSession executeRuleset(AuroraAccessToken accessToken, RulesetExecuteSession session) throws Exception {
		// Runs inside the caller's transaction when one exists, so the execution and the returned
		// session share that transaction's outcome.
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.executeRuleset(accessToken, session);
	}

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
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public ArrayList getRulesetExecuteSessions(AuroraAccessToken accessToken, int count) throws Exception{
		// count is passed through unchecked, so zero or negative values reach the manager as they
		// are.
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.getRulesetExecuteSessions(accessToken, count);		
	}
	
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
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public ArrayList getActiveRulesetExecuteSessions(AuroraAccessToken accessToken, int count) throws Exception{
		// Same contract as getRulesetExecuteSessions but limited to active sessions. count is not
		// validated here either.
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.getActiveRulesetExecuteSessions(accessToken, count);
	}

	/**
	 * Get RulesetExecuteSession.
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param sessionId RulesetExecuteSessionId
	 * 
	 * @return the retrieved RulesetExecuteSession. 
	 * @throws Exception
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public RulesetExecuteSession getRulesetExecuteSession(AuroraAccessToken accessToken, RulesetExecuteSessionId sessionId) throws Exception{
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.getRulesetExecuteSession(accessToken, sessionId);
	}
	
	/* *********************************
	 * RulesetExecuteLogEntries Methods
	 * *********************************/
	
	/**
	 * Create new RulesetExecuteLogEntry.
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param logEntry RulesetExecuteLogEntry
	 * 
	 * @return the created RulesetExecuteLogEntry
	 * 
	 * @throws Exception
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public RulesetExecuteLogEntry createRulesetExecuteLogEntry(AuroraAccessToken accessToken, RulesetExecuteLogEntry logEntry) throws Exception{
		// Joins the caller's transaction when present, so the entry is created in the same unit of
		// work as the caller's other changes.
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.createRulesetExecuteLogEntry(accessToken, logEntry);
	}
	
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
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public ArrayList getRulesetExecuteLogEntries(AuroraAccessToken accessToken, RulesetExecuteSessionId sessionId) throws Exception{
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		return srvMgr.getRulesetExecuteLogEntries(accessToken, sessionId);
	}
	
	/**
	 * Flush RulesetExecuteLogEntries for the RulesetExecuteSession. 
	 * 
	 * @param accessToken AuroraAccessToken
	 * @param sessionId RulesetExecuteSessionId
	 * 
	 * @throws Exception
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void flushRulesetExecuteLog(AuroraAccessToken accessToken, RulesetExecuteSessionId sessionId) throws Exception{
		// Like the other writes, the flush runs within one container transaction, shared with the
		// caller's when there is one.
		RuleServiceManager srvMgr = new RuleServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			}
			catch (Throwable e1) {
				// ignore...
			}
		}
		 srvMgr.flushRulesetExecuteLog(accessToken, sessionId);
	}
	
	
}
