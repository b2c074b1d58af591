package com.prilaro.aurora.service.repository.purge;

import com.prilaro.aurora.service.persistence.store.PurgeStatus_;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.PurgeStatus;
import com.prilaro.sdk.repository.RepositoryVOMapper;

import java.util.ArrayList;
import java.util.Date;

/**
 ** This class maps a PurgeStatus service persistence object to to the SDK PurgeStatus
 *  */

public class PurgeHelper {

	/**
	 ** This method maps a PurgeStatus service persistence object StatusPurge;
	 * 
	 ** @param statusRec_ PurgeStatus_ service persistence object
	 ** @return StatusPurge  The SDK-visible representation of a  purge status object. */
	
	private static PurgeStatus convertToSDKPurgeStatus(PurgeStatus_ statusRec_) {
		// The date is the time of conversion, not a value read from the record, and the second
		// argument is always null.
		PurgeStatus statusRec = RepositoryVOMapper.getPurgeStatus(ObjectIdMapper.getSDKPurgeStatusId(statusRec_.getPurgeStatusId()), 
				null, new Date(), statusRec_.getFullPath(), statusRec_.getHost(), statusRec_.getRootPath(), 
				statusRec_.getRelPath(), statusRec_.getStatus(), statusRec_.getErrorMsg());
		return statusRec;
	}
	
	/** This method maps a list of PurgeStatus service persistence object StatusPurge;
	 * 
	 ** @param statusList List of PurgeStatus_ service persistence objects
	 ** @return List of StatusPurge  The SDK-visible representation of a list of  purge status objects. */
	public static ArrayList convertToSDKStatusList(ArrayList statusList) {
		// Null or empty input yields null, not an empty list, so callers must check for null.
		ArrayList newList = null;
		if (statusList != null && statusList.size() > 0) {
			newList = new ArrayList();
			for (int i=0;i<statusList.size();i++) {
				// Every element must be a PurgeStatus_, or the cast throws ClassCastException.
				PurgeStatus_ statusRec_ = (PurgeStatus_) statusList.get(i);
				PurgeStatus statusRec = convertToSDKPurgeStatus(statusRec_);
				newList.add(statusRec);
			}
			return newList;
		}
		return newList;
	}
}
