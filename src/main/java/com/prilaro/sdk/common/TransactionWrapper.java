package com.prilaro.sdk.common;

import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.registry.Registry;

/**
 * This class allows a user to attempt to execute a method against the OP system.  It will handle the
 * begin and commit of the transaction.
 * 
 * For example:
 * 
 *             TransactionWrapper.execute
 *             (
 *             		new Command(){
 *						public void execute() throws Exception {
 *							// PUT CODE TO EXECUTE HERE
 *						}},
 *					createOpenpagesSession(session.getRemoteHost(), session.getUri()));
 * 
 * If all the code succeeds, the transaction is committed. 
 * If there is an exception, the transaction is rolled back.
 */

public class TransactionWrapper {

    public interface Command
	{
	    void execute() throws Exception;
	}
	
	/**
	 * Executes a method supplied by the implementor of TransactionWrapper.Command() and performs
	 * transaction wrapping.
	 * 
	 * @param c
	 * @param session
	 * @throws Exception
	 */
	public static void execute(Command c, OpenpagesSession session) throws Exception
	{
		// Runs outside the try block. A failure getting the transaction or setting its timeout is
		// therefore thrown without a rollback.
		OPTransaction opTransaction = initialize(session);
	    
		try 
		{	
	        // Inside the try block, so a failing begin or commit also triggers a rollback.
	        opTransaction.begin();
			c.execute();
			opTransaction.commit();			

		} 
		catch (Exception e) 
		{
			// If the rollback itself throws, that exception replaces the original one.
			opTransaction.rollback();
			
			throw e;
		}
				
	}
	
	private static OPTransaction initialize(OpenpagesSession opSession) throws OpenpagesException
    {
        OPTransaction opTransaction = opSession.getTransaction();
        
        // Timeout comes from the registry, falling back to 300
        opTransaction.setTransactionTimeout(getDefaultTransactionTimeout());
        return opTransaction;
    }
	
	private static int getDefaultTransactionTimeout()
    {
	    return Registry.getIntValue("/OpenPages/Applications/Common/Default Transaction Timeout", 300);
    }
	
}
