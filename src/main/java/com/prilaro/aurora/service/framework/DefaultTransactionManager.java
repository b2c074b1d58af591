/*
 * No-op ITransactionManager: each query returns null, suspend reports no transaction, resume
 * ignores its argument, and getInstance creates a new object on every call.
 */
package com.prilaro.aurora.service.framework;

import javax.transaction.Transaction;

public class DefaultTransactionManager implements ITransactionManager {
	
	public static ITransactionManager getInstance() {
		return new DefaultTransactionManager();
	}
	
	public Transaction getTransaction() {
		return null;
	}
	
	public String getTrnXID() {
		return null;
	}

	public Transaction suspend() {
		return null;
	}

	public void resume(Transaction transaction) {
	}

}
