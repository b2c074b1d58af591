package com.prilaro.aurora.service.repository.purge;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.PurgeJobId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.service.common.InternalJobHelper;
import com.prilaro.aurora.service.common.ThreadManager;
import com.prilaro.aurora.service.jobs.JobServiceException;
import com.prilaro.aurora.service.jobs.purge.PurgeJob;
import com.prilaro.aurora.service.jobs.purge.PurgeJobManager;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.GetObjectFailedException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.QueryFailedException;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.store.InternalJob_;
import com.prilaro.aurora.service.persistence.store.PurgeStatus_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.repository.PurgeJobLog;
import com.prilaro.sdk.repository.PurgeJobStatus;
import com.prilaro.sdk.repository.RepositoryVOMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 ** This class provides methods to purge "expired" resources
 * It also provides retrieval methods for job status and log.
 */
public class PurgeManager {

	static final String componentName = "PurgeManager";
	static EventLogger logger = EventLogger.getInstance(PurgeManager.class.getName(), componentName);
	
	private static final String JOB_NAME = "ForcedPurge";
	private static final String JOB_DESCRIPTION = "Forced Purge job";
	/**
	 * PurgeMonitor reads the same key, so both must stay identical to the configured property
	 * name.
	 */
	private static final String AUTO_EXPIRY_TIME=
		"/OpenPages/Platform/Repository/Resource/Purging/Exipry Days";
	
	/**
	 * These strings are written to PurgeStatus_ records. createPurgeStatus always writes
	 * IN_PROCESS.
	 */
	public static final String IN_PROCESS = "In Process";
	public static final String DELETED = "Deleted";
	public static final String ERROR = "Delete failed";

	private AuroraAccessToken token;
	
	public PurgeManager(AuroraAccessToken token) {
		this.token = token;
	}

	/**
	 ** This method starts the auro purge background processing. 
	 */
	public static void startAutoPurge() {
		// Each call starts another monitor thread, so calling this twice runs two hourly loops
		// that can both schedule jobs.
		ThreadGroup tgPurgeRoot = new ThreadGroup(ThreadManager.getRootGroup(), "PurgeRoot");
		PurgeMonitor pMon = new PurgeMonitor();
		// PurgeMonitor is passed as a Runnable, so this Thread runs it inside the PurgeRoot group.
		Thread thAutoPurge = new Thread(tgPurgeRoot, pMon, "AutoPurge");
		thAutoPurge.start();
	}

	
	/**
	 ** This method kicks of the purging of resources.
	 * Returns the PurgeJobId
	 ** @return PurgeJobId The id of the PurgeJob object
	 * @throws PurgeKickoffFailedException
	 */
	public PurgeJobId purge() throws PurgeKickoffFailedException {
		try {
			// A non-numeric expiry-days value throws NumberFormatException, and the generic catch
			// below reports it as a kickoff failure.
			PurgeJob job = new PurgeJob(JOB_NAME, JOB_DESCRIPTION,
											Integer.parseInt(AuroraEnv.getProperty(AUTO_EXPIRY_TIME)), token);
			logger.debug("Calling PurgeJobmanager to schedule job");
			PurgeJobManager.scheduleJob(job);
			logger.debug("Schedule Job done");
			// The id is read from the job's value object after scheduling.
			return new PurgeJobId(job.getVO().getJobId().getId());
		} catch (JobServiceException jse) {
			throw new PurgeKickoffFailedException(jse);
		} catch (Exception e) {
			// This also catches runtime errors, so every failure reaches the caller as
			// PurgeKickoffFailedException.
			throw new PurgeKickoffFailedException(e);
		}
	}
	
	/**
	 ** This method kicks of the purging of resources.
	 * Returns the PurgeJobId
	 ** @return PurgeJobId The id of the PurgeJob object
	 * @param dateExpired The date to expire resources before.
	 * @throws PurgeKickoffFailedException
	 */
	public PurgeJobId purge(Date dateExpired) throws PurgeKickoffFailedException {
		try {
			PurgeJob job = new PurgeJob(JOB_NAME, JOB_DESCRIPTION, dateExpired, token);
			logger.debug("Calling PurgeJobmanager to schedule job");
			PurgeJobManager.scheduleJob(job);
			logger.debug("Schedule Job done");
			return new PurgeJobId(job.getVO().getJobId().getId());
		} catch (JobServiceException jse) {
			throw new PurgeKickoffFailedException(jse);
		} catch (Exception e) {
			throw new PurgeKickoffFailedException(e);
		}

	}
	
	/**
	 ** This method gets the status of the purge job
	 * Returns a PurgeJobStatus object
	 ** @return PurgeJobStatus
	 ** @param jobId The id of the PurgeJob object
	 ** @throws PurgeJobNotFoundException
	 ** @throws PurgeManagerException
	 */
	public PurgeJobStatus getPurgeJobStatus(PurgeJobId jobId) throws PurgeJobNotFoundException, PurgeManagerException {
		PersistenceManager pm = new PersistenceManager(12);
		return (RepositoryVOMapper.getPurgeJobStatus(getInternalJobVO(pm, jobId)));
	}
	
	/**
	 * @param pm
	 * @param jobId
	 * @return InternalJobVO
	 * @throws PurgeJobNotFoundException
	 * @throws PurgeManagerException
	 */
	@SuppressWarnings("static-access")
	private InternalJobVO getInternalJobVO(PersistenceManager pm, PurgeJobId jobId) throws PurgeJobNotFoundException, PurgeManagerException {
		try {
			// Only a missing record becomes PurgeJobNotFoundException. Mapping, query and lookup
			// failures become PurgeManagerException.
			InternalJob_ internalJob = (InternalJob_)pm.getObject(InternalJob_.class.getSimpleName(), jobId);
			InternalJobHelper jh = new InternalJobHelper();
			return (InternalJobVO)jh.getValueObject(internalJob);
		} catch (PersistentObjectNotFoundException pnfe) {
			throw new PurgeJobNotFoundException(pnfe);
		} catch (UndefinedORMapException uoe) {
			throw new PurgeManagerException(uoe);
		} catch (UndefinedQueryException uqe) {
			throw new PurgeManagerException(uqe);
		} catch (GetObjectFailedException ofe) {
			throw new PurgeManagerException(ofe);
		}
	}
	
	/**
	 ** This method gets the log of the purge job
	 * Returns a PurgeJobLog object
	 ** @return PurgeJobLog
	 ** @param jobId The id of the PurgeJob object
	 ** @throws PurgeJobNotFoundException
	 ** @throws PurgeManagerException
	 */
	public PurgeJobLog getPurgeJobLog(PurgeJobId jobId) throws PurgeJobNotFoundException, PurgeManagerException {
		try {
			PersistenceManager pm = new PersistenceManager(12);
			Criteria c = new Criteria();
			// The job id is matched as the string form of its numeric id.
			c.addCondition("jobId", "=", String.valueOf(jobId.getId()));
			logger.debug("getting status list "+ c.toString());
			ArrayList list = pm.query(PurgeStatus_.class.getSimpleName(), c);
			// The status list is null when no rows match. The job lookup still runs, so an unknown
			// job id throws PurgeJobNotFoundException even after the query succeeds.
			return RepositoryVOMapper.getPurgeJobLog(getInternalJobVO(pm, jobId), PurgeHelper.convertToSDKStatusList(list));
		} catch (UndefinedORMapException uom) {
			throw new PurgeManagerException(uom);
		} catch (UndefinedQueryException uqe) {
			throw new PurgeManagerException(uqe);
		} catch (QueryFailedException qfe) {
			throw new PurgeManagerException(qfe);
		}
	}
	

	
	/**
	 * This method creates a "IN_PROCESS" PurgeStatus_ object in the DB
	 * @param taskId
	 * @param jobId
	 * @param fullPath
	 * @param host
	 * @param rootPath
	 * @param relativeUri
	 * @throws Exception
	 */
	public PurgeStatus_ createPurgeStatus(TaskId taskId, InternalJobId jobId, String fullPath, String host, String rootPath, String relativeUri) throws Exception {
		PersistenceManager pm = new PersistenceManager(12);
		// The keys must match the PurgeStatus_ field names. "jobId" is also the field queried in
		// getPurgeJobLog.
		HashMap hm = new HashMap();
		hm.put("taskId", taskId);
		hm.put("jobId", jobId);
		hm.put("fullPath", fullPath);
		hm.put("host", host);
		hm.put("rootPath", rootPath);
		hm.put("relPath", relativeUri);
		hm.put("status", IN_PROCESS);
		return (PurgeStatus_) pm.createObject(PurgeStatus_.class.getSimpleName(), hm);
	}
	
	
	/**
	 * This method updates the status of a PurgeStatus Object
	 * @param statusObj
	 * @param status
	 * @throws Exception
	 */
	public PurgeStatus_ updatePurgeStatus(PurgeStatus_ statusObj, String status) throws Exception {
		PersistenceManager pm = new PersistenceManager(12);
		// The passed object is changed before the update. If updateObject throws, the caller's
		// object already carries the new status.
		statusObj.setStatus(status);
		// The returned object is the one the persistence manager returns, which callers should use
		// from here on.
		statusObj = (PurgeStatus_)pm.updateObject(statusObj);
		return statusObj;
	}
	
	/**
	 * This method updates the status and error message of a PurgeStatus Object
	 * @param statusObj
	 * @param status
	 * @throws Exception
	 */
	public PurgeStatus_ updatePurgeStatus(PurgeStatus_ statusObj, String status, String errorMsg) throws Exception {
		PersistenceManager pm = new PersistenceManager(12);
		statusObj.setStatus(status);
		// Both fields are set before the single update, so they are persisted together.
		statusObj.setErrorMsg(errorMsg);
		statusObj = (PurgeStatus_)pm.updateObject(statusObj);
		return statusObj;
	}
}
