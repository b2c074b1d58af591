/*
 * Deletes recycle bin entries and then cleans up storage for this job's id, and records progress
 * through JobManager status updates. Constructors set name, description and an expiry date: by
 * default 365 days before now, or else a given date or day count. They take either the caller's
 * access token or one from a system login, and the creator id comes from that token's actor id.
 * process, also reached through run, marks the job in progress (1), deletes, cleans up and marks
 * it completed (2). On any throwable it marks the job failed (3) and returns 1 instead of 0.
 */
package com.prilaro.aurora.service.jobs.purge;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.service.jobs.Job;
import com.prilaro.aurora.service.jobs.JobManager;
import com.prilaro.aurora.service.repository.recyclebin.RecycleBinManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.SecurityUtil;

import java.util.Calendar;
import java.util.Date;

import javax.security.auth.login.LoginException;

/**
 * <p>Description: Job that purges recycle bin entries older than its expiry date.</p>
 */

public class PurgeJob extends Job {

    static final String componentName = "Purge Job";
    static EventLogger logger;
    static {
        logger = EventLogger.getInstance(PurgeJob.class.getName(), componentName);
    }

    private AuroraAccessToken token = null;
    /**
     * True only when a constructor logged in on its own; process then logs that token out after a
     * successful run.
     */
    private boolean ownToken = false;

    private Date expiryDate;

    public PurgeJob(String name, String description) throws LoginException, Exception {
        super();
        setName(name);
        setDescription(description);
        setExpiryDate(365);
        AuroraAccessToken token = systemLogin();
        // The token's long actor id is narrowed with intValue to fill the Integer creator id.
        setCreatorId(new Integer(new Long(token.getActorId().getId()).intValue()));
        setToken(token);
        ownToken = true;
    }

    public PurgeJob(String name, String description, Date expiryDate) throws LoginException, Exception {
        // Delegates to the two-argument constructor for the system login, then replaces its
        // 365-day default with the given date.
        this(name, description);
        setExpiryDate(expiryDate);
    }

    public PurgeJob(String name, String description, Date expiryDate, AuroraAccessToken token) throws LoginException, Exception {
        super();
        setName(name);
        setDescription(description);
        // This constructor uses the caller's token, so ownToken stays false and process never logs
        // that token out.
        setExpiryDate(365);
        setCreatorId(new Integer(new Long(token.getActorId().getId()).intValue()));
        setToken(token);
        setExpiryDate(expiryDate);
    }

    public PurgeJob(String name, String description, int expiryDays) throws LoginException, Exception {
        this(name, description);
        setExpiryDate(expiryDays);
    }

    public PurgeJob(String name, String description, int expiryDays, AuroraAccessToken token) throws LoginException, Exception {
        super();
        setName(name);
        setDescription(description);
        setExpiryDate(365);
        setCreatorId(new Integer(new Long(token.getActorId().getId()).intValue()));
        setToken(token);
        setExpiryDate(expiryDays);
    }

    public void run() {
        process();
    }

    private AuroraAccessToken systemLogin() throws LoginException, Exception {
        return SecurityUtil.systemLogin();
    }

    public int process() {
        InternalJobVO jobVO = null;

        try {
            jobVO = this.getVO();
            // status 1: in progress
            jobVO.setStatus(new Integer(1));
            // The in-progress status is stored through JobManager.jobCompleted before any work
            // starts, so the stored job shows status 1 while the delete runs.
            JobManager.jobCompleted(jobVO);
            logger.debug("changing status to in progress " + jobVO.toString());
            RecycleBinManager rm = new RecycleBinManager(this.getToken());
            // Database rows are deleted before storage is cleaned, both keyed by this job's id. A
            // failure in either step jumps to the catch, and the job ends with status 3.
            rm.deleteBin(jobVO.getJobId());
            logger.debug("completed database delete ");
            logger.debug("starting storage cleanup ");
            rm.cleanupStorage(jobVO.getJobId());
            logger.debug("completed storage cleanup ");
            // status 2: completed
            jobVO.setStatus(new Integer(2));
            JobManager.jobCompleted(jobVO);
            logger.debug("changing status to completed with success " + jobVO.toString());
            if (ownToken) this.token.logout(); // release the token this job logged in with
            return 0;
        } catch (Throwable e) {
            // jobVO is null only if getVO itself threw, and then no status is recorded. A failing
            // status update is logged on its own, so the original error is still logged below.
            if(jobVO != null) {
                // status 3: failed
                jobVO.setStatus(new Integer(3));
                try{
                    JobManager.jobCompleted(jobVO);
                }catch(Exception ie){
                    logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "},ie);
                }
            }
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "},e);
            return 1;
        } 
    }

    public AuroraAccessToken getToken() {
        return token;
    }

    public void setToken(AuroraAccessToken token) {
        this.token = token;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setExpiryDate(int expiryDays) {
        Calendar cal = Calendar.getInstance();
        // Counts back from the current time: expiryDays 30 gives the moment 30 days before now,
        // and a negative count gives a future date.
        cal.add(Calendar.DAY_OF_MONTH, -expiryDays);
        this.expiryDate = cal.getTime();
    }

}
