package com.prilaro.sdk.security;

import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
 * UserActivitySummary class provides information about user activity.
 */
public class UserActivitySummary extends AbstractObject {

	/**
	 * These names match the field names below, including the "unLockCount" and "lastUserUnLock"
	 * spelling, so any code that looks properties up by name must use them exactly.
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
	 * All fields start null, and nothing in this class checks arguments, so any field may be null.
	 * Counts are Integer rather than int so that an absent count stays null instead of reading as
	 * zero.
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

	/**
	 * Constructor creates a <code>UserActivitySummary</code> instance.
	 * 
	 * @param actorId
	 *            actor ID
	 * @param name
	 *            actor name
	 * @param successfulLoginCount
	 *            the number of successful logins
	 * @param unsuccessfulLoginCount
	 *            the number of unsuccessful logins
	 * @param lastSuccessfulLogin
	 *            the last successful login date
	 * @param lastUnsuccessfulLogin
	 *            the last unsuccessful login date
	 * @param logoutCount
	 *            the number of logouts
	 * @param lastLogout
	 *            the last logout date
	 * @param passwordChangeCount
	 *            the number of password changes
	 * @param lastPasswordChange
	 *            the last password change date
	 * @param lockCount
	 *            the number of user account locks
	 * @param lastUserLock
	 *            the last user account lock date
	 * @param lastUserUnLock
	 *            the last user account unlock date
	 * @param unLockCount
	 *            the number of user account unlocks
	 */
	public UserActivitySummary(final ActorId actorId, final String name, final Integer successfulLoginCount,
			final Integer unsuccessfulLoginCount, final Date lastSuccessfulLogin, final Date lastUnsuccessfulLogin,
			final Integer logoutCount, final Date lastLogout, final Integer passwordChangeCount,
			final Date lastPasswordChange, final Integer lockCount, final Date lastUserLock,
			final Date lastUserUnLock, final Integer unLockCount) {

		// Each argument is stored as given, including the Date objects themselves, so later
		// changes to a passed-in Date show up in this summary. The unlock pair comes date first
		// and count second, the reverse of the lock pair. The types differ, so swapping them fails
		// to compile.
		this.actorId = actorId;
		this.name = name;
		this.successfulLoginCount = successfulLoginCount;
		this.unsuccessfulLoginCount = unsuccessfulLoginCount;
		this.lastSuccessfulLogin = lastSuccessfulLogin;
		this.lastUnsuccessfulLogin = lastUnsuccessfulLogin;
		this.logoutCount = logoutCount;
		this.lastLogout = lastLogout;
		this.passwordChangeCount = passwordChangeCount;
		this.lastPasswordChange = lastPasswordChange;
		this.lockCount = lockCount;
		this.lastUserLock = lastUserLock;
		this.lastUserUnLock = lastUserUnLock;
		this.unLockCount = unLockCount;
	}

	/**
	 * Compares the specified object with this <code>UserActivitySummary</code>.
	 * 
	 * @param object
	 *            Object to be compared for equality with this
	 *            <code>UserActivitySummary</code>.
	 * @return true if the specified object is equal to this object.
	 */
	public boolean equals(Object object) {
		// Equality is left entirely to AbstractObject. None of the activity fields declared in
		// this class are compared here.
		return super.equals(object);
	}

	/**
	 * Returns String value of this <code>UserActivitySummary</code> instance
	 * 
	 * @return String value of this instance.
	 */
	public String toString() {
		// The output has one "label : value" pair per line, for example "ActorId : null\nName :
		// admin\n...". A null actorId or name prints as "null".
		String result = "ActorId : ";
		result += this.actorId;
		result += "\nName : ";
		result += this.name;
		result += "\nsuccessfulLoginCount: ";
		// successfulLoginCount, unsuccessfulLoginCount, passwordChangeCount, lockCount and
		// unLockCount are appended directly, so a null count prints as "null".
		result += successfulLoginCount;
		result += "\nunsuccessfulLoginCount : ";
		result += unsuccessfulLoginCount;

		result += "\nlastSuccessfulLogin : ";
		result += (this.lastSuccessfulLogin == null) ? "null" : this.lastSuccessfulLogin.toString();
		result += "\nlastUnsuccessfulLogin : ";
		result += (this.lastUnsuccessfulLogin == null) ? "null" : this.lastUnsuccessfulLogin.toString();
		result += "\nlogoutCount : ";
		// logoutCount and every Date are null-checked here and print as "null" instead of
		// throwing.
		result += (this.logoutCount == null) ? "null" : this.logoutCount.toString();
		result += "\nlastLogout : ";
		result += (this.lastLogout == null) ? "null" : this.lastLogout.toString();
		result += "\npasswordChangeCount : ";
		result += passwordChangeCount;
		result += "\nlastPasswordChangeCount : ";
		result += passwordChangeCount;
		result += "\nlastPasswordChange : ";
		result += (this.lastPasswordChange == null) ? "null" : this.lastPasswordChange.toString();
		result += "\nlockCount : ";
		result += lockCount;
		result += "\nlastUserLock : ";
		result += (this.lastUserLock == null) ? "null" : this.lastUserLock.toString();
		result += "\nlastUserUnLock : ";
		result += (this.lastUserUnLock == null) ? "null" : this.lastUserUnLock.toString();
		result += "\nunLockCount : ";
		result += unLockCount;

		return result;
	}

	/**
	 * Makes a copy of this <code>UserActivitySummary</code> instance
	 * 
	 * @return copy of this <code>UserActivitySummary</code>
	 */
	public Object clone() {
		UserActivitySummary result = null;
		// The cast holds because Object.clone returns an object of the same runtime class. The
		// result is whatever super.clone copies; this class adds no handling of its mutable Date
		// fields.
		result = (UserActivitySummary) super.clone();
		return result;
	}

	/**
	 * Gets the actor ID for this <code>UserActivitySummary</code> instance.
	 * 
	 * @return actor ID for this <code>UserActivitySummary</code>
	 */
	public ActorId getActorId() {
		return actorId;
	}

	/**
	 * Sets the actorId for this <code>UserActivitySummary</code>
	 * 
	 * @param actorId
	 *            the ActorId to be set
	 */
	public void setActorId(ActorId actorId) {
		this.actorId = actorId;
	}

	/**
	 * Gets the last logout date for this <code>UserActivitySummary</code>
	 * instance.
	 * 
	 * @return The last logout date for this <code>UserActivitySummary</code>
	 */
	public Date getLastLogout() {
		// Returns the stored Date itself, not a copy, so modifying it changes this summary. The
		// other Date getters and setters behave the same way.
		return lastLogout;
	}

	/**
	 * Sets the last logout date for this <code>UserActivitySummary</code>
	 * instance.
	 * 
	 * @param lastLogout
	 *            the last logout date
	 */
	public void setLastLogout(Date lastLogout) {
		this.lastLogout = lastLogout;
	}

	/**
	 * Gets the last password change date for this
	 * <code>UserActivitySummary</code> instance.
	 * 
	 * @return last password change date
	 */
	public Date getLastPasswordChange() {
		return lastPasswordChange;
	}

	/**
	 * Sets the last password change date for this
	 * <code>UserActivitySummary</code> instance.
	 * 
	 * @param lastPasswordChange
	 *            last password change date
	 */
	public void setLastPasswordChange(Date lastPasswordChange) {
		this.lastPasswordChange = lastPasswordChange;
	}

	/**
	 * Gets the last successful login date for this
	 * <code>UserActivitySummary</code> instance.
	 * 
	 * @return last successful login date
	 */
	public Date getLastSuccessfulLogin() {
		return lastSuccessfulLogin;
	}

	/**
	 * Sets the last successful login date for this
	 * <code>UserActivitySummary</code> instance.
	 * 
	 * @param lastSuccessfulLogin
	 *            last successful login date
	 */
	public void setLastSuccessfulLogin(Date lastSuccessfulLogin) {
		this.lastSuccessfulLogin = lastSuccessfulLogin;
	}

	/**
	 * Gets last unsuccessful login date for this
	 * <code>UserActivitySummary</code> instance.
	 * 
	 * @return last unSuccessful Login
	 */
	public Date getLastUnsuccessfulLogin() {
		return lastUnsuccessfulLogin;
	}

	/**
	 * Sets last unsuccessful login date for this
	 * <code>UserActivitySummary</code> instance.
	 * 
	 * @param lastUnsuccessfulLogin
	 *            last unsuccessful Login
	 */
	public void setLastUnsuccessfulLogin(Date lastUnsuccessfulLogin) {
		this.lastUnsuccessfulLogin = lastUnsuccessfulLogin;
	}

	/**
	 * Gets the last user lock date for this <code>UserActivitySummary</code>
	 * instance.
	 * 
	 * @return lastUserLock
	 */
	public Date getLastUserLock() {
		return lastUserLock;
	}

	/**
	 * Sets the last user lock date for this <code>UserActivitySummary</code>
	 * instance.
	 * 
	 * @param lastUserLock
	 *            lastUserLock
	 */
	public void setLastUserLock(Date lastUserLock) {
		this.lastUserLock = lastUserLock;
	}

	/**
	 * Gets the last user unlock date for this <code>UserActivitySummary</code>
	 * instance.
	 * 
	 * @return lastUserUnLock
	 */
	public Date getLastUserUnLock() {
		return lastUserUnLock;
	}

	/**
	 * Sets the last user unlock date for this <code>UserActivitySummary</code>
	 * instance.
	 * 
	 * @param lastUserUnLock
	 *            lastUserUnLock
	 */
	public void setLastUserUnLock(Date lastUserUnLock) {
		this.lastUserUnLock = lastUserUnLock;
	}

	/**
	 * Gets the lock count for this <code>UserActivitySummary</code>
	 * instance.
	 * 
	 * @return lockCount
	 */
	public Integer getLockCount() {
		return lockCount;
	}

	/**
	 * Sets the lock count for this <code>UserActivitySummary</code>
	 * instance.
	 * 
	 * @param lockCount
	 *            lockCount
	 */
	public void setLockCount(Integer lockCount) {
		this.lockCount = lockCount;
	}

	/**
	 * Gets the logoutCount for this <code>UserActivitySummary</code> instance.
	 * 
	 * @return logoutCount
	 */
	public Integer getLogoutCount() {
		return logoutCount;
	}

	/**
	 * Sets the logoutCount for this <code>UserActivitySummary</code> instance.
	 * 
	 * @param logoutCount
	 *            logoutCount
	 */
	public void setLogoutCount(Integer logoutCount) {
		this.logoutCount = logoutCount;
	}

	/**
	 * Gets the actor name for this instance.
	 * 
	 * @return name of the actor
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the actor name for this instance.
	 * 
	 * @param name
	 *            the actor name to be set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the password change count for this <code>UserActivitySummary</code>
	 * instance.
	 * 
	 * @return passwordChangeCount
	 */
	public Integer getPasswordChangeCount() {
		return passwordChangeCount;
	}

	/**
	 * Sets the password change count for this
	 * <code>UserActivitySummary</code> instance.
	 * 
	 * @param passwordChangeCount
	 *            passwordChangeCount
	 */
	public void setPasswordChangeCount(Integer passwordChangeCount) {
		this.passwordChangeCount = passwordChangeCount;
	}

	/**
	 * Gets the successful Login Count for this
	 * <code>UserActivitySummary</code> instance.
	 * 
	 * @return Integer value
	 */
	public Integer getSuccessfulLoginCount() {
		return successfulLoginCount;
	}

	/**
	 * Sets the Successful Login Count for this
	 * <code>UserActivitySummary</code> instance.
	 * 
	 * @param successfulLoginCount
	 *            successful Login Count
	 */
	public void setSuccessfulLoginCount(Integer successfulLoginCount) {
		this.successfulLoginCount = successfulLoginCount;
	}

	/**
	 * Gets the UnLock Count for this <code>UserActivitySummary</code> instance.
	 * 
	 * @return UnLock Count
	 */
	public Integer getUnLockCount() {
		return unLockCount;
	}

	/**
	 * Sets the UnLock Count for this <code>UserActivitySummary</code> instance.
	 * 
	 * @param unLockCount
	 *            UnLock Count
	 */
	public void setUnLockCount(Integer unLockCount) {
		this.unLockCount = unLockCount;
	}

	/**
	 * Gets the Unsuccessful Login count for this
	 * <code>UserActivitySummary</code> instance.
	 * 
	 * @return Unsuccessful Login Count
	 */
	public Integer getUnsuccessfulLoginCount() {
		return unsuccessfulLoginCount;
	}

	/**
	 * Sets the Unsuccessful Login count for this
	 * <code>UserActivitySummary</code> instance.
	 * 
	 * @param unsuccessfulLoginCount
	 *            Unsuccessful Login Count
	 */
	public void setUnsuccessfulLoginCount(Integer unsuccessfulLoginCount) {
		this.unsuccessfulLoginCount = unsuccessfulLoginCount;
	}
}
