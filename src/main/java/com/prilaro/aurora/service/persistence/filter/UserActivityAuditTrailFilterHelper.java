/*
 * Flattens a UserActivityAuditTrailFilter into a new HashMap keyed by property name, ready for the
 * persistence layer. The actor id goes through TypeConverter into a BigDecimal, and every other
 * value is stored as the filter returns it. serializeProps is static and keeps no state between
 * calls.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

/**
 *
 * This is the UserActivityAuditTrailFilterHelper class.
 * 
 *
 */
public class UserActivityAuditTrailFilterHelper {	

	public static String ACTOR_ID = "actorId";
	public static String NAME = "name";
	public static String SUCCESSFUL_LOGIN_COUNT = "successfulLoginCount";
	public static String UNSUCCESSFUL_LOGIN_COUNT = "unsuccessfulLoginCount";
	public static String LAST_SUCCESSFUL_LOGIN = "lastSuccessfulLogin";
	
	public static String LAST_UNSUCCESSFUL_LOGIN = "lastUnsuccessfulLogin";
	public static String LOGOUT_COUNT = "logoutCount";
	public static String LAST_LOGOUT = "lastLogout";
	public static String PASSWORD_CHANGE_COUNT = "passwordChangeCount";
	public static String LAST_PASSWORD_CHANGE = "lastPasswordChange";
	public static String LOCK_COUNT = "lockCount";
	public static String LAST_USER_LOCK = "lastUserLock";
	public static String UNLOCK_COUNT = "unLockCount";
	public static String LAST_USER_UNLOCK = "lastUserUnLock";
	
	/**
	 * These four keys stay private, while the public ones above reuse the same strings that the
	 * filter class declares.
	 */
	private static String FROM_DATE = "fromDate";
	private static String TO_DATE = "toDate";
	
	private static String CATEGORY = "category";
	private static String AUDIT_TRAIL_TYPE = "auditTrailType";
	
	/**
	 * This method is used to serialize the report filters
	 * @param filter
	 * @return HashMap
	 */
	public static HashMap serializeProps(Filter filter) {
		
		// A filter of any other type makes this cast throw ClassCastException. A null filter
		// passes the cast, and the first getter call below then throws NullPointerException.
		UserActivityAuditTrailFilter filterObj = (UserActivityAuditTrailFilter)filter;
		HashMap dest = new HashMap();
		
		// All 18 keys are always put, even when a value is null, since HashMap accepts null
		// values; the map never omits unset filter fields.
		dest.put(ACTOR_ID, TypeConverter.idToBigDecimal(filterObj.getActorId()));
		dest.put(NAME, filterObj.getName());
		dest.put(SUCCESSFUL_LOGIN_COUNT, filterObj.getSuccessfulLoginCount());
		dest.put(UNSUCCESSFUL_LOGIN_COUNT, filterObj.getUnsuccessfulLoginCount());
		dest.put(LAST_SUCCESSFUL_LOGIN, filterObj.getLastSuccessfulLogin());
		
		dest.put(LAST_UNSUCCESSFUL_LOGIN, filterObj.getLastUnsuccessfulLogin());
		dest.put(LOGOUT_COUNT, filterObj.getLogoutCount());
		dest.put(LAST_LOGOUT, filterObj.getLastLogout());
		dest.put(PASSWORD_CHANGE_COUNT, filterObj.getPasswordChangeCount());
		dest.put(LAST_PASSWORD_CHANGE, filterObj.getLastPasswordChange());
		dest.put(LOCK_COUNT, filterObj.getLockCount());
		dest.put(LAST_USER_LOCK, filterObj.getLastUserLock());
		dest.put(UNLOCK_COUNT, filterObj.getUnLockCount());
		dest.put(LAST_USER_UNLOCK, filterObj.getLastUserUnLock());
		
		dest.put(FROM_DATE, filterObj.getFromDate());
		dest.put(TO_DATE, filterObj.getToDate());
		dest.put(CATEGORY, filterObj.getCategory());
		dest.put(AUDIT_TRAIL_TYPE, filterObj.getAuditTrailType());
				
		return dest;
	}
}
