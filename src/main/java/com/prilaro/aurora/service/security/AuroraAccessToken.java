package com.prilaro.aurora.service.security;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.util.ConfigurationUtil;
import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.common.OpenpagesConstants;
import com.prilaro.sdk.i18n.LocaleId;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Properties;

import javax.naming.Context;

/**
 * AuroraAccessToken represents a users current logon session. An AuroraAccessToken is required for each remote method call
 * to Aurora.
 */
public class AuroraAccessToken implements java.io.Serializable, Cloneable
{

	/**
	 * Keep this value unchanged while the serialized form stays compatible. Tokens written with a
	 * different value fail to deserialize.
	 */
	static final long serialVersionUID = -3141284567191453547L;

	/**
	 * Constant representing a guest token.
	 */
	public static final int GUEST = 0;

	/**
	 * Constant representing an administrator token.
	 */
	public static final int ADMIN = 1;

	/**
	 * Constant representing a regular Aurora user token.
	 */
	public static final int REGULAR = 2;
	/**
	 * Name of the user for which this AuroraAccessToken was created.
	 */
	private String name;
	private String applicationId;
	/**
	 * Password of the Actor for which this AuroraAccessToken was created.
	 */
	private String password;
	/**
	 * Type of this AuroraAccessToken (holds constant values defined in this interface).
	 */
	private int type;
	/**
	 * The time this AuroraAccessToken was created.
	 */
	private long creationTime = System.currentTimeMillis();
	/**
	 * Timeout period (milliseconds) for the user.
	 */
	private long timeout;
	/**
	 * Actor id of the Actor for which this AuroraAccessToken was created.
	 */
	private com.prilaro.aurora.common.objectid.ActorId actorId;
	/**
	 * This Actors Current Locale ID.
	 */
	private LocaleId localeId;
	/**
	 * Remote address.
	 */
	private String remoteAddress;
	/**
	 * Remote host.
	 */
	private String remoteHost;
	/**
	 * stores aurora service type, short[cached] or long[cluster].
	 */
	private int serviceType = 2;
	/**
	 * Terminated is set to true when the token is explicitly expired.
	 */
	private boolean terminated = false;
	/**
	 * User has logged in as vendor.
	 */
	private boolean inVendorMode = false;

	private Integer lockType;

	/**
	 * keepAlive references to the number of calls to keepAlive(boolean), increaded with each true call and decreased with each false call.
	 */
	private int keepAlive = 0;
	/**
	 * The time the password was created.
	 */
	private long passwordCreatedOn = System.currentTimeMillis();
	/**
	 * Indicates the time and date past which, the user will not be able to user
	 * the password to authenticate himself into the system.
	 */
	private long passwordExpiryDate = Long.MAX_VALUE;
	/**
	 * Indicates the time and date when the use succefully logged into the system last time.
	 */
	private long lastSuccessfulLogin = System.currentTimeMillis();
	/**
	 * Indicates the no of failed attepmts that the user has made, since the last successful login.
	 */
	private int failedLoginAttempts = 0;
	/**
	 * Indicates whether the user is an INTERNAL or EXTERNAL user. Defaults to SecurityConstants.CATEGORY_INTERNAL
	 */
	private boolean category = SecurityConstants.CATEGORY_INTERNAL;
	/**
	 * Indicates the number of days before the password is due for expiration,
	 * the user needs to be notified about such remaining days.
	 */
	private int notifyBeforeDays = 0;
	/**
	 * AuthType indicates the login type.
	 */
	private int authType = OpenpagesConstants.AUTH_DEFAULT;

	//used for serialization
	private boolean loginState = true;
	/**
	 * Set only by writeObject and read by readObject, so creationTime can be rebuilt against the
	 * receiving side's clock.
	 */
	private long timeElapsed = 0L;
	private String serviceUrl;
	private String serviceICF;
	private String serviceTrnJndiName;
	private long tokenId;
	/**
	 * Idle time is measured from here, not from creationTime. isValid moves it forward, and so
	 * does getExpiresAt while keep-alive is on.
	 */
	private long lastAccessed = System.currentTimeMillis();

	/**
	 * AuroraAccessToken is considered valid (returns true) if detects that the user has not been idle(=has called some
	 * method in the AuroraService) more time than the timeout period (set by the configuration).
	 *
	 * @return true if the user has been idle less time than the timeout period (set by the configuration), and returns
	 *         false otherwise.
	 */
	public final boolean isValid() {
		long now = System.currentTimeMillis();
		boolean isValid;
		// While keep-alive is held and the token is not terminated, the token is valid. Otherwise
		// termination and idle time are checked below.
		if (keepAlive > 0 && !terminated) {
			isValid = true;
		}
		else {
			if (terminated) {
				// A terminated token returns here and leaves lastAccessed untouched.
				return false;
			}
			// Example: a timeout of 1800000 with the last access 1000000 ms ago gives 1000000 <
			// 1800000, so the token is valid. A timeout of 0 or less fails every check.
			isValid = ((now - lastAccessed) < timeout);
		}
		// Every call that returns true updates the access time, so a successful validity check
		// counts as activity.
		if (isValid) {
			lastAccessed = now;
		}
		return isValid;
	}

	/**
	 * Returns the Token ID for the user associated with this AuroraAccessToken
	 *
	 * @return the long value representing the token id for the user associated with this AuroraAccessToken
	 */
	public long getTokenId() {
		return tokenId;
	}

	/**
	 * Returns the user associated with this AuroraAccessToken
	 *
	 * @return the user associated with this AuroraAccessToken
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns this AuroraAccessToken's type.
	 *
	 * @return the integer corresponding to this AuroraAccessToken's type(it has one of the values defined on this interface).
	 */
	public int getType() {
		return type;
	}

	/**
	 * AuroraAccessToken constructor.
	 *
	 * @throws SecurityException
	 */
	private AuroraAccessToken(long tokenId, String name, int type, long timeout)
			throws SecurityException {
		this.tokenId = tokenId;
		this.name = name;
		this.type = type;
		this.timeout = timeout;
	}

	/**
	 * AuroraAccessToken constructor.
	 *
	 * @throws SecurityException
	 */
	public AuroraAccessToken(long tokenId, String name, long timeout)
			throws SecurityException {
		// This is the only public constructor, so a newly built token is always REGULAR.
		this(tokenId, name, REGULAR, timeout);
	}

	/**
	 * Returns the time when this AuroraAccessToken was created.
	 *
	 * @return the Date when this AuroraAccessToken was created.
	 */
	public Date getCreationTime() {
		return new Date(creationTime);
	}

	/**
	 * Sets creationTime.
	 *
	 * @param Date
	 *            creationTime.
	 */
	public final void setCreationTime(Date time) {
		// A null date leaves the creation time unchanged.
		if (time != null) {
			this.creationTime = time.getTime();
		}
	}

	/**
	 * Returns the time when this AuroraAccessToken will expire, i.e. the last access time plus the timeout period.
	 * While keep alive is on, the last access time is moved to the current time first.
	 *
	 * @return a long value indicating the (future) time since 1970 in miliseconds when this token will expire.
	 */
	public long getExpiresAt() {
		if (keepAlive > 0) {
			lastAccessed = System.currentTimeMillis();
		}
		return lastAccessed + timeout;
	}

	/**
	 * Returns the ActorId (unique ID in database) of the Actor (user or group) for which this AuroraAccessToken was created.
	 */
	public com.prilaro.aurora.common.objectid.ActorId getActorId() {
		return actorId;
	}

	/**
	 * Set the ActorId (unique ID in database).
	 */
	public void setActorId(com.prilaro.aurora.common.objectid.ActorId actorId) {
		this.actorId = actorId;
	}

	/**
	 * set the remote address
	 */
	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

	/**
	 * set the remote host
	 */
	public void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	/**
	 * logs out the current token
	 */
	public void logout() {
		// The token is terminated locally first, so it is unusable even if the remote logout below
		// throws. Any such exception is swallowed.
		terminate();

		// log out of the remote security service
		try {
			// A remote logout is attempted only when both the URL and the context factory have
			// been set.
			if (serviceUrl != null && serviceICF != null) {
				Properties env = new Properties();
				env.put(Context.PROVIDER_URL, serviceUrl);
				env.put(Context.INITIAL_CONTEXT_FACTORY, serviceICF);
				ISecurityServiceDelegate ss = (ISecurityServiceDelegate) ServiceDelegateFactory.getDelegate(this, ISecurityServiceDelegate.class, serviceType, env);
				ss.logout();
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * The token session is immediately terminated if this method is called at any time after the user is fully logged
	 * in.
	 */
	public void terminate() {
		terminated = true;
	}
	/**
	 * Returns the authentication type of this token
	 *
	 * @return int
	 */
	public int getAuthType() {
		return authType;
	}

	/**
	 * Sets the authentication type.
	 *
	 * @param authType
	 *            The authType to set
	 */
	public void setAuthType(int authType) {
		this.authType = authType;
	}

	/**
	 * Method to check whether the user has to change his password after login.
	 *
	 * @return boolean 'true' or 'false'.
	 */
	public boolean isChangePasswordRequired() {
		// The default expiry of Long.MAX_VALUE never passes, so a token with no expiry date never
		// requires a change.
		if (passwordExpiryDate <= System.currentTimeMillis()) {
			//returns true if the expiry date mentioned in the cred is past the current time in the system
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Method to check whether the current password is a temporary password.
	 *
	 * @return boolean 'true' or 'false'.
	 */
	public boolean isTemporaryPassword() {
		// True only when both dates were set to the same millisecond. With the defaults, the
		// expiry is Long.MAX_VALUE, so this is false.
		if (passwordCreatedOn == passwordExpiryDate) {
			//returns true if the passwordcreatedon and passwordexpiryDate are same
			//i.e. the password was not changed even after the last password change
			//request.
			return true;
		}
		else {
			return false;
		}
	}
	/**
	 * Method to set the password expiry date for this token
	 *
	 * @param Date
	 *            The expiry date of the password.
	 */
	public void setPasswordExpiryDate(Date dt) {
		if (dt != null) {
			this.passwordExpiryDate = dt.getTime();
		}
		else {
			// A null date means the password never expires.
			passwordExpiryDate = Long.MAX_VALUE;
		}
	}

	/**
	 * This method returns the time in milliseconds till which the password of a user is going to be valid.
	 *
	 * @return Returns the time inm milliseconds after which the user has to change his password.
	 */
	public long getTimeToPasswordExpiry() {
		// The result is negative once the expiry has passed. With no expiry set, it is close to
		// Long.MAX_VALUE.
		return passwordExpiryDate - System.currentTimeMillis();
	}

	/**
	 * This method returns the last successful login made by the user associated with this token
	 *
	 * @return Date
	 */
	public Date getLastSuccessfulLogin() {
		return new Date(lastSuccessfulLogin);
	}

	/**
	 * This methods indicates whether this login was done on behalf of an EXTERNAL user (e.g. a PortalUser).
	 */
	public boolean isExternalLogin() {
		return (category == SecurityConstants.CATEGORY_EXTERNAL);
	}

	/**
	 * This methods indicates whether this login was done on behalf of an INTERNAL user (e.g. a SystemUser).
	 */
	public boolean isInternalLogin() {
		return (category == SecurityConstants.CATEGORY_INTERNAL);
	}

	/**
	 * This method allows setting the Category of the Actor this token belong to.
	 */
	public void setExternalLogin(boolean flag) {
		if (flag) {
			category = SecurityConstants.CATEGORY_EXTERNAL;
		}
		else {
			category = SecurityConstants.CATEGORY_INTERNAL;
		}
	}

	/**
	 * This method returns the no of failed login attempts the user has made since the last successful one.
	 *
	 * @return int
	 */
	public int getFailedLoginAttempts() {
		return failedLoginAttempts;
	}

	/**
	 * This method returns the no of days before which the password of the user is going to expire, which is being
	 * used to notify the user to change the password before the time.
	 *
	 * @return int
	 */
	public int getNotifyBeforeDays() {
		return notifyBeforeDays;
	}

	public void setNotifyBeforeDays(int days) {
		this.notifyBeforeDays = days;
	}

	/**
	 * Returns the remote address if set, otherwise returns <code>null</code>.
	 *
	 * @return java.lang.String
	 */
	public java.lang.String getRemoteAddress() {
		return remoteAddress;
	}

	/**
	 * Returns the remote host if set, otherwise returns <code>null</code>.
	 *
	 * @return java.lang.String
	 */
	public java.lang.String getRemoteHost() {
		return remoteHost;
	}

	/**
	 * Method to set the password created by date for this token
	 *
	 * @param Date
	 *            The date when the password was set for the user
	 */
	public void setPasswordCreatedOn(Date p) {
		if (p != null) {
			this.passwordCreatedOn = p.getTime();
		}
	}

	/**
	 * This Actors Current Locale Id.
	 */
	public LocaleId getLocaleId() {
		return localeId;
	}

	/**
	 * This Actors Current Locale Id.
	 */
	public void setLocaleId(LocaleId lid) {
		localeId = lid;
	}

	/**
	 * @return Returns the applicationId.
	 */
	public String getApplicationId() {
		return applicationId;
	}

	/**
	 * @param applicationId
	 *            The applicationId to set.
	 */
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * Returns the password for this AuroraAccessToken.
	 *
	 * @return the encrypted password for this AuroraAccessToken
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Set the password associated with the AuroraAccessToken. A non-null password is stored encrypted.
	 *
	 * @param password
	 *            representing the password to be set for the AuroraAccessToken, may be null.
	 */
	public void setPassword(String password) throws IOException {
		if (password != null) {
			// Only the encrypted form is stored, so getPassword returns ciphertext, not the value
			// passed in.
			String encPswd = ConfigurationUtil.encrypt(password);
			this.password = encPswd;
		}
		else {
			this.password = password;
		}
	}

	/**
	 * Returns a String representing the tokenId, actorId, name and remote address (if set) of the user, so
	 * that the other members are not displayed in the exception thrown to the client
	 *
	 * @return String a String representing the tokenId, actorId, name and remote address of the user.
	 */
	public String getInfoForException() {
		StringBuffer sb = new StringBuffer();
		// The password and the timing fields are left out of this string.
		sb.append(tokenId + ";" + actorId + ";" + name);
		if (remoteAddress != null) {
			sb.append(";" + remoteAddress);
		}
		return sb.toString();
	}

	/**
	 * Get a possible resource lock type.
	 */
	public Integer getLockType() {
		return lockType;
	}

	/**
	 * Set a possible resource lock type.
	 */
	public void setLockType(Integer lockType) {
		this.lockType = lockType;
	}

	/**
	 * Compares an AuroraAccessToken object to this AuroraAccessToken object.
	 *
	 * @return boolean true if the object is an AuroraAccessToken and has same property values as this object; false
	 *         otherwise
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof AuroraAccessToken)) {
			return false;
		}

		AuroraAccessToken otherObj = (AuroraAccessToken) other;

		// hashCode uses only tokenId, which stays consistent because equal tokens share a tokenId.
		// A null name throws NullPointerException here.
		if (tokenId == otherObj.getTokenId() && name.equals(otherObj.getName())
				&& type == otherObj.getType() && creationTime == otherObj.creationTime) {
			return true;
		}
		else {
			return false;
		}

	}
	/**
	 * Clones the AuroraAccessToken object and returns the same.
	 *
	 * @return AuroraAcessToken the cloned Object.
	 */
	public AuroraAccessToken cloneObject() {
		AuroraAccessToken result = null;
		try {
			// Object.clone makes a shallow copy. The ActorId and LocaleId are shared, while
			// keepAlive and lastAccessed are copied, so later use of the clone does not refresh
			// the original. The class implements Cloneable, so the catch is not reached.
			result = (AuroraAccessToken) clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return result;
	}

	/**
	 * Returns a hashcode for this object.
	 *
	 * @return int the hash code for this object
	 */
	public int hashCode() {
		return HashCodeUtil.hash(23, tokenId);
	}

	public String toString() {
		// The expiry shown here skips the keep-alive adjustment made by getExpiresAt.
		String result = "Token ID: " + tokenId + "\n" + "Name: " + name + "\n"
				+ "Created: " + new Date(creationTime).toString() + "\n"
				+ "Expires At: " + new Date(lastAccessed + timeout).toString();
		return result;
	}

	private final void writeObject(java.io.ObjectOutputStream out) throws IOException {
		//since the time is measured as current time in millis since 1970, and not elapsed or uptime
		//so need to store the time elapsed since creation just for the purposes
		//of transporting them across context, i.e. over the wire.
		timeElapsed = System.currentTimeMillis() - creationTime;

		// timeElapsed must be computed before this call, or the stream carries a stale value.
		out.defaultWriteObject();
	}

	private final void readObject(java.io.ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();

		//if this is the first call to this method, i.e. the first time the object is being deserialized
		//after it has been transported, then reset the current creation time and the login state
		//so that the token is not expired immediately.  Otherwise calculate the creation time based
		//on the current time - the time elapsed since the last creationtime
		if (loginState) {
			// loginState is true only until the first deserialization. Once it is false, any later
			// hop keeps the elapsed time instead of restarting it.
			creationTime = System.currentTimeMillis();
			loginState = false;
		}
		else {
			// Example: a token written 5000 ms after creation gets the receiver's current time
			// minus 5000 as its creationTime.
			creationTime = System.currentTimeMillis() - timeElapsed;
		}

	}

	public void setServiceInitialContextFactory(String serviceICF) {
		this.serviceICF = serviceICF;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public void setServiceTrnJndiName(String serviceTrnJndiName) {
		this.serviceTrnJndiName = serviceTrnJndiName;
	}

	public String getServiceInitialContextFactory() {
		return serviceICF;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public String getServiceTrnJndiName() {
		return serviceTrnJndiName;
	}

	/**
	 * Sets last successful login time.
	 *
	 * @param date
	 */
	public void setLastSuccessfulLogin(Date date) {
		if (date != null) {
			lastSuccessfulLogin = date.getTime();
		}
	}

	/**
	 * Sets no. of failed login attempts so far.
	 *
	 * @param i
	 *            int
	 */
	public void setFailedLoginAttempts(int i) {
		failedLoginAttempts = i;
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean getInVendorMode() {
		return inVendorMode;
	}

	/**
	 *
	 * @param b
	 *            new boolean value
	 */
	public void setInVendorMode(boolean b) {
		inVendorMode = b;
	}

	/**
	 * call to set or toggle(call with false) keep alive.
	 *
	 * @param b
	 *            true to set, false to toggle
	 */
	public void setKeepAlive(boolean b) {
		if (b) {
			// This is a counter, not a flag. Each true call needs a matching false call before the
			// idle timeout applies again, and a count at zero or below reads as off.
			keepAlive++;
		}
		else {
			keepAlive--;
		}
	}

	/**
	 * returned value is true if keep alive is on.
	 *
	 * @return boolean
	 */
	public boolean getKeepAlive() {
		if (keepAlive > 0) {
			return true;
		}
		else {
			return false;
		}
	}
}
