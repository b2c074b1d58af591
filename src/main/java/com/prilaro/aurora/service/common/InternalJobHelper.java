/*
 * Translates between internal job records in the persistence store and InternalJobVO value
 * objects: the constructor fills the inherited attributes table of property-to-column names,
 * getChangedAttributes builds a column-keyed update map from a value object's changed properties,
 * and getValueObject builds an InternalJobVO from the first element of a persistent-object array.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.service.persistence.store.InternalJob_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;

import java.util.Date;
import java.util.HashMap;

/** Concrete helper class to map a InternalJob value object to a InternalJob_ persistent object.
 * 
 */
public class InternalJobHelper extends AbstractValueObjectHelper
{
    private static EventLogger logger = EventLogger
            .getInstance(InternalJobHelper.class.getName(),
                    "ValueObjects Helper Suite");

    /** Default constructor method */
    public InternalJobHelper()
    {
        attributes = new HashMap();
        
        attributes.put("jobId", "jobid");
        attributes.put("name", "name");
        attributes.put("description", "description");
        attributes.put("creatorId", "creatorid");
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
            // Only name, description, status and creatorId are copied, with creatorId stored under
            // creatorid; jobId and the time stamps never enter the update map.
            if(vohm.containsKey("name")) pohm.put("name", vohm.get("name"));
            if(vohm.containsKey("description")) pohm.put("description", vohm.get("description"));
            if(vohm.containsKey("status")) pohm.put("status", vohm.get("status"));
            if(vohm.containsKey("creatorId")) pohm.put("creatorid", vohm.get("creatorId"));
            return pohm;
        } catch(Exception e) {
            // Any exception is logged and the caller gets null.
            logger.error(e);
            return null;
        }        
    }
        
    /** @param pos
     * @return 	an instance of InternalJobVO
     */
    public AbstractValueObject getValueObject(PersistentObject[] pos) {
    	if(pos==null) return null;
    	if(pos.length==0) return null;    	
    	// Extra elements are ignored, and an element that is not an InternalJob_ makes this cast
    	// throw ClassCastException.
    	InternalJob_ job = (InternalJob_)pos[0];    	
		// The third argument is the current time, and getLastModifiedTime supplies both the second
		// and the last argument.
		InternalJobVO jobVO = new InternalJobVO(	job.getJobId(),
													job.getLastModifiedTime(),
													new Date(),
													job.getName(),
													job.getDescription(),
													job.getCreatorId(),
													job.getStatus(),
													job.getCreationTime(),
													job.getLastModifiedTime());
		return jobVO;
    }

}
