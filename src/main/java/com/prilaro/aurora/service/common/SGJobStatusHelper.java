/*
 * Converts between SG job status value objects and their persistent records. The constructor maps
 * each camelCase property name to its all-lowercase persistent field name. getChangedAttributes
 * uses the same pairs to rename a value object's changed properties, and getValueObject builds a
 * value object from the first record of an array. Failures in getChangedAttributes go to a static
 * logger shared by every instance.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.SGJobStatus_;

import java.util.Date;
import java.util.HashMap;

public class SGJobStatusHelper extends AbstractValueObjectHelper {
	/**
	 * Registered under this class's name and the suite label that the other status helpers use
	 * too.
	 */
	private static EventLogger logger = EventLogger.getInstance(
			SGJobStatusHelper.class.getName(), "ValueObjects Helper Suite");

	public SGJobStatusHelper() {
		super();
		// A fresh map replaces the inherited field. Each persistent name is the property name in
		// lower case.
		attributes = new HashMap();
		attributes.put("jobId", "jobid");
		attributes.put("channelName", "channelname");
		attributes.put("channelFullpath", "channelfullpath");
		attributes.put("destinationName", "destinationname");
		attributes.put("destinationFullpath", "destinationfullpath");
		attributes.put("folderName", "foldername");
		attributes.put("folderFullpath", "folderfullpath");
		attributes.put("userName", "username");
		attributes.put("status", "status");
		// "errors" has an entry here but no branch in getChangedAttributes, so a changed errors
		// value never reaches the returned map.
		attributes.put("errors", "errors");
		attributes.put("creationTime", "creationtime");
		attributes.put("lastModifiedTime", "lastmodifiedtime");
	}

	/**
	 * The value object is not cast, so any subtype is accepted and only the keys tested below are
	 * copied. For example, changed {status: "DONE", errors: true} gives {status: "DONE"}. Null
	 * input returns null; any exception is logged and also returns null.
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
			if (vohm.containsKey("channelName")) {
				pohm.put("channelname", vohm.get("channelName"));
			}

			if (vohm.containsKey("channelFullpath")) {
				pohm.put("channelfullpath", vohm.get("channelFullpath"));
			}
			if (vohm.containsKey("destinationName")) {
				pohm.put("destinationname", vohm.get("destinationName"));
			}
			if (vohm.containsKey("destinationFullpath")) {
				pohm.put("destinationfullpath", vohm.get("destinationFullpath"));
			}
			if (vohm.containsKey("folderName")) {
				pohm.put("foldername", vohm.get("folderName"));
			}
			if (vohm.containsKey("folderFullpath")) {
				pohm.put("folderfullpath", vohm.get("folderFullpath"));
			}
			if (vohm.containsKey("userName")) {
				pohm.put("username", vohm.get("userName"));
			}
			if (vohm.containsKey("status")) {
				pohm.put("status", vohm.get("status"));
			}
			if (vohm.containsKey("creationTime")) {
				pohm.put("creationtime", vohm.get("creationTime"));
			}
			if (vohm.containsKey("lastModifiedTime")) {
				pohm.put("lastmodifiedtime", vohm.get("lastModifiedTime"));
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
		// Rejecting an empty array here avoids an ArrayIndexOutOfBoundsException on pos[0].
		if (pos.length == 0) {
			return null;
		}

		SGJobStatus_ sgJobStatus = (SGJobStatus_) pos[0];
		// getJobId fills both the first and the fourth arguments, and getLastModifiedTime fills
		// both the second and the last. The third argument is the time of conversion, and errors
		// is passed as the boolean from hasErrors().
		SGJobStatusVO sgJobStatusVO = new SGJobStatusVO(sgJobStatus
				.getJobId(), sgJobStatus.getLastModifiedTime(), new Date(),
				sgJobStatus.getJobId(), sgJobStatus.getChannelName(),
				sgJobStatus.getChannelFullPath(), sgJobStatus
						.getDestinationName(), sgJobStatus
						.getDestinationFullPath(), sgJobStatus
						.getFolderName(), sgJobStatus.getFolderFullPath(),
				sgJobStatus.getUserName(), sgJobStatus.getStatus(),
				sgJobStatus.hasErrors(), sgJobStatus.getCreationTime(),
				sgJobStatus.getLastModifiedTime());
		return sgJobStatusVO;
	}

}
