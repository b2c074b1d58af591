package com.prilaro.sdk.rule;

import com.prilaro.aurora.clientapi.rule.RuleClient;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;

import java.util.ArrayList;

/**
 * This class represents the Rule Service.
 */
public class RuleService extends AbstractOpenpagesService
{
	/**
	 * Only connect() sets this. It is fetched once and then reused for the life of the service.
	 */
	private RuleClient	ruleClient;
	private String		serviceName	= "RuleService";
	private String		serviceDesc	= "This class represents the Rule Service.";


	/**
	 * Constructor.
	 * 
	 * @param session
	 *            The Openpages session within which this service is used.
	 * @param connect
	 *            Whether to connect immediately.
	 * @exception OpenpagesSessionException
	 *                If unable to connect to Openpages.
	 * @exception OpenpagesServiceException
	 *                If unable to instantiate the Service.
	 */
	public RuleService(OpenpagesSession session, boolean connect) throws OpenpagesSessionException,
		OpenpagesServiceException
	{
		super(session, connect);

		try
		{
			// With connect false, ruleClient stays null until a method that calls connect() runs.
			if (connect)
				connect();
		}
		catch (OpenpagesServiceException ose)
		{
			throw ose;
		}
	}


	/**
	 * Creates a connection to the Service.
	 * 
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If the required Openpages Service is unable to be
	 *                accessed.
	 */
	protected void connect() throws OpenpagesSessionException, OpenpagesServiceException
	{
		// The base connect runs first, outside the try, so its OpenpagesSessionException
		// propagates unwrapped.
		super.connect();

		try
		{
			// Repeated connect() calls keep the existing client rather than fetching a new one.
			if (this.ruleClient == null)
				this.ruleClient = this.getAuroraSession().getRuleClientInstance();
		}
		catch (Exception ex)
		{
			// Any failure obtaining the client is reported with message code -4, and the original
			// exception is kept as the cause.
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.LOOKUP_ERROR), null, ex);
		}
	}


	/**
	 * Returns the name of the Service.
	 * 
	 * @return The name of the Service.
	 */
	public String getName()
	{
		return serviceName;
	}


	/**
	 * Returns the description of the Service.
	 * 
	 * @return The description of the Service.
	 */
	public String getDescription()
	{
		return serviceDesc;
	}


	/**
	 * Creates a Ruleset with the properties contained within the Ruleset
	 * supplied on the method call.
	 * 
	 * @param ruleset
	 *            The Ruleset to create.
	 * @return The newly created Ruleset.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occured.
	 */
	public Ruleset createRuleset(Ruleset ruleset) throws OpenpagesSessionException, OpenpagesServiceException
	{
		Ruleset retRuleset = null;

		// This calls connect() first, so it works even on a service built with connect false.
		this.connect();
		try
		{
			retRuleset = this.ruleClient.createRuleset(ruleset);
		}
		catch (Exception ex)
		{
			// Every client failure in this class maps to message code -24, with the original
			// exception as the cause.
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}
		
		// The object returned is the one the client produced, which need not be the argument
		// passed in.
		return retRuleset;
	}


	/**
	 * Removes a Ruleset from the database using the unique Id supplied within
	 * the method call.
	 * 
	 * @param rulesetId
	 *            The Id of the Ruleset to remove.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public void removeRuleset(RulesetId rulesetId) throws OpenpagesSessionException, OpenpagesServiceException
	{
		// Like createRuleset, this connects before use.
		this.connect();
		try
		{
			this.ruleClient.removeRuleset(rulesetId);
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}
	}


	/**
	 * Returns an array of all Rulesets stored in the database for a given
	 * Rulset Type.
	 * 
	 * @param rulesetType
	 *            The type of Ruleset.
	 * @param includeDefunct
	 *            If <code>true</code>, defunct Rulesets are also included.
	 * @param includeRules
	 *            If <code>true</code>, the rules associated with the Rulesets
	 *            are also included.
	 * @return An array of all Rulesets stored in the database for a given
	 *         Rulset Type.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public ArrayList getRulesets(int rulesetType, boolean includeDefunct, boolean includeRules) throws OpenpagesSessionException, OpenpagesServiceException
	{
		ArrayList rulesetList = null;
		
		this.connect();
		try
		{
			// This connects first, so ruleClient is set even on a service built with connect false.
			rulesetList = this.ruleClient.getRulesets(rulesetType, includeDefunct, includeRules);
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}

		return rulesetList;
	}


	/**
	 * Returns an array of all Rulesets stored in the database.
	 * 
	 * @return An array of all Rulesets stored in the database.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public ArrayList getRulesets() throws OpenpagesSessionException, OpenpagesServiceException
	{
		ArrayList rulesetList = null;
		
		this.connect();
		try
		{
			// This connects first, as the overload above does.
			rulesetList = this.ruleClient.getRulesets();
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}
	
		return rulesetList;
	}


	/**
	 * Returns a Ruleset using the unique Id supplied on the method call.
	 * 
	 * @param rulesetId
	 *            The unique Id of the Ruleset to return.
	 * @return The Ruleset using the unique Id supplied on the method call.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public Ruleset getRuleset(RulesetId rulesetId) throws OpenpagesSessionException, OpenpagesServiceException
	{
		Ruleset retRuleset = null;

		this.connect();
		try
		{
			// Whatever the client returns, including null, is passed back unchanged.
			retRuleset = this.ruleClient.getRuleset(rulesetId);
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}
		
		return retRuleset;
	}


	/**
	 * Returns a Ruleset using the name supplied on the method call.
	 * 
	 * @param name
	 *            The name of the Ruleset to return.
	 * @return The Ruleset using the name supplied on the method call.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public Ruleset getRuleset(String name) throws OpenpagesSessionException, OpenpagesServiceException
	{
		Ruleset retRuleset = null;

		this.connect();
		try
		{
			// Lookup is by name; the result is passed back unchanged, as in the id overload.
			retRuleset = this.ruleClient.getRuleset(name);
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}

		return retRuleset;
	}


	/**
	 * Executes a Ruleset using the RulesetExecuteSession object supplied within
	 * the method call.
	 * 
	 * @param rses
	 *            The RulesetExecuteSession object to use to execute the
	 *            Ruleset.
	 * @return The RulesetExecuteSession object with the details of its state
	 *         after completion of the method call.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public RulesetExecuteSession executeRuleset(RulesetExecuteSession rses) throws OpenpagesSessionException,
		OpenpagesServiceException
	{
		RulesetExecuteSession retSess = null;

		this.connect();
		try
		{
			// The returned session comes from the client and may be a different object from rses;
			// callers should read its state from the return value.
			retSess = this.ruleClient.executeRuleset(rses);
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}

		return retSess;
	}


	/**
	 * Returns an array of RulesetExecuteSession objects for a given Ruleset type.
	 * 
	 * @param rulesetType
	 *            The type of Ruleset to return the associated
	 *            RulesetExectueSession object for.
	 * @return An array of RulesetExecuteSession objects for a given Ruleset type.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public ArrayList getRulesetExecuteSessions(int rulesetType) throws OpenpagesSessionException,
		OpenpagesServiceException
	{
		ArrayList rsesList = null;

		this.connect();
		try
		{
			// This connects first and uses the same -24 wrapping as getRulesets.
			rsesList = this.ruleClient.getRulesetExecuteSessions(rulesetType);
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}

		return rsesList;
	}


	/**
	 * Returns the RulesetExecuteSession with a given Session ID.
	 * 
	 * @param rsesId
	 *            The ID of the Ruleset Execute Session object to return.
	 * @return The RulesetExecuteSession with a given Session ID.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public RulesetExecuteSession getRulesetExecuteSession(RulesetExecuteSessionId rsesId)
		throws OpenpagesSessionException, OpenpagesServiceException
	{
		RulesetExecuteSession rses = null;

		this.connect();
		try
		{
			rses = this.ruleClient.getRulesetExecuteSession(rsesId);
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}
		
		return rses;
	}


	/**
	 * Returns an array of active RulesetExecuteSession objects for a given
	 * Ruleset type.
	 * 
	 * @param rulesetType
	 *            The type of Ruleset to return the associated active
	 *            RulesetExectueSession object for.
	 * @return An array of active RulesetExecuteSession objects for a given
	 *         Ruleset type.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public ArrayList getActiveRulesetExecuteSessions(int rulesetType) throws OpenpagesSessionException,
		OpenpagesServiceException
	{
		ArrayList rsesList = null;

		this.connect();
		try
		{
			rsesList = this.ruleClient.getActiveRulesetExecuteSessions(rulesetType);
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}

		return rsesList;
	}


	/**
	 * Creates a log entry for the supplied RulesetExecuteLogEntry object in the
	 * database.
	 * 
	 * @param entry
	 *            The RulesetExecuteLogEntry object to create the log entry for.
	 * @return The newly created log entry.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public RulesetExecuteLogEntry createRulesetExecuteLogEntry(RulesetExecuteLogEntry entry)
		throws OpenpagesSessionException, OpenpagesServiceException
	{
		RulesetExecuteLogEntry retEntry = null;

		this.connect();
		try
		{
			// The stored entry comes back from the client; the argument itself is not updated
			// here.
			retEntry = this.ruleClient.createRulesetExecuteLogEntry(entry);
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}
		
		return retEntry;
	}


	/**
	 * Returns the RulesetExecuteLogEntry objects associated with a given
	 * RulesetExecuteSession object.
	 * 
	 * @param rsesId
	 *            The ID of the RulesetExecuteSession object to return the
	 *            associated log entries for.
	 * @return An array of RulesetExecuteLogEntry objects for the associated
	 *         RulesetExecuteSession object.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public ArrayList getRulesetExecuteLogEntries(RulesetExecuteSessionId rsesId) throws OpenpagesSessionException,
		OpenpagesServiceException
	{
		ArrayList entries = null;

		this.connect();
		try
		{
			entries = this.ruleClient.getRulesetExecuteLogEntries(rsesId);
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}

		return entries;
	}


	/**
	 * Deletes all RulesetExecuteLogEntry objects associated with a given
	 * RulesetExecuteSession object.
	 * 
	 * @param rsesId
	 *            The ID of the RulesetExecuteSession whose associated log
	 *            entries are deleted.
	 * @exception OpenpagesSessionException
	 *                If a valid Openpages Session has not been established.
	 * @exception OpenpagesServiceException
	 *                If a failure occurs.
	 */
	public void flushRulesetExecuteLog(RulesetExecuteSessionId rsesId) throws OpenpagesSessionException,
		OpenpagesServiceException
	{
		this.connect();
		try
		{
			// Nothing is returned; a failure surfaces only as the wrapped exception.
			this.ruleClient.flushRulesetExecuteLog(rsesId);
		}
		catch (Exception ex)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ex);
		}
		
	}
}
