/*
 * Persists and queries site-generator jobs and their status records through one shared
 * PersistenceManager, turning each persistent store object into a value object with a matching
 * helper and rewrapping persistence exceptions as JobServiceException, JobNotFoundException or
 * JobStatusNotFoundException. scheduleJob creates a job record with status 0, and addJob can
 * register the job's threads under its id so that stopJob can cancel them later. Status is kept at
 * two levels: primary records keyed by job and a first version id, and secondary records tied to a
 * primary record and a second version id. Updates read the stored record, copy the caller's status
 * onto it, and pass updateObject a persistent object that carries the keys plus only the
 * attributes the helper reports as changed. The one-argument update methods create the record
 * instead when none is found.
 */
package com.prilaro.aurora.service.jobs;

import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.SGJobStatusFilter;
import com.prilaro.aurora.common.filter.SGJobsStatusFilter;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.PrimaryJobStatusId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.JobAuditVO;
import com.prilaro.aurora.common.valueobject.JobStatusOptions;
import com.prilaro.aurora.common.valueobject.PrimaryJobStatusVO;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.common.valueobject.SGRuleStatusVO;
import com.prilaro.aurora.common.valueobject.SecondaryJobStatusVO;
import com.prilaro.aurora.service.common.InternalJobHelper;
import com.prilaro.aurora.service.common.JobAuditHelper;
import com.prilaro.aurora.service.common.PrimaryJobStatusHelper;
import com.prilaro.aurora.service.common.SGJobStatusHelper;
import com.prilaro.aurora.service.common.SGRuleStatusHelper;
import com.prilaro.aurora.service.common.SecondaryJobStatusHelper;
import com.prilaro.aurora.service.persistence.CreateObjectFailedException;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.GetObjectFailedException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.QueryFailedException;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.UpdateObjectFailedException;
import com.prilaro.aurora.service.persistence.store.InternalJob_;
import com.prilaro.aurora.service.persistence.store.JobAudit_;
import com.prilaro.aurora.service.persistence.store.PrimaryJobStatus_;
import com.prilaro.aurora.service.persistence.store.SGJobStatus_;
import com.prilaro.aurora.service.persistence.store.SGRuleStatus_;
import com.prilaro.aurora.service.persistence.store.SecondaryJobStatus_;
import com.prilaro.aurora.service.publish.sitegenerator.SGLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import modelobjects.framework.threads.CancellableThreadManager;

public class JobManager
{
	/*
	* Resource bundle name.
	*/
    private static final String RESOURCE_BUNDLE_NAME = JobManager.class
            .getName();

	/**
	 * A single manager is shared by every static method in this class and handed out by
	 * getPersistenceManager, so all job, status and audit access goes through the same instance.
	 */
	private static final PersistenceManager persistenceManager = new PersistenceManager(
			1);

	/**
	 * Maps an InternalJobId to the CancellableThreadManager that runs that job's threads. addJob
	 * and removeJob lock on this map while changing it, and stopJob reads it to find the threads
	 * to cancel.
	 */
	private static final Map jobs = new HashMap();

	/**
	 * All other members are static and can be used without creating an instance; only construction
	 * runs JSEnv.setup().
	 */
	public JobManager()
	{
		JSEnv.setup();
	}

	/**
	 * Builds the attribute map from the Job's name, description and creator id, starting the
	 * status at 0, and asks the store to create an InternalJob_. The value object it returns is
	 * built from the created persistent object, not from the Job, so it reflects what the store
	 * holds. Any of the three persistence failures becomes a JobServiceException.
	 */
	private static InternalJobVO createJob(Job job) throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			InternalJobHelper jH = new InternalJobHelper();
			HashMap hm = new HashMap();
			hm.put("name", job.getName());
			hm.put("description", job.getDescription());
			hm.put("creatorid", job.getCreatorId());
			hm.put("status", new Integer(0));

			InternalJob_ job1 = (InternalJob_) pm.createObject("InternalJob_",
					hm);
			return (InternalJobVO) jH.getValueObject(job1);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (CreateObjectFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

    /**
     * Does no more than scheduleJob and returns the same Job instance it was given, now carrying
     * its stored value object.
     */
    public static Job startJob(Job job) throws JobServiceException
    {

        scheduleJob(job);

        return job;
    }

    /**
     * Persists a new job record through createJob and attaches the resulting value object to the
     * Job with setVO. If creation fails, the JobServiceException propagates and the Job keeps no
     * value object from this call.
     */
    public static Job scheduleJob(Job job) throws JobServiceException
    {
        SGLogger.debug("Creating SiteGenerator Job object");

        InternalJobVO jobvo = null;
        jobvo = createJob(job);

        SGLogger.debug("Creating SiteGenerator Job object done");

        SGLogger.debug("Updating SiteGenerator Job object done");

        job.setVO(jobvo);

        return job;

    }

	/**
	 * If no thread manager is registered for the job id, because addJob was never called or
	 * removeJob already ran, this does nothing. Otherwise it fires the manager's cancel-all action
	 * directly with a null event.
	 */
	public static void stopJob(InternalJobVO jobvo)
	{
		final CancellableThreadManager ctm = (CancellableThreadManager) jobs
				.get(jobvo.getJobId());
		if (ctm != null)
			ctm.getCancelAllAction().actionPerformed(null);
	}

	/**
	 * Keeps the threads of a job under its id, so stopJob can cancel them.
	 */
	public static void addJob(InternalJobVO jobvo, CancellableThreadManager ctm)
	{
		synchronized (jobs)
		{
			jobs.put(jobvo.getJobId(), ctm);
		}
	}

	/**
	 * A null value object or a null job id is ignored, so this can be called on any cleanup path
	 * without checking first. Removing an id that was never added leaves the map unchanged.
	 */
	public static void removeJob(InternalJobVO jobvo)
	{
		if (jobvo != null)
		{
			InternalJobId jobId = jobvo.getJobId();
			if (jobId != null)
			{
				synchronized (jobs)
				{
					jobs.remove(jobId);
				}
			}
		}
	}

	/**
	 * Reloads the job from the store instead of trusting the status on the argument, so a stale
	 * value object still gives the current answer. Status 2 or 3 counts as completed and every
	 * other value as not completed. For example, a stored status of 1 returns false here while
	 * isRunning returns true.
	 */
	public static boolean isCompleted(InternalJobVO jvo)
			throws JobNotFoundException, JobServiceException
	{
		// Throws JobNotFoundException when the id has no stored record.
		final InternalJobVO jobvo = JobManager.getJob(jvo);

		if (jobvo.getStatus().equals(new Integer(2)))
			return true;

		else if (jobvo.getStatus().equals(new Integer(3)))
			return true;

		else
			return false;

	}

	/**
	 * Also reads the stored record. Only status 1 returns true, so a newly created job with status
	 * 0 is neither running nor completed.
	 */
	public static boolean isRunning(InternalJobVO jvo)
			throws JobNotFoundException, JobServiceException
	{
		final InternalJobVO jobvo = JobManager.getJob(jvo);

		if (jobvo.getStatus().equals(new Integer(1)))
			return true;
		else
			return false;

	}

	/**
	 * Reads only the job id from the argument; the rest of the value object is ignored.
	 */
	public static InternalJobVO getJob(InternalJobVO jobVO)
			throws JobNotFoundException, JobServiceException
	{
		return JobManager.getJob(jobVO.getJobId());
	}

	/**
	 * Looks up a single InternalJob_ by its "jobid" key. A missing record surfaces as
	 * JobNotFoundException, which callers can tell apart from the JobServiceException thrown for
	 * mapping, query or read failures.
	 */
	public static InternalJobVO getJob(InternalJobId jobId)
			throws JobNotFoundException, JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			InternalJobHelper jH = new InternalJobHelper();
			HashMap hm = new HashMap();
			hm.put("jobid", jobId);

			InternalJob_ job = (InternalJob_) pm
					.getObject("InternalJob_", hm);
			return (InternalJobVO) jH.getValueObject(job);

		}
		catch (PersistentObjectNotFoundException e)
		{
			throw new JobNotFoundException(e);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (GetObjectFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Queries every InternalJob_ whose status matches InternalJob_.IN_PROGRESS and converts each
	 * one to a value object in query order. When no job matches, the result is an empty list, not
	 * null.
	 */
	public static ArrayList getInProgressJobs() throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			InternalJobHelper jH = new InternalJobHelper();
			Criteria criteria = new Criteria();

			// status 1: in progress
			criteria
					.addCondition("status", "=", String.valueOf(InternalJob_.IN_PROGRESS));

			ArrayList al = pm.query("InternalJob_", criteria);
			ArrayList list = new ArrayList();
			int n = al.size();
			for (int i = 0; i < n; i++)
				list.add((InternalJobVO) jH
						.getValueObject((InternalJob_) al.get(i)));
			return list;
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (QueryFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Starts a fresh InternalJob_ that has only the job id set, then copies over just the
	 * attributes that the helper lists as changed on the value object. Unchanged fields stay unset
	 * on the object that modifyJob hands to updateObject.
	 */
	private static InternalJob_ getChangedPOAttributes(InternalJobVO jobvo)
	{
		InternalJob_ job = new InternalJob_();
		job.setJobId(jobvo.getJobId());

		InternalJobHelper jobH = new InternalJobHelper();
		HashMap hm = jobH.getChangedAttributes(jobvo);

		if (hm.containsKey("name"))
			job.setName((String) hm.get("name"));
		if (hm.containsKey("description"))
			job.setDescription((String) hm.get("description"));
		if (hm.containsKey("creatorid"))
			job.setCreatorId((Integer) hm.get("creatorid"));
		if (hm.containsKey("status"))
			job.setStatus((Integer) hm.get("status"));

		return job;
	}

	/**
	 * Returns a value object built from what updateObject returns, not from the argument, so
	 * callers see the stored state after the write.
	 */
	private static InternalJobVO modifyJob(InternalJobVO jobvo)
			throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			InternalJob_ js = getChangedPOAttributes(jobvo);
			js = (InternalJob_) pm.updateObject(js);
			return (InternalJobVO) new InternalJobHelper().getValueObject(js);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (UpdateObjectFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	// But basically just want to update the InternalJob status
	public static InternalJobVO jobCompleted(InternalJobVO jobvo)
			throws JobNotFoundException, JobServiceException
	{
		InternalJobVO cjobvo = getJob(jobvo.getJobId());
		cjobvo.setStatus(jobvo.getStatus());
		return modifyJob(cjobvo);
	}

	/**
	 * Builds a localized message from four counts. Type filter 0 falls through to the default case
	 * of the translators and adds no status condition, so so1 counts every record; type 4 counts
	 * records with status 1 or 2. For example, a job with primary records at status 0, 1 and 2
	 * gives al1 = 2 and al2 = 3. The secondary counts come from the overload that looks only under
	 * a single primary record with status 1, so both are 0 when no such unique record exists.
	 */
	public static String statusString(InternalJobVO jobVO)
			throws JobStatusNotFoundException, JobServiceException
	{
		JobStatusOptions so1 = new JobStatusOptions();
		so1.setTypeFilter(0);
		JobStatusOptions so2 = new JobStatusOptions();
		so2.setTypeFilter(4);

		// The argument order (filtered counts before unfiltered counts, primary before secondary)
		// must match the placeholders of "status.message" in the resource bundle.
		ArrayList al1 = JobManager.getPrimaryStatus(jobVO.getJobId(), so2);
		ArrayList al2 = JobManager.getPrimaryStatus(jobVO.getJobId(), so1);

		ArrayList al3 = JobManager.getSecondaryStatus(jobVO.getJobId(), so2);
		ArrayList al4 = JobManager.getSecondaryStatus(jobVO.getJobId(), so1);

		Object[] args = new Object[]
		{ new Integer(al1.size()), new Integer(al2.size()),
				new Integer(al3.size()), new Integer(al4.size()) };

	    return I18n.getMessage(RESOURCE_BUNDLE_NAME, "status.message", args);

	}

	// SG State methods
	public static ArrayList getJobsStatusList(SGJobsStatusFilter filter)
			throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			SGJobStatusHelper sgjsH = new SGJobStatusHelper();
			ArrayList al = pm.queryFiltered("SGJobStatus_", filter);
			ArrayList list = new ArrayList();
			int n = al.size();
			for (int i = 0; i < n; i++)
				list.add((SGJobStatusVO) sgjsH
						.getValueObject((SGJobStatus_) al.get(i)));
			return list;
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (QueryFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Expects the filter to match exactly one SGJobStatus_. Both zero matches and two or more
	 * matches throw JobStatusNotFoundException, so a filter that is not unique fails instead of
	 * returning an arbitrary row.
	 */
	public static SGJobStatusVO getJobStatus(SGJobStatusFilter filter)
			throws JobStatusNotFoundException, JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			SGJobStatusHelper sgjsH = new SGJobStatusHelper();
			ArrayList al = pm.queryFiltered("SGJobStatus_", filter);
			if (al.size() != 1)
				throw new JobStatusNotFoundException();
			return (SGJobStatusVO) sgjsH.getValueObject((SGJobStatus_) al
					.get(0));
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (QueryFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Unlike the job-status list, this accepts any Filter and queries "SGRuleStatus_" with it.
	 */
	public static ArrayList getRuleStatusList(Filter filter)
			throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			SGRuleStatusHelper sgjsH = new SGRuleStatusHelper();
			ArrayList al = pm.queryFiltered("SGRuleStatus_", filter);
			ArrayList list = new ArrayList();
			int n = al.size();
			for (int i = 0; i < n; i++)
				list.add((SGRuleStatusVO) sgjsH
						.getValueObject((SGRuleStatus_) al.get(i)));
			return list;
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (QueryFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Selects every JobAudit_ whose jobid equals the job's numeric id, which is passed to the
	 * criteria as a string. A job without audits yields an empty list.
	 */
	public static ArrayList getAudits(InternalJobVO jobVO)
			throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			JobAuditHelper jaH = new JobAuditHelper();
			Criteria criteria = new Criteria();
			criteria
					.addCondition("jobid", "=", String.valueOf(jobVO.getJobId()
							.getId()));

			ArrayList al = pm.query("JobAudit_", criteria);
			ArrayList list = new ArrayList();
			int n = al.size();
			for (int i = 0; i < n; i++)
				list.add((JobAuditVO) jaH.getValueObject((JobAudit_) al.get(i)));
			return list;
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (QueryFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Delegates using only the job id from the value object.
	 */
	public static ArrayList getPrimaryStatus(InternalJobVO jobVO)
			throws JobServiceException
	{
		return JobManager.getPrimaryStatus(jobVO.getJobId());
	}

	/**
	 * Returns the primary records of the job at every status, since only the jobid condition is
	 * applied.
	 */
	public static ArrayList getPrimaryStatus(InternalJobId jobId)
			throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			PrimaryJobStatusHelper jsH = new PrimaryJobStatusHelper();
			Criteria criteria = new Criteria();
			criteria.addCondition("jobid", "=", String.valueOf(jobId.getId()));

			ArrayList al = pm.query("PrimaryJobStatus_", criteria);
			ArrayList list = new ArrayList();
			int n = al.size();
			for (int i = 0; i < n; i++)
				list.add((PrimaryJobStatusVO) jsH
						.getValueObject((PrimaryJobStatus_) al.get(i)));
			return list;
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (QueryFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Direct lookup keyed by job id and "versionid1". This is the lookup that updatePrimaryStatus
	 * and addSecondaryStatusRecords rely on: a missing record is reported as
	 * JobStatusNotFoundException rather than as a general service failure.
	 */
	public static PrimaryJobStatusVO getPrimaryStatus(InternalJobId jobId,
			VersionId versionId) throws JobStatusNotFoundException,
			JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			PrimaryJobStatusHelper jsH = new PrimaryJobStatusHelper();
			HashMap hm = new HashMap();
			hm.put("jobid", jobId);
			hm.put("versionid1", versionId);

			PrimaryJobStatus_ primaryJobStatus = (PrimaryJobStatus_) pm
					.getObject("PrimaryJobStatus_", hm);
			PrimaryJobStatusVO primaryJobStatusVO =
					(PrimaryJobStatusVO) jsH.getValueObject(primaryJobStatus);

			return primaryJobStatusVO;
		}
		catch (PersistentObjectNotFoundException e)
		{
			throw new JobStatusNotFoundException(e);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (GetObjectFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Adds the status condition for the options after the jobid condition, so both apply. A null
	 * statusOptions returns every primary record of the job. In this overload a failed query is
	 * reported as JobStatusNotFoundException, not as JobServiceException.
	 */
	public static ArrayList getPrimaryStatus(InternalJobId jobId,
			JobStatusOptions statusOptions) throws JobStatusNotFoundException,
			JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			PrimaryJobStatusHelper jsH = new PrimaryJobStatusHelper();
			Criteria criteria = new Criteria();
			criteria.addCondition("jobid", " = ", String.valueOf(jobId.getId()));
			JobManager.translatePrimaryStatusOptions(criteria, statusOptions);

			ArrayList al = pm.query("PrimaryJobStatus_", criteria);
			ArrayList pjsvos = new ArrayList();
			int n = al.size();
			for (int i = 0; i < n; i++)
				pjsvos.add((PrimaryJobStatusVO) jsH
						.getValueObject((PrimaryJobStatus_) al.get(i)));
			return pjsvos;
		}
		catch (QueryFailedException e)
		{
			throw new JobStatusNotFoundException(e);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
	}

	// Maps the filter type (1-4) onto status conditions; other types add none
	private static void translatePrimaryStatusOptions(Criteria criteria,
			JobStatusOptions statusOptions)
	{
		if (statusOptions == null)
			return;
		switch (statusOptions.getTypeFilter())
		{
			case 1:
				criteria.addCondition("status", " = ", Integer
						.toString(0));
				break;
			case 2:
				criteria.addCondition("status", " = ", Integer
						.toString(1));
				break;
			case 3:
				criteria.addCondition("status", " = ", Integer
						.toString(2));
				break;
			case 4:
				criteria.openBlock();
				criteria.addCondition("status", " = ", Integer
						.toString(1));
				criteria.setAndOrFlag("or");
				criteria.addCondition("status", " = ", Integer
						.toString(2));
				criteria.closeBlock();
				break;
			default:
				break;
		}
	}

	/**
	 * Creates the record from the attributes the helper reports as changed on the value object, so
	 * only those attributes are supplied to createObject.
	 */
	private static PrimaryJobStatusVO addPrimaryStatus(PrimaryJobStatusVO jsvo)
			throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			PrimaryJobStatusHelper jsH = new PrimaryJobStatusHelper();
			HashMap hm = jsH.getChangedAttributes(jsvo);
			PrimaryJobStatus_ js = (PrimaryJobStatus_) pm.createObject(
					"PrimaryJobStatus_", hm);
			return (PrimaryJobStatusVO) jsH.getValueObject(js);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (CreateObjectFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Mirrors modifyJob for primary records: the update carries the primary status id, the job id,
	 * and only the changed version and status.
	 */
	private static PrimaryJobStatusVO modifyPrimaryStatus(
			PrimaryJobStatusVO jsvo) throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			PrimaryJobStatus_ js = getChangedPOAttributes(jsvo);
			js = (PrimaryJobStatus_) pm.updateObject(js);
			return (PrimaryJobStatusVO) new PrimaryJobStatusHelper()
					.getValueObject(js);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (UpdateObjectFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Works as an upsert keyed by job and version. If a record exists, only the status is copied
	 * onto it and written. If the lookup throws JobStatusNotFoundException, the caller's whole
	 * value object is created as a new record instead. Other lookup failures still propagate as
	 * JobServiceException.
	 */
	public static PrimaryJobStatusVO updatePrimaryStatus(
			PrimaryJobStatusVO jsvo) throws JobServiceException
	{
		try
		{
			PrimaryJobStatusVO cjsvo = getPrimaryStatus(jsvo.getJobId(), jsvo
					.getVersionId());
			cjsvo.setStatus(jsvo.getStatus());
			return modifyPrimaryStatus(cjsvo);
		}
		catch (JobStatusNotFoundException e)
		{
			return addPrimaryStatus(jsvo);
		}
	}

	/**
	 * Each element is cast to PrimaryJobStatusVO and created as its own record, so a failure
	 * part-way leaves the earlier records in the store. A null list gives an empty result.
	 */
	public static ArrayList addPrimaryStatusRecords(ArrayList versionIds)
			throws JobServiceException
	{
		ArrayList nprs = new ArrayList();
		if (versionIds != null)
		{
			int n = versionIds.size();
			for (int i = 0; i < n; i++)
			{
				PrimaryJobStatusVO pjsvo = (PrimaryJobStatusVO) versionIds
						.get(i);
				nprs.add(addPrimaryStatus(pjsvo));
			}
			return nprs;
		}
		else
		{
			return nprs;
		}
	}

	/**
	 * Always copies both key ids, so the update can identify the row even when the helper reports
	 * no changed attributes.
	 */
	private static PrimaryJobStatus_ getChangedPOAttributes(
			PrimaryJobStatusVO jsvo)
	{
		PrimaryJobStatus_ js = new PrimaryJobStatus_();
		js.setPrimaryJobStatusId(jsvo.getPrimaryJobStatusId());
		js.setJobId(jsvo.getJobId());

		PrimaryJobStatusHelper jsH = new PrimaryJobStatusHelper();
		HashMap hm = jsH.getChangedAttributes(jsvo);

		if (hm.containsKey("versionid1"))
			js.setVersionId(
					(VersionId) hm.get("versionid1"));
		if (hm.containsKey("status"))
			js.setStatus((Integer) hm.get("status"));

		return js;
	}

	/**
	 * Reads only the primary status id from the value object.
	 */
	public static ArrayList getSecondaryStatus(
			PrimaryJobStatusVO primaryJobStatusVO)
			throws JobStatusNotFoundException, JobServiceException
	{
		return JobManager.getSecondaryStatus(primaryJobStatusVO
				.getPrimaryJobStatusId());
	}

	/**
	 * Returns every secondary record under one primary record, at every status. A failed query is
	 * reported as JobStatusNotFoundException.
	 */
	public static ArrayList getSecondaryStatus(
			PrimaryJobStatusId primaryJobStatusId)
			throws JobStatusNotFoundException, JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			SecondaryJobStatusHelper jsH = new SecondaryJobStatusHelper();
			Criteria criteria = new Criteria();
			criteria
					.addCondition("primaryjobstatusid", " = ", Long
							.toString(primaryJobStatusId.getId()));

			ArrayList al = pm.query("SecondaryJobStatus_", criteria);
			ArrayList sjsvos = new ArrayList();
			int n = al.size();
			for (int i = 0; i < n; i++)
				sjsvos
						.add(jsH
								.getValueObject((SecondaryJobStatus_) al
										.get(i)));
			return sjsvos;
		}
		catch (QueryFailedException e)
		{
			throw new JobStatusNotFoundException(e);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Single lookup keyed by primary record id and "versionid2"; the one-argument
	 * updateSecondaryStatus uses it to decide between update and create.
	 */
	public static SecondaryJobStatusVO getSecondaryStatus(
			PrimaryJobStatusId primaryJobStatusId, VersionId versionId)
			throws JobStatusNotFoundException, JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			SecondaryJobStatusHelper jsH = new SecondaryJobStatusHelper();
			HashMap hm = new HashMap();
			hm.put("primaryjobstatusid", primaryJobStatusId);
			hm.put("versionid2", versionId);

			SecondaryJobStatus_ secondaryJobStatus = (SecondaryJobStatus_) pm
					.getObject("SecondaryJobStatus_", hm);
			SecondaryJobStatusVO secondaryJobStatusVO =
					(SecondaryJobStatusVO) jsH
							.getValueObject(secondaryJobStatus);

			return secondaryJobStatusVO;
		}
		catch (PersistentObjectNotFoundException e)
		{
			throw new JobStatusNotFoundException(e);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (GetObjectFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Single lookup keyed by job id with both version ids, so the caller does not need the primary
	 * record's own id.
	 */
	public static SecondaryJobStatusVO getSecondaryStatus(InternalJobId jobId,
			VersionId versionId1, VersionId versionId2)
			throws JobStatusNotFoundException, JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			SecondaryJobStatusHelper jsH = new SecondaryJobStatusHelper();
			HashMap hm = new HashMap();
			hm.put("jobid", jobId);
			hm.put("versionid1", versionId1);
			hm.put("versionid2", versionId2);

			SecondaryJobStatus_ secondaryJobStatus = (SecondaryJobStatus_) pm
					.getObject("SecondaryJobStatus_", hm);
			SecondaryJobStatusVO secondaryJobStatusVO =
					(SecondaryJobStatusVO) jsH
							.getValueObject(secondaryJobStatus);

			return secondaryJobStatusVO;
		}
		catch (PersistentObjectNotFoundException e)
		{
			throw new JobStatusNotFoundException(e);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (GetObjectFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * First finds the job's primary records with status 1 (type filter 2). Secondary records are
	 * read only when exactly one such record exists; with zero or several, the result is an empty
	 * list. The caller's statusOptions filter the secondary records, not the primary ones.
	 */
	public static ArrayList getSecondaryStatus(InternalJobId jobId,
			JobStatusOptions statusOptions) throws JobStatusNotFoundException,
			JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			SecondaryJobStatusHelper jsH = new SecondaryJobStatusHelper();
			JobStatusOptions jso = new JobStatusOptions();
			jso.setTypeFilter(2);
			ArrayList pjsvos = JobManager.getPrimaryStatus(jobId, jso);
			ArrayList sjsvos = new ArrayList();
			if (pjsvos.size() == 1)
			{
				PrimaryJobStatusVO pjsvo = (PrimaryJobStatusVO) pjsvos.get(0);
				Criteria criteria = new Criteria();
				criteria.addCondition("primaryjobstatusid", " = ", String
						.valueOf(pjsvo.getPrimaryJobStatusId().getId()));

				translateSecondaryStatusOptions(criteria, statusOptions);

				ArrayList al = pm.query("SecondaryJobStatus_", criteria);
				int n = al.size();
				for (int i = 0; i < n; i++)
					sjsvos.add((SecondaryJobStatusVO) jsH
							.getValueObject((SecondaryJobStatus_) al.get(i)));
				return sjsvos;
			}
			else
			{
				return sjsvos;
			}
		}
		catch (QueryFailedException e)
		{
			throw new JobStatusNotFoundException(e);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Uses the same type-to-status mapping as translatePrimaryStatusOptions, but applies it to
	 * secondary records.
	 */
	private static void translateSecondaryStatusOptions(Criteria criteria,
			JobStatusOptions statusOptions)
	{
		if (statusOptions == null)
			return;
		switch (statusOptions.getTypeFilter())
		{
			case 1:
				criteria.addCondition("status", " = ", Integer
						.toString(0));
				break;
			case 2:
				criteria.addCondition("status", " = ", Integer
						.toString(1));
				break;
			case 3:
				criteria.addCondition("status", " = ", Integer
						.toString(2));
				break;
			case 4:
				criteria.openBlock();
				criteria.addCondition("status", " = ", Integer
						.toString(1));
				criteria.setAndOrFlag("or");
				criteria.addCondition("status", " = ", Integer
						.toString(2));
				criteria.closeBlock();
				break;
			default:
				break;

		}

	}

	/**
	 * Like addPrimaryStatus, it creates the record only from the attributes the helper reports as
	 * changed.
	 */
	private static SecondaryJobStatusVO addSecondaryStatus(
			SecondaryJobStatusVO jsvo) throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			SecondaryJobStatusHelper jsH = new SecondaryJobStatusHelper();
			HashMap hm = jsH.getChangedAttributes(jsvo);
			SecondaryJobStatus_ js = (SecondaryJobStatus_) pm.createObject(
					"SecondaryJobStatus_", hm);
			return (SecondaryJobStatusVO) jsH.getValueObject(js);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (CreateObjectFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	private static SecondaryJobStatusVO modifySecondaryStatus(
			SecondaryJobStatusVO jsvo) throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			SecondaryJobStatus_ js = getChangedPOAttributes(jsvo);
			js = (SecondaryJobStatus_) pm.updateObject(js);
			return (SecondaryJobStatusVO) new SecondaryJobStatusHelper()
					.getValueObject(js);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (UpdateObjectFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Works as an upsert keyed by the primary record id and the second version id: an existing
	 * record gets only the new status, and a missing one is created from the full argument.
	 */
	public static SecondaryJobStatusVO updateSecondaryStatus(
			SecondaryJobStatusVO jsvo) throws JobServiceException,
			JobStatusNotFoundException
	{
		try
		{
			SecondaryJobStatusVO cjsvo = getSecondaryStatus(jsvo
					.getPrimaryJobStatusId(), jsvo.getVersionId());
			cjsvo.setStatus(jsvo.getStatus());
			return modifySecondaryStatus(cjsvo);
		}
		catch (JobStatusNotFoundException e)
		{
			return addSecondaryStatus(jsvo);
		}
	}

	/**
	 * Finds the record through the primary record's job and version together with the secondary
	 * version. This overload has no create fallback, so a missing record throws
	 * JobStatusNotFoundException.
	 */
	public static SecondaryJobStatusVO updateSecondaryStatus(
			PrimaryJobStatusVO pjsvo, SecondaryJobStatusVO sjsvo)
			throws JobServiceException, JobStatusNotFoundException
	{
		SecondaryJobStatusVO cjsvo = getSecondaryStatus(pjsvo.getJobId(), pjsvo
				.getVersionId(), sjsvo.getVersionId());
		cjsvo.setStatus(sjsvo.getStatus());
		return modifySecondaryStatus(cjsvo);
	}

	/**
	 * The list holds SecondaryJobStatusVO elements, each created as given; the caller must already
	 * have set their primary status id. A null list gives an empty result.
	 */
	public static ArrayList addSecondaryStatusRecords(ArrayList versionIds)
			throws JobServiceException
	{
		ArrayList nprs = new ArrayList();
		if (versionIds != null)
		{
			int n = versionIds.size();
			for (int i = 0; i < n; i++)
			{
				SecondaryJobStatusVO pjsvo =
						(SecondaryJobStatusVO) versionIds.get(i);
				nprs.add(addSecondaryStatus(pjsvo));
			}
			return nprs;
		}
		else
		{
			return nprs;
		}
	}

	/**
	 * Reloads the primary record to get its stored id, then stamps that id onto each secondary
	 * value object in the caller's list before creating it. This changes the caller's objects. If
	 * the primary record is not found, nothing is created and an empty list is returned without an
	 * error.
	 */
	public static ArrayList addSecondaryStatusRecords(PrimaryJobStatusVO pjsvo,
			ArrayList versionIds) throws JobServiceException
	{
		ArrayList nsrs = new ArrayList();
		if (versionIds != null)
		{
			try
			{
				pjsvo = getPrimaryStatus(pjsvo.getJobId(), pjsvo
						.getVersionId());
				int n = versionIds.size();
				for (int i = 0; i < n; i++)
				{
					SecondaryJobStatusVO sjsvo =
							(SecondaryJobStatusVO) versionIds.get(i);
					sjsvo.setPrimaryJobStatusId(pjsvo
							.getPrimaryJobStatusId());
					nsrs.add(addSecondaryStatus(sjsvo));
				}
				return nsrs;
			}
			catch (JobStatusNotFoundException e)
			{
			}
		}
		return nsrs;
	}

	/**
	 * Copies all three key ids unconditionally; only versionid2 and status depend on the helper's
	 * changed set.
	 */
	private static SecondaryJobStatus_ getChangedPOAttributes(
			SecondaryJobStatusVO jsvo)
	{
		SecondaryJobStatus_ js = new SecondaryJobStatus_();
		js.setSecondaryJobStatusId(jsvo.getSecondaryJobStatusId());
		js.setJobId(jsvo.getJobId());
		js.setPrimaryJobStatusId(jsvo.getPrimaryJobStatusId());

		SecondaryJobStatusHelper jsH = new SecondaryJobStatusHelper();
		HashMap hm = jsH.getChangedAttributes(jsvo);

		if (hm.containsKey("versionid2"))
			js.setVersionId((VersionId) hm
					.get("versionid2"));
		if (hm.containsKey("status"))
			js.setStatus((Integer) hm.get("status"));

		return js;
	}

	/**
	 * A null or empty list returns at once. Each audit is created separately, so if one fails, the
	 * ones before it are already stored and the rest are skipped.
	 */
	public static void audit(ArrayList audits) throws JobServiceException
	{
		if (audits == null)
			return;
		if (audits.size() == 0)
			return;

		int n = audits.size();
		for (int i = 0; i < n; i++)
			audit((JobAuditVO) audits.get(i));
	}

	/**
	 * Creates one JobAudit_ from the audit's changed attributes. The created object is not used
	 * afterwards; only success or failure matters to the caller.
	 */
	public static void audit(JobAuditVO javo) throws JobServiceException
	{
		try
		{
			PersistenceManager pm = getPersistenceManager();
			JobAuditHelper jaH = new JobAuditHelper();
			HashMap hm = jaH.getChangedAttributes(javo);

			JobAudit_ audit = (JobAudit_) pm.createObject("JobAudit_", hm);
		}
		catch (UndefinedORMapException e)
		{
			throw new JobServiceException(e);
		}
		catch (UndefinedQueryException e)
		{
			throw new JobServiceException(e);
		}
		catch (CreateObjectFailedException e)
		{
			throw new JobServiceException(e);
		}
	}

	/**
	 * Returns the same instance every time; it is shared by all static methods of this class.
	 */
	public static PersistenceManager getPersistenceManager()
	{
		return persistenceManager;
	}

}
