package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ActorId;

import java.util.Date;

/**
 * The filter that will be used to get a filtered list of reports.
 * 
 */
public class UserActivityAuditTrailFilter extends AbstractFilter implements InternalFilter {

	private String filterName = null;
	
	/**
	 * Report names defined for use as the filter name. The constructors do not check filterName
	 * against them.
	 */
	public static String SUMMARY_REPORT = "getUserActivitySummaryReport";
	public static String USER_REPORT = "getUserActivityReport";
	/**
	 * These keys match the field names and the keys in UserActivityAuditTrailFilterHelper. Keep
	 * all three in step. For example, UNLOCK_COUNT is "unLockCount", with a capital L.
	 */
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
	 * Every criterion starts as null. Only the constructors and setters fill them, and the helper
	 * serializes whatever is present, null or not.
	 */
	private ActorId actorId = null;
	private String name = null;		
	private Integer successfulLoginCount = null;
	private Integer unsuccessfulLoginCount = null;
	private Date lastSuccessfulLogin = null;
	
	private Date lastUnsuccessfulLogin = null;
	private Integer logoutCount = null;
	private Date lastLogout = null;
	private Integer passwordChangeCount = null;
	private Date lastPasswordChange = null;
	private Integer lockCount = null;
	private Date lastUserLock = null;
	
	private Date lastUserUnLock = null;
	private Integer unLockCount = null;
	private Date fromDate = null;
	private Date toDate = null;	
	private String category = null;
	private String auditTrailType = null;

	
	public UserActivityAuditTrailFilter(String filterName, ActorId actorId, Date fromDate, Date toDate) {
		this.filterName = filterName;
		this.actorId = actorId;
		this.fromDate = fromDate;
		this.toDate = toDate;
	}
	
	/**
	 * Leaves actorId null, so the helper serializes a null actorId unless setActorId is called
	 * later.
	 */
	public UserActivityAuditTrailFilter(String filterName, Date fromDate, Date toDate) {
		this.filterName = filterName;		
		this.fromDate = fromDate;
		this.toDate = toDate;
	}
	
	/* (non-Javadoc)
	 * @see com.prilaro.aurora.common.filter.Filter#getFilterName()
	 */
	public String getFilterName() {		
		return filterName;
	}

	/**
	 * Results from this filter are not meant to contain repeated entries.
	 */
	public boolean allowDuplicates() {		
		return false;
	}

	/* (non-Javadoc)
	 * @see com.prilaro.aurora.common.filter.Filter#cloneObject()
	 */
	public Filter cloneObject() {		
		return null;
	}

	/* (non-Javadoc)
	 * @see com.prilaro.aurora.common.filter.Filter#equals(com.prilaro.aurora.common.filter.Filter)
	 */
	public boolean equals(Filter otherObj) {		
		return false;
	}

	/**
	 * @return Returns the actorId.
	 */
	public ActorId getActorId() {
		return actorId;
	}

	/**
	 * @param actorId The actorId to set.
	 */
	public void setActorId(ActorId actorId) {
		this.actorId = actorId;
	}

	/**
	 * @return Returns the fromDate.
	 */
	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * @param fromDate The fromDate to set.
	 */
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	/**
	 * @return Returns the lastLogout.
	 */
	public Date getLastLogout() {
		return lastLogout;
	}

	/**
	 * @param lastLogout The lastLogout to set.
	 */
	public void setLastLogout(Date lastLogout) {
		this.lastLogout = lastLogout;
	}

	/**
	 * @return Returns the lastPasswordChange.
	 */
	public Date getLastPasswordChange() {
		return lastPasswordChange;
	}

	/**
	 * @param lastPasswordChange The lastPasswordChange to set.
	 */
	public void setLastPasswordChange(Date lastPasswordChange) {
		this.lastPasswordChange = lastPasswordChange;
	}

	/**
	 * @return Returns the lastSuccessfulLogin.
	 */
	public Date getLastSuccessfulLogin() {
		return lastSuccessfulLogin;
	}

	/**
	 * @param lastSuccessfulLogin The lastSuccessfulLogin to set.
	 */
	public void setLastSuccessfulLogin(Date lastSuccessfulLogin) {
		this.lastSuccessfulLogin = lastSuccessfulLogin;
	}

	/**
	 * @return Returns the lastUnsuccessfulLogin.
	 */
	public Date getLastUnsuccessfulLogin() {
		return lastUnsuccessfulLogin;
	}

	/**
	 * @param lastUnsuccessfulLogin The lastUnsuccessfulLogin to set.
	 */
	public void setLastUnsuccessfulLogin(Date lastUnsuccessfulLogin) {
		this.lastUnsuccessfulLogin = lastUnsuccessfulLogin;
	}

	/**
	 * @return Returns the lastUserLock.
	 */
	public Date getLastUserLock() {
		return lastUserLock;
	}

	/**
	 * @param lastUserLock The lastUserLock to set.
	 */
	public void setLastUserLock(Date lastUserLock) {
		this.lastUserLock = lastUserLock;
	}

	/**
	 * @return Returns the lastUserUnLock.
	 */
	public Date getLastUserUnLock() {
		return lastUserUnLock;
	}

	/**
	 * @param lastUserUnLock The lastUserUnLock to set.
	 */
	public void setLastUserUnLock(Date lastUserUnLock) {
		this.lastUserUnLock = lastUserUnLock;
	}

	/**
	 * @return Returns the lockCount.
	 */
	public Integer getLockCount() {
		return lockCount;
	}

	/**
	 * @param lockCount The lockCount to set.
	 */
	public void setLockCount(Integer lockCount) {
		this.lockCount = lockCount;
	}

	/**
	 * @return Returns the logoutCount.
	 */
	public Integer getLogoutCount() {
		return logoutCount;
	}

	/**
	 * @param logoutCount The logoutCount to set.
	 */
	public void setLogoutCount(Integer logoutCount) {
		this.logoutCount = logoutCount;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the passwordChangeCount.
	 */
	public Integer getPasswordChangeCount() {
		return passwordChangeCount;
	}

	/**
	 * @param passwordChangeCount The passwordChangeCount to set.
	 */
	public void setPasswordChangeCount(Integer passwordChangeCount) {
		this.passwordChangeCount = passwordChangeCount;
	}

	/**
	 * @return Returns the successfulLoginCount.
	 */
	public Integer getSuccessfulLoginCount() {
		return successfulLoginCount;
	}

	/**
	 * @param successfulLoginCount The successfulLoginCount to set.
	 */
	public void setSuccessfulLoginCount(Integer successfulLoginCount) {
		this.successfulLoginCount = successfulLoginCount;
	}

	/**
	 * @return Returns the toDate.
	 */
	public Date getToDate() {
		return toDate;
	}

	/**
	 * @param toDate The toDate to set.
	 */
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	/**
	 * @return Returns the unLockCount.
	 */
	public Integer getUnLockCount() {
		return unLockCount;
	}

	/**
	 * @param unLockCount The unLockCount to set.
	 */
	public void setUnLockCount(Integer unLockCount) {
		this.unLockCount = unLockCount;
	}

	/**
	 * @return Returns the unsuccessfulLoginCount.
	 */
	public Integer getUnsuccessfulLoginCount() {
		return unsuccessfulLoginCount;
	}

	/**
	 * @param unsuccessfulLoginCount The unsuccessfulLoginCount to set.
	 */
	public void setUnsuccessfulLoginCount(Integer unsuccessfulLoginCount) {
		this.unsuccessfulLoginCount = unsuccessfulLoginCount;
	}

	/**
	 * @return Returns the category.
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @param category The category to set.
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * @return Returns the auditTrailType.
	 */
	public String getAuditTrailType() {
		return auditTrailType;
	}

	/**
	 * @param auditTrailType The auditTrailType to set.
	 */
	public void setAuditTrailType(String auditTrailType) {
		this.auditTrailType = auditTrailType;
	}

}
