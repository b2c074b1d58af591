package com.prilaro.aurora.service.security;

import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.wsspi.security.token.WSSecurityPropagationHelper;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.AuroraLoginException;
import com.prilaro.aurora.common.KeyConstants;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.objectid.EncryptionKeyId;
import com.prilaro.aurora.common.valueobject.ActorAppPermissionVO;
import com.prilaro.aurora.common.valueobject.EncryptionModuleVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.framework.ServiceUtil;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.TaskFailedException;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.filter.ActorAuditTrailTask;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.filter.UserActivityAuditTrailFilter;
import com.prilaro.aurora.service.persistence.store.Actor_;
import com.prilaro.aurora.service.persistence.store.EncryptionKey_;
import com.prilaro.aurora.service.persistence.store.EncryptionModule_;
import com.prilaro.aurora.service.persistence.store.UserActivitySummary_;
import com.prilaro.aurora.service.persistence.store.User_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.helper.AppPermissionManager;
import com.prilaro.aurora.service.security.helper.TokenManager;
import com.prilaro.aurora.service.security.namespace.JAASAuthenticate;
import com.prilaro.aurora.service.util.Base64Util;
import com.prilaro.aurora.service.util.ConfigurationUtil;
import com.prilaro.sdk.security.PasswordPolicy;
import com.prilaro.sdk.security.PasswordPolicyException;
import com.prilaro.sdk.security.TokenId;
import com.prilaro.singlesignon.SingleSignonUtil;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.slf4j.Logger;

/*
 * This class contains generic utility methods used by SecurityService.
 */
public final class SecurityUtil {
	private static Logger _logger = LoggerFactory.getSimpleLogger();

	private static ActorId rootGroupId;

	static {
		// Initialize static open pages environment
		AuroraEnv.setup();
	}

	private SecurityUtil() { }

	public static boolean hasPermission(ActorId actorId, String key) {
		final AppPermissionManager apm = new AppPermissionManager(null);
		return apm.hasPermission(key, actorId);
	}

	public static boolean hasPermission(ActorId actorId, AppPermissionId permId) {
		final AppPermissionManager apm = new AppPermissionManager(null);
		return apm.hasPermission(permId, actorId);
    }

	public static ActorAppPermissionVO getActorPermissions(ActorId actorId) throws SecurityServiceException {
		final AppPermissionManager apm = new AppPermissionManager(null);
		return apm.getActorPermissions(actorId);
	}

	public static ActorAppPermissionVO getActorPermissionsNotInherited(ActorId actorId) throws SecurityServiceException {
		final AppPermissionManager apm = new AppPermissionManager(null);
		return apm.getActorPermissionsNotInherited(actorId);
	}

	public static boolean isSystemUser(ActorId actorId) {
		try {
			PersistenceManager pm = new PersistenceManager(11);
			Actor_ actor = (Actor_)pm.getObject("Actor_", actorId);
			// Hidden actors count as system users. Any failure, including a missing actor, yields
			// false.
			if (actor.getIsHidden() == false) {
				return false;
			}
			return true;

		} catch(Exception e) {
			return false;
		}
	}

	/**
	 * Method getRootGroupId returns the ActorId of the Root Group
	 * @return ActorId
	 * @throws Exception
	 */
	public static ActorId getRootGroupId() throws Exception {
		// The root group id is looked up once and kept in a static field for as long as the class
		// stays loaded. A renamed root group is not picked up until then.
		if (rootGroupId == null) {
			PersistenceManager pm = new PersistenceManager(11);
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put(Actor_.NAME, getRootGroup());
			Actor_ a = (Actor_) pm.getObject("Actor_", hm);
			rootGroupId = a.getActorId();
		}
		return rootGroupId;
	}

	public static String getSystemPassword() {
		String sysPswd = SSEnv.getProperty("security.system.password");
		try {
			sysPswd = ConfigurationUtil.decrypt(sysPswd, KeyStoreUtil.getKeyStoreProperties());
		} catch (Exception e) {
			LoggerFactory.getLogger().error("", e);
		}
		return sysPswd;
	}

	public static AuroraAccessToken systemLogin() throws IllegalOperationException, AuroraLoginException, SecurityServiceException
	{
		String sysPswd = getSystemPassword();
		// A null password stops the system login before any user lookup or audit entry.
		if (sysPswd == null) {
			throw new AuroraLoginException("No password found.");
		}
		return login(new LoginInfo("OPSystem", sysPswd));
	}

	public static AuroraAccessToken login(LoginInfo loginInfo) throws IllegalOperationException, AuroraLoginException, SecurityServiceException {
		boolean isFake = false;
		if (loginInfo instanceof InternalLoginInfo) {
			isFake = ((InternalLoginInfo)loginInfo).isFake();
		}
		PersistenceManager pm = new PersistenceManager(11);
		try {
			// get the user first
			String username = loginInfo.getUsername();
			HashMap<String, String> userKeyMap = new HashMap<String, String>();
			userKeyMap.put(User_.NAME, username);
			User_ user = (User_)pm.getObject("User_", userKeyMap);
			// Fake logins return a token before the missing-user check, the operation check,
			// authentication and auditing. They are stamped with the current time and an attempt
			// count of 1.
			if (isFake) {
				AuroraAccessToken token = (new TokenManager()).generateAccessToken(loginInfo);
				setupToken(token, user, SecurityConstants.AUTH_DEFAULT, new Date(), 1, loginInfo);
				return token;
			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			// Only the wrong-password path reassigns this, and that path always throws. A
			// successful login therefore always passes 1 to the token and to the audit trail.
			int attemptCounter = 1;
			Calendar aWhileAgo = Calendar.getInstance();

			int authType = SecurityConstants.AUTH_DEFAULT;

			// cannot find the user
			if (user == null) {
				throw new AuroraLoginException(-5002);
			}

			// The permission is checked first so that users holding System Administration Mode are
			// never refused by the operation check.
			boolean isSAMUser = SecurityUtil.hasPermission(user.getActorId(), "All/Administration/System Administration Mode");
			// users with the System Administration Mode permission skip the operation restriction check
			if (!isSAMUser) {
				ServiceUtil.isOperationAllowed(user.getActorId(), 8, true);
			}

			// we are not interested in the failed login attempts
			// if the logging is internal (login without credentials) and
			// internal auditing is turned off
			boolean isInternalAuditOn = AuroraRegistry.getBooleanValue(KeyConstants.SECURITY_AUDIT_INTERNAL_EVENTS, false);

			// This map is shared by the failure and success audit entries. Each path adds only its
			// own keys before writing.
			params.put(ActorAuditTrailTask.ACTOR_ID, user.getActorId());
			params.put(ActorAuditTrailTask.CREATED_BY, user.getActorId());
			params.put(ActorAuditTrailTask.CREATED_ON, new Date());
			params.put(ActorAuditTrailTask.CREATED_BY_NAME, username);
			params.put(ActorAuditTrailTask.FLAG_IS_INTERNAL, new Boolean(loginInfo.isInternalLogin()));
			params.put(ActorAuditTrailTask.REMOTE_ADDRESS, loginInfo.getRemoteAddr());
			params.put(ActorAuditTrailTask.REMOTE_HOST, loginInfo.getRemoteHost());
			params.put(ActorAuditTrailTask.ACTOR_NAME, username);

			// The value is in minutes. With 30, aWhileAgo becomes now minus 30 minutes, and only
			// failures after that moment count toward the lock. A missing or non-numeric property
			// fails parseInt and ends up as SecurityServiceException.
			int timeFrame = Integer.parseInt(SSEnv.getProperty(KeyConstants.USER_ATTEMPT_TIMEFRAME));
			aWhileAgo.add(Calendar.MINUTE, -timeFrame);

			// ok, now do the userid/password checking

				try {

					String principal = getPrincipalName();
					// When the application server already authenticated this same user, no
					// password check is made and the login is marked as app-server authenticated.
					if (principal != null && principal.equals(loginInfo.getUsername())) {
						authType = SecurityConstants.AUTH_APP_SERVER;
					} else {
						// If the application is not part of SSO, perform application-level authentication.
						//
						if (loginInfo.getAppID() == null) {
							authType = JAASAuthenticate.authenticate(user, loginInfo);
						} else {
							String appID = loginInfo.getAppID();
							if (SingleSignonUtil.isEnabled(appID)) {
								authType = JAASAuthenticate.determineAuthorizationType(user, loginInfo, true);
							} else {
								authType = JAASAuthenticate.authenticate(user, loginInfo);
							}

						}
					}


					// The user is read again so the token and the hidden-user check below use the
					// stored state after authentication, not the copy read before it.
					user = (User_)pm.getObject("User_", userKeyMap);

				} catch (AuroraLoginException loginException) {

					// If error is wrong password, want to record it for audit trail
					if (loginException.getErrorCode() == -5003) {

						// audit failed logins if internal audit is on
						// or the login is not internal
						if (isInternalAuditOn || !loginInfo.isInternalLogin()) {

							params.put(ActorAuditTrailTask.ATTEMPT_START, aWhileAgo.getTime());
							params.put(ActorAuditTrailTask.FLAG_IS_SUCCESSFUL, new Integer(SecurityConstants.STATUS_FAILED));
							params.put(ActorAuditTrailTask.FLAG_MODIFY_ACTOR, new Integer(1));


							// Update the actor audit trail and get the number of recent failed attempts
							attemptCounter = SecurityUtil.updateActorAuditTrail(ActorAuditTrailTask.PROCESS_LOGON, params);

							// get # of attempts to check if lock has to be set
							int maxAllowedAttempts = Integer.parseInt(SSEnv.getProperty(KeyConstants.USER_FAIL_ATTEMPTS));

							// need it to check if lock needed
							boolean userLocking = AuroraRegistry.getBooleanValue(KeyConstants.SECURITY_USER_LOCKING, false);

							// if maximum number of attemps  and lock not set, then set lock
							// hidden users are never locked
							if (attemptCounter >= maxAllowedAttempts && user.getLockType() == null && userLocking && !user.getIsHidden()) {
								// The lock is set once, and only while the user has no lock type,
								// locking is enabled and the user is not hidden. With a limit of
								// 3, the third failure inside the time frame locks the user.
								lockUser(null, SecurityConstants.USER_LOCK_LOGIN, user.getActorId());
							}

							// The original wrong-password error is replaced with one carrying the
							// attempt count, the limit and whether locking applies.
							throw new AuroraLoginException(attemptCounter, maxAllowedAttempts, (userLocking && !user.getIsHidden()), -5003);
						}
					}
					// Other error codes, and internal wrong-password failures with internal
					// auditing off, propagate unchanged and leave no audit entry.
					throw loginException;
				}

			// ok, user is found and the password matches

			AuroraAccessToken token = (new TokenManager()).generateAccessToken(loginInfo);
			// Normal logins pass no last-successful-login date, unlike fake logins.
			setupToken(token, user, authType, null, attemptCounter, loginInfo);

			// we are done; set the success parameters in audit trail
			params.put(ActorAuditTrailTask.FLAG_IS_SUCCESSFUL, new Integer(SecurityConstants.STATUS_SUCCESS));
			params.put(ActorAuditTrailTask.INTERNAL_ID, new TokenId(token.getTokenId()));
			params.put(ActorAuditTrailTask.ATTEMPT_COUNTER, new Integer(attemptCounter));

			// audit successful logins if internal audit is on
			// or the login is not internal
			// if user is hidden (Vendor), no need to audit login attempts.
			if (!user.getIsHidden() && (isInternalAuditOn || !loginInfo.isInternalLogin())) {
				// Failed attempts above are audited for hidden users as well. Only the success
				// entry is skipped for them.
				SecurityUtil.updateActorAuditTrail(ActorAuditTrailTask.PROCESS_LOGON, params);
			}

			return token;

		} catch(IllegalOperationException ioe) {
			throw ioe;
		} catch (ActorNotFoundException ae) {
			throw new AuroraLoginException(new StringBuilder("user '").append(loginInfo.getUsername()).append("' does not exist.").toString());
		} catch (SecurityException se) {
			throw new AuroraLoginException(se.toString());
		} catch (PersistentObjectNotFoundException persistentObjNotFound) {
			// A missing stored user gives the same code as the null-user check above.
			throw new AuroraLoginException(-5002);
		} catch (AuroraLoginException aLoginException) {
			throw aLoginException;
		} catch (Exception e) {
			throw new SecurityServiceException("SecurityService Application Error: Authentication.", e);
		}
	}

	/**
	 * This pattern splits "uid=user1,o=example" into "user1" and "o=example". The first field ends
	 * at the first comma.
	 */
	private static final MessageFormat FULL_QUALIFIED_NAME_FORAMT = new MessageFormat("uid={0},{1}");

	/**
	 * Returns null when there is no caller principal. If the unique id cannot be converted or
	 * parsed, the raw principal is returned. Any throwable from that step is ignored.
	 */
	private static String getPrincipalName() {

		String principal = WSSubject.getCallerPrincipal();
		if (principal != null) {
			String originalPrincipal = principal;
			try {

				String uid = WSSecurityPropagationHelper.getUserFromUniqueID(principal);
				Object[] parts = FULL_QUALIFIED_NAME_FORAMT.parse(uid);
				if (parts != null && parts.length == 2) {
					principal = parts[0].toString();
				}
				_logger.debug("getPrincipalName() - principal from WAS={}, parts={}, retrieved principal={}", new Object[] { originalPrincipal, parts.length, principal });

			} catch(Throwable t) {
				// nothing to do
			}
		}

		return principal;
	}

	private static void setupToken(AuroraAccessToken token, User_ user, int authType, Date successfulLogin, int attemptCounter, LoginInfo loginInfo) throws Exception {
		String url = new StringBuilder(SSEnv.getProperty("url.service.protocol", "iiop")).append("://")
			.append(InetAddress.getLocalHost().getHostAddress()).append(":")
			.append(SSEnv.getProperty("url.service.port", "10101")).toString();

		String icf = SSEnv.getProperty("aurora.initialcontext.factory", "com.ibm.websphere.naming.WsnInitialContextFactory");
		String trnJndiName = SSEnv.getProperty("jta.jndi.transaction", "javax.transaction.UserTransaction");

		token.setAuthType(authType);
		token.setServiceUrl(url);
		token.setServiceInitialContextFactory(icf);
		token.setServiceTrnJndiName(trnJndiName);
		token.setPasswordCreatedOn(user.getPasswordCreatedOn());
		token.setPasswordExpiryDate(user.getPasswordExpiresOn());
		token.setLastSuccessfulLogin(successfulLogin);
		token.setFailedLoginAttempts(attemptCounter);
		token.setExternalLogin(!loginInfo.isInternalLogin());
		token.setInVendorMode(loginInfo.getLoginOptions().getInVendorMode());
		token.setLockType(user.getLockType());
		// Internal logins always get Integer.MAX_VALUE. External logins read the configured value,
		// which defaults to the same number.
		int notifyBeforeDays = Integer.MAX_VALUE;
		if (loginInfo.isExternalLogin()) {
			notifyBeforeDays = Integer.parseInt(SSEnv.getProperty("/OpenPages/Platform/Security/Password/Policy/Notify Before Days", String.valueOf(Integer.MAX_VALUE)));
		}
		token.setNotifyBeforeDays(notifyBeforeDays);
	}

	/**
	 * Method updateActorAuditTrail
	 * @param taskName
	 * @param params
	 * @return int
	 * @throws SecurityServiceException
	 */
	public static int updateActorAuditTrail(String taskName, HashMap<String, Object> params) throws SecurityServiceException {

		PersistenceManager pManager = new PersistenceManager(11);
		ActorAuditTrailTask task = new ActorAuditTrailTask(taskName, params);
		// Stays 1 when the task returns an empty map, so callers always get a count of at least 1.
		int value = 1;
		try {
			HashMap<?, ?> hMap = pManager.executeDBTask("ActorAuditTrail_", task);
			if (hMap.size() != 0) {

				value = ((Integer)hMap.get(ActorAuditTrailTask.ATTEMPT_COUNTER)).intValue();
			}
		} catch(TaskFailedException taskFailedException) {

			throw new SecurityServiceException(taskFailedException);
		} catch(UndefinedORMapException undefinedORMapException) {

			throw new SecurityServiceException(undefinedORMapException);
		} catch(UndefinedQueryException undefinedQueryException) {

			throw new SecurityServiceException(undefinedQueryException);
		}
		return value;
	}

	/**
	 *  Inactivate an encryption module by the module name
	 * @param moduleName the module name
	 *
	 * @throws Exception
	 */
	public static void inActivateEncryptionModule(String moduleName) throws Exception {
		PersistenceManager pm = new PersistenceManager(11);
		HashMap<String, Object> hm = new HashMap<String, Object>();
		hm.put(EncryptionModule_.MODULE_NAME,  moduleName);
		// An IN_ACTIVE value of 0 selects only an active module with this name.
		hm.put(EncryptionModule_.IN_ACTIVE, new Long(0));

		// Retrieve the module from the DB table.
		EncryptionModule_ encryptionModule = (EncryptionModule_) pm.getObject("EncryptionModule_", hm);

		// find the module specified by the moduleName in the table. If not found, do nothing.
		if (encryptionModule == null) return;

		// mark the module as inactivated. Update the DB table with the inactivated module.
		long encryptionModuleId =  encryptionModule.getEncryptionModuleId().getId();
		// Any non-zero value stops the lookup above from matching the module. The module's own id
		// is used as that value.
		encryptionModule.setInActive(new Long(encryptionModuleId));
		pm.updateObject(encryptionModule);
	}

	/**
	 *  Add an encryption module to the database
	 *
	 * @param encryptionModule the module value object
	 *
	 * @throws Exception
	 */
	public static void addEncryptionModule(EncryptionModuleVO encryptionModule) throws Exception {
		PersistenceManager pm = new PersistenceManager(11);
		HashMap<String, Object> hm = new HashMap<String, Object>();
		hm.put(EncryptionModule_.MODULE_NAME, encryptionModule.getModuleName());
		hm.put(EncryptionModule_.ALGORITHM_NAME, encryptionModule.getAlgorithmName());
		hm.put(EncryptionModule_.PROVIDER_NAME, encryptionModule.getProviderName());
		hm.put(EncryptionModule_.PROVIDER_CLASS, encryptionModule.getProviderClass());
		hm.put(EncryptionModule_.ENCRYPTION_KEY_ID, encryptionModule.getEncryptionKeyId());
		// New modules always start active.
		hm.put(EncryptionModule_.IN_ACTIVE, new Long(0));
		hm.put(EncryptionModule_.ALGORITHM_PARAMS, encryptionModule.getAlgorithmParams());

		pm.createObject("EncryptionModule_", hm);
	}

	/**
	 * Add the encryption key to the DB table.
	 *
	 * @param encryptionKey the encryption key
	 * @return the reference ID to the encryption key to be used by anybody to get the key.
	 * @throws Exception
	 */
	public static EncryptionKeyId addEncryptionKey(byte[] encryptionKey) throws Exception {
		PersistenceManager pm = new PersistenceManager(11);

		// Base64-encode the key before it is persisted
		String key = Base64Util.encode(encryptionKey);

		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put(EncryptionKey_.ENCRYPTION_KEY, key);

		EncryptionKey_ key_ = (EncryptionKey_) pm.createObject("EncryptionKey_", hm);
		// The generated id is the only handle for reading the key back with getEncryptionKey.
		return key_.getEncryptionKeyId();
	}

	/**
	 * Get the encryption key from the table by the reference ID
	 * @param encryptionKeyId the reference ID to the encryption key to be returned
	 * @return the encryption key
	 * @throws Exception
	 */
	public static byte[] getEncryptionKey(EncryptionKeyId encryptionKeyId) throws Exception {
		PersistenceManager pm = new PersistenceManager(11);
		EncryptionKey_ encryptionKey = (EncryptionKey_) pm.getObject("EncryptionKey_", encryptionKeyId);

		// Base64-decode the key, just like it was encoded when persisted
		String key = encryptionKey.getEncryptionKey();
		return Base64Util.decode(key);
	}

	/**
	 * Returns the password policy defined in the OpenPages Configuration.
	 *
	 * @return the password policy
	 * @throws SecurityServiceException
	 */
	public static PasswordPolicy getPasswordPolicy() throws SecurityServiceException {
		try {
			boolean policyEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Security/Password/Policy/Enabled", false);
			boolean strongEnabled = AuroraRegistry.getBooleanValue("/OpenPages/Platform/Security/Password/Policy/Strong Policies/Enabled", false);
			String group1 = AuroraRegistry.getStringValue("/OpenPages/Platform/Security/Password/Policy/Strong Policies/Character Group 1", "");
			String group2 = AuroraRegistry.getStringValue("/OpenPages/Platform/Security/Password/Policy/Strong Policies/Character Group 2", "");
			String group3 = AuroraRegistry.getStringValue("/OpenPages/Platform/Security/Password/Policy/Strong Policies/Character Group 3", "");
			String group4 = AuroraRegistry.getStringValue("/OpenPages/Platform/Security/Password/Policy/Strong Policies/Character Group 4", "");

			// When the registry has no entries, passwords are bounded to 6..32 characters.
			int minLength = AuroraRegistry.getIntValue("/OpenPages/Platform/Security/Password/Policy/Minimum Length", 6);
			int maxLength = AuroraRegistry.getIntValue("/OpenPages/Platform/Security/Password/Policy/Maximum Length", 32);

			HashMap<String , Object> policyConf = new HashMap<String, Object>();
			policyConf.put("passwordPolicy", new Boolean(policyEnabled));
			policyConf.put("strongPassword", new Boolean(strongEnabled));
			policyConf.put("charGroup1", group1);
			policyConf.put("charGroup2", group2);
			policyConf.put("charGroup3", group3);
			policyConf.put("charGroup4", group4);
			policyConf.put("maxLength", new Integer(maxLength));
			policyConf.put("minLength", new Integer(minLength));
			PasswordPolicy passwordPolicy = null;
			// The PasswordPolicy constructor's PasswordPolicyException is wrapped as
			// SecurityServiceException.
			passwordPolicy = new PasswordPolicy(policyConf);
			return passwordPolicy;
		} catch(PasswordPolicyException pwdPolicyException) {
			throw new SecurityServiceException(pwdPolicyException);
		}
	}

	/**
	 * Get the user's activity using the actor id, start date, and end date passed.
	 * @param actorId the actor id
	 * @param fromDate the activity window beginning date
	 * @param toDate the activity window ending date
	 * @return the user summary activity in the window specified
	 * @throws SecurityServiceException
	 */
	public static UserActivitySummary_ getUserActivity(ActorId actorId, Date fromDate, Date toDate) throws SecurityServiceException {
		PersistenceManager pm = new PersistenceManager(11);
		try {

			Filter filter = new UserActivityAuditTrailFilter(UserActivityAuditTrailFilter.USER_REPORT, actorId, fromDate,toDate);
			ArrayList<?> activitySummary = pm.queryFiltered("UserActivitySummary_", filter);
			UserActivitySummary_ summary = null;
			// Only the first summary row is used. The method returns null when there is no
			// activity in the window.
			if(activitySummary.size() != 0) {
				summary = (UserActivitySummary_)activitySummary.get(0);
			}
			return summary;
		} catch(Exception exception) {
			throw new SecurityServiceException(exception);
		}
	}

	/**
	 * Are audit management events on?
	 *
	 * @return are audit management events on flag
     */
	public static boolean isManagementAuditOn() {
		// Management auditing defaults to on, while internal-event auditing in login defaults to
		// off.
		return AuroraRegistry.getBooleanValue(KeyConstants.SECURITY_AUDIT_MANAGEMENT_EVENTS, true);
    }

	public static String getRootGroup() {
		// Returns null when the reserved name is not configured. getRootGroupId then queries with
		// a null name.
		return AuroraRegistry.getStringValue("/OpenPages/Platform/Security/Reserved Actor Names/Root Group", null);
	}

	public static void lockUser(AuroraAccessToken token, int lockType, ActorId actorId) throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(User_.ACTOR_ID, actorId);
		params.put(User_.LOCK_TYPE, new Integer(lockType));

		// The token may be null, as in the automatic lock raised from a failed login.
		PersistentObjectTask lockTask = new PersistentObjectTask("lockUser", token, "User_", params, false);
		PersistenceManager pm = new PersistenceManager(11);
		pm.executeTask("User_", lockTask, false);
	}

	public static void unlockUser(AuroraAccessToken token, ActorId actorId) throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(User_.ACTOR_ID, actorId);
		PersistentObjectTask unlockTask = new PersistentObjectTask("unlockUser", token, "User_", params, false);
		PersistenceManager pm = new PersistenceManager(11);
		pm.executeTask("User_", unlockTask, false);
	}
}
