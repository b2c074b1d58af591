/*
 * Reads and writes JobLock_ rows through one static PersistenceManager and converts them to
 * JobLockVO values with a shared JobLockHelper. createJobLock inserts a row in the queued status,
 * and the two query methods return queued rows as a JobLocksList. getJobLock requires exactly one
 * row per job and lock id. The two updateJobLock overloads send only attributes the helper reports
 * as changed. Every persistence failure is rethrown wrapped in one of this package's exceptions,
 * and JobController calls the status overload after each job.
 */
package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.LockId;
import com.prilaro.aurora.common.valueobject.JobLockVO;
import com.prilaro.aurora.service.common.JobLockHelper;
import com.prilaro.aurora.service.persistence.CreateObjectFailedException;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.QueryFailedException;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.UpdateObjectFailedException;
import com.prilaro.aurora.service.persistence.store.JobLock_;

import java.util.ArrayList;
import java.util.HashMap;

public class LockManager
{

	/**
	 * Static and final, so every LockManager instance, including the one JobController holds, uses
	 * this single persistence manager.
	 */
	private static final PersistenceManager persistenceManager = new PersistenceManager(1);

	private static final JobLockHelper jobLockHelper =  new JobLockHelper();


	/**
	 * Creates Job Lock for a job using job lock value object
	 * 
	 * @param jobLockVO 
	 */
	public JobLockVO createJobLock(JobLockVO jobLockVO)
		throws CreateJobLockFailedException
	{
		try
		{
			PersistenceManager pm = this.getPersistenceManager();
			HashMap hm = new HashMap();
			// These are the same keys getChangedPOAttributes reads from the helper's change map.
			hm.put("jobid", jobLockVO.getJobId());
			hm.put("lockid", jobLockVO.getLockId());
			// new locks start out queued
			hm.put("status", new Integer(JobLock_.QUEUED));
			// The result is built from the created object, not from the jobLockVO passed in.
			JobLock_ job = (JobLock_)pm.createObject("JobLock_", hm);
			JobLockVO newJobLockVO = (JobLockVO)jobLockHelper
				.getValueObject(job);
			return newJobLockVO;
		}
		catch (UndefinedORMapException e)
		{

			throw new CreateJobLockFailedException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new CreateJobLockFailedException(e);
		}
		catch (CreateObjectFailedException e)
		{
			throw new CreateJobLockFailedException(e);
		}
		finally
		{
		}
	}

	
	/**
	 * Updates a JobLock
	 * 
	 * @param jobLockVO 
	 */
	public JobLockVO updateJobLock(JobLockVO jobLockVO)
		throws  UpdateJobLockFailedException
	{
		try
		{
			PersistenceManager pm = this.getPersistenceManager();
			// Builds a partial object from the VO's job lock id plus its changed attributes.
			JobLock_ jobLock = getChangedPOAttributes(jobLockVO);
			jobLock = (JobLock_)pm.updateObject(jobLock);
			return (JobLockVO)jobLockHelper.getValueObject(jobLock);
		}
		catch (UndefinedORMapException e)
		{
			throw new UpdateJobLockFailedException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new UpdateJobLockFailedException(e);
		}
		catch (UpdateObjectFailedException e)
		{
			throw new UpdateJobLockFailedException(e);
		}
		finally
		{
		}
	}


	/**
	 * get the JobLock_ persistent object with values that have changed on the JobLockVO
	 *    
	 * @param jobLockVO
	 * 
	 * @return JobLock_ 
	 */
	private JobLock_ getChangedPOAttributes(JobLockVO jobLockVO)
	{
		// Starts from an empty JobLock_ carrying only the job lock id. It then copies just the
		// jobid, lockid and status entries present in the helper's change map; an attribute absent
		// from the map stays unset on the returned object.
		JobLock_ job = new JobLock_();
		job.setJobLockId(jobLockVO.getJobLockId());
		HashMap hm = jobLockHelper.getChangedAttributes(jobLockVO);
		if(hm.containsKey("jobid"))
		{
			job.setJobId((InternalJobId)hm.get("jobid"));
		}
		if(hm.containsKey("lockid"))
		{
			job.setLockId((LockId)hm.get("lockid"));
		}
		if(hm.containsKey("status"))
		{
			job.setStatus((Integer)hm.get("status"));
		}
		return job;
	}

	
	/**
	 * Get all queued JobLocks. 
	 * 
	 */
	public JobLocksList getQueuedJobLocks()
		throws JobLockServiceFailedException
	{
		try
		{
			PersistenceManager pm = this.getPersistenceManager();
			Criteria criteria = new Criteria();
			// The condition value is the string form of the QUEUED code.
			criteria.addCondition("status", "=", String.valueOf(JobLock_.QUEUED));
			ArrayList al = pm.query("JobLock_", criteria);
			JobLocksList list = new JobLocksList();
			// n caches the size; an empty result yields an empty list, not null.
			for(int i = 0, n = al.size(); i < n; ++i)
				list.add(
					(JobLockVO)
						jobLockHelper.getValueObject(
							(JobLock_)al.get(i)
					)
				);
			return list;
		}
		catch (UndefinedORMapException e)
		{

			throw new JobLockServiceFailedException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobLockServiceFailedException(e);
		}
		catch (QueryFailedException e)
		{
			throw new JobLockServiceFailedException(e);
		}
		finally
		{
		}
	}


	/**
	 * Get all queued JobLocks for specific Lock Id. 
	 * 
	 */
	public JobLocksList getQueuedLockJobs(LockId lockId)
		throws JobLockServiceFailedException
	{
		try
		{
			PersistenceManager pm = this.getPersistenceManager();
			Criteria criteria = new Criteria();
			// Uses the numeric id from lockId; a null lockId throws NullPointerException here,
			// outside the wrapped exceptions.
			criteria.addCondition("lockid", "=", String.valueOf(lockId.getId()));
			criteria.addCondition("status", "=", String.valueOf(JobLock_.QUEUED));
			ArrayList al = pm.query("JobLock_", criteria);
			JobLocksList list = new JobLocksList();
			for(int i = 0, n = al.size(); i < n; ++i)
				list.add(
					(JobLockVO)
						jobLockHelper.getValueObject(
							(JobLock_)al.get(i)
					)
				);
			return list;
		}
		catch (UndefinedORMapException e)
		{

			throw new JobLockServiceFailedException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobLockServiceFailedException(e);
		}
		catch (QueryFailedException e)
		{
			throw new JobLockServiceFailedException(e);
		}
		finally
		{
		}
	}


	/**
	 * Get JobLockVO for specific Job ID and Lock ID. 
	 * 
	 */
	public JobLockVO getJobLock(InternalJobId jobId, LockId lockId)
		throws JobLockServiceFailedException, JobLockNotFoundException, InvalidJobLocksDataException
	{
		try
		{
			PersistenceManager pm = this.getPersistenceManager();
			Criteria criteria = new Criteria();
			criteria.addCondition("jobid", "=", String.valueOf(jobId.getId()));
			criteria.addCondition("lockid", "=", String.valueOf(lockId.getId()));
			ArrayList al = pm.query("JobLock_", criteria);
			// Zero matches and more than one match raise different exceptions, so callers can tell
			// a missing lock from duplicate rows. Both pass through unwrapped because the catch
			// blocks handle only the persistence exceptions.
			if(al.size() == 0)
				throw new JobLockNotFoundException();
			if(al.size() > 1)
				throw new InvalidJobLocksDataException();
			return (JobLockVO)jobLockHelper.getValueObject((JobLock_)al.get(0));
		}
		catch (UndefinedORMapException e)
		{
			throw new JobLockServiceFailedException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobLockServiceFailedException(e);
		}
		catch (QueryFailedException e)
		{
			throw new JobLockServiceFailedException(e);
		}
		finally
		{
		}
	}

	
	/**
	 *	Updates JobLock with new status
	 * 
	 */
	public JobLockVO updateJobLock(InternalJobId jobId, LockId lockId, int status)
		throws UpdateJobLockFailedException
	{
		try
		{
			PersistenceManager pm = this.getPersistenceManager();
			// Reads the current row first. A missing or duplicated lock, or a failed lookup, is
			// rethrown wrapped in UpdateJobLockFailedException.
			JobLockVO jobLockVO = this.getJobLock(jobId, lockId);
			// Only the status is set on the fetched VO; whether it reaches the store depends on
			// the helper listing it among the changed attributes.
			jobLockVO.setStatus(new Integer(status));
			JobLock_ jobLock = getChangedPOAttributes(jobLockVO);
			jobLock = (JobLock_)pm.updateObject(jobLock);
			return (JobLockVO)jobLockHelper.getValueObject(jobLock);
		}
		catch (JobLockServiceFailedException e)
		{
			throw new UpdateJobLockFailedException(e);
		}
		catch (JobLockNotFoundException e)
		{
			throw new UpdateJobLockFailedException(e);
		}
		catch (InvalidJobLocksDataException e)
		{
			throw new UpdateJobLockFailedException(e);
		}
		catch (UndefinedORMapException e)
		{
			throw new UpdateJobLockFailedException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new UpdateJobLockFailedException(e);
		}
		catch (UpdateObjectFailedException e)
		{
			throw new UpdateJobLockFailedException(e);
		}
		finally
		{
		}
	}


	/**
	 * @return the shared persistence manager
	 */
	private static PersistenceManager getPersistenceManager()
	{
		return persistenceManager;
	}

}
