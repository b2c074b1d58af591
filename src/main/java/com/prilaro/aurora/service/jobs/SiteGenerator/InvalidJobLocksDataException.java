package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Thrown when query of Job Locks for a specific job id and lock id produced more than one
 * JobLockVO
 * 
 */
public class InvalidJobLocksDataException extends AuroraException
{

	/**
	 * 
	 */
	public InvalidJobLocksDataException() 
	{
		// LockManager.getJobLock throws this with no message when the job id and lock id query
		// returns two or more rows. The status update in LockManager catches it and rethrows it as
		// UpdateJobLockFailedException.
		super();
	}
	
	/**
	 * @param newExceptionCode
	 */
	public InvalidJobLocksDataException(int newExceptionCode) 
	{
		super(newExceptionCode);
	}

	/**
	 * @param newExceptionCode
	 * @param newExceptionString
	 */
	public InvalidJobLocksDataException(int newExceptionCode,
										String newExceptionString) 
	{
		super(newExceptionCode, newExceptionString);
	}

	/**
	 * @param newExceptionCode
	 * @param newActualException
	 */
	public InvalidJobLocksDataException(int newExceptionCode,
										Exception newActualException) 
	{
		super(newExceptionCode, newActualException);
	}

	/**
	 * @param newExceptionCode
	 * @param newExceptionString
	 * @param newActualException
	 */
	public InvalidJobLocksDataException(int newExceptionCode,
										String newExceptionString,
										Exception newActualException) 
	{
		super(newExceptionCode, newExceptionString, newActualException);
	}

	/**
	 * @param newExceptionString
	 */
	public InvalidJobLocksDataException(String newExceptionString) 
	{
		super(newExceptionString);
	}

	/**
	 * @param newExceptionString
	 * @param newActualException
	 */
	public InvalidJobLocksDataException(String newExceptionString,
										Exception newActualException) 
	{
		super(newExceptionString, newActualException);
	}

	/**
	 * @param newActualException
	 */
	public InvalidJobLocksDataException(Exception newActualException) 
	{
		// Each constructor only forwards its arguments to AuroraException.
		super(newActualException);
	}

}
