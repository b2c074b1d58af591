/*
 * Converts between publish-file-details persistence objects and their value objects. The
 * constructor fills the inherited attributes map from value-object property names to lowercase
 * persistence keys. getChangedAttributes renames only the properties a value object reports as
 * changed into keys of that same style. getValueObject builds a PublishFileDetailsVO from the
 * first persistence object in an array. Instances hold no state beyond that map; the logger is
 * shared by the class.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.PublishFileDetailsVO;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.PublishFileDetails_;

import java.util.Date;
import java.util.HashMap;

/**
 * Helper class for PublishFileDetails and PublishFileDetailsVO convertions
 */
public class PublishFileDetailsHelper extends AbstractValueObjectHelper {
     private static EventLogger logger = EventLogger.getInstance(PublishFileDetailsHelper.class.getName(),
             "ValueObjects Helper Suite");
     /**
      * Default Constructor
      */
     public PublishFileDetailsHelper() {
        super();
        // The inherited attributes field gets a fresh map for each instance; each key is a
        // value-object property name and each value the lowercase key used on the persistence
        // side, e.g. "channelFullpath" maps to "channelfullpath".
        attributes = new HashMap();

        attributes.put("jobId", "jobid");
        attributes.put("channelName", "channelname");
        attributes.put("channelFullpath", "channelfullpath");
        attributes.put("destinationName", "destinationname");
        attributes.put("destinationFullpath", "destinationfullpath");
        attributes.put("resourceId", "resourceid");
        attributes.put("userName", "username");
        attributes.put("versionNumber", "versionnumber");
        attributes.put("masterVersionnumber", "masterversionnumber");
        attributes.put("outputPath", "outputpath");
        attributes.put("lastModifiedTime","lastmodifiedtime");

    }
    
    /**
     * Returns the changes made to the value object after construction
     * @param vo the value object that has been changed
     * @return HashMap of changed properties key'd by the correct PojoAdapter key
     */
    public HashMap getChangedAttributes(AbstractValueObject vo) {
        try {
            if (vo == null) {
                // A null value object yields null rather than an empty map, so callers must check
                // for null.
                return null;
            }

            // Only properties the value object recorded as changed are carried over, so an
            // unchanged property gets no entry and an empty result means nothing changed; e.g. if
            // only userName changed, the result is {"username": value}.
            HashMap vohm = vo.getChangedProperties();
            HashMap pohm = new HashMap();
            if(vohm.containsKey("jobId"))pohm.put("jobid",vohm.get("jobId"));
            if(vohm.containsKey("channelName"))pohm.put("channelname",vohm.get("channelName"));
            if(vohm.containsKey("channelFullpath"))pohm.put("channelfullpath",vohm.get("channelFullpath"));
            if(vohm.containsKey("destinationName"))pohm.put("destinationname",vohm.get("destinationName"));
            if(vohm.containsKey("destinationFullpath"))pohm.put("destinationfullpath",vohm.get("destinationFullpath"));
            if(vohm.containsKey("resourceId"))pohm.put("resourceid",vohm.get("resourceId"));
            if(vohm.containsKey("versionId"))pohm.put("versionid",vohm.get("versionId"));
            if(vohm.containsKey("userName"))pohm.put("username",vohm.get("userName"));
            if(vohm.containsKey("masterVersionId"))pohm.put("masterversionid",vohm.get("masterVersionId"));
            if(vohm.containsKey("versionNumber"))pohm.put("versionnumber",vohm.get("versionNumber"));
            if(vohm.containsKey("masterVersionnumber"))pohm.put("masterversionnumber",vohm.get("masterVersionnumber"));
            if(vohm.containsKey("outputPath"))pohm.put("outputpath",vohm.get("outputPath"));
            if(vohm.containsKey("lastModifiedTime"))pohm.put("lastmodifiedtime",vohm.get("lastModifiedTime"));
            
            return pohm;
        } catch (Exception e) {
            // Any failure is logged and then falls through to return null, the same result a null
            // input gives.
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

        // An empty array, like a null one, yields null instead of a value object.
        if (pos.length == 0) {
            return null;
        }

        // Only the first element is read and any further elements are ignored; a first element of
        // another type makes this cast throw ClassCastException.
        PublishFileDetails_ publishFileDetails = (PublishFileDetails_) pos[0];

		// The job id fills both the first and fourth arguments and the last-modified time both the
		// second and last, while the third is the time of this conversion rather than a stored
		// value.
		PublishFileDetailsVO publishFileDetailsVO = new PublishFileDetailsVO(
			publishFileDetails.getJobId(), 
			publishFileDetails.getLastModifiedTime(), 
			new Date(), 
			publishFileDetails.getJobId(), 
			publishFileDetails.getChannelName(), 
			publishFileDetails.getChannelFullPath(), 
			publishFileDetails.getDestinationName(), 
			publishFileDetails.getDestinationFullPath(), 
			publishFileDetails.getResourceId(), 
			publishFileDetails.getVersionId(), 
			publishFileDetails.getVersionNumber(), 
			publishFileDetails.getMasterVersionId(), 
			publishFileDetails.getMasterVersionNumber(), 
			publishFileDetails.getOutputPath(), 
			publishFileDetails.getUserName(), 
			publishFileDetails.getLastModifiedTime());

 
        return publishFileDetailsVO;

    }

}
