package com.prilaro.aurora.service.framework;

import javax.transaction.Transaction;

/**
 * Exposes the current transaction and its identifier. Either may be null.
 */
public interface ITransactionManager {
	
	Transaction getTransaction();
	String getTrnXID();

	/** Suspends the current thread's transaction and returns it, or null if there is none. */
	Transaction suspend();

	/** Resumes a transaction that suspend returned; null resumes nothing. */
	void resume(Transaction transaction);

}
