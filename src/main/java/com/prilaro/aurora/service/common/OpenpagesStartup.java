/*
 * Brings the application up in a fixed order. It prepares the logs directory and clears migration
 * leftovers, configures logging and the environment, then initializes static data and upgrades the
 * registry properties. Only when started inside the services does it go on to mark services as
 * deployed, start monitors and background threads, encrypt plain-text passwords, set the default
 * locale and check the keystore file. Most steps catch and log their own exceptions, so a failing
 * step does not stop later ones, and startup ends by logging the elapsed time.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.OPStaticDataInitializer;
import com.prilaro.aurora.common.logging.LogUtils;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.logging.StartupLogger;
import com.prilaro.aurora.service.admin.i18n.I18NManager;
import com.prilaro.aurora.service.admin.process.LRPFCleanupThread;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.registry.IRegistryServiceDelegate;
import com.prilaro.aurora.service.repository.event.EventService;
import com.prilaro.aurora.service.security.KeyStoreUtil;
import com.prilaro.aurora.service.util.ConfigurationUtil;
import com.prilaro.aurora.upgrade.RegistryUpgrader;

import java.io.File;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

import javax.naming.Context;

/**
 * Process for initializing the system
 */
public class OpenpagesStartup
{

    private static StartupLogger logger = StartupLogger.getLogger();


    /**
     * Reads the service URL and initial-context factory from AuroraEnv, so it runs only after
     * AuroraEnv.setup in startup.
     */
    private static void initializeStaticData(boolean serviceStartup){
        // Initialize static data
        String serviceUrl = AuroraEnv.getProperty("url.service.repository");
        String ctxFactory = AuroraEnv.getProperty("aurora.initialcontext.factory");
        // remote lookup unless running inside the services
        int lookupType = 2;
        // The values 1 and 2 are the same as J2EEHelper.LOCAL and REMOTE; the chosen one is passed
        // to both the static data initializer and the registry delegate lookup.
        if(serviceStartup) {
            lookupType = 1;
        }
        OPStaticDataInitializer.initialize( serviceUrl , ctxFactory,lookupType , serviceStartup);

        // The same URL and factory become the naming environment for the registry delegate lookup.
        Properties env = new Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, ctxFactory);
        env.put(Context.PROVIDER_URL, serviceUrl);
        upgradeRegistry(lookupType, env);
        
    }

    /**
     * 
     * Upgrade information in the aurora.properties registry object.
     * Note: the property file (aurora.properties) will be updated
     * with the keys in the reg.properties file.
     *
     * 
     */
    private  static void upgradeRegistry(int lookupType, Properties env)
    {
        try {
            IRegistryServiceDelegate registryService = (IRegistryServiceDelegate)ServiceDelegateFactory.getDelegate(
                    null, IRegistryServiceDelegate.class, lookupType, env);

            String aFile = "com/prilaro/aurora/upgrade/upgrade600/reg.properties";

            InputStream is = AuroraEnv.getInputStreamFromResource(aFile);
            // update aurora.properties with reg.properties entries 
            RegistryUpgrader.importEntries(registryService , AuroraEnv.getGlobalPropertiesPath(), is, true, "AURORA Configuration File", false  );   
            // Reloading makes entries just written to the global properties file visible to later
            // AuroraEnv reads.
            AuroraEnv.reloadProps();
        }catch(Exception e){
            // The failure is logged and not rethrown, so startup continues.
            LoggerFactory.getLogger().error("Registry Upgrade Error!",e);
        }
    }

    /**
     * Starts up the Aurora Application
     *
     * @throws Exception
     */
    public static void startup(boolean serviceStartup) throws Exception
    {

        logger.info("");
        logger.info("Initializing OpenPages Application modules ...");
        logger.info(logger.divider());

        long startedAt = System.currentTimeMillis();

        // make sure the logs directory exists
        try
        {
            logger.info("");
            logger.info("Setting up the logging sub-system.");
            // The directory is created here, before LogUtils.configure runs further down.
            File logsDir = new File(AuroraEnv.getOpenpagesHomeDir() + "/aurora/logs");
            if (!logsDir.isDirectory())
                logsDir.mkdir();
        }
        catch (Exception e)
        {
            LoggerFactory.getLogger().error("Startup error:", e);
        }

        // delete migration temporary directory
        deleteMigrationTempDir(new File("environment-migration"));

        LogUtils.configure();

        logger.info("Setting up environment variables.");
        AuroraEnv.setup();

        // Initialize static data library
        initializeStaticData(serviceStartup);

        // Everything in this block runs only for startup inside the services; otherwise only the
        // common steps and the timing run.
        if (serviceStartup)
        {
            PersistenceManager.setServicesDeployed();

            logger.info("Setting up system monitors.");
            EventService.init();

            // start up the background threads
            try
            {
                // A failure to start the threads is printed to the console, and startup continues.
                ThreadManager.startupThreads();
            }
            catch (Exception e)
            {
                System.out.println("ERROR starting threads!!!");
                e.printStackTrace();
            }

            // start the LRPF cleanup thread
            (new LRPFCleanupThread()).start();

            // encrypt passwords that are in plain text
            try 
            {
                String[] ENCRYPTED_PROP_NAMES = { 
                   "database.PASSWORD", 
                   "security.system.password" 
                };
                
                // Rewrites the listed keys of the global properties file in encrypted form using
                // the keystore settings, then reloads so AuroraEnv serves the updated file.
                ConfigurationUtil.encryptPropertyFile(AuroraEnv.getGlobalPropertiesPath(), ENCRYPTED_PROP_NAMES, KeyStoreUtil.getKeyStoreProperties());
                AuroraEnv.reloadProps();
            }
            catch (Exception e)
            {
                LoggerFactory.getLogger().error("Startup error:", e);
            }
            
            try
            {
                // The search-user credentials key in the JAAS config file aurora_auth.config gets
                // the same treatment, but no properties reload follows this one.
                String[] AUTH_ENCRYPTED_PROP_NAMES = {"security.search.user.credentials"};
                ConfigurationUtil.encryptJAASConfigFile(AuroraEnv.getOpenpagesHomeDir()+"/aurora/conf/aurora_auth.config", AUTH_ENCRYPTED_PROP_NAMES, KeyStoreUtil.getKeyStoreProperties());
            }
            catch (Exception e)
            {
                LoggerFactory.getLogger().error("Startup error:", e);
            }
            
            // initialize the default locale
            try
            {
                 logger.info("Setting up the default locale of the system.");
                 I18NManager i18nMgr = new I18NManager(null);
                 i18nMgr.setupDefaultLocale();
            }
            catch (Exception e)
            {
                LoggerFactory.getLogger().error("Startup error:", e);
            }
            
            //test if the keystore file is missing
            String locationpathKey = "/OpenPages/Common/Security/KeyStore/Current/Location";
            // The keystore location comes from the registry in decrypted form; a null or empty
            // value skips the check.
            String loc = AuroraRegistry.getDecryptedValue(locationpathKey, null);
            if (loc != null && !loc.isEmpty()) {
                File f = new File(loc);
                if (!f.exists()) {
                    // A missing keystore file is only logged; startup is not stopped.
                    logger.error(MessageFormat.format("The encryption keystore file does not exist : {0}", loc));
                }
            }
        }

        long timeTaken = System.currentTimeMillis() - startedAt;
        // Integer division drops sub-second time: 125,400 ms gives 125 s, shown as "2 min 5 sec",
        // while 45,000 ms gives just "45 sec".
        int totalSeconds = new Long(timeTaken / 1000).intValue();
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        logger.info("");
        logger.info("Total time = " + ((minutes > 0) ? minutes + " min " : "") + seconds + " sec");
        logger.info("");
        logger.info("Completed initializing OpenPages Application modules.");
        logger.info(logger.divider());
    }

    /**
     * Recursively delete the migration temp directory, then delete the
     * object manager export filter file.
     *
     * @param directory the directory
     */
    public static void deleteMigrationTempDir(File directory)
    {
        // Files and directories alike are removed: children are deleted depth-first, so each
        // directory is empty before its own delete, and a path that does not exist just falls
        // through.
        if (directory.exists() && directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                deleteMigrationTempDir(new File(directory, children[i]));
            }
        }
        // The directory should be empty now.
        directory.delete(); // delete the directory

        // This check runs in every recursive call; the first call to find the file deletes it, and
        // later ones find nothing.
        File omFilterFile = new File(AuroraEnv.getOpenpagesHomeDir() + "/ObjectManagerExportFilters.xml");
        if (omFilterFile.exists()) {
            omFilterFile.delete();
        }
    }
}
