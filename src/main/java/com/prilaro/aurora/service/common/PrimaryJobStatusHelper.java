package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.PrimaryJobStatusVO;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.PrimaryJobStatus_;

import java.util.Date;
import java.util.HashMap;

/**
 * Helper class for PrimaryJobStatus and PrimaryJobStatusVO convertions
 */
public class PrimaryJobStatusHelper extends AbstractValueObjectHelper {
     private static EventLogger logger = EventLogger.getInstance(PrimaryJobStatusHelper.class.getName(),
             "ValueObjects Helper Suite");
     /**
      * Default Constructor
      */
     public PrimaryJobStatusHelper() {
        super();
        attributes = new HashMap();

        attributes.put("primaryJobStatusId", "primaryjobstatusid");
        attributes.put("jobId", "jobid");
        attributes.put("versionId", "versionid1");
        attributes.put("status", "status");
        attributes.put("creationTime", "creationtime");
        attributes.put("lastModifiedTime", "lastmodifiedtime");
    }

    /**
     * Returns the changes made to the value object after construction
     * @param vo the value object that has been changed
     * @return HashMap of changed properties key'd by the correct PojoAdapter key
     */
    public HashMap getChangedAttributes(AbstractValueObject vo) {
        // Only jobId, versionId and status are carried over, and other changed properties are
        // dropped. A null vo or any exception returns null rather than an empty map.
        try {
            if (vo == null) {
                return null;
            }

            HashMap vohm = vo.getChangedProperties();
            HashMap pohm = new HashMap();
            if(vohm.containsKey("jobId"))pohm.put("jobid",vohm.get("jobId"));
            if(vohm.containsKey("versionId"))pohm.put("versionid1",vohm.get("versionId"));
            if(vohm.containsKey("status"))pohm.put("status",vohm.get("status"));

            return pohm;
        } catch (Exception e) {
            logger.error(e);
        }

        return null;
    }

    /**
     * Returns a AbstractValueObject that is constructed using the passed in persistence object
     * @return AbstractValueObject the value object
     */
    public AbstractValueObject getValueObject(PersistentObject[] pos) {

        if (pos == null) {
            return null;
        }
        
        if (pos.length == 0) {
            return null;
        }

        // Only the first element is used and must be a PrimaryJobStatus_. Extra elements are
        // ignored.
        PrimaryJobStatus_ primaryJobStatus = (PrimaryJobStatus_) pos[0];

		// lastModifiedTime fills both the second and the last argument. The third argument is the
		// time of this conversion.
		PrimaryJobStatusVO primaryJobStatusVO = new PrimaryJobStatusVO(
			primaryJobStatus.getPrimaryJobStatusId() , 
			primaryJobStatus.getLastModifiedTime() , 
			new Date (), 
			primaryJobStatus.getJobId(), 
			primaryJobStatus.getVersionId(), 
			primaryJobStatus.getStatus(), 
			primaryJobStatus.getCreationTime(), 
			primaryJobStatus.getLastModifiedTime());
        return primaryJobStatusVO;

    }

}
