/*
 * Converts a persisted user-activity summary record into the SDK UserActivitySummary, in that
 * direction only. A static block registers each SDK attribute with its persistence counterpart
 * through addAttributeMapping, keyed by this class. translate2SDK copies the fields of the first
 * persistent object into the SDK constructor, while the write-side methods build nothing and
 * change nothing.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.UserActivitySummary_;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.UserActivitySummary;

import java.util.ArrayList;

public class UserActivitySummaryTranslator extends AbstractSDKTranslator { 
	
	static {
		// This block runs once when the class loads, so the mappings exist before any translation.
		// Each call pairs an SDK attribute constant with the persistence attribute constant of the
		// same name.
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.ACTOR_ID , UserActivitySummary_.ACTOR_ID );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.NAME , UserActivitySummary_.NAME );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.SUCCESSFUL_LOGIN_COUNT , UserActivitySummary_.SUCCESSFUL_LOGIN_COUNT );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.UNSUCCESSFUL_LOGIN_COUNT , UserActivitySummary_.UNSUCCESSFUL_LOGIN_COUNT );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.LAST_SUCCESSFUL_LOGIN , UserActivitySummary_.LAST_SUCCESSFUL_LOGIN );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.LAST_UNSUCCESSFUL_LOGIN , UserActivitySummary_.LAST_UNSUCCESSFUL_LOGIN );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.LOGOUT_COUNT , UserActivitySummary_.LOGOUT_COUNT );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.LAST_LOGOUT , UserActivitySummary_.LAST_LOGOUT );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.PASSWORD_CHANGE_COUNT , UserActivitySummary_.PASSWORD_CHANGE_COUNT );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.LAST_PASSWORD_CHANGE , UserActivitySummary_.LAST_PASSWORD_CHANGE );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.LOCK_COUNT , UserActivitySummary_.LOCK_COUNT );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.LAST_USER_LOCK , UserActivitySummary_.LAST_USER_LOCK );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.UNLOCK_COUNT , UserActivitySummary_.UNLOCK_COUNT );
		addAttributeMapping(UserActivitySummaryTranslator.class , UserActivitySummary.LAST_USER_UNLOCK , UserActivitySummary_.LAST_USER_UNLOCK );
	}

	@Override
	public ArrayList translate2POMap(AbstractObject object) {
		// No persistence map is built from an SDK object, so callers get null rather than an empty
		// list.
		return null;
	}

	@Override
	public void updatePO(PersistentObject po, AbstractObject object) {
		// summaries are read-only
	}

	@Override
	public AbstractObject translate2SDK(Object[] pos) {
		// A null or empty array yields null instead of throwing.
		if (pos == null || pos.length == 0) 
			return null;
		
		// Only the first element is read, and any further elements are ignored. An element of any
		// other type throws ClassCastException here.
		UserActivitySummary_ poSummary = (UserActivitySummary_)pos[0];
		// The arguments are positional, so their order must stay in step with the
		// UserActivitySummary constructor's parameter list whenever either side changes.
		UserActivitySummary summarySDK = new UserActivitySummary(poSummary.getActorId() , poSummary.getName() , 
				poSummary.getSuccessfulLoginCount() , poSummary.getUnsuccessfulLoginCount() , poSummary.getLastSuccessfulLogin() , poSummary.getLastUnsuccessfulLogin() , 
				poSummary.getLogoutCount() , poSummary.getLastLogout() , poSummary.getPasswordChangeCount() , poSummary.getLastPasswordChange() , 
				poSummary.getLockCount() , poSummary.getLastUserLock() , poSummary.getLastUserUnLock() , poSummary.getUnLockCount());
		return summarySDK; 
	}
}
