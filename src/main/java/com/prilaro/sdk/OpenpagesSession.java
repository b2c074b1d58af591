package com.prilaro.sdk;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.AuroraSessionFactory;
import com.prilaro.aurora.clientapi.AuroraSessionImpl;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.AuroraLoginException;
import com.prilaro.aurora.common.AuroraNamingException;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.util.ConfigurationUtil;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.admin.user.UserPreferences;
import com.prilaro.sdk.common.ClientAPIHelper;
import com.prilaro.sdk.common.OPTransaction;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesLogger;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.I18NService;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.publisher.PublishService;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.rule.RuleService;
import com.prilaro.sdk.search.SearchService;
import com.prilaro.sdk.security.PasswordPolicyException;
import com.prilaro.sdk.security.SecurityService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;

/**
 *  Represents an Openpages session between a client and the Openpages server.
 */
public class OpenpagesSession implements Serializable
{

	/**
	 * Kept as a constant string in the class; nothing in this class reads it.
	 */
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2002, 2010.";
	
	/**
	 * Fixed so that sessions serialized earlier can still be read after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 5055649392083725278L;
	
	/**
	 *  JNDI name of the Aurora JTA class.
	 */
	public static final String JTA_JNDI_NAME = "JTA_JNDI_NAME";
	
	private static final String GLOBAL_CACHE_REFRESH_INTERVAL = "GLOBAL_CACHE_REFRESH_INTERVAL";
	private static final String SESSION_CACHE_REFRESH_INTERVAL = "SESSION_CACHE_REFRESH_INTERVAL";
	
    public static final String TOKEN              = "access.token";
    public static final String USE_LOCAL_SERVICE  = "use.local.service";
	
	/** OpenPages session information */
	protected OpenpagesSessionInfo info;
	
	/** Flag to determined if local services should be used */
	protected boolean useLocalService = false;
	
	/** Login options specified when the user logged in */
	protected LoginOptions loginOptions;
	
	// Transient session objects are not serialized with the session.
	private transient AuroraSession session;
	/**
	 * The attribute map and the service caches are transient, so after deserialization they are
	 * null until reInit assigns new maps.
	 */
	private transient HashMap attributes = new HashMap();
	private transient Date serviceFlushTime = new Date();
	
	private transient Map securitySrvCache       = new HashMap();
	private transient Map repositorySrvCache     = new HashMap();
	private transient Map workflowSrvCache       = new HashMap();
	private transient Map searchSrvCache         = new HashMap();
	private transient Map adminSrvCache 		 = new HashMap();
	private transient Map i18nSrvCache   		 = new HashMap();	
	private transient Map ruleSrvCache   		 = new HashMap();	
	private transient Map publishSrvCache        = new HashMap();
	private transient Map metadataSrvCache       = new HashMap();
    
	private UserPreferences preferences;
	
	/**
	 *  Initialises a new instance of the OpenpagesSession class using the specified SessionInfo information
	 *  and a flag to determine if local service objects should be instantiated.
	 *  
	 *  @param info Session information.
	 *  @param useLocalServices True is specifying connection to local server, otherwise false.
	 */
	public OpenpagesSession(OpenpagesSessionInfo info, boolean useLocalServices)
	{
		this.info            = info;
		this.useLocalService = useLocalServices;
		this.init();
	}
	
	/**
	 *  Initialise session using session infor,mation specifed when object was constructed.
	 */
	private void init()
	{
		Properties env = new Properties();
		env.put("aurora.initialcontext.factory",    info.getInitialContextFactory());
       
        // All six service URLs get the same address, built from the host and port in the session
        // info.
        env.put("url.service.security",info.getServiceUrl());
        env.put("url.service.repository",info.getServiceUrl());
        env.put("url.service.workflow",info.getServiceUrl());
        env.put("url.service.transformation",info.getServiceUrl());
        env.put("url.service.sitegenerator",info.getServiceUrl());
        env.put("url.service.rule",info.getServiceUrl());
        // This replaces the underlying Aurora session, so any login state held by the previous one
        // is dropped.
        session = AuroraSessionFactory.create(env, useLocalService);
    }
	
	/**
	 *  Re-Initialise a session.
	 *  <br/>
	 *  @param params Map with initialisation parameters.
	 *  @exception Exception Catch-all Aurora exception.
	 */
	public void reInit(Map params) throws Exception
    {
        // params must hold an AuroraAccessToken under TOKEN and a Boolean under USE_LOCAL_SERVICE.
        // A missing Boolean fails when it is unboxed, and a value of the wrong type fails the
        // cast.
        AuroraAccessToken token = (AuroraAccessToken)params.get(TOKEN);
        Boolean val = (Boolean)params.get(USE_LOCAL_SERVICE);
        useLocalService = val.booleanValue();
        // init runs before the login info is set, because init creates the session that receives
        // it.
        this.init();
        
        String name     = token.getName();
        String password = token.getPassword();

        // The token password is encrypted whereas the login
        // process expects the clear text.
        if(password!=null){
        	// A null password stays null and is passed on unchanged.
        	password = ConfigurationUtil.decrypt(password);
        }
        
        // Uses the options from the last successful login, which are null if this session has
        // never logged in.
        LoginInfo li = new LoginInfo(name, password, loginOptions);

        try
        {
            session.setLoginInfo(li);
            ((AuroraSessionImpl)session).setToken(token);
           
        }
        catch (AuroraSessionException ase)
        {
        }
        
        // re-init all caches
        attributes            = new HashMap();
        // Every transient cache is recreated here. Services built before reInit are dropped and
        // are created again on next use.
        serviceFlushTime      = new Date();
		securitySrvCache      = new HashMap();
		repositorySrvCache    = new HashMap();
		workflowSrvCache      = new HashMap();
		searchSrvCache        = new HashMap();
		adminSrvCache         = new HashMap();
        i18nSrvCache          = new HashMap();
        ruleSrvCache          = new HashMap();
        publishSrvCache       = new HashMap();
		metadataSrvCache      = new HashMap();
        
    }
    
    /**
     *  Retrive underlying Aurora session object.
     */
	public AuroraSession getAuroraSession()
	{
		return session;
	}
    
    /**
     *  Retrieve token ID associated with this session.
     */
    public long getTokenId()
    {
        return session.getAccessToken().getTokenId();
    }
	
	/**
	 * Gets the useLocalServices attribute of the OpenpagesSession object
	 * 
	 * @return The useLocalServices value
	 */
	public boolean isUseLocalServices()
	{
		return useLocalService;
	}
	
	/**
	 * Provides authentication of a client from the Agent SDK.
     *<br/>
     *
	 * @param uid user name
	 * @param pswd Password
	 * @param options LoginOptions
	 * @exception OpenpagesLoginException Auroralogin exception encapsulation
     *<p>
     * Precondition:
     *   - The login session is not currently connected
     * <br/>
     * Effect:
     *    - If the login attempt is successful, then
     *      the current LoginOptions for this session are updated
	 */
	public void login(String uid, String pswd, LoginOptions options) throws OpenpagesLoginException
	{
		try
		{
			// Context values from an earlier call are cleared first, so none of them carry over
			// into this login.
			OpenpagesContext.clearContextParameters();
			OpenpagesContext.setUsername( uid );
			// options must not be null; it is dereferenced before the login is attempted.
			OpenpagesContext.setRemoteAddress( options.getRemoteAddress()  );
			OpenpagesContext.setRemoteHost( options.getRemoteHost() );
			
			LoginInfo li = new LoginInfo(uid, pswd, options);
			session.login(li);
            AuroraAccessToken token = session.getAccessToken();
			// The session info and loginOptions change only after session.login returns without an
			// exception.
			info.setUserName(uid);
			info.setAuthenticationType(token.getAuthType());
			info.setLocaleId(token.getLocaleId());
			this.loginOptions = options;
			OpenpagesContext.setLocaleId( token.getLocaleId() );
			
			preferences = new UserPreferences();
			// The Aurora actor id is mapped to the SDK id before the preferences are loaded.
			preferences.init( this, ObjectIdMapper.getSDKActorId( token.getActorId() )  );
		}
		catch (AuroraSessionException aSessionException)
		{
			Throwable thrownException = aSessionException.getThrownException();
			
			// No wrapped exception: report a generic login failure
			if (thrownException == null) {
				// An OpenpagesLoginException thrown inside this catch is not caught by the catch
				// (Exception) below, because both catch blocks belong to the same try.
				throw new OpenpagesLoginException( null, ErrorMessageCache.getMessage( OpenpagesLoginException.LOGIN_FAILED ), null, aSessionException );
			} else if (thrownException instanceof IllegalOperationException) {
			    // Let the calling program handle errors from illegal operation
				IllegalOperationException ioe = (IllegalOperationException)thrownException;
				throw new com.prilaro.sdk.common.IllegalOperationException( ioe.getToken(), ErrorMessageCache.getMessage( ioe.getErrorCode() ), ioe.getErrorNumber(), ioe.getParameters(), ioe );
			} else if (thrownException instanceof AuroraLoginException) {
				AuroraLoginException aLoginException = (AuroraLoginException)thrownException;
				int code = aLoginException.getErrorCode();
                if (code == AuroraLoginException.INVALID_PASSWORD)
                {
                    // Only code -5003 passes on the attempt count and the maximum number of
                    // allowed attempts.
                    throw new OpenpagesLoginException( null, ErrorMessageCache.getMessage( OpenpagesLoginException.INVALID_PASSWORD ), aLoginException.getErrorNumber(), aLoginException, aLoginException.getAttempt(), aLoginException.getMaxAllowedAttmepts() );
                }
                else
                {
    				ArrayList p = new ArrayList();
                    if (code == AuroraLoginException.DISABLED_USER || code == AuroraLoginException.USER_LOCKED_BY_ADMIN || code == AuroraLoginException.USER_LOCKED_BY_LOGIN)
                    {
                        p.add(uid);
        				throw new OpenpagesLoginException( null, ErrorMessageCache.getMessage( code ), aLoginException.getErrorNumber(), p, aLoginException );
                    }
                    // Throw the standard failed login exception if the 
                    // user was not a defined Openpages User
                    else if (code == AuroraLoginException.USER_DOES_NOT_EXIST) {
                    	p.add(uid);
                        // Code -5002 is reported with the -5003 message, so an unknown user sees
                        // the same failure as a bad login.
                        throw new OpenpagesLoginException( null, ErrorMessageCache.getMessage( OpenpagesLoginException.INVALID_PASSWORD ), aLoginException.getErrorNumber(), p, aLoginException );
                    }
                    else
                    {
                        throw new OpenpagesLoginException( null, ErrorMessageCache.getMessage( OpenpagesLoginException.LOGIN_FAILED ), null, aLoginException );
                    }
                }
			} else if (thrownException instanceof AuroraNamingException) {
				throw new OpenpagesLoginException( null, ErrorMessageCache.getMessage( -4 ), null, thrownException );
			} else {
				throw new OpenpagesLoginException( null, ErrorMessageCache.getMessage( OpenpagesLoginException.LOGIN_FAILED ), null, thrownException );
			}
		}
		catch (Exception e)
		{
			// This also wraps failures from building the user preferences, which happen after the
			// session info has been updated.
			throw new OpenpagesLoginException( null, ErrorMessageCache.getMessage( OpenpagesLoginException.LOGIN_FAILED ), null, e );
		}
	}
	
	/**
	 * @return The preferences of the logged in user
	 */
	public UserPreferences getUserPreferences() {
		return preferences;
	}
	
	/**
	 *  Terminates an Openpages session.
	 *  <p>
	 *  <b>Precondition:</b>There is an valid logged in session
	 */
	public void logout() throws OpenpagesSessionException
	{
		try
		{
			session.logout();
		}
		catch (Exception e)
		{
			// The original exception is not attached as the cause.
			throw new OpenpagesSessionException( getAuroraSession().getAccessToken(), ErrorMessageCache.getMessage( OpenpagesSessionException.INTERNAL_ERROR ), null, (Throwable)null );
		}
	}

	/**
	 * Changes the password for the session.
	 *
     * @param oldPassword 
     * @param newPassword 
     * @param isTempPassword
     *
	 * @exception com.prilaro.sdk.common.IllegalOperationException */ 
	public void changePassword(String oldPassword, String newPassword, boolean isTempPassword)
        throws com.prilaro.sdk.common.IllegalOperationException, PasswordPolicyException, OpenpagesSessionException
	{
		try
		{
            // this call will throw an OpenpagesSessionException if expired
            
            this.hasExpired();
            String username = session.getAccessToken().getName();
            AdminClient adminClient = session.getAdminClientInstance();
            UserVO vo = adminClient.getUser( username );
            String loginInfoPassword = session.getLoginInfo().getPassword();
            // The old password must equal the one held in the current login info exactly. A null
            // oldPassword causes a NullPointerException, which is reported as INTERNAL_ERROR.
            if(!oldPassword.equals(loginInfoPassword)){
            	throw new OpenpagesSessionException( getAuroraSession().getAccessToken(), ErrorMessageCache.getMessage( OpenpagesSessionException.INCORRECT_PASSWORD ), null, (Throwable)null );
            }
            vo.setPassword(newPassword);
            
        	if(isTempPassword)
            	vo.setIsTemporaryPassword(true);
            else
            	vo.setIsTemporaryPassword(false);
            
            adminClient.updateActor(vo);
            // set new password in context params
            AuroraAccessToken token = OpenpagesContext.getContext().getToken();
            // The token held in the context is updated so that later context-based calls carry the
            // new password.
            token.setPassword(newPassword);
            OpenpagesContext.setToken(token);
            
		}
		catch (com.prilaro.sdk.common.IllegalOperationException ioe)
		{
			// These catch blocks rethrow the declared exception types unchanged before the generic
			// wrapper below.
			throw ioe;
		}
		catch (PasswordPolicyException ppe)
		{
			throw ppe;
		}
		catch (OpenpagesSessionException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new OpenpagesSessionException( getAuroraSession().getAccessToken(), ErrorMessageCache.getMessage( OpenpagesSessionException.INTERNAL_ERROR ), null, e );
		}
	}
	
	/**
	 * Gets the locale attribute of the OpenpagesSession object
	 * 
	 * @return The locale value
	 */
	OpenpagesLocale getLocale()
	{
		try
		{
			// Any Throwable, including a null locale id, leads to a null return.
			return I18NCache.getLocale( info.getLocaleId() );
		}
		catch (Throwable t)
		{
			return null;
		}
	}
	
	/**
	 *  Retrieve the user's authentication type as defined in OpenpagesConstants. 
     *  @see OpenpagesConstants
	 *  @return The authenticationType value
	 */
	public int getAuthenticationType()
	{
		return info.getAuthenticationType();
	}
    
	/**
	 *  Retrieve LocaleId
	 *  @return The locale value
	 */
	public LocaleId getLocaleId()
	{
		return info.getLocaleId();
	}
    
	/**
	 *  Change the locale ID
     *  @param localeId Locale ID
	 */
	public void changeLocaleId(LocaleId localeId)
	{
		info.setLocaleId(localeId);
		// Resetting the flush time records the locale change for readers of getServiceFlushTime.
		serviceFlushTime = new Date();
		session.changeLocale( localeId );
	}
    
	/**
	 * Gets the sessionInformation attribute of the OpenpagesSession object
	 * 
	 * @return The sessionInformation value
	 */
	public OpenpagesSessionInfo getInfo()
	{
		return info;
	}
	
	/**
	 * Gets the expirationDate attribute of the OpenpagesSession object which
	 * represents the date the session will expire
	 * 
	 * @return The expirationDate value
	 */
	public Date getExpirationDate()
	{
		try
		{
			// The expiry is in epoch milliseconds. If it cannot be read, the result is null.
			return new Date(session.getExpiresAt());
		}
		catch (AuroraSessionException ase)
		{
			return null;
		}
	}
	
    /**
     *
	 * Checks whether the session has expired.
	 *
	 * @exception OpenpagesSessionException
	 */
	public void hasExpired()
      throws OpenpagesSessionException
	{
		long expiryTime = 0;
		try
		{

			// If the expiry time cannot be read, this is reported as INTERNAL_ERROR rather than
			// EXPIRED.
			expiryTime = getAuroraSession().getExpiresAt();
		}
		catch (Exception e)
		{            
			throw new OpenpagesSessionException( getAuroraSession().getAccessToken(), ErrorMessageCache.getMessage( OpenpagesSessionException.INTERNAL_ERROR ), null, (Throwable)null );
            
		}

		// Expired only when the expiry is strictly in the past; an expiry equal to the current
		// time still passes.
		if (expiryTime < (System.currentTimeMillis())){
			throw new OpenpagesSessionException( getAuroraSession().getAccessToken(), ErrorMessageCache.getMessage( OpenpagesSessionException.EXPIRED ), null, (Throwable)null );
		}
	}
	
	/**
	 * This method returns a session attribute of application object.
     *  @param name Name of the attribute.
     *  @return The value object.
	 */
	public Object getAttribute(String name)
	{
		return attributes.get(name);
	}
	
	/**
	 * This method sets a session attibute of application object.
     *  @param name Name of the attribute.
     *  @param obj The object to be set.
	 */
	public void setAttribute(String name, Object obj)
	{
		synchronized (attributes)
		{
			attributes.put(name, obj);
		}
	}
	
	/**
     *  Set global cache refresh interval.
     *  @param minutes Interval in minutes.
     */
	public void setGlobalCacheRefreshInterval(int minutes)
	{
		// The value is stored as an attribute and also passed to the session. This interval is in
		// minutes, while the session cache interval is in seconds.
		this.setAttribute( GLOBAL_CACHE_REFRESH_INTERVAL, new Integer(minutes) );
		session.setGlobalCacheRefreshInterval(minutes);
	}
	
	/**
     *  Set object cache refresh interval.
     *  @param seconds Interval in seconds.
     */
	public void setSessionCacheRefreshInterval(int seconds)
	{
		this.setAttribute( SESSION_CACHE_REFRESH_INTERVAL, new Integer(seconds) );
		session.setSessionCacheRefreshInterval(seconds);
	}
	
	/**
	 * Gets the logger configured.
     *
	 * @return The logger value.
	 */
	public Log getLogger()
	{
        String className = "OP";
        try  {
        	
            // Used to find the calling class from the stack trace
            throw new Exception();
        }
        catch (Exception e)
        {
        	// Element 0 is getLogger itself, so element 1 is the class that called it. The "OP"
        	// default stays only if the stack trace is unreadable.
        	className = e.getStackTrace()[1].getClassName();
            
        }
        
   		
        Log logger = LoggerFactory.getLogger( className );
        
        
        // If it is an OpenpagesLogger object set who the logger prepends
        // the log message with, otherwise no need to set the prepender
        if (logger instanceof OpenpagesLogger)
        {
            StringBuffer sb = new StringBuffer();
            // The prefix has the form "User:" followed by the name, for example "User:jsmith", or
            // "User:null" before login.
            sb.append( "User:" + this.getInfo().getUserName() );
            
            ( (OpenpagesLogger)logger ).setMessagePrepender( sb );
        }
        
        
		return logger;
	}
    
	/**
	 * Gets a new OpenpagesTransaction for use in traditional commits or rollback sequences.
     * 
     * @return OPTransaction A new OpenpagesTransaction object for use.
	 */
	public OPTransaction getTransaction()
	{
		return ClientAPIHelper.getTransaction( this, session );
	}
	
	/**
	 * Gets the security service for managing Openpages security related functions.
     * @return The security service object
     * @exception OpenpagesSessionException OpenpagesServiceException
	 */
	public SecurityService getSecurityService() throws OpenpagesSessionException, OpenpagesServiceException
	{
		SecurityService service;
		
		String key = SecurityService.class.getName();
		// Each service is created lazily, at most once per cache key, and reused until reInit
		// replaces the cache. This service and the repository service use the one-argument
		// constructor; the others pass true.
		service = (SecurityService)securitySrvCache.get( key );
		
		if (service == null)
		{
			service = new SecurityService( this );
            
			synchronized (securitySrvCache)
			{
				securitySrvCache.put( key, service );
			}
		}
		
		return service;
	}
    
	/**
	 * Gets the repository service for managing Openpages repository related functions.
     * @return The repository service object
     * @exception OpenpagesSessionException OpenpagesServiceException
	 */
	public RepositoryService getRepositoryService() throws OpenpagesSessionException, OpenpagesServiceException
	{
		RepositoryService service;
		
		String key = RepositoryService.class.getName();
		service = (RepositoryService)repositorySrvCache.get( key );
		
		if (service == null)
		{
			service = new RepositoryService( this );
            
			synchronized (repositorySrvCache)
			{
				repositorySrvCache.put( key, service );
			}
		}
		
		return service;
	}
	
	/**
         * Gets the metadata service for managing Openpages metadata related functions.
         * @return The metadata service object
         * @exception OpenpagesSessionException OpenpagesServiceException
         */
	public MetaDataService getMetaDataService() throws OpenpagesSessionException, OpenpagesServiceException
	{
		MetaDataService service;
		
		String key = MetaDataService.class.getName();
		service = (MetaDataService)metadataSrvCache.get( key );
		
		if (service == null)
		{
			service = new MetaDataService(this,true);
            
			synchronized (metadataSrvCache)
			{
				metadataSrvCache.put( key, service );
			}
		}
		
		return service;
	}
	
	/**
	 * Gets the search service for managing Openpages search related functions.
     * @return The search service object
     * @exception OpenpagesSessionException OpenpagesServiceException
	 */
	public SearchService getSearchService() throws OpenpagesSessionException, OpenpagesServiceException
	{
		SearchService service;
		
		String key = SearchService.class.getName();
		service = (SearchService)searchSrvCache.get( key );
		
		if (service == null)
		{
			service = new SearchService( this, true );
            
			synchronized (searchSrvCache)
			{
				searchSrvCache.put( key, service );
			}
		}
		
		return service;
	}
	
	/**
	 * Gets the publish service for managing Openpages publishing related functions.
     * @return The publish service object
     * @exception OpenpagesSessionException OpenpagesServiceException
	 */
	public PublishService getPublishService() throws OpenpagesSessionException, OpenpagesServiceException
	{
		PublishService service;
		
		String key = PublishService.class.getName();
		service = (PublishService)publishSrvCache.get( key );
		
		if (service == null)
		{
			service = new PublishService( this, true );
            
			synchronized (publishSrvCache)
			{
				publishSrvCache.put( key, service );
			}
		}
		
		return service;
	}
	
	/**
	 * Gets the rule service for managing Openpages rule related functions.
     * @return The rule service object
     * @exception OpenpagesSessionException OpenpagesServiceException
	 */
	public RuleService getRuleService() throws OpenpagesSessionException, OpenpagesServiceException
	{
		RuleService service;
		
		String key = RuleService.class.getName();
		service = (RuleService)ruleSrvCache.get( key );
		
		if (service == null)
		{
			service = new RuleService( this, true );
            
			synchronized (ruleSrvCache)
			{
				ruleSrvCache.put( key, service );
			}
		}
		
		return service;
	}
	/**
		 * Gets the Administration Service for managing Openpages Administrator Functions
		 * 
         * @return AdminService The administration service object
         * @exception OpenpagesSessionException OpenpagesServiceException
		 */
		public AdminService getAdminService() throws OpenpagesSessionException, OpenpagesServiceException
		{
			AdminService service;
			
			String key = AdminService.class.getName();
			service = (AdminService)adminSrvCache.get( key );
			
			if (service == null)
			{
				service = new AdminService( this, true );
	            
				synchronized (adminSrvCache)
				{
					adminSrvCache.put( key, service );
				}
			}
			
			return service;
		}

	/**
		 * Gets the i18ns service for managing text translation for the specified locale.
     * @return The internationalisation service object
     * @exception OpenpagesSessionException OpenpagesServiceException
	 */
	public I18NService getI18NService() throws OpenpagesSessionException, OpenpagesServiceException
	{
		I18NService service;
		
		String key = I18NService.class.getName();
		service = (I18NService)i18nSrvCache.get( key );
		
		if (service == null)
		{
			service = new I18NService( this, true );
            
			synchronized (i18nSrvCache)
			{
				i18nSrvCache.put( key, service );
			}
		}
		
		return service;
	}
	
	/**
	 * Is change password required.
     *
     * @return true if required
	 */
	public boolean isChangePasswordRequired()
	{
        return session.getAccessToken().isChangePasswordRequired();
	}
	
	/**
	 * Time to password expiry.
     *
     * @return time to password expiry
	 */
	public long getTimeToPasswordExpiry()
	{
	    return session.getAccessToken().getTimeToPasswordExpiry();
	}
	
	/**
	 * Last successful login.
     *
     * @return date of last successful login
	 */
	public Date getLastSuccessfulLogin()
	{
        return session.getAccessToken().getLastSuccessfulLogin();
	}
    
	/**
	 * Number of unsuccessful login attempts since last successful.
     *
     * @return number of unsuccessful login attempts since last successful
	 */
	public int getUnsuccessfulLoginAttempts()
	{
		return session.getAccessToken().getFailedLoginAttempts();
	}
	
	/**
	 * If password is close to expiring, return the number of days before the password will expire
     *
     * @return number of days to notify before expiry
	 */
	public int getNotifyBeforeDays()
	{
        AuroraAccessToken token = session.getAccessToken();
		return token.getNotifyBeforeDays();
	}
	
	/**
	 * Password is temporary.
     *
     * @return true if password is temporary
	 */
	public boolean isTemporaryPassword()
	{
		AuroraAccessToken token = session.getAccessToken();
		return token.isTemporaryPassword();
	}
	
    Date getServiceFlushTime()
	{
		return serviceFlushTime;
	}
	
	/**
	 * Returns the application ID from the login options of this session.
	 *
	 * @return The application ID, or null if there are no login options.
	 */
	public String getAppId()
	{
		// Null until a login has succeeded, or after a reInit on a session that never logged in.
		return (loginOptions!=null) ? loginOptions.getApplicationId():null;
	}
	
	/**
	 * Gets the user name used to create this session.
     *
     * @return Name of the user in this session
	 */
	public String getUserName()
	{
		return (info!=null ? info.getUserName() : null);
	}
	
	/**
	 * Set context parameters based on the current locale id and current aurora access token.
	 */
	public void setContextParameters()
	{
		// Copies this session's locale and current access token into the shared context.
		OpenpagesContext.setLocaleId( this.getLocaleId() );
		OpenpagesContext.setToken( this.getAuroraSession().getAccessToken() );
	}
	
	/**
	 * Set whether or not the session should be maintained and not timeout.
     * Setting this to true will allow sessions to be reused and not
     * timeout until the flag has been changed back to false.
     * 
     *@param flag
	 */
	public void setKeepAlive( boolean flag )
	{
		this.session.setKeepAlive( flag );
	}
    
}
