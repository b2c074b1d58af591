/*
 * Static helpers that turn a site-generation job and its version ids into job status and audit
 * value objects and hand them to SiteGeneratorJobManager. Primary records are created one per
 * version id. Secondary records are created under a single primary record, which is identified by
 * job id and version id, and either kind can later be updated with a new status. The add methods
 * and the primary update log a JobServiceException and rethrow it as SiteGeneratorException, while
 * the secondary update, setStatus and audit only log or drop failures so callers carry on.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.JobAuditVO;
import com.prilaro.aurora.common.valueobject.PrimaryJobStatusVO;
import com.prilaro.aurora.common.valueobject.SecondaryJobStatusVO;
import com.prilaro.aurora.service.jobs.JobNotFoundException;
import com.prilaro.aurora.service.jobs.JobServiceException;
import com.prilaro.aurora.service.jobs.JobStatusNotFoundException;
import com.prilaro.aurora.service.jobs.SiteGenerator.SiteGeneratorJobManager;

import java.util.ArrayList;

public class AuditHelper {

    private static EventLogger logger = EventLogger.getInstance(AuditHelper.class.getName(), "SiteGenerator Service");

    /**
     * Upper bound on each audit error message; pruneAuditString keeps this many characters and
     * appends " ...", so a stored message can reach 2044 characters.
     */
    public static final int MAX_AUDIT_LENGTH = 2040;

    public static final int ASSET_DELETED = 0;
    public static final int ASSET_ADDED = 1;
    public static final int ASSET_UPDATED = 2;
    public static final int ASSET_ERRORS = 3;
    
    /**
     * Private so the class is used only through its static methods.
     */
    private AuditHelper() {
    }

    /**
     * Builds one PrimaryJobStatusVO per entry of versionIds, each carrying the job's id and status
     * 0, and stores them all in a single manager call. Every element must be a VersionId or the
     * cast throws ClassCastException, and an empty list is still passed on to the manager as an
     * empty list.
     */
    public static void addPrimaryStatusRecords(InternalJobVO jobVO, ArrayList versionIds) throws SiteGeneratorException {
        
        ArrayList pjsvos = new ArrayList();
        int n = versionIds.size();
        for(int i=0; i<n; i++) {
            VersionId vid = (VersionId)versionIds.get(i);
            PrimaryJobStatusVO pjsvo = new PrimaryJobStatusVO();
            pjsvo.setJobId(jobVO.getJobId());
            pjsvo.setVersionId(vid);
            pjsvo.setStatus(new Integer(0));
            pjsvos.add(pjsvo);
        }
        addPrimaryStatusRecords(pjsvos);
        
    }
    
    /**
     * Shared failure path for the primary add: the manager error is logged and rethrown wrapped in
     * SiteGeneratorException.
     */
    private static void addPrimaryStatusRecords(ArrayList pjsvos) throws SiteGeneratorException {
        
        try {
            SiteGeneratorJobManager.addPrimaryStatusRecords(pjsvos);

        } catch (JobServiceException e) {
            logger.error(e);
            throw new SiteGeneratorException(e);
        }
        
    }
    
    /**
     * The PrimaryJobStatusVO built here only identifies the parent record by job id and versionId
     * and gets no status; each entry of versionIds becomes a SecondaryJobStatusVO with status 0
     * under it.
     */
    public static void addSecondaryStatusRecords(InternalJobVO jobVO, VersionId versionId, ArrayList versionIds) throws SiteGeneratorException {
        
        PrimaryJobStatusVO pjsvo = new PrimaryJobStatusVO();
        pjsvo.setJobId(jobVO.getJobId());
        pjsvo.setVersionId(versionId);
        
        ArrayList sjsvos = new ArrayList();
        int n = versionIds.size();
        for(int i=0; i<n; i++) {
            VersionId vid = (VersionId)versionIds.get(i);
            SecondaryJobStatusVO sjsvo = new SecondaryJobStatusVO();
            sjsvo.setJobId(jobVO.getJobId());
            sjsvo.setVersionId(vid);
            sjsvo.setStatus(new Integer(0));
            sjsvos.add(sjsvo);
        }
        addSecondaryStatusRecords(pjsvo, sjsvos);
        
    }
    
    private static void addSecondaryStatusRecords(PrimaryJobStatusVO pjsvo, ArrayList sjsvos) throws SiteGeneratorException {
        
        try {
            SiteGeneratorJobManager.addSecondaryStatusRecords(pjsvo, sjsvos);

        } catch (JobServiceException e) {
            logger.error(e);
            throw new SiteGeneratorException(e);
        }
        
    }
    
    /**
     * Replaces the status of the primary record for this job and version; unlike the secondary
     * update, a manager failure is rethrown as SiteGeneratorException.
     */
    public static void updatePrimaryStatusRecord(InternalJobVO jobVO, VersionId versionId, int status) throws SiteGeneratorException {
        
        try {
            PrimaryJobStatusVO jsvo = new PrimaryJobStatusVO();
            jsvo.setJobId(jobVO.getJobId());
            jsvo.setVersionId(versionId);
            jsvo.setStatus(new Integer(status));
            
            SiteGeneratorJobManager.updatePrimaryStatus(jsvo);

        } catch (JobServiceException e) {
            logger.error(e);
            throw new SiteGeneratorException(e);
        }
        
    }
    
    /**
     * versionId1 selects the primary record and versionId2 the secondary one beneath it; only the
     * primary object carries the job id. Failures, including a missing status record, are logged
     * and not thrown, so the caller cannot tell that the update failed.
     */
    public static void updateSecondaryStatusRecord(InternalJobVO jobVO, VersionId versionId1, VersionId versionId2, int status) {
        
        try {
            PrimaryJobStatusVO pjsvo = new PrimaryJobStatusVO();
            pjsvo.setJobId(jobVO.getJobId());
            pjsvo.setVersionId(versionId1);
            
            SecondaryJobStatusVO sjsvo = new SecondaryJobStatusVO();
            sjsvo.setVersionId(versionId2);
            sjsvo.setStatus(new Integer(status));
            
            SiteGeneratorJobManager.updateSecondaryStatus(pjsvo, sjsvo);

        } catch (JobServiceException e) {
            logger.error(e);
            
        } catch (JobStatusNotFoundException e) {
            logger.error(e);
        }
        
    }
    
    /**
     * Writes the status onto the caller's own jobVO before reporting the job completed, so the
     * caller sees the new status even if jobCompleted fails; such failures are only logged.
     */
    public static void setStatus(InternalJobVO jobVO, int status) {
        
        try {
            jobVO.setStatus(new Integer(status));
            SiteGeneratorJobManager.jobCompleted(jobVO);

        } catch (JobServiceException e) {
            logger.error(e);
            
        } catch (JobNotFoundException e) {
            logger.error(e);
        }
        
    }
    
    /**
     * Both error messages are cut to MAX_AUDIT_LENGTH before storing and must be non-null, since
     * pruneAuditString calls length() on them. A JobServiceException from the manager is dropped
     * without logging.
     */
    public static void audit(InternalJobVO jobVO, String target, VersionId ruleId, String errorMessage1, String errorMessage2, int status) {
        
        try {
            JobAuditVO javo = new JobAuditVO();
            javo.setJobId(jobVO.getJobId());
            javo.setName(target);
            javo.setRuleId(ruleId);
            javo.setErrorMessage1(pruneAuditString(errorMessage1));
            javo.setErrorMessage2(pruneAuditString(errorMessage2));
            javo.setStatus(new Integer(status));
       
            SiteGeneratorJobManager.audit(javo);
        } catch (JobServiceException e) {
            //fail silently, just won't get the error message from the site generation
        }
    }
    
    /**
     * Example: a 3000-character message becomes its first 2040 characters plus " ..." (2044 in
     * all); a message of exactly 2040 characters is returned unchanged.
     */
    private static String pruneAuditString(String s) {
        //truncate messages longer than MAX_AUDIT_LENGTH chars
        if(s.length() > MAX_AUDIT_LENGTH) {
            s = new StringBuilder(String.valueOf(s.substring(0, MAX_AUDIT_LENGTH))).append(" ...").toString();
        }
        
        return s;
    }

}
