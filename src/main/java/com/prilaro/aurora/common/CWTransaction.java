/*
 * Pairs a JTA user transaction with a cache transaction named by a reference id, so that begin,
 * commit and rollback also add or remove that cache transaction through CacheTransactionHandler.
 * Instances come only from getTransaction, since the constructor is private, and begin should run
 * before commit or rollback. When the openpages.unit.test.mode system property is set, no JTA
 * transaction is fetched; each method then skips the JTA call, and getStatus returns -1.
 */
package com.prilaro.aurora.common;

import com.prilaro.aurora.cache.CacheTransactionHandler;
import com.prilaro.aurora.service.common.UserTransactionWrapper;

import javax.naming.NamingException;

/**
 * Wraps a user transaction and keeps the cache transaction in step with it.
 */
public class CWTransaction {

    private UserTransactionWrapper trans;
    /**
     * Read once at construction and reused by begin, commit and rollback, so all three act on the
     * same cache transaction.
     */
    private String cacheRefId;
    
    
    private CWTransaction(String initialCtxFactory,String providerUrl,String jtaJndiName)
        throws NamingException {
    	// In unit-test mode trans stays null, and every method checks for that.
    	if (System.getProperty("openpages.unit.test.mode") == null) {
    	
	        trans = UserTransactionWrapper.getUserTransaction(initialCtxFactory,providerUrl,jtaJndiName);
    	}
        this.cacheRefId = CacheTransactionHandler.getCacheRefId();
    }
    
    public static CWTransaction getTransaction(String initialCtxFactory, String providerUrl,String jtaJndiName )
        throws NamingException {
        return new CWTransaction(initialCtxFactory,providerUrl,jtaJndiName); 
    }
    
    public void begin() throws CWTransactionException {
        try {
        	if(trans != null ) { //For unit test, not getting the JTA
        		trans.begin();
        	}
        }catch(Exception e) {
            throw new CWTransactionException(CWTransactionException.BEGIN, e);
        } finally {
            // The cache transaction is registered in finally, even when the JTA begin throws, so a
            // later rollback still finds one to remove.
            CacheTransactionHandler.addTransaction(this.cacheRefId);            
        }
    }
    
    public void commit()
        throws CWTransactionException{
        try {
        	// Without a JTA transaction, commit leaves the cache transaction registered; if the
        	// JTA commit throws, the cache removal is skipped too.
        	if(trans != null ) {
        		trans.commit();
	            // TODO this always commits cache, we may not want to commit the cache if
	            // this an inner transaction            
	            CacheTransactionHandler.removeTransaction(this.cacheRefId,false);
        	}
        }catch(Exception e) {
            throw new CWTransactionException(CWTransactionException.COMMIT, e);
        }
    }
    
    public void rollback()
        throws CWTransactionException {
        try {
        	if(trans != null ) {
        		trans.rollback();        		
        	}    
        } catch(Exception e) {
            // The finally block removes the cache transaction with true whether or not the JTA
            // rollback succeeded.
            throw new CWTransactionException(CWTransactionException.ROLLBACK, e);
        } finally {
            //In case the rollback fails/some exception comes like Transaction not active
            //We need to rollback the cahce            
            CacheTransactionHandler.removeTransaction(this.cacheRefId,true);
        }       
    }
    
    public void setTransactionTimeout(int timeoutInSeconds)
        throws CWTransactionException {
        try {
        	if(trans != null ) {
        		trans.setTransactionTimeout(timeoutInSeconds);
        	}
        } catch(Exception e) {
            throw new CWTransactionException(CWTransactionException.SET_TIMEOUT, e);
        }       
    }

    public void setRollbackOnly()
        throws CWTransactionException
    {
        try {
        	if(trans != null ) {
        		trans.setRollbackOnly();
        	}
        }
        catch(Exception e)
        {
            throw new CWTransactionException(CWTransactionException.SET_ROLLBACK, e);
        }
    }

    public int getStatus()
            throws CWTransactionException
        {
            try {
            	// Returns -1 when there is no JTA transaction to query.
            	if(trans == null ) {
            		// no underlying transaction
            		return -1;
            	}
                return trans.getStatus();
            }
            catch(Exception e) {
                throw new CWTransactionException(CWTransactionException.STATUS_LOOKUP, e);
            }
        }
}
