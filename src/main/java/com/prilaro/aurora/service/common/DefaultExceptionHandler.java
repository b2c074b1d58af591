package com.prilaro.aurora.service.common;

/**
 * This handler is a place holder for functions that are valid for all implementing handlers
 */
public class DefaultExceptionHandler implements IServerExceptionHandler
{
	
	/**
	 * Default implementation for Server Exception Handler
	 * @param t the original exception
	 * @return reason code number; always -2, as the default handler recognizes no exception
	 */
	public int parseException( Throwable t )
	{
		return -2;
	}


	/**
	 * Returns the same -2 as parseException and does nothing with t.
	 */
	private int handleException(Throwable t )
	{		
		return -2;	
	}
}
