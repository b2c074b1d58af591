package com.prilaro.aurora.service.framework;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.process.ProcessId;

import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;

/**
 * A class abstracting all the necessary services for Aurora services to perform
 * their tasks: the access token and the EJB session or transaction required to
 * complete a service request.
 * 
 */
public class ServiceContext
{
	/**
	 * Each setter writes to this instance and to the context registered for the current thread.
	 * Those are the same object when this instance is the registered one.
	 */
	private AuroraAccessToken token;

	private SessionContext sessionContext;
	private Transaction transaction;
	private UserTransaction userTransaction;

	private ProcessId processId;
	
	private boolean processIdSet = false;
	private boolean newCall=true;
	private boolean noEncryptionMode=false;
		
	/**
	 * Holds one context per thread. Nothing shown here ever clears it.
	 */
	private static ThreadLocal serviceContext = new ThreadLocal();
	
	/**
	 * The first context constructed on a thread, by any constructor, becomes that thread's
	 * registered context.
	 */
	public ServiceContext() {
		getInternalContext();
	}
	
	public ServiceContext( final AuroraAccessToken token )
	{
		super();
		setAccessToken( token );
	}
	
	public ServiceContext( final AuroraAccessToken token, final SessionContext sessionContext )
	{
		this( token );
		setSessionContext( sessionContext );
	}

	public ServiceContext( final AuroraAccessToken token, final Transaction transaction )
	{
		this( token );
		setTransaction( transaction );
	}

	public ServiceContext( final AuroraAccessToken token, final UserTransaction userTransaction )
	{
		this( token );
		setUserTransaction( userTransaction );
	}
	
	/**
	 * 
	 * @return the access token
	 */
	public AuroraAccessToken getAccessToken()
	{
		return token;
	}
	
	public void setAccessToken( final AuroraAccessToken token )
	{
		getInternalContext().token = token;
		this.token = token;
		this.newCall = true;
	}
	
	/**
	 * Reading clears the flag, so only the first call after setAccessToken or setProcessId returns
	 * true.
	 */
	public boolean isNewCall() {
		boolean isNew = this.newCall;
		this.newCall=false;
		return isNew;
	}
	
	/**
	 * 
	 * @return the processId
	 */
	public ProcessId getProcessId()
	{
		return processId;
	}
	
	/**
	 * Unlike the other flags, isNoEncryptionMode reads only this instance's own field.
	 */
	public void setNoEncryptionMode(boolean mode) {
		getInternalContext().noEncryptionMode=mode;
		this.noEncryptionMode=mode;
	}
	
	public boolean isNoEncryptionMode() {		
		return this.noEncryptionMode;
	}
	
	/**
	 * Setting a new id marks a new call and resets processIdSet to false.
	 */
	public void setProcessId( final ProcessId processId )
	{
		getInternalContext().processId = processId;
		this.processId = processId;
		this.newCall = true;
		this.processIdSet=false;
	}
	
	/**
	 * 
	 * @return the SessionContext
	 */
	public SessionContext getSessionContext()
	{
		return sessionContext;
	}
	
	public void setSessionContext( final SessionContext sessionContext )
	{
		getInternalContext().sessionContext = sessionContext;
		this.sessionContext = sessionContext;
	}

	/**
	 * 
	 * @return the Transaction
	 */
	public Transaction getTransaction()
	{
		return transaction;
	}

	public void setTransaction( final Transaction transaction )
	{
		getInternalContext().transaction = transaction;
		this.transaction = transaction;
	}

	/**
	 * 
	 * @return the UserTransaction
	 */
	public UserTransaction getUserTransaction()
	{
		return userTransaction;
	}

	public void setUserTransaction( final UserTransaction userTransaction )
	{
		getInternalContext().userTransaction = userTransaction;
		this.userTransaction = userTransaction;
	}

	/**
	 * This method ensures that the underlying transaction, irrespective
	 * of whether it is container-managed or bean-managed, is marked as a
	 * roll-back only at the first opportunity.
	 * 
	 */
	final void setRollbackOnly()
	{
		// A container-managed session is marked first. Transaction and user-transaction
		// marking follow.
		if( sessionContext != null )
			sessionContext.setRollbackOnly();

		// Only SystemException is swallowed. Unchecked failures from marking still propagate.
		try
		{
			if( transaction != null )
				transaction.setRollbackOnly();
			
			if( userTransaction != null )
				userTransaction.setRollbackOnly();
		}
		catch( final SystemException sExc )
		{	
			// not really a need to do anything with this exception as this is what
			// we are expecting here
		}
	}	
	
	/**
	 * This method identifies whether the thread where the service is being
	 * executed is running within the context of a transaction.
	 * 
	 * @return true, if there a transaction for the running thread.
	 */
	public boolean isThreadInTransaction()
	{
		boolean inTransaction = false;
		
		// Any one of the three handles counts as a transaction, even one already rolled back.
		if( sessionContext != null || transaction != null || userTransaction != null )
		{
			inTransaction = true;
		}
		
		return inTransaction;
	}
	
	/**
	 * 
	 * @param name
	 * @return the Object associated with lookup name
	 * @throws NamingException
	 */
	public Object lookup( final String name ) throws NamingException 
	{
		// Each lookup opens a new default InitialContext.
		Context ctx = new InitialContext();
		
		return ctx.lookup( name );
	}
	
	/**
	 * retrieve the service context for the running thread, creating one if none exists.
	 * @return
	 */
	public static ServiceContext getContext() {
		// Returns the thread's registered context. The temporary instance is registered only if
		// none exists yet.
		return new ServiceContext().getInternalContext();
	}
	
	/**
	 * Returns the thread's context, registering a new one first when none exists.
	 */
	public static ServiceContext setContext() {
		if (serviceContext.get() == null)
			serviceContext.set(new ServiceContext());
		
		return ((ServiceContext) serviceContext.get());
	}
	
	private ServiceContext getInternalContext() {
		if (serviceContext.get() == null)
			{	
				serviceContext.set(this);
			}
		return (ServiceContext) serviceContext.get();
	}

	public boolean isProcessIdSet() {
		return processIdSet;
	}

	public void setProcessIdSet(boolean processIdSet) {
		this.processIdSet = processIdSet;
	}
	
	
}
