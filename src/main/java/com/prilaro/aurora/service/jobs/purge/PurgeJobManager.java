/*
 * Schedules purge jobs. scheduleJob registers the job through JobManager and stores its job id and
 * expiry date as a PurgeParameter_ record. It then hands the job to the single shared
 * PurgeController and starts a thread for it if that controller is not running. The controller
 * lives in a static map under one fixed key. getController creates it on demand, and
 * removeController, called by the controller when its queue empties, drops it so the next job gets
 * a fresh one. All map access is synchronized on the map.
 */
package com.prilaro.aurora.service.jobs.purge;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.service.jobs.JobManager;
import com.prilaro.aurora.service.jobs.JobServiceException;
import com.prilaro.aurora.service.persistence.CreateObjectFailedException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.store.PurgeParameter_;

import java.util.HashMap;

public class PurgeJobManager extends JobManager {
    static final String componentName = "PurgeJobManager";
    static EventLogger logger;

    static {
        logger = EventLogger.getInstance(PurgeJobManager.class.getName(), componentName);
    }

    /**
     * Holds at most one controller, stored under PURGE_CON_LOCK.
     */
    private static final HashMap purgeController = new HashMap();
    private static final String PURGE_CON_LOCK = "singletonController";

    private PurgeJobManager() {
    }

    /**
     * @param job
     * @return InternalJobVO
     * @throws JobServiceException
     */
    public static InternalJobVO scheduleJob(PurgeJob job)
            throws JobServiceException {
        try {
            logger.debug("creating job");
            // Creating the job and storing its parameters both happen before queuing, so a
            // JobServiceException from either leaves nothing queued.
            com.prilaro.aurora.service.jobs.purge.PurgeJob newjob = createJob(job);
            logger.debug("Created job successfully");
            logger.debug("getting the job controller");
            com.prilaro.aurora.service.jobs.purge.PurgeController controller = getController(PURGE_CON_LOCK);
            logger.debug("getting the job controller done");
            logger.debug("scheduling the job");
            schedule(newjob, controller);
            logger.debug("scheduling the job done");

            // Returns the VO of the job JobManager created; createJob has already copied that same
            // VO onto the caller's job.
            return newjob.getVO();
        } catch (JobServiceException e) {
            throw e;
        }
    }

    /** 
     * @param job
     * @param controller 
     */
    private static void schedule(PurgeJob job, PurgeController controller) {
        controller.schedule(job);
        // A thread is started only when the controller reports it is not running; a controller
        // that is running picks the new job up from its list.
        if (!controller.isThreadRunning()) {
          Thread thread = new Thread(controller);
          thread.start();
        }
    }

    /**
     * @param job 
     */
    private static PurgeJob createJob(PurgeJob job) throws JobServiceException {
        // JobManager.scheduleJob returns the stored job. Copying its VO onto the passed-in job
        // gives that job the assigned job id, which addJobParameters reads.
        PurgeJob newjob = (PurgeJob) (JobManager.scheduleJob(job));
        job.setVO(newjob.getVO());
        logger.debug("created job: " + job.getVO().toString());
        addJobParameters(job);
        return newjob;
    }

    /** 
     * @param lock 
     **/
    private static PurgeController getController(String lock) {
        PurgeController controller = null;
        synchronized(purgeController) {
            if ((controller = (PurgeController) purgeController.get(lock)) == null) {
                controller = new PurgeController();
                purgeController.put(lock, controller);
            }
        }
        return controller;

    }


  public static void removeController() {
    synchronized(purgeController) {
      purgeController.remove(PURGE_CON_LOCK);
    }
  }

    /**
     *
     * @param job
     * @throws JobServiceException
     */
    private static void addJobParameters(PurgeJob job)
            throws JobServiceException {

        try {
            PersistenceManager pm = getPersistenceManager();

            PurgeParameter_ parameter_;

            HashMap hm = new HashMap();
            // The parameter record links the job id to its expiry cutoff date.
            hm.put("jobId", job.getVO().getJobId());
            hm.put("dateExpired", job.getExpiryDate());
            logger.verbose(hm.toString());
            parameter_ = (PurgeParameter_) pm.createObject("PurgeParameter_",
                    hm);
        } catch (UndefinedORMapException e) {
            throw new JobServiceException(e);
        } catch (UndefinedQueryException e) {
            throw new JobServiceException(e);
        } catch (CreateObjectFailedException e) {
            throw new JobServiceException(e);
        }
    }
}
