package com.prilaro.sdk.common;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.sdk.OpenpagesSession;

/**
 * Helper class to support internal APIs access.
 */
public class ClientAPIHelper {
	
	/**
	 * Private so the class is used only through its static methods.
	 */
	private ClientAPIHelper () {
		//No object creation allowed
	}
	
	
	/**
	 * This method returns the OPTransaction object from the Aurora Session
	 * 
	 * @param opSession Client session
	 * @param auroraSession Aurora session
	 * @return OPTransaction object
	 */
	public static OPTransaction getTransaction(OpenpagesSession opSession, AuroraSession auroraSession)
	{
		try {
			// The JTA name is applied before the transaction is fetched, and only when the session
			// attribute exists.
			String jtaJndiName = (String)opSession.getAttribute("JTA_JNDI_NAME");
			if(jtaJndiName != null)
				auroraSession.setJTAJndiName(jtaJndiName);
			return OPTransaction.getTransaction(opSession, auroraSession.getCWTransaction());
		} catch (Exception e) {
			// Any failure, checked or unchecked, reaches callers as OPTransactionException.
			throw new OPTransactionException(e);
		}
	}


}
