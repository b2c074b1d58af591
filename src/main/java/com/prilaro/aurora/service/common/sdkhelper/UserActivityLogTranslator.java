/*
 * Builds the SDK UserActivityLog from a persisted UserActivityLog_ and registers fifteen name
 * pairs between the two classes' property constants. translate2POMap returns null and updatePO
 * does nothing, so translation runs only from persistence to SDK.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.UserActivityLog_;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.UserActivityLog;

import java.util.ArrayList;

public class UserActivityLogTranslator extends AbstractSDKTranslator {

	static {
		// Both sides are named through constants declared on the two classes, one entry per logged
		// field.
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.ACTOR_ID, UserActivityLog_.ACTOR_ID);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.ACTOR_NAME, UserActivityLog_.ACTOR_NAME);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.AUDIT_TRAIL_TYPE_ID, UserActivityLog_.AUDIT_TRAIL_TYPE_ID);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.FLAG_IS_SUCCESSFUL, UserActivityLog_.FLAG_IS_SUCCESSFUL);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.ATTEMPT_COUNTER, UserActivityLog_.ATTEMPT_COUNTER);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.CREATED_ON, UserActivityLog_.CREATED_ON);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.CREATED_BY, UserActivityLog_.CREATED_BY);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.CREATED_BY_NAME, UserActivityLog_.CREATED_BY_NAME);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.FLAG_IS_INTERNAL, UserActivityLog_.FLAG_IS_INTERNAL);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.INTERNAL_ID, UserActivityLog_.INTERNAL_ID);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.EXTERNAL_ID, UserActivityLog_.EXTERNAL_ID);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.REMOTE_ADDRESS, UserActivityLog_.REMOTE_ADDRESS);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.REMOTE_HOST, UserActivityLog_.REMOTE_HOST);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.VALUE_OLD, UserActivityLog_.VALUE_OLD);
		addAttributeMapping(UserActivityLogTranslator.class, UserActivityLog.VALUE_NEW, UserActivityLog_.VALUE_NEW);
		
	}

	public UserActivityLogTranslator() {

	}

	/**
	 * Only element 0 is read; a null or empty array gives null.
	 */
	public AbstractObject translate2SDK(Object arrayPersistentObj[]) {
		if (arrayPersistentObj == null || arrayPersistentObj.length == 0) return null;
		UserActivityLog_ poLog = (UserActivityLog_)arrayPersistentObj[0];
		// The constructor is positional and its order differs from the table above. The attempt
		// counter comes before the success flag, the internal flag follows right after, and the
		// creation fields come last, so arguments must follow exactly this order.
		return new UserActivityLog(
				poLog.getActorId(), poLog.getActorName(), 
				poLog.getAuditTrailTypeId(), poLog.getAttemptCounter(),
				poLog.getIsFlagSuccessful(), poLog.getIsFlagInternal(),
				poLog.getInternalId(), poLog.getExternalId(),
				poLog.getRemoteAddress(), poLog.getRemoteHost(),
				poLog.getOldValue(), poLog.getNewValue(), poLog.getCreatedOn(),
				poLog.getCreatedBy(), poLog.getCreatedByName());
	}

	/**
	 * Returns null rather than a list, whatever the input.
	 */
	public ArrayList translate2POMap(AbstractObject sdkObj) {
		return null;
	}

	/**
	 * Leaves the persisted object unchanged.
	 */
	public void updatePO(PersistentObject po, AbstractObject sdkObj) {
		
	}

	

	
}
