/*
 * Loads the server's static data and caches in a fixed order, guarded by a static flag. First it
 * gets service delegates and logs in as an internal system user to get an access token. Then it
 * loads a fixed list of built-in caches and instantiates every global cache listed in an XML cache
 * configuration. It also starts cache synchronization and, on a services server, the RT definition
 * cache and RPS status refresher. Most steps have their own try block, so a failure is logged and
 * marks the run incomplete while later steps still run. The flag becomes true only when every step
 * succeeded, so any error makes the next call repeat the sequence.
 */
package com.prilaro.aurora.common;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.cache.CacheListenerNotifier;
import com.prilaro.aurora.cache.CacheMessageProcessor;
import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.cache.FileExtensionCache;
import com.prilaro.aurora.cache.MimeTypeCache;
import com.prilaro.aurora.common.logging.StartupLogger;
import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.service.admin.rps.RPSUtil;
import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.persistence.rps.RTRuntimeException;
import com.prilaro.aurora.service.persistence.rps.RTSqlGenerator;
import com.prilaro.aurora.service.registry.IRegistryServiceDelegate;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.profile.PropertyEncryptDecryptProcess;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.EncryptionModuleCache;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.aurora.service.security.InternalLoginInfo;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.admin.currency.CurrencyCache;
import com.prilaro.sdk.admin.currency.CurrencyHelper;
import com.prilaro.sdk.admin.currency.CurrencyOptions;
import com.prilaro.sdk.admin.currency.ExchangeRateOptions;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileCache;
import com.prilaro.sdk.cache.AbstractCache;
import com.prilaro.sdk.cache.CacheConfig;
import com.prilaro.sdk.cache.CacheConfigs;
import com.prilaro.sdk.cache.SetupParams;
import com.prilaro.sdk.metadata.ContentTypeAssociationCache;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinitionCache;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class OPStaticDataInitializer {
    
    /**
     * True only after a run in which every step succeeded, or after setInitialized; while true,
     * initialize returns at once without logging anything.
     */
    private static boolean initialized = false;
    /**
     * Holds ids of the form "CACHE:" plus cache id for global caches whose setup returned without
     * error; it survives across calls, so a retry after a partial failure skips those caches.
     */
    private static List modulesInitializedCorrectly = new ArrayList();

    /**
     * Builds the JNDI environment from the factory class name and provider url, then hands it to
     * the Properties overload; the same two values are later passed on to the cache synchronizer.
     */
    public static void initialize(String serviceUrl, String initCtxFactory,
            int lookupType, boolean isServicesServer) {
        
        Properties env = new Properties();
        env.put("java.naming.factory.initial", initCtxFactory);
        env.put("java.naming.provider.url", serviceUrl);
                
        initialize(env, lookupType, isServicesServer);
    }
    
    /**
     * lookupType and env are passed unchanged to every ServiceDelegateFactory call;
     * isServicesServer enables the steps that apply only inside the services process, such as
     * local-JVM mode, the persistence handler, the encryption module cache, the RT definition
     * cache and the RPS refresher.
     */
    public static void initialize(Properties env, int lookupType, 
            boolean isServicesServer) {
        
        // Only a fully successful earlier run stops a repeat; after a run with any error the whole
        // sequence runs again.
        if (initialized) {
            return;
        }
        
        StartupLogger logger = StartupLogger.getLogger();
        
        logger.info("");
        logger.info("");
        logger.info(logger.divider());
        logger.info("OpenPages STARTUP: start");
        logger.info(logger.divider());
        logger.info("");
        
        
        // Sets the cache configuration location to a classpath resource unless the caller already
        // set it; getCacheConfigStream reads this property later.
        if (System.getProperty("openpages.cache.config") == null) {
            System.setProperty("openpages.cache.config",
                    "com/prilaro/aurora/cache/opx-cache-config.xml");
        }
        
        //Indicate if we are initializing a server process from within the same
        //JVM...
        if (isServicesServer) {
            AuroraEnv.setLocalJVM(true);
        }
        
        // Cleared by any failing step and copied into initialized only at the end of the try
        // block.
        boolean allDataInitialized = true;
        
        // Starts null, so the first admin and security delegates are created without a token.
        AuroraAccessToken accessToken = null;
        
        try {
         
            ISecurityServiceDelegate secSrv = null;
            IRepositoryServiceDelegate repoSrv = null;
            IRegistryServiceDelegate regSrv = null;
            IAdminServiceDelegate adminSrv = null;

            //First we obtain internal admin service delegate to bootstrap the
            //metadata and object profiles
            logger.info("Loading bootstap data ...");
            // A failure here is logged but not fatal; the token block below replaces adminSrv
            // anyway if it succeeds.
            try {
                adminSrv = (IAdminServiceDelegate) 
                    ServiceDelegateFactory.getDelegate(accessToken,
                            IAdminServiceDelegate.class, lookupType, env);
                
                // Hands the admin delegate to AuroraException before any other service is
                // contacted.
                AuroraException.initialize(adminSrv);
                
            } catch (Exception e) {
                allDataInitialized = false;
                logError(logger, "Initialization error:", e);
            }
            
            //Obtain a valid token to continue object creation and
            //also obtain the remaining of the server service delegates...
            logger.info("Connecting to the OPX services ...");
            // Unlike the other steps this block is fatal: without a token and these delegates the
            // run cannot continue.
            try {
                
                secSrv = (ISecurityServiceDelegate) 
                    ServiceDelegateFactory.getDelegate(accessToken,
                            ISecurityServiceDelegate.class, lookupType, env);
                
                //Log in as the internal system user with a fake login
                //just to get the access token we need for bootstraping caches.
                final String ALREADY_LOGGED_IN_PSWD = 
                    "y2dVM1pHfLNVDkr2fTCLHg==";
                InternalLoginInfo loginInfo = new InternalLoginInfo("OPSystem", 
                        ALREADY_LOGGED_IN_PSWD);
                loginInfo.setIsFake(true);
                // The returned token is used for every delegate created afterwards, including a
                // second admin delegate that replaces the tokenless one from the bootstrap step.
                accessToken = secSrv.login(loginInfo);
                
                //Get a new instance of the serive delegate object, this time
                //with an access token and use it to create the service
                //delegates we are going to startup the caches with
                secSrv = (ISecurityServiceDelegate) 
                    ServiceDelegateFactory.getDelegate(accessToken,
                            ISecurityServiceDelegate.class, lookupType, env);
                
                adminSrv = (IAdminServiceDelegate) 
                    ServiceDelegateFactory.getDelegate(accessToken,
                            IAdminServiceDelegate.class, lookupType, env);
                
                regSrv = (IRegistryServiceDelegate)
                    ServiceDelegateFactory.getDelegate(accessToken,
                            IRegistryServiceDelegate.class, lookupType, env);
                
            } catch (Exception e) {
                allDataInitialized = false;
                logError(logger, "Initialization error:", e);
                // Rethrowing skips every later step; the outer catch logs it, reports startup
                // completed with errors and leaves initialized false.
                throw new RuntimeException(e);
            }
            
            // A missing repository delegate is not fatal, but every cache in the repoSrv block is
            // then skipped and null is passed to ObjectProfileCache and to the global caches.
            try {
                repoSrv = (IRepositoryServiceDelegate)
                    ServiceDelegateFactory.getDelegate(accessToken,
                            IRepositoryServiceDelegate.class, lookupType, env);
            } catch (Exception e) {
                allDataInitialized = false;
                logError(logger, "Initialization error:", e);
            }
            
            logger.info("Loading persistence modules ...");
            if (isServicesServer) {
                try {
                    // Called with two nulls; any Throwable it raises, even an exception thrown by
                    // design, counts as a handler initialization error.
                    PersistenceExceptionHandler.throwAuroraException(null,
                            null);
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, 
                            "Persistence Exception Handler initialization " +
                                "error:", t);
                }
            }
            
            logger.info("Loading global caches ...");
            
            if (isServicesServer) {
                // Not inside its own try, so a failure here falls to the outer catch and ends the
                // run.
                EncryptionModuleCache.init();
            }
            
            //Now load the built-in caches so we bootstrap all the data we
            //most frequently require during the creation of the remaining
            //of the caches.
            if (repoSrv != null) {
                
                // ContentTypeAssociationCache takes its delegate from a map under the key
                // "service" instead of as an argument.
                HashMap repoSrvMap = new HashMap();
                repoSrvMap.put("service", repoSrv);
                
                logger.info("Loading cache: " +
                        BundleDefinitionCache.class.getName());
                // Each of these caches is given the delegate and the number 1800, then read once
                // so its data is fetched during startup; initialize sits outside the try, so its
                // failure ends the run through the outer catch.
                BundleDefinitionCache.initialize(repoSrv, 1800);
                try {
                    BundleDefinitionCache.getBundleDefinitions();
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache load error:", t);
                }
                
                logger.info("Loading cache: " +
                        AssetTypeCache.class.getName());
                AssetTypeCache.initialize(repoSrv, 1800);
                try {
                    AssetTypeCache.getAssetTypes();
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache load error:", t);
                }
                
                logger.info("Loading cache: " +
                        ComputationHandlerDefinitionCache.class.getName());
                // Same pattern as above, but init takes only the delegate.
                ComputationHandlerDefinitionCache.init(repoSrv);
                try {
                    ComputationHandlerDefinitionCache.getHandlerDefinitions();
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache load error:", t);
                }
                
                try {
                    logger.info("Loading cache: " +
                            MetadataCache.class.getName());
                    // Here loading happens in a single call inside the try, with no delegate
                    // passed.
                    MetadataCache.loadCache();
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache load error:", t);
                }
                
                logger.info("Loading cache: " +
                        ContentTypeCache.class.getName());
                ContentTypeCache.initialize(repoSrv, 1800);
                try {
                    ContentTypeCache.getContentTypes();
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache load error:", t);
                }
                
                logger.info("Loading cache: " +
                        ContentTypeAssociationCache.class.getName());
                ContentTypeAssociationCache.init(repoSrvMap);
                try {
                    ContentTypeAssociationCache.getAllRelations();
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache load error:", t);
                }
                
                logger.info("Loading cache: " +
                        MimeTypeCache.class.getName());
                MimeTypeCache.initialize(repoSrv, 1800);
                try {
                    MimeTypeCache.getMimeTypes();
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache load error:", t);
                }
                
                logger.info("Loading cache: " +
                        FileExtensionCache.class.getName());
                FileExtensionCache.initialize(repoSrv, 1800);
                try {
                    FileExtensionCache.getFileExtensions();
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache load error:", t);
                }
            }
            
            if (adminSrv != null) {
                
                Map admSrvMap = new HashMap();
                admSrvMap.put("service", adminSrv);
                
                logger.info("Loading cache: " +
                        ObjectProfileCache.class.getName());
                
                // ObjectProfileCache gets both delegates in one map: admin under "service" and
                // repository under the repository interface name, which is null if that delegate
                // could not be obtained.
                HashMap objectProfileMap = new HashMap();
                objectProfileMap.put("service", adminSrv);
                objectProfileMap.put(IRepositoryServiceDelegate.class.getName(),
                        repoSrv);
                
                try {
                    // init and getProfiles share one try, so a failing init also skips the profile
                    // read.
                    ObjectProfileCache.init(objectProfileMap);
                    ObjectProfileCache.getProfiles();
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache load error:", t);
                }
                
                try {
                    logger.info("Loading cache: " +
                            ErrorMessageCache.class.getName());
                    // Only initialized here, not read.
                    ErrorMessageCache.init(adminSrv);
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache load error:", t);
                }
                
                try {
                    logger.info("Loading cache: " +
                            CurrencyCache.class.getName());
                    CurrencyCache.init(adminSrv);
                    // Reads currencies and exchange rates with default option objects so both are
                    // fetched at startup; a failure in either marks the run incomplete.
                    CurrencyCache.getCurrencies(new CurrencyOptions());
                    CurrencyHelper.getExchangeRates(new ExchangeRateOptions());
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache load error:", t);
                }
            }
                        
            // Sets up every global cache named in the XML configuration with all four delegates; a
            // false result only marks the run incomplete and does not stop the steps below.
            boolean isSetup = loadGlobalCaches(logger, adminSrv, regSrv,
                    secSrv, repoSrv);
            if (!isSetup) {
                allDataInitialized = false;
            }
            
            // Synchronizers start only when the unit test mode property is absent.
            if (System.getProperty("openpages.unit.test.mode") == null) {
                
                try {
                    logger.info("Loading cache synchronizers ...");
                    // The synchronizer receives the JNDI factory, url and lookup type under its
                    // own key names, the same connection settings used for the delegates above.
                    Map cacheEnv = new HashMap();
                    cacheEnv.put("SERVICE_ICF", 
                            env.getProperty("java.naming.factory.initial"));
                    cacheEnv.put("SERVICE_URL",
                            env.getProperty("java.naming.provider.url"));
                    cacheEnv.put("SERVICE_LOOKUP_TYPE", new Integer(
                            lookupType));
                    CacheMessageProcessor.startCacheSynchronizer(cacheEnv);
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache Synchronizer error:", t);
                }
                
                try {
                    CacheListenerNotifier.initSynchronizer();
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "Cache Synchronizer error:", t);
                }
            }
            
            //Now attempt to load the RT Definition Cache
            if (isServicesServer) {
                try {
                    logger.info("Loading RT Definition cache ...");
                    RTDefinitionCache.init();
                    RTSqlGenerator.init();
                    // Reads one table right after init, so load errors reach the catches below
                    // during startup.
                    RTDefinitionCache.getTable(new ContentTypeId(2L));
                } catch (RTRuntimeException re) {
                    //Error codes -3620 and -3621 are tolerated at startup
                    if (re.getErrorCode() != -3620
                        &&
                        re.getErrorCode() != -3621) {
                        
                        // Any other RT error code marks the run incomplete; the two listed codes
                        // leave the run counted as successful and are not logged.
                        allDataInitialized = false;
                        logError(logger, "RT Defintion Cache error:", re);
                    }
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "RT Defintion Cache Init error:", t);
                }
            }
            
            //Startup the RPS Status Refresher:
            if (isServicesServer) {
                try {
                    logger.info("Starting RPS status synchronizer ...");
                    // Called even when adminSrv or regSrv is null; whatever it throws is logged.
                    RPSUtil.startRefresher(adminSrv, regSrv);
                } catch (Throwable t) {
                    allDataInitialized = false;
                    logError(logger, "RPS Synchronizer Init error:", t);
                }
                
                // Outside any inner try, so a throw here reaches the outer catch, skips the
                // completed log and leaves initialized false.
                PropertyEncryptDecryptProcess.checkForFailures(accessToken);
            }
            
            // The only place the flag is set from a run, and only when the block above ran to its
            // end.
            initialized = allDataInitialized;
            
            logger.info("");
            logger.info(logger.divider());
            logger.info("OpenPages STARTUP: completed");
            logger.info(logger.divider());
            
        } catch (Throwable t) {
            
            // Reached when a step outside its own try throws or the token step rethrows;
            // initialized keeps its previous value.
            logError(logger, "Cache loading error!", t);
            
            logger.info("");
            logger.info(logger.divider());
            logger.info("OpenPages STARTUP: completed with ERRORS.");
            logger.info(logger.divider());
            
        }
    }
    
    /**
     * Reads the cache configuration, builds one SetupParams holding the config and the four
     * delegates keyed by interface name, and for each entry marked global instantiates the class
     * named by its cache id. Returns false if the configuration could not be loaded or any global
     * cache setup threw.
     */
    private static boolean loadGlobalCaches(StartupLogger logger,
            IAdminServiceDelegate adminSrv, IRegistryServiceDelegate regSrv,
            ISecurityServiceDelegate secSrv,
            IRepositoryServiceDelegate repoSrv) {
        
        boolean allDataInitialized = true;

        try {
            
            SetupParams setupParams = new SetupParams();
            InputStream configStream = getCacheConfigStream();
            CacheConfigs config = CacheConfigs.load(configStream);
            
            // Close errors are ignored; the stream is not needed after CacheConfigs.load.
            try { configStream.close(); } catch (Exception ee) {}
            
            setupParams.setCacheConfig(config);
            setupParams.setService(IAdminServiceDelegate.class.getName(), 
                    adminSrv);
            setupParams.setService(IRegistryServiceDelegate.class.getName(), 
                    regSrv);
            setupParams.setService(ISecurityServiceDelegate.class.getName(),
                    secSrv);
            setupParams.setService(IRepositoryServiceDelegate.class.getName(),
                    repoSrv);
            
            List cacheConfigs = config.getAllConfigs();
            for (int i = 0; i < cacheConfigs.size(); i++) {
                
                CacheConfig cacheConfig = (CacheConfig) cacheConfigs.get(i);
                // Entries not marked global are skipped entirely and never recorded.
                if (cacheConfig.isGlobalCache()) {
                    
                    // The CACHE: prefix is what modulesInitializedCorrectly stores and checks, so
                    // both the lookup and the add must use setupId.
                    String setupId = "CACHE:" + cacheConfig.getCacheId();
                    
                    if (!modulesInitializedCorrectly.contains(setupId)) {
                    
                        logger.info("Loading cache: " + 
                                cacheConfig.getCacheId()); 
                        
                        try {
                            setupCache(cacheConfig.getCacheId(), setupParams);
                            // Recorded only after setup returns, so a cache whose setup threw is
                            // tried again on the next initialize call.
                            modulesInitializedCorrectly.add(setupId);
                        } catch (Throwable t) {
                            allDataInitialized = false;
                            logError(logger, "CACHE [ID=" + 
                                    cacheConfig.getCacheId() + 
                                        "] setup error:", t);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            allDataInitialized = false;
            logError(logger, "Global Cache loading setup error:", t);
        }
        
        return allDataInitialized;
    }
    
    /**
     * Resolves the configuration in up to three tries: the property value as a file path, then the
     * same string as a classpath resource, then the built-in default resource; an unset property
     * goes straight to the default.
     */
    private static InputStream getCacheConfigStream() throws IOException {
        
        String path = System.getProperty("openpages.cache.config");
        if (path == null) {
            return getDefaultCacheConfigStream();
        }
        
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException fe) {}
        
        try {
            return Environment.getInputStreamFromResource(path);
        } catch (IOException ie) {
            // Only an IOException from the resource lookup falls back to the default; an exception
            // from the default lookup propagates to loadGlobalCaches.
            return getDefaultCacheConfigStream();
        }
    }
    
    private static InputStream getDefaultCacheConfigStream() 
            throws IOException {
        
        String configFile = "com/prilaro/sdk/cache/cache-config.xml";
        return Environment.getInputStreamFromResource(configFile);
    }
    
    /**
     * The configured cache id is used as a fully qualified class name; the class needs an
     * accessible no-argument constructor and must extend AbstractCache, otherwise the resulting
     * exception goes to the caller's per-cache catch.
     */
    private static final void setupCache(String className, SetupParams params)
            throws Exception {
        
        Class c = MiscUtil.loadClass(OPStaticDataInitializer.class,
            className);
        
        AbstractCache cache = (AbstractCache) c.newInstance();
        cache.setup(params);
    }
    
    /**
     * Every startup failure is reported through this method together with its Throwable.
     */
    private static void logError(StartupLogger logger, String msg, 
            Throwable t) {
        logger.error(msg, t);
    }
    
    //Marks the static data as initialized, for processes that initialize
    //their own static data separately from the other modules
    public static void setInitialized() {
        // Loads nothing; it only makes later initialize calls return at once.
        initialized = true;
    }
}
