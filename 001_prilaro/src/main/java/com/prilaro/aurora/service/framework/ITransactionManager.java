package com.prilaro.aurora.service.framework;

import javax.transaction.Transaction;

/**
 * Exposes the current transaction and its identifier. Either may be null.
 */
public interface ITransactionManager {
	
	Transaction getTransaction();
	String getTrnXID();

}
