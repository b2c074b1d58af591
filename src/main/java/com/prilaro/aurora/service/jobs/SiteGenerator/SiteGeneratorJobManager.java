/*
 * Coordinates site-generation jobs. It refuses a job when one is already in progress for the same
 * channel, destination path and root version, and records each job's settings as a
 * SiteGeneratorJobParameter_ row. Scheduled jobs are queued on a JobController thread for their
 * lock. The lock id is derived from the channel id and destination path, so scheduleJob writes a
 * job-lock record and hands the job to the single controller kept for that lock in the shared
 * controllers map. startJob and createJob both copy the base job's VO onto the SiteGeneratorJob
 * before adding parameters, because the parameter row takes its job id from that VO. The other
 * static methods read, update or query rows through the JobManager's persistence manager and turn
 * persistence exceptions into JobServiceException.
 */
package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.common.filter.CheckJobInProgressFilter;
import com.prilaro.aurora.common.filter.PublishFileDetailsFilter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.LockId;
import com.prilaro.aurora.common.objectid.SiteGeneratorJobParameterId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.JobLockVO;
import com.prilaro.aurora.common.valueobject.PublishFileDetailsVO;
import com.prilaro.aurora.common.valueobject.SiteGeneratorJobParameterVO;
import com.prilaro.aurora.service.common.PublishFileDetailsHelper;
import com.prilaro.aurora.service.common.SiteGeneratorJobParameterHelper;
import com.prilaro.aurora.service.jobs.Job;
import com.prilaro.aurora.service.jobs.JobInProgressException;
import com.prilaro.aurora.service.jobs.JobManager;
import com.prilaro.aurora.service.jobs.JobServiceException;
import com.prilaro.aurora.service.persistence.CreateObjectFailedException;
import com.prilaro.aurora.service.persistence.GetObjectFailedException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.QueryFailedException;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.UpdateObjectFailedException;
import com.prilaro.aurora.service.persistence.store.PublishFileDetails_;
import com.prilaro.aurora.service.persistence.store.SiteGeneratorJobParameter_;
import com.prilaro.aurora.service.publish.sitegenerator.SGLogger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is the manager class for the Site Generator Jobs.
 *
 */
public class SiteGeneratorJobManager extends JobManager {
    
    private static EventLogger logger = EventLogger.getInstance(SiteGeneratorJobManager.class.getName(), 
                                                                      "SiteGenerator Job Suite");

    private final static String RESOURCE_BUNDLE_NAME = JobManager.class.getName();
    
    /**
     * Maps each LockId to the JobController thread serving it. Every access synchronizes on the
     * map itself, so lookup, insert and removal never interleave.
     */
    private final static Map controllers = new HashMap();
    /**
     * One LockManager shared by all scheduleJob calls, used to persist job-lock records.
     */
    private final static LockManager lockManager = new LockManager();
    
    /**
     * Every member is static, so the class is never instantiated.
     */
    private SiteGeneratorJobManager() {}
        
    /**
     * Being static synchronized, concurrent startJob calls run one at a time, so the in-progress
     * check and the start of one call are not interleaved with another startJob. scheduleJob does
     * not take this lock.
     */
    public static synchronized Job startJob(SiteGeneratorJob job)
        throws JobServiceException, JobInProgressException{
        
        // Channel version id and destination full path are the same pair that getLockId combines
        // for scheduled jobs.
        VersionId channelId =  job.getParameters().getChannelFolderSummary().getVersionId();
        String destinationfullpath = job.getParameters().getDestinationFolderSummary().getFullPath();
        
        SGLogger.debug("Checking if there is a job already in progress");
        //Query to check if a job is already running for the filter
        if(isSGJobInProgress(channelId,destinationfullpath, job.getRootVersionIds())) {
            // A match for any one root version id is enough to reject the whole job with
            // JobInProgressException, before anything is created.
            String msg = "Job already running for the given channel, destination";
            logger.error("SITEGENERATOR.oneArgMsg", new Object[] { msg });
            throw new JobInProgressException(msg);
        }
        SGLogger.debug("Checking if there is a job already in progress done");
        
        Job newjob = JobManager.startJob(job);
        // addJobParameters reads job.getVO().getJobId(), so the VO from the newly started job must
        // be copied onto this object first.
        job.setVO(newjob.getVO());
        addJobParameters(job);
        return newjob;
    }
    
    
    /**
     * Same order as startJob without the in-progress check: schedule in the base manager, copy the
     * VO back, then write the parameter row for that job id.
     */
    private static SiteGeneratorJob createJob(SiteGeneratorJob job)
        throws JobServiceException, JobInProgressException {
        SiteGeneratorJob newjob = (SiteGeneratorJob)JobManager.scheduleJob(job);
        job.setVO(newjob.getVO());
        addJobParameters(job);
        
        return newjob;
    }
    
    /**
     * The job is first created and registered for cancellation, then given a job-lock record, and
     * only then queued on its lock's controller. A JobServiceException, JobInProgressException or
     * CreateJobLockFailedException from any step is rethrown wrapped in
     * JobSchedulingFailedException. Steps already done are not undone here.
     */
    public static InternalJobVO scheduleJob(SiteGeneratorJob job)
        throws JobSchedulingFailedException {

        try {
            SGLogger.debug("Creating SiteGenerator Job object");
            SiteGeneratorJob newjob  = createJob(job);
            // From here on the job can be cancelled, even before its controller runs it.
            JobManager.addJob(newjob.getVO(), newjob.getThreadManager());
            SGLogger.debug("Creating SiteGenerator Job object done");
            
            VersionId channelId = job.getParameters().getChannelFolderSummary().getVersionId();
            VersionId destinationId = job.getParameters().getDestinationFolderSummary().getVersionId();
            
            // Jobs for the same channel and destination path get the same lock id, so they share
            // one controller and its queue.
            LockId  lockId = getLockId(channelId, job.getParameters().getDestinationFolderSummary().getFullPath());                       
            JobLockVO  jobLockVO = new JobLockVO();
            jobLockVO.setJobId(job.getVO().getJobId());
            jobLockVO.setLockId(lockId);
            // Each new lock record starts with status 0.
            jobLockVO.setStatus(new Integer(0));
            
            SGLogger.debug("Creating Job Lock record");
            lockManager.createJobLock(jobLockVO);
            SGLogger.debug("Creating Job Lock record done");
            
            SGLogger.debug("getting the job controller");
            // Called after the lock record exists, so the controller it starts or reuses for this
            // lock id can already see it.
            JobController controller = getController(lockId);
            SGLogger.debug("getting the job controller done");
            
            SGLogger.debug("scheduling the job");
            controller.schedule(newjob);
            SGLogger.debug("scheduling the job done");
            
            return newjob.getVO();
            
        } catch(JobServiceException e) {
            throw new JobSchedulingFailedException(e);
        } catch(JobInProgressException e) {
            throw new JobSchedulingFailedException(e);
        } catch(CreateJobLockFailedException e) {
            throw new JobSchedulingFailedException(e);
        }

    }
    
    
     /**
     * Returns reference to the JobController thread for the lockId
     * If no controller thread exists then a new controller thread
     * is created. For the returned controller, a call should be made to
     * controller.schedule(job) to add the job to the queue
     * @param lockId
     * @return a JobController thread for the lockId
     */ 
    private static JobController getController(LockId lockId) {
        // Lookup, creation, registration and start all happen under the map lock. Two threads
        // asking for the same lockId therefore get one controller, and only one thread is started.
        JobController controller = null;
        
        synchronized(controllers) {
            if((controller = (JobController)controllers.get(lockId)) == null) {
                controller = new JobController(lockId);
                controllers.put(lockId,controller);
                controller.start();
            }
        }
        
        return controller;
    }
    
    /**
     * Once removed, the next getController call for this lockId creates and starts a fresh
     * controller.
     */
    public static void removeController(LockId lockId) {
        synchronized(controllers) {
            controllers.remove(lockId);
        }
    }
    
    
    /**
     * The channel id is shifted left by 32 bits, written out in decimal, joined to the path with a
     * fixed separator, and the String hashCode is negated as a long. For example, channel id 5
     * gives 21474836480, so the hashed text is "21474836480" followed by the separator and the
     * path. Because the multiply is in long arithmetic, negating a hash of Integer.MIN_VALUE gives
     * a positive 2147483648 with no overflow.
     */
    private static LockId getLockId(VersionId channelId, String destFullPath) {
        long lockId = channelId.getId();
        lockId = lockId << 32;  // left shift channel id by 32 bits
        lockId =  -1L*(String.valueOf(lockId) +"!@~#$#^" + destFullPath).hashCode();   
        return new LockId(lockId);
    }
    
    /**
     * Runs one filtered InternalJob_ query per root version id and returns true on the first
     * non-empty result. An empty list returns false without querying, and the three persistence
     * failures are rethrown as JobServiceException.
     */
    public static boolean isSGJobInProgress(VersionId channelId, 
                                    String destinationfullpath, ArrayList rootVersionIds)
            throws JobServiceException {
        try {
            PersistenceManager pm = JobManager.getPersistenceManager();
            int n = rootVersionIds.size();
            for(int i=0; i<n; i++) {
                VersionId versionId = (VersionId)rootVersionIds.get(i);
                CheckJobInProgressFilter filter = new CheckJobInProgressFilter(channelId, destinationfullpath, versionId);
                ArrayList al = pm.queryFiltered("InternalJob_", filter);
                if(al.size() > 0)
                    return true;
            }
            return false;
        } catch (QueryFailedException e) {
            throw new JobServiceException(e);
        } catch (UndefinedORMapException e) {
            throw new JobServiceException(e);
        } catch (UndefinedQueryException e) {
            throw new JobServiceException(e);
        }
    }


    /**
     * Delegates to the id-based lookup, so only the id inside the VO is used.
     */
    public static SiteGeneratorJobParameterVO getJobParameters(SiteGeneratorJobParameterVO vo)
            throws JobParametersNotFoundException, JobServiceException {
        return getJobParameters(vo.getSiteGeneratorJobParameterId());
    }

    /**
     * Looks up the single row keyed by sitegeneratorjobparameterid and converts it to a VO through
     * the helper. A missing row becomes JobParametersNotFoundException; other persistence failures
     * become JobServiceException.
     */
    public static SiteGeneratorJobParameterVO getJobParameters(SiteGeneratorJobParameterId id) 
            throws JobParametersNotFoundException, JobServiceException {
        try {
            PersistenceManager pm = JobManager.getPersistenceManager();
            SiteGeneratorJobParameterHelper jH = new SiteGeneratorJobParameterHelper();
            HashMap hm = new HashMap();
            hm.put("sitegeneratorjobparameterid", id);
            SiteGeneratorJobParameter_ parameters = (SiteGeneratorJobParameter_)pm.getObject("SiteGeneratorJobParameter_", hm);
            
            return (SiteGeneratorJobParameterVO)jH.getValueObject(parameters);
        } catch (PersistentObjectNotFoundException e) {
            throw new JobParametersNotFoundException(e);
        } catch (UndefinedORMapException e) {
            throw new JobServiceException(e);
        } catch (UndefinedQueryException e) {
            throw new JobServiceException(e);
        } catch (GetObjectFailedException e) {
            throw new JobServiceException(e);
        }
    }

    /**
     * Same lookup as the id variant, but the row is keyed by the channel and destination version
     * ids together.
     */
    public static SiteGeneratorJobParameterVO getJobParameters(VersionId channelId, VersionId destinationId) 
            throws JobParametersNotFoundException, JobServiceException {
        try {
            PersistenceManager pm = JobManager.getPersistenceManager();
            SiteGeneratorJobParameterHelper jH = new SiteGeneratorJobParameterHelper();
            HashMap hm = new HashMap();
            hm.put("channelid", channelId);
            hm.put("destinationid", destinationId);
            SiteGeneratorJobParameter_ parameters = (SiteGeneratorJobParameter_)pm.getObject("SiteGeneratorJobParameter_", hm);
            
            return (SiteGeneratorJobParameterVO)jH.getValueObject(parameters);
        } catch (PersistentObjectNotFoundException e) {
            throw new JobParametersNotFoundException(e);
        } catch (UndefinedORMapException e) {
            throw new JobServiceException(e);
        } catch (UndefinedQueryException e) {
            throw new JobServiceException(e);
        } catch (GetObjectFailedException e) {
            throw new JobServiceException(e);
        }
    }
    

    /**
     * Builds a partial persistent object holding the VO's id plus only the attributes the helper
     * reports as changed. Keys absent from that map are left unset on the new object.
     * modifyJobParameters passes the result to updateObject.
     */
    private static SiteGeneratorJobParameter_ getChangedPOAttributes(SiteGeneratorJobParameterVO vo) {
        SiteGeneratorJobParameter_ job = new SiteGeneratorJobParameter_();
        job.setSiteGeneratorJobParameterId(vo.getSiteGeneratorJobParameterId());
        
        SiteGeneratorJobParameterHelper helper = new SiteGeneratorJobParameterHelper();
        HashMap hm = helper.getChangedAttributes(vo);
        
        if(hm.containsKey("jobid"))
            job.setJobId((InternalJobId)hm.get("jobid"));
        if(hm.containsKey("channelid"))
            job.setChannelId((VersionId)hm.get("channelid"));
        if(hm.containsKey("channelname"))
            job.setChannelName((String)hm.get("channelname"));
        if(hm.containsKey("channelfullpath"))
            job.setChannelFullpath((String)hm.get("channelfullpath"));
        
        
        if(hm.containsKey("destinationid"))
            job.setDestinationId((VersionId)hm.get("destinationid"));
        if(hm.containsKey("destinationname"))
            job.setDestinationName((String)hm.get("destinationname"));
        if(hm.containsKey("destinationfullpath"))
            job.setDestinationFullpath((String)hm.get("destinationfullpath"));
        
        if(hm.containsKey("folderid"))
            job.setFolderId((VersionId)hm.get("folderid"));
        if(hm.containsKey("foldername"))
            job.setFolderName((String)hm.get("foldername"));
        if(hm.containsKey("folderfullpath"))
            job.setFolderFullpath((String)hm.get("folderfullpath"));
        
        
        if(hm.containsKey("asofdate"))
            job.setAsOfDate((Timestamp)hm.get("asofdate"));
        
        if(hm.containsKey("isrecursive"))
            job.setRecursive((Boolean)hm.get("isrecursive"));
        if(hm.containsKey("isanalyze"))
            job.setAnalyze((Boolean)hm.get("isanalyze"));
        if(hm.containsKey("isincremental"))
            job.setIncremental((Boolean)hm.get("isincremental"));
        
        
        return job;
    }
    
    
    
    /**
     * Writes a parameter row straight from the VO's fields, with none of the destination-name
     * stripping or boolean boxing the job-based variant applies.
     */
    private static SiteGeneratorJobParameterVO addJobParameters(SiteGeneratorJobParameterVO vo) 
                                                                throws JobServiceException {
        try {
            PersistenceManager pm = JobManager.getPersistenceManager();
            SiteGeneratorJobParameterHelper helper = new SiteGeneratorJobParameterHelper();
            
            HashMap hm = new HashMap();
            hm.put("jobid",vo.getJobId());
            hm.put("channelid",vo.getChannelId());
            hm.put("channelname",vo.getChannelName());
            hm.put("channelfullpath",vo.getChannelFullpath());
            
            hm.put("destinationid",vo.getDestinationId());
            hm.put("destinationname",vo.getDestinationName());
            hm.put("destinationfullpath",vo.getDestinationFullpath());
            
            hm.put("folderid",vo.getFolderId());
            hm.put("foldername",vo.getFolderName());
            hm.put("folderfullpath",vo.getFolderFullpath());
            
            hm.put("asofdate",vo.getAsOfDate());
            
            hm.put("isrecursive",vo.getIsRecursive());
            hm.put("isanalyze",vo.getIsAnalyze());
            hm.put("isincremental",vo.getIsIncremental());
            
            SiteGeneratorJobParameter_ job = (SiteGeneratorJobParameter_)pm.createObject("SiteGeneratorJobParameter_", hm);
            
            
            return (SiteGeneratorJobParameterVO)helper.getValueObject(job);
        } catch (UndefinedORMapException e) {
            throw new JobServiceException(e);
        } catch (UndefinedQueryException e) {
            throw new JobServiceException(e);
        } catch (CreateObjectFailedException e) {
            throw new JobServiceException(e);
        }
    }

    /**
     * Writes one parameter row from the job's channel, destination and folder summaries, its as-of
     * date and its three flags. The job id comes from the VO the caller must already have set. The
     * row is returned converted back to a VO.
     */
    private static SiteGeneratorJobParameterVO addJobParameters(SiteGeneratorJob job) 
                                                        throws JobServiceException{
        try {
            PersistenceManager pm = JobManager.getPersistenceManager();
            SiteGeneratorJobParameterHelper helper = new SiteGeneratorJobParameterHelper();
            
            HashMap hm = new HashMap();
            hm.put("jobid",job.getVO().getJobId());
            hm.put("channelid",job.getParameters().getChannelFolderSummary().getVersionId());
            hm.put("channelname",job.getParameters().getChannelFolderSummary().getName());
            hm.put("channelfullpath",job.getParameters().getChannelFolderSummary().getFullPath());
            
            hm.put("destinationid",job.getParameters().getDestinationFolderSummary().getVersionId());
            // A trailing numeric suffix is removed from the destination name before storing; see
            // stripDestinationIndex.
            String destinationName = stripDestinationIndex(job.getParameters().getDestinationFolderSummary().getName());
            hm.put("destinationname", destinationName);
            hm.put("destinationfullpath",job.getParameters().getDestinationFolderSummary().getFullPath());
            
            hm.put("folderid",job.getParameters().getFolderSummary().getVersionId());
            hm.put("foldername",job.getParameters().getFolderSummary().getName());
            hm.put("folderfullpath",job.getParameters().getFolderSummary().getFullPath());
            
            hm.put("asofdate",job.getParameters().getAsOfDate());
            
            // The primitive flags are boxed because the attribute map holds objects.
            hm.put("isrecursive",new Boolean(job.getParameters().isRecursive()));
            hm.put("isanalyze",new Boolean(job.getParameters().isAnalyze()));
            hm.put("isincremental",new Boolean(job.getParameters().isIncremental()));
            
            SiteGeneratorJobParameter_ job1= (SiteGeneratorJobParameter_)pm.createObject("SiteGeneratorJobParameter_", hm);
            
            
            return (SiteGeneratorJobParameterVO)helper.getValueObject(job1);
        } catch (UndefinedORMapException e) {
            throw new JobServiceException(e);
        } catch (UndefinedQueryException e) {
            throw new JobServiceException(e);
        } catch (CreateObjectFailedException e) {
            throw new JobServiceException(e);
        }
    }
    
    /**
     * Drops the part after the last underscore when Integer.valueOf can parse it. For example,
     * "site_3" becomes "site", while "site_x" stays "site_x". "site_" also stays unchanged,
     * because the empty suffix throws NumberFormatException, which is swallowed. A null or empty
     * name returns "".
     */
    private static String stripDestinationIndex(String name)
    {
        String s = "";
        
        if((name != null) && (name.length() > 0))
        {
            s = new String(name);
            int idx = -1;
            
            if((idx = name.lastIndexOf("_")) != -1)
            {
                String n = name.substring(idx+1);
                try {
                    Integer.valueOf(n);
                    s = name.substring(0, idx);
                }
                catch (NumberFormatException e) {}
            }
            
        }
        
        return s;
    }

    /**
     * Updates only the changed attributes gathered by getChangedPOAttributes and returns the row
     * as stored, converted back to a VO.
     */
    private static SiteGeneratorJobParameterVO modifyJobParameters(SiteGeneratorJobParameterVO jobvo) 
                                                        throws JobServiceException {
        try {
            SiteGeneratorJobParameterHelper helper = new SiteGeneratorJobParameterHelper();
            
            
            PersistenceManager pm = JobManager.getPersistenceManager();
            SiteGeneratorJobParameter_ js = getChangedPOAttributes(jobvo);
            
            js = (SiteGeneratorJobParameter_)pm.updateObject(js);
            return (SiteGeneratorJobParameterVO)helper.getValueObject(js)      ;
        } catch (UndefinedORMapException e) {
            throw new JobServiceException(e);
        } catch (UndefinedQueryException e) {
            throw new JobServiceException(e);
        } catch (UpdateObjectFailedException e) {
            throw new JobServiceException(e);
        }
    }
    
    
    /**
     * Converts each PublishFileDetails_ row matched by the filter into a PublishFileDetailsVO, in
     * query order. No match yields an empty list, and persistence failures become
     * JobServiceException.
     */
    public static ArrayList getFileDetails(PublishFileDetailsFilter filter) throws JobServiceException {
        
        try {
            PersistenceManager pm = JobManager.getPersistenceManager();
            PublishFileDetailsHelper pfdH= new PublishFileDetailsHelper();
            
            ArrayList al = pm.queryFiltered("PublishFileDetails_", filter);
            ArrayList list = new ArrayList();
            int n = al.size();
            for(int i=0; i<n; i++) {
                list.add((PublishFileDetailsVO)pfdH.getValueObject((PublishFileDetails_)al.get(i)));
            }
            return list;
        } catch (UndefinedORMapException e) {
            throw new JobServiceException(e);
        } catch (UndefinedQueryException e) {
            throw new JobServiceException(e);
        } catch(QueryFailedException e) {
            throw new JobServiceException(e);
        }
    }

}
