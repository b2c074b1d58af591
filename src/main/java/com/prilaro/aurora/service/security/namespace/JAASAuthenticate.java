/*
 * Authenticates a user by name and password against the persistent user store and the JAAS login
 * configuration of the user's namespace, and returns an auth type code. A lookup by name finds the
 * User_, which then passes account checks (password present, type, enabled, lock state with timed
 * unlock) before its Namespace_ is loaded. The namespace supplies the JAAS configuration name used
 * for the actual login. The login modules configured under that name then decide the returned
 * type. Failures surface as AuroraLoginException with negative codes; a static initializer
 * prepares the environment and an optional proxy module on class load.
 */
package com.prilaro.aurora.service.security.namespace;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.AuroraLoginException;
import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.KeyConstants;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.Namespace_;
import com.prilaro.aurora.service.persistence.store.User_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.SSEnv;
import com.prilaro.aurora.service.security.SecurityConstants;
import com.prilaro.aurora.service.security.SecurityServiceException;
import com.prilaro.aurora.service.security.SecurityUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class JAASAuthenticate
{
    static final String componentName = "JAAS Authenticate";

    private final static String OP_MODULE = AuroraLoginModule.class.getName();
    private final static String LDAP_MODULE = LDAPLoginModule.class.getName();

    /**
     * Runs once when the class loads, so the environment and any proxy are set up before the first
     * authenticate call.
     */
    static
    {
        AuroraEnv.setup();

        // an optional proxy login module gets the real module class injected
        String proxyClass = Environment.getProperty("service.jaas.proxy");
        if(proxyClass != null && !proxyClass.isEmpty())
        {
            try
            {
                Class<?> clazz = Class.forName(proxyClass);
                // The proxy class must expose a public static field named targetClass; a missing
                // field, or one that cannot be set with a null instance, lands in the generic
                // catch and is logged as an error, while a missing class is only logged at info
                // level.
                Field field = clazz.getField("targetClass");
                field.set(null, AuroraLoginModule.class);
            }
            catch (ClassNotFoundException cnfe)
            {
                LoggerFactory.getLogger().info("JAAS proxy class is not found.", cnfe);
            }
            catch (Exception e)
            {
                LoggerFactory.getLogger().error("JAAS proxy initialization failure.", e);
            }
        }
    }

    public static int authenticate(String username, String password) throws AuroraLoginException
    {
        LoginInfo li = new LoginInfo(username, password);
        return authenticate(li);
    }

    /**
     * Any failure is rethrown as AuroraLoginException: a lookup miss becomes -5002, codes thrown
     * by the two-argument overload pass through unchanged, and every other exception becomes
     * -5001.
     */
    public static int authenticate(LoginInfo li) throws AuroraLoginException
    {
        PersistenceManager pm = new PersistenceManager(11); 
        User_ usr = null;
        String username = li.getUsername();

        try
        {
            HashMap hm = new HashMap();
            hm.put(User_.NAME, username);
            // The map of field to value acts as a query, so the user is found by exact name match.
            usr = (User_)pm.getObject("User_", hm);
            return authenticate(usr, li);
        }
        catch(PersistentObjectNotFoundException nonf)
        {
            // The logged exception carries code -5001 only for the log entry; the caller receives
            // -5002.
            LoggerFactory.getLogger().error("User " + username + " does not exist.", new AuroraLoginException(-5001));
            throw new AuroraLoginException(-5002);
        }
        catch(AuroraLoginException le)
        {
            LoggerFactory.getLogger().error("System Error!!!\n" +le.toString(), le);
            throw le;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger().error("Authentication Error!!!\n" +e.toString(), e);
            throw new AuroraLoginException(-5001, "Authentication Error!!!\n" +e.toString());
        }
    }

    /**
     * Checks run in a fixed order, and the first one that fails decides the code: empty password
     * -5003, user type other than 1 -5002, disabled -5006, admin lock -5024, login lock still
     * within its timeout -5005.
     */
    public static int authenticate(User_ usr, LoginInfo li) throws AuroraLoginException, SecurityServiceException
    {
        PersistenceManager pm = new PersistenceManager(11); 
        Namespace_ ns = null;
        Calendar now = Calendar.getInstance();
        String username = usr.getName();
        String password = li.getPassword();

        // Null and empty passwords share code -5003 with a failed JAAS login.
        if( password == null || (password != null && password.length() == 0) )
        {
            throw new AuroraLoginException(-5003);
        }

        if(usr == null || usr.getType() != 1)
        {
            throw new AuroraLoginException(-5002);
        }

        if(!usr.getIsEnabled())
        {
            throw new AuroraLoginException(-5006);
        }
        
        if(usr.getLockType() != null) {
        	if(usr.getLockType().intValue() == SecurityConstants.USER_LOCK_ADMIN) {
        		//Locked by admin and can not be unlocked by timeout
        		throw new AuroraLoginException(-5024);
        	} else if (usr.getLockType().intValue() == SecurityConstants.USER_LOCK_LOGIN) {
        		//check to see if the time out has expired
        		Calendar unlockDate = Calendar.getInstance();
        		// The unlock time is the lock change time plus the timeout in minutes. Example:
        		// locked at 10:00 with a timeout of 30 gives 10:30; a login at 10:20 or exactly
        		// 10:30 is rejected, one at 10:31 proceeds.
        		unlockDate.setTime(usr.getLockTypeChangedOn());
        		// A missing or non-numeric timeout property throws NumberFormatException, which
        		// the one-argument overload turns into -5001.
        		int lockTimeOut = Integer.parseInt(SSEnv.getProperty(KeyConstants.USER_LOCK_TIMEOUT));
        		unlockDate.add(Calendar.MINUTE, lockTimeOut);
        		if (unlockDate.getTimeInMillis() >= now.getTimeInMillis()) {
        		    throw new AuroraLoginException(-5005);
        		} else {
				    boolean isInternalAuditOn = AuroraRegistry.getBooleanValue(KeyConstants.SECURITY_AUDIT_INTERNAL_EVENTS, false);
        			// Once the timeout has passed, the account is unlocked for external logins,
        			// and for internal logins only when internal event auditing is on; otherwise
        			// it stays locked with -5005.
        			if (isInternalAuditOn || !li.isInternalLogin()) {
                        try {
						    // Any unlock failure is wrapped as SecurityServiceException; on
						    // success authentication continues with the namespace lookup and JAAS
						    // login.
						    SecurityUtil.unlockUser(null, usr.getActorId());
					    } catch (Exception exception) {
						    throw new SecurityServiceException(exception);
					    }
        		    } else {
        			    throw new AuroraLoginException(-5005);
        		    }
        		 }
        	}
        }

        try
        {
            // The namespace is loaded by the user's namespace id; its JAAS login module value
            // names the configuration entry used below.
            ns = (Namespace_) pm.getObject("Namespace_", usr.getNamespaceId());
        }
        catch(PersistentObjectNotFoundException nof)
        {
            LoggerFactory.getLogger().error("Namespace definition does not exist!!!\n" +nof.toString(), nof);
            throw new AuroraLoginException(-5001, "Namespace definition does not exist.");
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger().error("Authentication Error!!!\n" +e.toString(), e);
            throw new AuroraLoginException(-5001, "System Error!!!\n" +e.toString());
        }

        if(ns == null)
        {
            LoggerFactory.getLogger().error("Namespace definition does not exist!!!\n", new AuroraLoginException(-5001, "Namespace does not exist."));
            throw new AuroraLoginException(-5001, "Namespace does not exist."); 
        }

        // log in through the namespace's JAAS configuration, then derive the auth type
        // from the login modules configured for it
        try
        {
            CallbackHandler cbh = new AuroraCallbackHandler(username, password, usr);
            // The namespace's module value is the JAAS application name, and the handler hands
            // username, password and the user object to the configured modules; any LoginException
            // from login becomes -5003.
            LoginContext lc = new LoginContext(ns.getJaasLoginModule(), cbh);
            lc.login();

            int authType = SecurityConstants.AUTH_DEFAULT;
            AuroraConfig config  = new AuroraConfig();
            AppConfigurationEntry [] entries = config.getAppConfigurationEntry(ns.getJaasLoginModule());
            // The last recognised module wins. Example: entries AuroraLoginModule then
            // LDAPLoginModule give AUTH_LDAP. Unrecognised module classes leave the value
            // unchanged, and with no entries the result is AUTH_DEFAULT.
            for(int i=0; i<entries.length; i++)
            {
                AppConfigurationEntry entry = entries[i];
                String className = entry.getLoginModuleName();

                if(className.equals(OP_MODULE))
                {
                    authType = SecurityConstants.AUTH_DEFAULT;
                }
                else if (className.equals(LDAP_MODULE))
                {
                	authType = SecurityConstants.AUTH_LDAP;
                }
            }

            return authType;
        }
        catch(LoginException le)
        {
            throw new AuroraLoginException(-5003, "LoginException: Invalid Password.", le);
        }
    }  

    /**
     * Returns AUTH_SITEMINDER whenever no exception is thrown. The enabled and lock checks apply
     * only when SiteMinder is enabled, and a login lock is rejected with -5005 without the timeout
     * check done in authenticate.
     */
    public static int determineAuthorizationType(User_ usr, LoginInfo li, boolean isSiteMinderEnabled) throws AuroraLoginException, SecurityServiceException {
        int authType = SecurityConstants.AUTH_SITEMINDER;
        
        if(isSiteMinderEnabled && !usr.getIsEnabled()) {
        	throw new AuroraLoginException(-5006);
        }
        
        if(isSiteMinderEnabled && usr.getLockType() != null) {
        	if(usr.getLockType().intValue() == SecurityConstants.USER_LOCK_ADMIN) {
        		//Locked by admin and can not be unlocked by timeout
        		throw new AuroraLoginException(-5024);
        	} else if (usr.getLockType().intValue() == SecurityConstants.USER_LOCK_LOGIN) {
        		throw new AuroraLoginException(-5005);
        	}
        }
        
        return authType;
    }
    
    /**
     * Takes a JAAS configuration name as args[0] and prints each configured module class with its
     * auth type code, using AUTH_UNKNOWN for classes that match neither module.
     */
    public static void main(String args[])
    {
        try
        {
            SSEnv.setup();
            AuroraConfig config  = new AuroraConfig();
            AppConfigurationEntry [] entries = config.getAppConfigurationEntry(args[0]);
            for(int i=0; i<entries.length; i++)
            {
                AppConfigurationEntry entry = entries[i];
                String className = entry.getLoginModuleName();
                int authType = SecurityConstants.AUTH_UNKNOWN;

                if(className.equals(OP_MODULE)) { authType = SecurityConstants.AUTH_DEFAULT; }
                else if (className.equals(LDAP_MODULE)) { authType = SecurityConstants.AUTH_LDAP; }
                System.out.println(authType +" -> " +className);
            }
            // The normal path exits with status 1; an exception prints its stack trace and exits
            // with -1.
            System.exit(1);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.exit(-1);
        }
    }
}
