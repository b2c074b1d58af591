package com.prilaro.aurora.common;

import com.prilaro.aurora.util.MiscUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * The global environment for both the OpenPages EJBs and Servlets.
 * <p>
 * It contains global properties that are required both for the EJB container
 * and the Servlet container.
 */
public class Environment {
	/** OpenPages home directory. */
	private static String openpagesHome = null;
	/** OpenPages instance name. */
	private static String openpagesInstanceName = null;
	/** Global setup is done? */
	private static boolean globalInitialized = false;
	
	/** The name of the package where properties would be loaded from. */
	public static String packageName = "com.prilaro.aurora";
	
	/** The name of the Aurora release update class name. */
	private static String OPENPAGES_SERVER_VERSION_UPDATE_CLASS_NAME = 
		"com.prilaro.aurora.versionupdate.VersionUpdate";
	
	/** The name of the package for Aurora logging facilities. */
	private static String OPENPAGES_SERVER_LOGGING_PACKAGE_NAME = 
		"com.prilaro.aurora.common.logging";
	
	/** The Package for Aurora logging facilities. */
	private static Package openpagesServerLoggingPackage = null;
	
	/** Debug on/off. */
	private static boolean systemDebugOn = false;
	
	/** JVM encoding. */
	private static String jvmEncoding = null;
	
	/** Read the home directory, instance name and encoding from the system properties. */
	static {
		// Falls back to "utf-8" when file.encoding is not set.
		jvmEncoding = System.getProperty("file.encoding", "utf-8");
		
		openpagesHome = System.getProperty("openpages.home", ".");
		// May stay null; callers treat null and empty as "no instance".
		openpagesInstanceName = System.getProperty("openpages.instance");
	}
	
	/**
	 * Get the OpenPages home directory.
	 * 
	 * @return      OpenPages home directory.
	 */
	public static final String getOpenpagesHomeDir() {
		return openpagesHome;
	}
	
	/**
     * Get the OpenPages instance name.
     * 
     * @return      OpenPages instance name, or null if not set.
     */
	public static final String getOpenpagesInstanceName() {
		return openpagesInstanceName;
	}
	
	/**
     * Set the private boolean flag that governs whether we are running in debug mode or not to true;
     */
	public static final void setDebugOn() {
		systemDebugOn = true;
	}

    /**
     * Set the private boolean flag that governs whether we are running in debug mode or not to false;
     */
    public static final void setDebugOff() {
        systemDebugOn = false;
    }

	/**
     * Return the debug flag that tells us the system is in debug mode
     * 
     * Defaults to  <code>false</code> unless setDebugOn() is invoked explicitly before calling this.
     * 
     * @return systemDebugOn The private debug flag
     */
    public static final boolean isDebugOn() {
        return systemDebugOn;
    }
	/**
	 * Called to initialize the environment.
	 * <p>
	 * Properties are loaded here.
	 * <p>
	 * IMPORTANT: this may be called multiple times.
	 */
	public static void setup()  {
		// setup() is idempotent once it has completed.
		if (globalInitialized) {
			return;
		}
		
		//
		// Load the properties.
		//
		auroraProps = new Properties();
		// Always add the openpages.home.dir property.
		auroraProps.setProperty("openpages.home.dir", openpagesHome);
		if (openpagesInstanceName != null)
		{
			auroraProps.setProperty("openpages.instance", openpagesInstanceName);
		}
		
		//
		// Load properties from my .env file.
		//
	    String bundleName = new StringBuilder().append(packageName).append(".env").toString();
	    // If the bundle is missing, getBundle throws MissingResourceException, setup() fails, and
	    // globalInitialized stays false.
	    ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
	    Enumeration names = bundle.getKeys();
	    
	    while (names.hasMoreElements()) {
		    String name = (String)names.nextElement();
		    String value = bundle.getString(name);
			// A bundle key can replace the openpages.home.dir or openpages.instance values set
			// above.
			auroraProps.setProperty(name, value);
		}
	    
		openpagesServerLoggingPackage = Package.getPackage(OPENPAGES_SERVER_LOGGING_PACKAGE_NAME);

		// Banner.
		System.out.println();
		System.out.println(new StringBuilder().append("OpenPages V").append(getReleaseNumber()).append(" starting ...").toString());
		System.out.println("OpenPages Global environment initialized.");

		globalInitialized = true;
	}
	
	/**
	 * Get the release version of the current application.
	 * <p>
	 * The implementation of this method checks if the 
	 * {@link com.prilaro.aurora.versionupdate.VersionUpdate} class exists
	 * or not. If it can be found, it will invoke its getVersionUpdateString
	 * method to get the referencing version update string. Otherwise, it
	 * checks the logging package info to retrieve the implementation version.
	 * 
	 * @return String   The version of the current build.
	 */
	public static String getReleaseNumber() {
		String implementationVersion = null;
		
		// check the {@link com.prilaro.aurora.versionupdate.VersionUpdate}
		// class exists or not. If it can be found, get the version update
		// string.
		try {
			// Any failure to load or call the version class is swallowed and the next fallback is
			// used.
			Class c = MiscUtil.loadClass(Environment.class.getClass(),OPENPAGES_SERVER_VERSION_UPDATE_CLASS_NAME);
			Method m = c.getDeclaredMethod("getVersionUpdateString");
			implementationVersion = (String) m.invoke(null);
		} catch (Exception e) {
			implementationVersion = null;
		}
		
		// The order is: version class, then the logging package's implementation version, then
		// "unknown".
		if(implementationVersion == null) {
			if(openpagesServerLoggingPackage != null)
				implementationVersion = openpagesServerLoggingPackage.getImplementationVersion();
			if(implementationVersion == null)
				implementationVersion = "unknown";				
		}

		return implementationVersion;
	}
	
	/** Internal properties. */
	protected static Properties auroraProps;
	

	

	/**
	 * Get the resolved value for the given property from the context.
	 * The context contains all the properties loaded at server start
	 * from the various properties files.
	 * 
	 * @param   attributeName   The name of the property whose value is queried.
	 * @return  String  Resolved property value if any.
	 */
	public static String getAttribute(String attributeName) {
		return getProperty(attributeName);
	}
	

	public static String getProperty(String key) {
		// auroraProps stays null until setup() runs, so the property getters must not be called
		// before it.
		return auroraProps.getProperty(key);
	}
	
	public static String getProperty (String key, String defaultValue) {
		String val = auroraProps.getProperty(key);
		// Only a missing key gets the default; an empty value is returned as is.
		if (val == null) {
			val = defaultValue;
		}
		return val;
	}
	
	public static Properties getProperties() {
		// Returns the live object, so changes made through it are seen by every caller.
		return auroraProps;
	}
	
	public static Properties getProperties(String startsWith){
		Properties filtered = new Properties();
		// propertyNames() also includes keys from any default Properties, and the result is a
		// separate copy.
		Enumeration<?> names = auroraProps.propertyNames();
		while (names.hasMoreElements()){
			String name = (String) names.nextElement();
			if (name.startsWith(startsWith)){
				filtered.put(name,auroraProps.getProperty(name));
			}
		}
		return filtered;
	}
	
	public static List<String> getPropertyAsList(String key, String separator){
		ArrayList<String> l = new ArrayList<String>();
		String v = getProperty(key);
		// A null, empty or blank value gives an empty list.
		if(v==null||v.trim().length()<1)
			return l;
		v = v.trim();
		// The separator is a set of delimiter characters and empty tokens are skipped: "a, b,,c"
		// with "," gives [a, b, c].
		StringTokenizer st = new StringTokenizer(v,separator);
		while(st.hasMoreTokens()){
			l.add(st.nextToken().trim());
		}
		return l;
	}
	
	/**
	 * Add property to the properties
	 * @param name 
	 * @param value
	 */
	protected void addProperty(String name, String value) {
		auroraProps.setProperty(name, value);
		
	}
	

	/**
	 * Retrieves the input stream for the resource to be loaded
	 * through the class loader of this class.
	 *
	 * @param resource The name of the resource to be located by the 
	 * resource loader. 
	 * @return The actual InputStream that corresponds to the resource.
	 * @exception IOException If the resource cannot be found.
	 */
	public static InputStream getInputStreamFromResource(String resource)
			throws IOException {
		InputStream is = null;
		String msg = new StringBuilder().append("Loading \"").append(resource).append("\" ...").toString();
		try {
			ClassLoader classLoader = Environment.class.getClassLoader();

			is = classLoader.getResourceAsStream(resource);

			if (is != null) {
				msg += " DONE.";
			} else {
				msg += " FAILED.";
				throw new IOException(new StringBuilder().append("Resource \"").append(resource).append("\" not found.").toString());
			}
		} catch (Exception ioe) {
			msg += " FAILED.";
			if (ioe instanceof IOException) {
				// Every failure reaches the caller as an IOException.
				throw (IOException) ioe;
			} else {
				throw new IOException(new StringBuilder().append("Resource \"").append(resource).append("\" not found.").toString());
			}
		}

		// The caller must close the returned stream.
		return is;
	}

	public static String getJvmEncoding() {
		return jvmEncoding;
	}
	
	/**
     * Default constructor.  This class is not meant to be instantiated.
     */
    protected Environment() {
    }
}
