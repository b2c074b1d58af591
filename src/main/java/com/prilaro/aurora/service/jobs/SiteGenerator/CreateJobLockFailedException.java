package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Thrown when Job Lock creation process fails.
 * 
 * 
 */
public class CreateJobLockFailedException extends AuroraException
{

	/**
	 * 
	 */
	public CreateJobLockFailedException() 
	{
		// Each constructor only forwards its arguments to AuroraException, which keeps the code,
		// message and cause.
		super();
	}
	
	/**
	 * @param newExceptionCode
	 */
	public CreateJobLockFailedException(int newExceptionCode) 
	{
		super(newExceptionCode);
	}

	/**
	 * @param newExceptionCode
	 * @param newExceptionString
	 */
	public CreateJobLockFailedException(int newExceptionCode,
										String newExceptionString) 
	{
		super(newExceptionCode, newExceptionString);
	}

	/**
	 * @param newExceptionCode
	 * @param newActualException
	 */
	public CreateJobLockFailedException(int newExceptionCode,
										Exception newActualException) 
	{
		super(newExceptionCode, newActualException);
	}

	/**
	 * @param newExceptionCode
	 * @param newExceptionString
	 * @param newActualException
	 */
	public CreateJobLockFailedException(int newExceptionCode,
										String newExceptionString,
										Exception newActualException) 
	{
		super(newExceptionCode, newExceptionString, newActualException);
	}

	/**
	 * @param newExceptionString
	 */
	public CreateJobLockFailedException(String newExceptionString) 
	{
		super(newExceptionString);
	}

	/**
	 * @param newExceptionString
	 * @param newActualException
	 */
	public CreateJobLockFailedException(String newExceptionString,
										Exception newActualException) 
	{
		super(newExceptionString, newActualException);
	}

	/**
	 * @param newActualException
	 */
	public CreateJobLockFailedException(Exception newActualException) 
	{
		// LockManager.createJobLock uses this form to wrap an undefined OR map, an undefined query
		// or a failed create, so the original exception stays the cause.
		super(newActualException);
	}

}
