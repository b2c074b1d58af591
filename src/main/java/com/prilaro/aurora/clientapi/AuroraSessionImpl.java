package com.prilaro.aurora.clientapi;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.admin.AdminClientImpl;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.AssetClientImpl;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.channel.ChannelClientImpl;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClientImpl;
import com.prilaro.aurora.clientapi.rule.RuleClient;
import com.prilaro.aurora.clientapi.rule.RuleClientImpl;
import com.prilaro.aurora.cognos.CognosPortCache;
import com.prilaro.aurora.cognos.MashupServiceCache;
import com.prilaro.aurora.common.AuroraLoginException;
import com.prilaro.aurora.common.AuroraNamingException;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.CWTransactionException;
import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.OPStaticDataInitializer;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.framework.IServiceManager;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.publish.sitegenerator.ISiteGeneratorServiceDelegate;
import com.prilaro.aurora.service.registry.IRegistryServiceDelegate;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.rule.IRuleServiceDelegate;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.aurora.service.security.SecurityServiceException;
import com.prilaro.sdk.i18n.LocaleId;

import java.util.HashMap;
import java.util.Properties;

/**
 * Implementation of AuroraSession.
 */

public class AuroraSessionImpl
	implements AuroraSession
{

	/**
	 * These fields are static, so every new session reassigns them in init and all sessions in the
	 * JVM see the values set last.
	 */
	private static final long    serialVersionUID  = -3512984384108792993L;
	private static String LOOKUP_FACTORY;
	private static String        SECURITY_SERVICE_EJB_NAME;
	private static String        REPOSITORY_SERVICE_EJB_NAME;
	private static String        WORKFLOW_SERVICE_EJB_NAME;
	private static String        TRANSFORMATION_SERVICE_EJB_NAME;
	private static String        SITE_GEN_SERVICE_EJB_NAME;
	private static String        RULE_SERVICE_EJB_NAME;
	private static String		 REGISTRY_SERVICE_EJB_NAME;
	private static String JTA_INITIALCONTEXT_FACTORY;
	private static String JTA_PROVIDER_URL;
	private static String JTA_JNDI_TRANSACTION;
	private Properties env; 
	private HashMap serviceUrls;
	private HashMap serviceCache;
	private HashMap cache;
	private AuroraAccessToken authToken;
	private boolean logoutInProgress = false;	
	private LoginInfo loginInfo;
	private int global_cache_refresh_interval = -1;
	private int session_cache_refresh_interval = -1;
	private boolean useLocalServices = false;
	private Properties connectEnv = new Properties();
	private boolean reInitSecurityService = false;

	/**
	 * constructor.
	 * @param env a property. 
	 */
	public AuroraSessionImpl(Properties env)
	{
		this(env, false);
	}
	
	/**
	 * constructor for property and boolean.
	 * @param env a property.
	 * @param useLocal - uses local services or not. 
	 */
	public AuroraSessionImpl(Properties env, boolean useLocal)
	{
		// Runs before init because init reads the service JNDI names through
		// Environment.getProperty.
		Environment.setup();
		useLocalServices = useLocal;
		init(env);
	}
	

	/**
	 * Initialization method which sets the instance members with default values.
	 * @param env a property.  
	 * 
	 */	
	private void init(Properties env)
	{
		
		this.cache = new HashMap();
		this.serviceUrls = new HashMap();		
		this.serviceCache = new HashMap();
		
		
		// The env must hold aurora.initialcontext.factory: Properties rejects a null value, so
		// line 136 fails when this is absent.
		LOOKUP_FACTORY=env.getProperty("aurora.initialcontext.factory");
		SECURITY_SERVICE_EJB_NAME = Environment.getProperty("reg.aurora.ejb.jndiname.securityservice", "SecurityService");
		serviceUrls.put(SECURITY_SERVICE_EJB_NAME, env.getProperty("url.service.security", "t3://localhost:7001"));		

		REPOSITORY_SERVICE_EJB_NAME = Environment.getProperty("reg.aurora.ejb.jndiname.repositoryservice", "RepositoryService");
		serviceUrls.put(REPOSITORY_SERVICE_EJB_NAME, env.getProperty("url.service.repository", "t3://localhost:7001"));


		WORKFLOW_SERVICE_EJB_NAME = Environment.getProperty("reg.aurora.ejb.jndiname.workflowservice", "WorkflowService");
		serviceUrls.put(WORKFLOW_SERVICE_EJB_NAME, env.getProperty("url.service.workflow", "t3://localhost:7001"));

		TRANSFORMATION_SERVICE_EJB_NAME = Environment.getProperty("reg.aurora.ejb.jndiname.transformationservice", "TransformationService");
		serviceUrls.put(TRANSFORMATION_SERVICE_EJB_NAME, env.getProperty("url.service.transformation", "t3://localhost:7001"));
		
		SITE_GEN_SERVICE_EJB_NAME = Environment.getProperty("reg.aurora.ejb.jndiname.sitegeneratorservice", "SiteGeneratorService");
		serviceUrls.put(SITE_GEN_SERVICE_EJB_NAME, env.getProperty("url.service.sitegenerator", "t3://localhost:7001"));
		
		RULE_SERVICE_EJB_NAME=Environment.getProperty("reg.aurora.ejb.jndiname.ruleservice", "RuleService");
		serviceUrls.put(RULE_SERVICE_EJB_NAME, env.getProperty("url.service.rule", "t3://localhost:7001"));

		REGISTRY_SERVICE_EJB_NAME = Environment.getProperty("reg.aurora.ejb.jndiname.registryservice", "RegistryService");
		
		JTA_JNDI_TRANSACTION = env.getProperty("jndi.jta");				
				
		// Every delegate and the static-data cache connect through this one context, which always
		// points at the security service URL.
		connectEnv.put("java.naming.factory.initial", LOOKUP_FACTORY);
		connectEnv.put("java.naming.provider.url", env.getProperty("url.service.security", "t3://localhost:7001"));
				
		this.env=env;
		
		// Must run last: it reads connectEnv and resolveLookupType, so connectEnv and
		// useLocalServices have to be set first.
		initializeCache();

	}	

	/**
	 * Retrieves the release number property
	 * @return the release number property
	 */	
	public String getReleaseNumber()
	{
		return Environment.getReleaseNumber();
	}	
	
	/**
	 * Retrieves the access token for the authentication.
	 * @return the access token for the authentication.
	 */	
	public AuroraAccessToken getAccessToken()
	{
		return this.authToken;
	}
	
	
	/**
	 * Checks whether the authentication token is valid.
	 * @throws AuroraSessionException the exception
	 */	
	public void ping() throws AuroraSessionException
	{
		this.checkAuthToken();
		
	}
	
	/**
	 * Retrieves the expiry date of the authentication token.
	 * @return the expiry date
	 */
	public long getExpiresAt()
	{
		if (this.authToken == null)
		{
			// 0 means no token is held, for example before login or after logout.
			return 0;
		}
		else
			return this.authToken.getExpiresAt();
		
	}
	/**
	 * Retrieves the getInitialContextFactory property.
	 * @return getInitialContextFactory property.
	 */
	public String getInitialContextFactory()
	{
		return LOOKUP_FACTORY;
	}
	/**
	 * Retrieves the serviceUrls for security servie EJB.
	 * @return the serviceUrls for security servie EJB.
	 */
	public String getSecurityServiceURL()
	{
		return (String)this.serviceUrls.get(SECURITY_SERVICE_EJB_NAME);
	}

	/**
	 * Retrieves the serviceUrls for repository servie EJB.
	 * @return the serviceUrls for repository servie EJB.
	 */
	public String getRepositoryServiceURL()
	{
		return (String)this.serviceUrls.get(REPOSITORY_SERVICE_EJB_NAME);
	}
	
	/**
	 * Retrieves the serviceUrls for workflow service EJB.
	 * @returns the serviceUrls for workflow service EJB.
	 */
	public String getWorkflowServiceURL()
	{
		return (String)this.serviceUrls.get(WORKFLOW_SERVICE_EJB_NAME);
	}

	/**
	 * Retrieves the serviceUrls for transformation service EJB.
	 * @return the serviceUrls for transformation service EJB.
	 */
	public String getTransformationServiceURL()
	{
		return (String)this.serviceUrls.get(TRANSFORMATION_SERVICE_EJB_NAME);
	}

	/**
	 * Retrieves the serviceUrls for site generator service EJB.
	 * @return the serviceUrls for site generator service EJB.
	 */
	public String getSiteGeneratorServiceURL()
	{
		return (String)this.serviceUrls.get(SITE_GEN_SERVICE_EJB_NAME);
	}

	/**
	 * Retrieves the serviceUrls for rule service EJB.
	 * @return the rule service URL.
	 */
	public String getRuleServiceURL()
	{
		return (String)this.serviceUrls.get(RULE_SERVICE_EJB_NAME);
	}
	
	
	/**
	 * Returns the value for the environment property identified by the given key.
	 * @param key 
	 * @return the environment properties.
	 */
	public String getEnvironmentProperty(String key)
	{
		return this.env.getProperty(key);
	}
	
	/**
	 * Returns the value for the environment property identified by the given key.
	 * @param default value.
	 * @return the environment properties.
	 */
	public String getEnvironmentProperty(String key, String defaultValue)
	{
		String val = this.env.getProperty(key);

		if (val == null)
		{
			return defaultValue;
		}
		else
			return val;
	}
	
	/**
	 * Sets the interval that the system-level caches are refreshed.
	 * @param minutes - the time in minutes between cache refreshes.
	 */
	public void setGlobalCacheRefreshInterval(int minutes)
	{
		this.global_cache_refresh_interval=minutes;

		// The caches take seconds, so 5 minutes becomes 300. These caches are static and shared by
		// every session.
		AssetTypeCache.setRefreshInterval(minutes*60);
		ContentTypeCache.setRefreshInterval(minutes*60);
		BundleDefinitionCache.setRefreshInterval(minutes*60);
		
	}
	
	/**
	 * Retrieves the interval that the system level caches are refreshed.
	 * @retrun global cache refresh interval
	 */
	public int getGlobalCacheRefreshInterval()
	{
		return this.global_cache_refresh_interval;
	}
	
	/**
	 * Sets the interval that the user-level caches are refreshed.
	 * @param seconds the time in seconds between cache refreshes.
	 */
	public void setSessionCacheRefreshInterval(int seconds)
	{
		this.session_cache_refresh_interval = seconds;
	}
	
	/**
	 * Retrieves the interval that the user-level caches are refreshed.
	 * @return session cache refresh interval.
	 */
	public int getSessionCacheRefreshInterval()
	{
		return this.session_cache_refresh_interval;
	}
	
	/**
	 * Sets the JTA JNDI name.
	 * @param name the JTA JNDI name.
	 */
	public void setJTAJndiName(String name)
	{
		JTA_JNDI_TRANSACTION = name;
	}
	
	/**
	 * Indicates if the client session is running in "local" mode or in "remote" mode.
	 * @return false for a "remote" session, true for a "local" session.
	 */
	public boolean isUseLocalService()
	{
		return useLocalServices;
	}
	
	/**
	 * Checks whether the authentication token is valid.
	 * @throws AuroraSessionException the exception.
	 */
	
	public synchronized void checkAuthToken()throws AuroraSessionException
	{
		// Skipped while logging out so that a token cleared by logout does not trigger a fresh
		// login.
		if (!logoutInProgress) // don't check authtoken if we're in logout processing 
		{
			if (this.authToken == null || !this.authToken.isValid())
			{
				// Logs in again with the stored credentials. With no stored LoginInfo, login
				// throws session.login.null.
				login(this.loginInfo);
			}								
		}
	}

	/**
	 *  - establishes a connection to the Aurora Filesystem as the designated user.
	 * @param loginInfo - the LoginInfo object that provides the user's credentials.
	 * @throws AuroraSessionException the AuroraSessionException.
	 */
	
	public void login(LoginInfo loginInfo) throws AuroraSessionException
	{
		if (loginInfo == null)
		{
			throw new AuroraSessionException("session.login.null", (Throwable)null);
		}

		ISecurityServiceDelegate securityService = null;

		try
		{
			// Passes false so the token is not checked here, which would call login again.
			securityService = this.getSecurityService(false);
			this.authToken =securityService.login(loginInfo);
			this.loginInfo = loginInfo;
			// Makes the next getSecurityService call build a new delegate carrying the new token.
			this.reInitSecurityService = true;

			try {
				//Retrieve the user from the cache. If it is in the cache and has null lock type and it is locked on server then change user in the
				//cached. If cache does have a user's data and its lock type changed then in the cache too update it.
				if (UserGroupCache.getCache().isLoaded()) {
					UserVO cachedUser = UserGroupCache.getUser(loginInfo.getUsername());
					// Refreshes the cached user only when the lock type changed, including null to
					// non-null. If both are null, nothing happens.
					if (cachedUser != null && ((cachedUser.getLockType() == null && this.authToken.getLockType() != null) || (cachedUser.getLockType() != null && !cachedUser.getLockType().equals(this.authToken.getLockType())))) {
						cachedUser.setLockType(this.authToken.getLockType());
						UserGroupCache.getCache().doRefresh(3, cachedUser);
					}
				}
			} catch(Exception ex) {
				// The token and LoginInfo are already stored when this is thrown.
				throw new AuroraSessionException("session.no.logon", ex);
			}

		}
		catch (AuroraNamingException sle)
		{
			throw new AuroraSessionException("session.no.connect", (Throwable)sle);
		}catch (AuroraLoginException exception) {
				// Only a -5003 failure with locking on and the attempt count at or over the
				// maximum takes this path. Every other login failure is rethrown as is at the end.
				if(exception.getExceptionCodeNumber() == -5003 && exception.getIsLockingOn() && exception.getAttempt() >= exception.getMaxAllowedAttmepts()) {
					//Executed when locking is on and the failed login attempts have reached the allowed maximum.
					
					try {
						//Reload the user from the security service and refresh it in the cache so the cache reflects the lock.
						if (UserGroupCache.getCache().isLoaded()) {
							ActorVO user = (UserVO)securityService.getUser(loginInfo.getUsername());
							// Reloads the user from the server so the cached copy shows the lock.
							UserGroupCache.getCache().doRefresh(3, user);
						}
					} catch(Exception ex) {
						throw new AuroraSessionException("session.no.logon", ex);
					}
					
					Exception loginEx = new AuroraLoginException(-5005);
					throw new AuroraSessionException(loginEx);
			}
			throw new AuroraSessionException(exception);
		}
		catch (SecurityServiceException sse)
		{
			throw new AuroraSessionException("session.no.logon", (Throwable)sse);
		}
		catch (Exception e)
		{
			throw new AuroraSessionException("session.unknown", (Throwable)e);
		}
	}
	
	/**
	 * log out from the Aurora FileSystem.
	 */
	public void logout()
	{
		// Set before the keep-alive check. On the early return it stays true, so
		// setKeepAlive(false) can finish the logout later.
		this.logoutInProgress = true;
		if (this.authToken == null || this.authToken.getKeepAlive()) {
			 // This return comes before the try, so the finally block does not run and token,
			 // LoginInfo and caches are kept.
			 return; //no token or keep alive is enabled so do nothing
		}
		try
		{
			try
			{
				if (this.authToken != null)// don't have authToken? don't even bother
				{
					ISecurityServiceDelegate secSrv = (ISecurityServiceDelegate)serviceCache.get(SECURITY_SERVICE_EJB_NAME);
					if ((secSrv == null || this.reInitSecurityService) && this.connectEnv != null && this.connectEnv.get("java.naming.provider.url") != null)
					{
						// only get secSrv if a provider url is configured; the one cached at log-in carries no token
						secSrv = this.getSecurityService(false);
					}
						
					if (secSrv != null) {
						secSrv.logout();
					}
				}
			}		
			catch (Exception e)
			{
				// nothing to be done
			}
			if(this.authToken != null) {
				// Both caches are keyed by the token id as a string.
				CognosPortCache.removeCognosPort(String.valueOf(this.authToken.getTokenId()));
				MashupServiceCache.removeMashupService(String.valueOf(this.authToken.getTokenId()));
			}
		}
		catch (Exception e)
		{
			return;
		}
		finally
		{
			// Always clean everything.
			this.authToken = null;
			this.loginInfo = null;
			// Both maps are null after a completed logout. Client and delegate getters need them,
			// so the session cannot serve them again.
			this.cache = null;
			this.serviceCache = null;
			this.logoutInProgress=false;
		}
		
	}
	
	/**
	 * Sets a new locale on the session. Any data is translated into this new locale 
	 * and all system messages are presented in the new locale.
	 * @param a locale id.
	 */
	public synchronized  void changeLocale(LocaleId localeId)
	{
		// Needs a token; with none this throws NullPointerException.
		this.authToken.setLocaleId(localeId);
		if (this.serviceCache != null) {
			// Drops every cached delegate, so each one is rebuilt on next use with the token's new
			// locale.
			serviceCache.clear();
		}

	}
	
	/**
	 * Resolves the lookup type, either local or remote.
	 * @return the lookup type.
	 */
	private int resolveLookupType()
	{
		if (this.useLocalServices)
		{
			// 1 selects local services and 2 remote; the value goes to ServiceDelegateFactory and
			// OPStaticDataInitializer.
			return 1;
		}
		else
			return 2;
	}
	
	/**
	 * Gets the securityServiceDelegate. .
	 * @return the securityServiceDelegate.
	 * @throws AuroraSessionException the AuroraSessionException.
	 * @throws AuroraNamingException the AuroraNamingException.
	 */
	public synchronized ISecurityServiceDelegate getSecurityService() throws AuroraSessionException, AuroraNamingException
	{
		return this.getSecurityService(true);
	}
	
	/**
	 * Gets the getSecurityService.
	 * @param checkAuthToken
	 * @return the securityServiceDelegate.
	 * @throws AuroraSessionException the AuroraSessionException.
	 * @throws AuroraNamingException the AuroraNamingException.
	 */
	synchronized ISecurityServiceDelegate getSecurityService(boolean checkAuthToken) throws AuroraSessionException, AuroraNamingException
	{
		if (checkAuthToken) {
			checkAuthToken();
		}
		ISecurityServiceDelegate service = (ISecurityServiceDelegate)this.serviceCache.get(SECURITY_SERVICE_EJB_NAME);
		// Rebuilt once after each login because of reInitSecurityService. Other delegates are only
		// built when missing.
		if (service == null || reInitSecurityService)
		{
			service = (ISecurityServiceDelegate)ServiceDelegateFactory.getDelegate(getAccessToken(), ISecurityServiceDelegate.class, this.resolveLookupType(), connectEnv);
			this.serviceCache.put(SECURITY_SERVICE_EJB_NAME, service);
			this.reInitSecurityService = false;
		}
		return service;
	}
	
	/**
	 * Gets the repositoryServiceDelegate.
	 * @return the repositoryServiceDelegate.
	 * @throws AuroraSessionException the AuroraSessionException.
	 * @throws AuroraNamingException the AuroraNamingException.
	 */
	public synchronized IRepositoryServiceDelegate getRepositoryServiceDelegate() throws AuroraSessionException, AuroraNamingException
	{
		this.checkAuthToken();
		IRepositoryServiceDelegate service = (IRepositoryServiceDelegate)this.serviceCache.get(REPOSITORY_SERVICE_EJB_NAME);
		if (service == null)
		{
			service = (IRepositoryServiceDelegate)ServiceDelegateFactory.getDelegate(getAccessToken(), IRepositoryServiceDelegate.class, this.resolveLookupType(), connectEnv);
			this.serviceCache.put(REPOSITORY_SERVICE_EJB_NAME, service);
		}
		return service;
	}
	/**
	 * Gets the siteGeneratorServiceDelegate.
	 * @return the siteGeneratorServiceDelegate.
	 * @throws AuroraSessionException the AuroraSessionException.
	 * @throws AuroraNamingException the AuroraNamingException.
	 */
	public synchronized ISiteGeneratorServiceDelegate getSiteGeneratorService() throws AuroraSessionException, AuroraNamingException
	{
		this.checkAuthToken();
		ISiteGeneratorServiceDelegate service = (ISiteGeneratorServiceDelegate)this.serviceCache.get(SITE_GEN_SERVICE_EJB_NAME);
		if (service == null)
		{
			service = (ISiteGeneratorServiceDelegate)ServiceDelegateFactory.getDelegate(getAccessToken(), ISiteGeneratorServiceDelegate.class, this.resolveLookupType(), connectEnv);
			this.serviceCache.put(SITE_GEN_SERVICE_EJB_NAME, service);
		}
		return service;
	}
	
	/**
	 * Gets the channelclient instance from the cache.
	 * @return the channel client.
	 */
	public ChannelClient getChannelClientInstance() throws AuroraSessionException
	{
		this.checkAuthToken();

		ChannelClient channel = (ChannelClient) getCachedClient(ClientConstants.CHANNEL_CLIENT);
		if (channel == null)
		{
			channel = new ChannelClientImpl(this);

			cache(ClientConstants.CHANNEL_CLIENT, channel);
		}
		return channel;
	}


	/**
	 * Gets the adminclient instance from the cache.
	 * @return the admin client.
	 */
	public synchronized AdminClient getAdminClientInstance() throws AuroraSessionException
	{
		this.checkAuthToken();

		AdminClient admin = (AdminClient) getCachedClient(ClientConstants.ADMIN_CLIENT);
		if (admin == null)
		{
			// The admin client is bound to the actor id of the token held now.
			admin = new AdminClientImpl(this,this.authToken.getActorId());
			cache(ClientConstants.ADMIN_CLIENT, admin);
		}
		return admin;
	}

	/**
	 * Gets the assetclient instance from the cache.
	 * @return the asset client.
	 * @throws AuroraSessionException.
	 */
	public synchronized AssetClient getAssetClientInstance()
		throws AuroraSessionException
	{
		
		this.checkAuthToken();

		AssetClient asset = (AssetClient) getCachedClient(ClientConstants.ASSET_CLIENT);

		if (asset == null)
		{
			asset = new AssetClientImpl(this);
			cache(ClientConstants.ASSET_CLIENT, asset);
		}
		return asset;
	}

	/**
	 * Gets the metadataclient instance from the cache.
	 * @return the metadata client.
	 * @throws AuroraSessionException
	 */
	public synchronized MetadataClient getMetadataClientInstance()
		throws AuroraSessionException
	{
		this.checkAuthToken();

		MetadataClient metadata = (MetadataClient) getCachedClient(ClientConstants.METADATA_CLIENT);

		if (metadata == null)
		{
			metadata = new MetadataClientImpl(this);
			cache(ClientConstants.METADATA_CLIENT, metadata);
		}
		return metadata;
	}

	/**
	 * Gets the ruleclient instance from the cache.
	 * @return the rule client.
	 * @throws AuroraSessionException
	 */
	public synchronized RuleClient getRuleClientInstance()
		throws AuroraSessionException
	{
		this.checkAuthToken();

		RuleClient ruleClient = (RuleClient) getCachedClient(ClientConstants.RULE_CLIENT);

		if (ruleClient == null)
		{
			ruleClient = new RuleClientImpl(this);
			cache(ClientConstants.RULE_CLIENT, ruleClient);
		}
		return ruleClient;
	}

	/**
	 * Gets the ruleServiceDelegate.
	 * @return the ruleServiceDelegate.
	 * @throws AuroraSessionException the AuroraSessionException.
	 * @throws AuroraNamingException the AuroraNamingException.
	 */
	
	public synchronized IRuleServiceDelegate getRuleServiceDelegate() throws AuroraSessionException, AuroraNamingException
	{
		this.checkAuthToken();
		IRuleServiceDelegate service = (IRuleServiceDelegate)this.serviceCache.get(RULE_SERVICE_EJB_NAME);
		if (service == null)
		{
			service = (IRuleServiceDelegate)ServiceDelegateFactory.getDelegate(getAccessToken(), IRuleServiceDelegate.class, this.resolveLookupType(), connectEnv);
			this.serviceCache.put(RULE_SERVICE_EJB_NAME, service);
		}
		return service;
	}

	/**
	 * Returns an RegistryServiceDelegate given an AuroraAccessToken.
	 * @return the IRegistryServiceDelegate.
	 * @throws AuroraSessionException.
	 * @throws AuroraNamingException.
	 */
	public synchronized IRegistryServiceDelegate getRegistryService() throws AuroraSessionException, AuroraNamingException
	{
		// Unlike the other getters this does not check the token, so before login the delegate is
		// built with whatever token is held, possibly null.
		IRegistryServiceDelegate service = (IRegistryServiceDelegate)this.serviceCache.get(REGISTRY_SERVICE_EJB_NAME);
		if (service == null)
		{
			service = (IRegistryServiceDelegate)ServiceDelegateFactory.getDelegate(getAccessToken(), IRegistryServiceDelegate.class, this.resolveLookupType(), connectEnv);
			this.serviceCache.put(REGISTRY_SERVICE_EJB_NAME, service);
		}
		return service;
	}

	/**
	 * Retrievs the transaction object associated with the current session.
	 * @return the CWTransaction.
	 * @throws Exception.
	 */

	public synchronized CWTransaction getCWTransaction() throws Exception
	{
		try {
			// These static fields are overwritten on every call; the provider is the repository
			// service URL.
			this.JTA_INITIALCONTEXT_FACTORY=LOOKUP_FACTORY;
			this.JTA_PROVIDER_URL=this.getRepositoryServiceURL();

			// The JTA name is looked up on the server only while unset and outside unit test mode.
			// Once stored it is static and reused by every session.
			if (this.JTA_JNDI_TRANSACTION == null && System.getProperty("openpages.unit.test.mode") == null) 
			{
				Properties p = new Properties();

				p.put("java.naming.provider.url", this.getRepositoryServiceURL());
				p.put("java.naming.factory.initial", LOOKUP_FACTORY);

				IServiceManager sm = (IServiceManager)ServiceDelegateFactory.getService(IServiceManager.class, p);

				this.JTA_JNDI_TRANSACTION = sm.getJTAJndiName();
			}
		}
		catch (Exception e)
		{
			// Any failure while resolving the JTA name is reported as code -570 with the original
			// exception as cause.
			throw new CWTransactionException(this.authToken, -570, e);
		}

		// In unit test mode with no JTA name set, null is passed as the JNDI name.
		return CWTransaction.getTransaction(JTA_INITIALCONTEXT_FACTORY, JTA_PROVIDER_URL, this.JTA_JNDI_TRANSACTION);
	}

	/**
	 * Returns the logininfo object of the current user.
	 * @return the logininfo.
	 * @throws AuroraSessionException
	 */
	public LoginInfo getLoginInfo()
		throws AuroraSessionException
	{
		return this.loginInfo;
	}
	
	/**
	 * Sets the logininfo object of the current user.
	 *
	 * @param li the logininfo.
	 */
	public void setLoginInfo(LoginInfo li)
		throws AuroraSessionException
	{
		this.loginInfo = li;
	}
	
	/**
	 * Sets the authentication token.
	 *
	 * @param token the access token.
	 */
	public void setToken(AuroraAccessToken token)
		throws AuroraSessionException
	{
		this.authToken = token;
	}
	
	/**
	 * Retrieves the Id of the current session.
	 * @return the actor id 
	 */
	public ActorId getUserId()
	{
		// Only valid after login; with no token this throws NullPointerException.
		return (this.authToken).getActorId();
	}
	
	/**
	 * Caches the object.
	 * @param the key.
	 * @param the value for the key.
	 */
	private void cache(String key, Object value)
	{
		this.cache.put(key, value);
	}
 
	/**
	 * Retrievs the cache.
	 * @param the key.
	 */

	private Object getCachedClient(String key)
	{
		return this.cache.get(key);
	}
	
	/**
	 * Initializes the cache in the system level.
	 */
	public void initializeCache()
	{
		OPStaticDataInitializer.initialize(connectEnv, resolveLookupType(), false);
	}


	/**
	 * cleans the objects.
	 */
	public void finalize()
	{
		try {
			// Logs out when the object is collected. Exceptions are ignored because finalize has
			// no caller to report them to.
			logout();
		}
		catch (Exception ex) {
			 //ignore
		}
	}

	public void setKeepAlive(boolean keepAlive){
		// Needs a token; with none this throws NullPointerException.
		this.authToken.setKeepAlive(keepAlive);
		//Just made keep Alive to false and logoutInProgress flag is true then
		//call logout again because when logout came first time it did not close
		//the session as keepalive flag was true
		if (!this.authToken.getKeepAlive() && logoutInProgress) {
			// Completes a logout that was held back while keep-alive was on.
			logout();
		}
	}

	public boolean getKeepAlive() {
		// Needs a token; with none this throws NullPointerException.
		return this.authToken.getKeepAlive();
	}

}/* End of AuroraSessionImpl.java */
