/*
 * LockManager's query methods throw this AuroraException subclass in place of ORM-map,
 * query-definition and query failures, and every constructor only forwards its arguments to the
 * AuroraException constructor with the same parameter list.
 */
package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Thrown when job lock operation failed.
 * 
 * 
 */
public class JobLockServiceFailedException extends AuroraException
{

	/**
	 * 
	 */
	public JobLockServiceFailedException() 
	{
		super();
	}
	
	/**
	 * @param newExceptionCode
	 */
	public JobLockServiceFailedException(int newExceptionCode) 
	{
		super(newExceptionCode);
	}

	/**
	 * @param newExceptionCode
	 * @param newExceptionString
	 */
	public JobLockServiceFailedException(int newExceptionCode,
										 String newExceptionString) 
	{
		super(newExceptionCode, newExceptionString);
	}

	/**
	 * @param newExceptionCode
	 * @param newActualException
	 */
	public JobLockServiceFailedException(int newExceptionCode,
										 Exception newActualException) 
	{
		super(newExceptionCode, newActualException);
	}

	/**
	 * @param newExceptionCode
	 * @param newExceptionString
	 * @param newActualException
	 */
	public JobLockServiceFailedException(int newExceptionCode,
										 String newExceptionString,
										 Exception newActualException) 
	{
		super(newExceptionCode, newExceptionString, newActualException);
	}

	/**
	 * @param newExceptionString
	 */
	public JobLockServiceFailedException(String newExceptionString) 
	{
		// Message-only form; no exception code is supplied.
		super(newExceptionString);
	}

	/**
	 * @param newExceptionString
	 * @param newActualException
	 */
	public JobLockServiceFailedException(String newExceptionString,
										 Exception newActualException) 
	{
		super(newExceptionString, newActualException);
	}

	/**
	 * @param newActualException
	 */
	public JobLockServiceFailedException(Exception newActualException) 
	{
		// LockManager uses only this form, so the wrapped persistence exception becomes the cause
		// and no code or message is set at this level.
		super(newActualException);
	}

}
