/*
 * Translates between job lock records in the persistence store and JobLockVO value objects: the
 * constructor fills the inherited attributes table of property-to-column names,
 * getChangedAttributes builds a column-keyed update map from a value object's changed properties,
 * and getValueObject builds a JobLockVO from the first element of a persistent-object array.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.JobLockVO;
import com.prilaro.aurora.service.persistence.store.JobLock_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;

import java.util.Date;
import java.util.HashMap;

/** Concrete helper class to map a JobLock value object to a JobLock_ persistent object.
 * 
 */
public class JobLockHelper extends AbstractValueObjectHelper
{
    private static EventLogger logger = EventLogger
            .getInstance(JobLockHelper.class.getName(),
                    "ValueObjects Helper Suite");

    /** Default constructor method */
    public JobLockHelper()
    {
        attributes = new HashMap();
        
        attributes.put("jobLockId", "joblockid");
        attributes.put("jobId", "jobid");
        attributes.put("lockId", "lockid");
        attributes.put("status", "status");        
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
            // Only jobId, lockId and status are copied; jobLockId and the time stamps are never
            // part of the update.
            if(vohm.containsKey("jobId")) pohm.put("jobid", vohm.get("jobId"));
            if(vohm.containsKey("lockId")) pohm.put("lockid", vohm.get("lockId"));
            if(vohm.containsKey("status")) pohm.put("status", vohm.get("status"));            
            return pohm;
        } catch(Exception e) {
            // Any exception is logged and the caller gets null.
            logger.error(e);
            return null;
        }        
    }
        
    /** @param pos
     * @return 	an instance of JobLockVO
     */
    public AbstractValueObject getValueObject(PersistentObject[] pos) {
    	if(pos==null) return null;
    	if(pos.length==0) return null;    	
    	// Extra array elements are ignored, and an element that is not a JobLock_ makes the cast
    	// throw ClassCastException.
    	JobLock_ jobLock = (JobLock_)pos[0];    	
		// The third argument is the current time, and getLastModifiedTime supplies both the second
		// and the last argument.
		JobLockVO jobLockVO = new JobLockVO(	jobLock.getJobLockId(),
												jobLock.getLastModifiedTime(),
												new Date(),
												jobLock.getJobId(),
			                                    jobLock.getLockId(),
			                                    jobLock.getStatus(),
			                                    jobLock.getCreationTime(),
												jobLock.getLastModifiedTime());
		return jobLockVO;
    }

}
