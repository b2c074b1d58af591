/*
 * An AuroraException subclass for a failed scheduling step. Each of its eight constructors hands
 * its code, message and cause arguments unchanged to the AuroraException constructor with the same
 * parameter list, so callers pick a form by which of these they have.
 */
package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Thrown when scheduling failed.
 * 
 * 
 */
public class JobSchedulingFailedException extends AuroraException
{

	/**
	 * 
	 */
	public JobSchedulingFailedException() 
	{
		super();
	}
	
	/**
	 * @param newExceptionCode
	 */
	public JobSchedulingFailedException(int newExceptionCode) 
	{
		super(newExceptionCode);
	}

	/**
	 * @param newExceptionCode
	 * @param newExceptionString
	 */
	public JobSchedulingFailedException(int newExceptionCode,
										String newExceptionString) 
	{
		super(newExceptionCode, newExceptionString);
	}

	/**
	 * @param newExceptionCode
	 * @param newActualException
	 */
	public JobSchedulingFailedException(int newExceptionCode,
										Exception newActualException) 
	{
		// The cause is typed as Exception, so an Error or other non-Exception Throwable cannot be
		// wrapped through these constructors.
		super(newExceptionCode, newActualException);
	}

	/**
	 * @param newExceptionCode
	 * @param newExceptionString
	 * @param newActualException
	 */
	public JobSchedulingFailedException(int newExceptionCode,
										String newExceptionString,
										Exception newActualException) 
	{
		super(newExceptionCode, newExceptionString, newActualException);
	}

	/**
	 * @param newExceptionString
	 */
	public JobSchedulingFailedException(String newExceptionString) 
	{
		super(newExceptionString);
	}

	/**
	 * @param newExceptionString
	 * @param newActualException
	 */
	public JobSchedulingFailedException(String newExceptionString,
										Exception newActualException) 
	{
		super(newExceptionString, newActualException);
	}

	/**
	 * @param newActualException
	 */
	public JobSchedulingFailedException(Exception newActualException) 
	{
		super(newActualException);
	}

}
