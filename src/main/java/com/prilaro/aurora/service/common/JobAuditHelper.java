/*
 * Translates between job audit records in the persistence store and JobAuditVO value objects. The
 * constructor fills the inherited attributes table that maps value-object property names to
 * lower-case store column names. getChangedAttributes renames a value object's changed properties
 * the same way to build an update map, and getValueObject builds a JobAuditVO from the first
 * element of a persistent-object array.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.JobAuditVO;
import com.prilaro.aurora.service.persistence.store.JobAudit_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;

import java.util.Date;
import java.util.HashMap;

/** Concrete helper class to map a JobAudit value object to a JobAudit_ persistent object.
 * 
 */
public class JobAuditHelper extends AbstractValueObjectHelper
{
    private static EventLogger logger = EventLogger
            .getInstance(JobAuditHelper.class.getName(),
                    "ValueObjects Helper Suite");

    /** Default constructor method */
    public JobAuditHelper()
    {
        attributes = new HashMap();
        
        attributes.put("jobAuditId", "jobauditid");
        attributes.put("jobId", "jobid");
        attributes.put("name", "name");
        attributes.put("ruleId", "ruleid");
        attributes.put("errorMessage1", "errormessage1");
        attributes.put("errorMessage2", "errormessage2");
        attributes.put("creationTime", "creationtime");        
        attributes.put("lastModifiedTime", "lastmodifiedtime");    
    }
    
    /** Map the changed attributes from the value object to a Persistent Object */
    public HashMap getChangedAttributes(AbstractValueObject vo) {
        try {
            // Null input gives null rather than an empty map.
            if(vo==null) return null;
            HashMap vohm = vo.getChangedProperties();
            HashMap pohm = new HashMap();            
            // Only jobId, name, ruleId, both error messages and status are copied, keyed by their
            // lower-case column names; jobAuditId and the time stamps never enter the update map.
            if(vohm.containsKey("jobId")) pohm.put("jobid", vohm.get("jobId"));
            if(vohm.containsKey("name")) pohm.put("name", vohm.get("name"));
            if(vohm.containsKey("ruleId")) pohm.put("ruleid", vohm.get("ruleId"));
            if(vohm.containsKey("errorMessage1")) pohm.put("errormessage1", vohm.get("errorMessage1"));
            if(vohm.containsKey("errorMessage2")) pohm.put("errormessage2", vohm.get("errorMessage2"));
            if(vohm.containsKey("status")) pohm.put("status", vohm.get("status"));            
            return pohm;
        } catch(Exception e) {
            // Any exception, for example from a null changed-properties map, is logged and turned
            // into a null result.
            logger.error(e);
            return null;
        }        
    }
        
    /** @param pos
     * @return 	an instance of JobAuditVO
     */
    public AbstractValueObject getValueObject(PersistentObject[] pos) {
    	if(pos==null) return null;
    	if(pos.length==0) return null;    	
    	// Only pos[0] is read; an element of another type makes this cast throw
    	// ClassCastException.
    	JobAudit_ jobAudit = (JobAudit_)pos[0];    	
		// getLastModifiedTime feeds both the second and the last argument, and the third is the
		// current time.
		JobAuditVO jobAuditVO = new JobAuditVO(	jobAudit.getJobAuditId(),
												jobAudit.getLastModifiedTime(),
												new Date(),
												jobAudit.getJobId(),
			                                    jobAudit.getName(),
			                                    jobAudit.getRuleId(),
			                                    jobAudit.getErrorMessage1(),
			                                    jobAudit.getErrorMessage2(),
			                                    jobAudit.getStatus(),
			                                    jobAudit.getCreationTime(),
												jobAudit.getLastModifiedTime());
		return jobAuditVO;
    }
}
