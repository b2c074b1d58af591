package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Thrown when Job Lock doesn't exist for a specific job id and lock id
 * 
 * 
 */
public class JobLockNotFoundException extends AuroraException
{

	/**
	 * 
	 */
	public JobLockNotFoundException() 
	{
		// LockManager.getJobLock throws this with no message when no row matches the job id and
		// lock id. The status update in LockManager rethrows it as UpdateJobLockFailedException.
		super();
	}
	
	/**
	 * @param newExceptionCode
	 */
	public JobLockNotFoundException(int newExceptionCode) 
	{
		super(newExceptionCode);
	}

	/**
	 * @param newExceptionCode
	 * @param newExceptionString
	 */
	public JobLockNotFoundException(int newExceptionCode,
									String newExceptionString) 
	{
		super(newExceptionCode, newExceptionString);
	}

	/**
	 * @param newExceptionCode
	 * @param newActualException
	 */
	public JobLockNotFoundException(int newExceptionCode,
									Exception newActualException) 
	{
		super(newExceptionCode, newActualException);
	}

	/**
	 * @param newExceptionCode
	 * @param newExceptionString
	 * @param newActualException
	 */
	public JobLockNotFoundException(int newExceptionCode,
									String newExceptionString,
									Exception newActualException) 
	{
		super(newExceptionCode, newExceptionString, newActualException);
	}

	/**
	 * @param newExceptionString
	 */
	public JobLockNotFoundException(String newExceptionString) 
	{
		super(newExceptionString);
	}

	/**
	 * @param newExceptionString
	 * @param newActualException
	 */
	public JobLockNotFoundException(String newExceptionString,
									Exception newActualException) 
	{
		super(newExceptionString, newActualException);
	}

	/**
	 * @param newActualException
	 */
	public JobLockNotFoundException(Exception newActualException) 
	{
		// Each constructor only forwards its arguments to AuroraException.
		super(newActualException);
	}

}
