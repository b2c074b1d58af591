/*
 * getTransactionManager picks the manager on every call and caches the container's manager once it
 * is found. getTransaction and getTrnXID just forward to that manager. JTATransactionManager
 * adapts the JTA objects to ITransactionManager and turns their checked exceptions into
 * IllegalStateException.
 */
package com.prilaro.aurora.service.framework;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.TransactionSynchronizationRegistry;

/**
 * Gives access to the JTA transaction of the current thread. Inside the application server the
 * container's TransactionManager and TransactionSynchronizationRegistry are looked up in JNDI
 * under the names the server binds them to; in unit test mode (openpages.unit.test.mode), or where
 * they cannot be found, DefaultTransactionManager stands in and there is never a transaction.
 */
public class TransactionManagerHelper {

	private static final String TRANSACTION_MANAGER_JNDI = "java:jboss/TransactionManager";
	private static final String SYNCHRONIZATION_REGISTRY_JNDI = "java:jboss/TransactionSynchronizationRegistry";

	/**
	 * Volatile so that a manager set by one thread is seen fully built by other threads. Null
	 * until a lookup succeeds.
	 */
	private static volatile ITransactionManager containerTrnMgr = null;

	private TransactionManagerHelper() {
	}

	/**
	 * The container's transaction manager, or DefaultTransactionManager outside a container. A
	 * failed lookup is tried again on the next call.
	 */
	public static ITransactionManager getTransactionManager() {
		// Checked before the cache on every call, so this property wins even after a container
		// manager was cached.
		if (System.getProperty("openpages.unit.test.mode") != null) {
			return DefaultTransactionManager.getInstance();
		}
		if (containerTrnMgr == null) {
			try {
				InitialContext ctx = new InitialContext();
				try {
					// Both names must resolve, and if either lookup fails nothing is cached.
					containerTrnMgr = new JTATransactionManager((TransactionManager) ctx.lookup(TRANSACTION_MANAGER_JNDI),
							(TransactionSynchronizationRegistry) ctx.lookup(SYNCHRONIZATION_REGISTRY_JNDI));
				} finally {
					// Closed in finally so the naming context is released whether or not the
					// lookups succeed.
					ctx.close();
				}
			} catch (NamingException e) {
				// Returned for this call only, and containerTrnMgr stays null.
				return DefaultTransactionManager.getInstance();
			}
		}
		return containerTrnMgr;
	}

	/** The transaction of the current thread, or null if there is none. */
	public static Transaction getTransaction() {
		return getTransactionManager().getTransaction();
	}

	/** The identifier of the current thread's transaction, or null if there is none. */
	public static String getTrnXID() {
		return getTransactionManager().getTrnXID();
	}

	private static class JTATransactionManager implements ITransactionManager {

		private final TransactionManager trnMgr;
		private final TransactionSynchronizationRegistry syncRegistry;

		JTATransactionManager(TransactionManager trnMgr, TransactionSynchronizationRegistry syncRegistry) {
			this.trnMgr = trnMgr;
			this.syncRegistry = syncRegistry;
		}

		public Transaction getTransaction() {
			try {
				return trnMgr.getTransaction();
			} catch (SystemException e) {
				// The checked SystemException is wrapped so that callers of ITransactionManager
				// need not declare it.
				throw new IllegalStateException(e);
			}
		}

		public String getTrnXID() {
			// the registry's key identifies the transaction for as long as it lasts
			Object key = syncRegistry.getTransactionKey();
			// Null when the thread has no active transaction.
			return (key == null) ? null : key.toString();
		}

		public Transaction suspend() {
			try {
				return trnMgr.suspend();
			} catch (SystemException e) {
				throw new IllegalStateException(e);
			}
		}

		public void resume(Transaction transaction) {
			// JTA's suspend returns null when there was no transaction, so passing its result
			// straight back here does nothing instead of failing.
			if (transaction == null) {
				return;
			}
			try {
				trnMgr.resume(transaction);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
