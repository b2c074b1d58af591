package com.prilaro.sdk;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.util.MiscUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Utility class for handling environment and default settings for the SDK
 */
public class OpenpagesEnv 
{	

    /**
     * Checked and set without synchronization, so concurrent first calls to setup can both run it,
     * and each replaces auroraProps.
     */
    private static boolean globalInitialized = false;

    // server package
    private static String OPENPAGES_SERVER_PACKAGE_NAME = "com.prilaro.aurora";
    /**
     * Loaded reflectively by name, so getServerVersion still works when this class is absent.
     */
    private static String OPENPAGES_SERVER_VERSION_UPDATE_CLASS_NAME = "com.prilaro.aurora.versionupdate.VersionUpdate"; 
    private static String OPENPAGES_SERVER_LOGGING_PACKAGE_NAME = "com.prilaro.aurora.common.logging";
    
    // platform sdk package
    private static String OPENPAGES_PLATFORM_SDK_PACKAGE_NAME = "com.prilaro.sdk";    
    
    /**
     * Null until setup runs. The property getters throw NullPointerException before then, although
     * loading Openpages runs setup.
     */
    protected static Properties auroraProps = null;

    private static Package openpagesServerLoggingPackage;
    private static Package openpagesPlatformSdkPackage;    


    protected OpenpagesEnv()
    {

    }

    /**
     * Initialize the global settings.
     */
    public static void setup()
    {
        // Later calls are no-ops; the flag is never cleared, so properties are not reloaded.
        if (globalInitialized) return; 
        
        Environment.setup();

        auroraProps = new Properties();

        String envResourceName = OPENPAGES_SERVER_PACKAGE_NAME + ".env";
        // Resolves the bundle "com.prilaro.aurora.env". A missing bundle throws
        // MissingResourceException, and the flag stays false, so a later call retries.
        ResourceBundle rb = ResourceBundle.getBundle(envResourceName);
        for(Enumeration e = rb.getKeys(); e.hasMoreElements();)
        {
            String key = (String)e.nextElement();
            String value = rb.getString(key);
            // Copied into a Properties table so addPropperty can later add or override keys.
            auroraProps.setProperty(key, value);
        }
        // Package.getPackage returns null for a package that is not yet defined, and the version
        // getters then fall back to "unknown".
        openpagesServerLoggingPackage = Package.getPackage(OPENPAGES_SERVER_LOGGING_PACKAGE_NAME);
        openpagesPlatformSdkPackage = Package.getPackage(OPENPAGES_PLATFORM_SDK_PACKAGE_NAME);
        
        // Set last, so a failure earlier in setup leaves setup able to run again.
        globalInitialized = true;
        
    }

    /**
     * This method returns the base directory of the current installation.
     * @return the value corresponding to the key <i>openpagesHomeDir</i>.
     */
    public static String getOpenpagesHomeDir()
    {
        return Environment.getOpenpagesHomeDir();
    }

    /**
     * This method returns the OpenPages server version, taken from the
     * VersionUpdate class or, failing that, from the logging package.
     * @return a string containing the OpenPages version.
     */
    public static String getServerVersion() {
        String implementationVersion = null;
        try {
            Class versionUpdateClass = MiscUtil.loadClass(OpenpagesEnv.class.getClass(),
                    OPENPAGES_SERVER_VERSION_UPDATE_CLASS_NAME);
            Method versionMethod = versionUpdateClass.getDeclaredMethod(
                    "getVersionUpdateString", new Class[]{});
            // Invokes a static no-argument method. Any failure, including a missing class or
            // method, falls back to the logging package version.
            implementationVersion = (String) versionMethod.invoke(null, new Object[]{});
        } catch (Exception e) {
            implementationVersion = null;
        }
        
        // Fall back to the version of the logging package if no VersionUpdate is found.
        if (implementationVersion == null)
        { 
            // The result is never null; "unknown" is the last resort.
            if (openpagesServerLoggingPackage != null)
                implementationVersion = openpagesServerLoggingPackage.getImplementationVersion();
            if (implementationVersion == null)
                implementationVersion = "unknown";
        }
        return implementationVersion;
    }

    /**
     * This method returns the current running SDK version based on the
     * implementation version of the SDK package.
     * @return a string containing the OpenPages SDK version.
     */
    public static String getPlatformSdkVersion()
    {
        String implementationVersion = null;
        if (openpagesPlatformSdkPackage != null)
            implementationVersion = openpagesPlatformSdkPackage.getImplementationVersion();
        if (implementationVersion == null)
            implementationVersion = "unknown";
        return implementationVersion;
    }

    /**
     * This method returns the value of the attribute for a corresponding <i>name</i>.
     * @param name the attribute name.
     * @return the attribute value if any or null.
     */
    public static String getAttribute(String name) 
    {
        return getProperty(name);
    }

    /**
     * This method returns the value of the property for a corresponding <i>key</i>.
     * @param key the property name.
     * @return the property value if any or null.
     */
    public static String getProperty(String key)
    {
    	// Returns null for an absent key.
    	return auroraProps.getProperty(key);
    }

    /**
     * This method returns the value of the property for a corresponding <i>name</i>.
     * @param key the property name.
     * @param defaultValue the default value if the property is not found. 
     * @return the property value if any, otherwise the default value.
     */
    public static String getProperty(String key, String defaultValue)
    {
        String val = auroraProps.getProperty(key);
        if(val == null){
            val = defaultValue;
        }
        
        return val;
    }
    
    /**
     * This method retrieves the full list of values 
     * from the property table. 
     * @return a set of all available properties.
     */
    public static Properties getProperties()
    {
        // Returns the live shared table, so changes made by the caller are seen by every
        // getProperty call.
        return auroraProps;
    }

    /**
     * This method retrieves all properties in the property table, 
     * which start with the given prefix.
     * @param prefix a string for filtering the properties.
     * @return the filtered set.
     */
    public static Properties getProperties(String prefix)
    {
        // Returns a copy. The prefix match is case-sensitive, an empty prefix copies every key,
        // and a null prefix throws NullPointerException.
        Properties props = new Properties();
        for(Enumeration e = auroraProps.propertyNames(); e.hasMoreElements();)
        {
            String p = (String) e.nextElement();
            if(p.startsWith(prefix))
                props.put(p, auroraProps.getProperty(p));
        }

        return props;
    }

    /**
     * Adds a property.
     * @param key the property name.
     * @param value the property value.
     */
    protected void addPropperty(String key, String value)
    {
        // An instance method that still changes the static table shared by all callers.
        auroraProps.setProperty(key, value);
    }

    // ------------------------------------------------------------------ //
    // Utility methods
    // ------------------------------------------------------------------ //

    /**
     * Loads a resource via the Class' ClassLoader
     * @param resourceName file name that is accessable as a resource within any class loader.
     * @return InputStream of the file.
     * @throws IOException
     */
    public static InputStream getInputStreamFromResource(String resourceName) throws IOException
    {
        String msg = "Loading \"" + resourceName + "\" ...";
        try
        {
            // The instance exists only to reach this class's class loader.
            OpenpagesEnv tmp = new OpenpagesEnv();
            ClassLoader loader = tmp.getClass().getClassLoader();
            InputStream in = loader.getResourceAsStream(resourceName);
            if(in == null)
                throw new IOException("Resource \"" + resourceName + "\" not found.");
            msg += " DONE.";
            return in;
        }
        catch(Exception e)
        {
            msg += " FAILED.";
            // Non-IO failures become an IOException saying "not found" without the original cause,
            // so callers see only one exception type.
            if (e instanceof IOException)
                throw (IOException) e;
            else 
                throw new IOException("Resource \"" + resourceName + "\" not found.");
        }
    }
}
