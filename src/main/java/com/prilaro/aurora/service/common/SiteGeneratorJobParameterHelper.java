/*
 * Converts between site generator job parameter value objects and their persistent records. The
 * constructor pairs fourteen camelCase property names with their lower-case persistent field
 * names. getChangedAttributes copies eleven of those changed properties under persistent names,
 * and getValueObject builds a full value object from the first record of an array. Exceptions in
 * getChangedAttributes are logged through a shared static logger and turned into null.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.SiteGeneratorJobParameterVO;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.SiteGeneratorJobParameter_;

import java.util.Date;
import java.util.HashMap;

public class SiteGeneratorJobParameterHelper extends AbstractValueObjectHelper {
    /**
     * One logger shared by all instances, filed under the suite label used by the other helpers.
     */
    private static EventLogger logger = EventLogger.getInstance(
            SiteGeneratorJobParameterHelper.class.getName(), "ValueObjects Helper Suite");

    public SiteGeneratorJobParameterHelper() {
        super();
        // A fresh map replaces the inherited field; each persistent name is the property name in
        // lower case.
        attributes = new HashMap();
        attributes.put("siteGeneratorJobParameterId", "sitegeneratorjobparameterid");
        attributes.put("jobId", "jobid");
        attributes.put("channelId", "channelid");
        attributes.put("channelName", "channelname");
        attributes.put("channelFullpath", "channelfullpath");
        attributes.put("destinationId", "destinationid");
        attributes.put("destinationName", "destinationname");
        attributes.put("destinationFullpath", "destinationfullpath");
        attributes.put("folderId", "folderid");
        attributes.put("folderName", "foldername");
        attributes.put("folderFullpath", "folderfullpath");
        attributes.put("asOfDate", "asofdate");
        attributes.put("creationTime", "creationtime");
        attributes.put("lastModifiedTime", "lastmodifiedtime");
    }

    /**
     * The id and the two timestamps have no branch, so changes to them are not copied: {folderId:
     * 5, lastModifiedTime: d} gives {folderid: 5}. The branch order does not matter, because the
     * result is an unordered HashMap. Null input returns null, and any exception is logged and
     * returns null.
     */
    public HashMap getChangedAttributes(AbstractValueObject vo) {
        try {
            if (vo == null) {
                return null;
            }

            HashMap vohm = vo.getChangedProperties();
            HashMap pohm = new HashMap();


            if (vohm.containsKey("jobId")) {
                pohm.put("jobid", vohm.get("jobId"));
            }
            if (vohm.containsKey("channelId")) {
                pohm.put("channelid", vohm.get("channelId"));
            }
            if (vohm.containsKey("channelName")) {
                pohm.put("channelname", vohm.get("channelName"));
            }
            if (vohm.containsKey("channelFullpath")) {
                pohm.put("channelfullpath", vohm.get("channelFullpath"));
            }
            if (vohm.containsKey("asOfDate")) {
                pohm.put("asofdate", vohm.get("asOfDate"));
            }
            if (vohm.containsKey("destinationId")) {
                pohm.put("destinationid", vohm.get("destinationId"));
            }
            if (vohm.containsKey("destinationName")) {
                pohm.put("destinationname", vohm.get("destinationName"));
            }

            if (vohm.containsKey("destinationFullpath")) {
                pohm.put("destinationfullpath", vohm.get("destinationFullpath"));
            }
            if (vohm.containsKey("folderId")) {
                pohm.put("folderid", vohm.get("folderId"));
            }
            if (vohm.containsKey("folderName")) {
                pohm.put("foldername", vohm.get("folderName"));
            }
            if (vohm.containsKey("folderFullpath")) {
                pohm.put("folderfullpath", vohm.get("folderFullpath"));
            }
            return pohm;
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    public AbstractValueObject getValueObject(PersistentObject[] pos) {

        if (pos == null) {
            return null;
        }
        // An empty array returns null before pos[0] is read.
        if (pos.length == 0) {
            return null;
        }

        SiteGeneratorJobParameter_ job = (SiteGeneratorJobParameter_) pos[0];
        // The recursive, analyze and incremental flags reach the value object here, but no key in
        // attributes or in getChangedAttributes refers to them. getLastModifiedTime fills the
        // second and the last arguments, and the third is the time of conversion.
        SiteGeneratorJobParameterVO jobVO = new SiteGeneratorJobParameterVO(job
                .getSiteGeneratorJobParameterId(), job.getLastModifiedTime(), new Date(),
                job.getJobId(), job.getChannelId(), job.getChannelName(), job
                        .getChannelFullpath(), job.getDestinationId(), job
                        .getDestinationName(), job.getDestinationFullpath(),
                job.getFolderId(), job.getFolderName(), job.getFolderFullpath(),
                job.getAsOfDate(), job.isRecursive(), job.isAnalyze(), job
                        .isIncremental(), job.getCreationTime(), job
                        .getLastModifiedTime());
        return jobVO;
    }


}
