/*
 * Signals rejected search criteria as an AuroraException, created either empty or wrapping another
 * exception.
 */
package com.prilaro.aurora.service.repository.search;

import com.prilaro.aurora.service.common.AuroraException;

public class BadCriteriaException extends AuroraException 
{
	public BadCriteriaException()
	{
		super();
	}
	
	/**
	 * Hands the given exception to the AuroraException constructor that takes an exception.
	 */
	public BadCriteriaException( Exception newException )
	{
		super( newException );
	}
}
