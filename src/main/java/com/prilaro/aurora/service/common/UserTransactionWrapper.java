package com.prilaro.aurora.service.common;

import com.prilaro.aurora.service.framework.ITransactionManager;
import com.prilaro.aurora.service.framework.TransactionManagerHelper;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.SSEnv;
import com.prilaro.sdk.admin.registry.Registry;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * This wrapper class wraps a JTA UserTransaction looked up through JNDI. The
 * transaction is only looked up when no transaction manager transaction is
 * active; otherwise all operations are no-ops. Synchronizations can be
 * registered with the transaction begun on the current thread.
 */
public class UserTransactionWrapper implements
		javax.transaction.UserTransaction {

	 /*
	  * Tracks the wrapper whose transaction was begun on the current thread, so
	  * synchronizations can be registered with it and notified on completion.
	  */
	 private static ThreadLocal<UserTransactionWrapper> trnTracker = new ThreadLocal<UserTransactionWrapper>();
	
	/**
	 * This stays null while a transaction manager transaction is active; every operation then does
	 * nothing and getStatus returns -1.
	 */
	private javax.transaction.UserTransaction trans;
	/**
	 * This is true only between a successful begin on this wrapper and the next commit or
	 * rollback.
	 */
	private boolean begun = false;
	/**
	 * Held per instance and filled through the static addSynchronization on the thread that called
	 * begin.
	 */
	private List<Synchronization> synchronizers = new ArrayList<Synchronization>();

	// Looks up the UserTransaction only if no transaction is currently active.
	protected UserTransactionWrapper(AuroraAccessToken token)
			throws javax.naming.NamingException {

		try {
			ITransactionManager trnMgr = TransactionManagerHelper.getTransactionManager();
			// The JNDI lookup happens only when there is no manager or it has no current
			// transaction.
			if ( trnMgr == null || trnMgr.getTransaction() == null ) {
				Context ctx = null;	
				String jtaJndiName = null;		
				// A null token uses the default InitialContext, with the JNDI name from SSEnv
				// defaulting to javax.transaction.UserTransaction.
				if (token == null) {				
					ctx = new InitialContext();
					jtaJndiName = SSEnv.getProperty("jta.jndi.transaction",
							"javax.transaction.UserTransaction");
				} else {
					String initialCtxFactory = token.getServiceInitialContextFactory();
					String providerUrl = token.getServiceUrl();
					jtaJndiName = token.getServiceTrnJndiName();
	
					// now look up the userTransaction object directly
					Properties p = new Properties();
					p.put("java.naming.factory.initial", initialCtxFactory);
					// Properties rejects null values, so the token's factory and URL must be
					// non-null here.
					p.put("java.naming.provider.url", providerUrl);
					ctx = new javax.naming.InitialContext(p);
				}
	
				trans = (javax.transaction.UserTransaction) ctx.lookup(jtaJndiName);
				// Timeout is in seconds from the registry, default 300, applied at construction;
				// setTransactionTimeout can change it later.
				trans.setTransactionTimeout(Registry.getIntValue("/OpenPages/Applications/Common/Default Transaction Timeout",300));
			}
		} catch (javax.naming.NamingException ne) {
			ne.printStackTrace();
			throw ne;
		} catch (Exception e) {
			e.printStackTrace();
			// Other failures become a NamingException carrying only the message text of the
			// original exception.
			throw new javax.naming.NamingException(e.toString()); // translating...
		}
	}

	// Looks up the UserTransaction only if no transaction is currently active.
	public UserTransactionWrapper(String initialCtxFactory, String providerUrl,
			String jtaJndiName) throws javax.naming.NamingException {

		try {
			ITransactionManager trnMgr = TransactionManagerHelper.getTransactionManager();
			if ( trnMgr == null || trnMgr.getTransaction() == null ) {
				Context ctx = null;			
				// now look up the userTransaction object directly
				Properties p = new Properties();
				// A null or empty factory is left out, so InitialContext falls back to its default
				// factory lookup.
				if(initialCtxFactory!=null && initialCtxFactory.isEmpty()==false){
					p.put("java.naming.factory.initial", initialCtxFactory);
				}
				// providerUrl must be non-null; Properties rejects null values.
				p.put("java.naming.provider.url", providerUrl);
				ctx = new javax.naming.InitialContext(p);
	
				trans = (javax.transaction.UserTransaction) ctx.lookup(jtaJndiName);
				trans.setTransactionTimeout(Registry
						.getIntValue("/OpenPages/Applications/Common/Default Transaction Timeout",
								300));
			}
		} catch (javax.naming.NamingException ne) {
			ne.printStackTrace();
			throw ne;
		} catch (Exception e) {
			e.printStackTrace();
			throw new javax.naming.NamingException(e.toString()); // translating...
		}
	}

	public static UserTransactionWrapper getUserTransaction(
			String initialCtxFactory, String providerUrl, String jtaJndiName)
			throws javax.naming.NamingException {
		UserTransactionWrapper utw = new UserTransactionWrapper(
				initialCtxFactory, providerUrl, jtaJndiName);
		return utw;
	}

	public static UserTransactionWrapper getUserTransaction(
			AuroraAccessToken token) throws javax.naming.NamingException {
		return new UserTransactionWrapper(token);
	}

	/* (non-Javadoc)
	 * @see javax.transaction.UserTransaction#begin()
	 */
	public void begin() throws NotSupportedException, SystemException {
		try {
			if ( trans != null ) {  
				// A NotSupportedException (a transaction is already running) leaves begun false
				// and the thread untracked, so commit and rollback on this wrapper then do
				// nothing.
				trans.begin();
				begun = true;
				// Records this wrapper for the current thread so addSynchronization can reach it.
				trnTracker.set(this);
			}
		} catch (NotSupportedException e) {
			// A transaction is already running; ignored.
		}
	}

	/* (non-Javadoc)
	 * @see javax.transaction.UserTransaction#commit()
	 */
	public void commit() throws HeuristicRollbackException,
			HeuristicMixedException, RollbackException, SystemException {
		// Only commit a transaction this wrapper began and that is still active.
		if ( trans != null && begun && trans.getStatus()==Status.STATUS_ACTIVE ) {
			// Commits only if this wrapper began the transaction and it is still STATUS_ACTIVE.
			// A transaction marked rollback-only is rolled back instead; otherwise begun is just
			// cleared and no synchronization is notified.
			trans.commit();
			// Synchronizations run only if commit returns normally; a commit exception skips them.
			afterCompletion(Status.STATUS_COMMITTED);
		} else if ( trans != null && begun && trans.getStatus()==Status.STATUS_MARKED_ROLLBACK ) {
			rollback();
			throw new RollbackException("Transaction was marked for rollback only");
		}
		begun = false;
	}

	/* (non-Javadoc)
	 * @see javax.transaction.UserTransaction#rollback()
	 */
	public void rollback() throws SystemException {
		try {
			if ( trans != null && begun ) { // we can't roll back if we didn't start...
				trans.rollback();
			}
		} catch (SystemException e) {
			throw e;
		} finally {
			// This runs in finally, so synchronizations hear of the rollback even if
			// trans.rollback threw.
			if ( begun ) { // notify synchronizations only if this wrapper began the transaction
				afterCompletion(Status.STATUS_ROLLEDBACK);
			}
			begun = false;
		}
	}

	/* (non-Javadoc)
	 * @see javax.transaction.UserTransaction#setTransactionTimeout(int)
	 */
	public void setTransactionTimeout(int seconds) throws SystemException {
		if ( trans != null ) {
			trans.setTransactionTimeout(seconds);
		}
	}

	/* (non-Javadoc)
	 * @see javax.transaction.UserTransaction#setRollbackOnly()
	 */
	public void setRollbackOnly() throws SystemException {
		if ( trans != null ) {
			trans.setRollbackOnly();
		}
	}

	/* (non-Javadoc)
	 * @see javax.transaction.UserTransaction#getStatus()
	 */
	public int getStatus() throws SystemException {
		if (trans != null) {
			return trans.getStatus();
		}
		// -1 matches no Status constant and means there is no underlying transaction.
		return -1;
	}
	
	/**
	 * Register a synchronization with the UserTransactionWrapper begun on the current thread
	 * @param synchronization the synchronization to be registered
	 */
	public static void addSynchronization(Synchronization synchronization){
		UserTransactionWrapper trn = trnTracker.get();
		// A synchronization is dropped without notice if no wrapper began a transaction on this
		// thread.
		if ( trn != null ) {
			trn.synchronizers.add(synchronization);
		}
	}
	
	/***
	 * A hook method used to emulate the behavior of an XA transaction. Clears the current thread's
	 * transaction tracking and passes the transaction's completion status to all registered
	 * Synchronization objects.
	 */
	public void afterCompletion(int status) {
		// Tracking is cleared first, so any addSynchronization on this thread is dropped until the
		// next begin.
		trnTracker.set(null);
		// Synchronizations are notified in the order they were registered.
		for (int i = 0; i < synchronizers.size(); i++) {
			Synchronization sync = synchronizers.get(i);
			sync.afterCompletion(status);
		}
	}
}
