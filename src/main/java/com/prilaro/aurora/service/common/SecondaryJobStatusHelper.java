/*
 * Converts between secondary job status value objects and their persistent records. The
 * constructor pairs property names with persistent field names. getChangedAttributes copies four
 * of the seven pairs under their persistent names, and getValueObject builds a value object from
 * the first record of an array. Exceptions in getChangedAttributes are logged and turned into
 * null.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.SecondaryJobStatusVO;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.SecondaryJobStatus_;

import java.util.Date;
import java.util.HashMap;

public class SecondaryJobStatusHelper extends AbstractValueObjectHelper {
	private static EventLogger logger = EventLogger.getInstance(
			SecondaryJobStatusHelper.class.getName(), "ValueObjects Helper Suite");

	public SecondaryJobStatusHelper() {
		super();
		attributes = new HashMap();
		attributes.put("secondaryJobStatusId", "secondaryjobstatusid");
		attributes.put("jobId", "jobid");
		attributes.put("primaryJobStatusId", "primaryjobstatusid");
		// This is the only pair whose persistent name is more than the lower-cased property name:
		// versionId maps to "versionid2".
		attributes.put("versionId", "versionid2");
		attributes.put("status", "status");	
		attributes.put("creationTime", "creationtime");
		attributes.put("lastModifiedTime", "lastmodifiedtime");
	}

	/**
	 * Only jobId, primaryJobStatusId, versionId and status are copied, so changes to
	 * secondaryJobStatusId or the two timestamps are dropped. For example, {versionId: 7,
	 * creationTime: d} gives {versionid2: 7}.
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
			if (vohm.containsKey("primaryJobStatusId")) {
				pohm.put("primaryjobstatusid", vohm.get("primaryJobStatusId"));
			}
			if (vohm.containsKey("versionId")) {
				pohm.put("versionid2", vohm.get("versionId"));
			}
			
			if (vohm.containsKey("status")) {
				pohm.put("status", vohm.get("status"));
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
		if (pos.length == 0) {
			return null;
		}

		SecondaryJobStatus_ secondaryJobStatus = (SecondaryJobStatus_) pos[0];
		// The first argument here is getSecondaryJobStatusId, not the job id. getLastModifiedTime
		// fills the second and the last arguments, and the third is the time of conversion.
		SecondaryJobStatusVO secondaryJobStatusVO = new SecondaryJobStatusVO(secondaryJobStatus
				.getSecondaryJobStatusId(), secondaryJobStatus.getLastModifiedTime(), new Date(),
				secondaryJobStatus.getJobId(), secondaryJobStatus.getPrimaryJobStatusId(),				
				secondaryJobStatus.getVersionId(), secondaryJobStatus.getStatus(),
				secondaryJobStatus.getCreationTime(), secondaryJobStatus.getLastModifiedTime());
		return secondaryJobStatusVO;
	}

}
