package com.prilaro.aurora.common;

import com.prilaro.aurora.common.logging.LogUtils;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.registry.AuroraRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Server environment setup for OpenPages Aurora.
 * <p>
 * Loads the server properties files on top of the global environment and
 * falls back to the registry for properties that are not defined there.
 */
public class AuroraEnv extends Environment {
	/**
	 * Set only at the end of setup(), so a setup() that throws before that point is retried on the
	 * next call.
	 */
	private static boolean initialized = false;

	/** The name of the package where properties would be loaded from. */
	public static String packageName = "com.prilaro.aurora";

	
	private static String globalPropertiesPath = null;
	private static String localPropertiesPath = null;

	private static String extEnvProperties = null;
	
	private static boolean isDB2 = false;

	private static boolean isCloud = false;

	private static boolean localJVMEnabled = false; 

	static {
		// Built once when the class loads, from openpages.home, which defaults to "." in
		// Environment.
		globalPropertiesPath = new StringBuilder().append(getOpenpagesHomeDir())
				.append("/aurora/conf/aurora.properties").toString();
		// For instance "op1" this is <home>/aurora/conf/op1-server.properties; with no instance
		// set it is <home>/aurora/conf/server.properties.
		localPropertiesPath = new StringBuilder().append(getOpenpagesHomeDir()).append("/aurora/conf/")
				.append(getOpenPagesInstancePrefix()).append("server.properties").toString();
		// The instance specific properties file is optional.
		File localProperties = new File(localPropertiesPath);
		if (!localProperties.exists()) {
			// A null path tells loadProps() to skip the local file.
			localPropertiesPath = null;
		}
		// This names a resource bundle under packageName on the class path, not a file path.
		extEnvProperties = System.getProperty("aurora.extenv.properties");
		LogUtils.configure();
	}
	
	/**
	 * Get the global properties path.
	 * <p>
	 * Note: the global properties are loaded first, then the
	 * local properties (if any) so the latter would override the former.
	 * 
	 * @return      global properties path.
	 */
	public static final String getGlobalPropertiesPath() {
		return globalPropertiesPath;
	}

	/**
	 * Get the local properties path.
	 * <p>
	 * Note: the global properties are loaded first, then the
	 * local properties (if any) so the latter would override the former.
	 * 
	 * @return      local properties path if exists.
	 */
	public static final String getLocalPropertiesPath() {
		return localPropertiesPath;
	}
	
	/**
	 * Called to initialize the environment.
	 * <p>
	 * Properties are loaded here.
	 * <p>
	 * IMPORTANT: this may be called multiple times.
	 */
	public static void setup() {
		if (initialized) {
			return;
		}

		// Only changes the banner text; a failed load does not stop setup.
		boolean errors = false;
		
		// Must run first: it creates auroraProps, which loadProps() writes into.
		Environment.setup();

		deleteFormFiles();
		
		try {
			loadProps();
		} catch (Exception e) {
			errors = true;

		}

		reloadProps();
		String dbType = getProperty("database.type");
		if (dbType != null && dbType.equalsIgnoreCase("DB2")) {
			// These flags are only ever set to true here, never reset.
			isDB2 = true;
		}
		// Environment.getProperty does not fall back to the registry, unlike the database.type
		// lookup above.
		String prodType = Environment.getProperty("product.type");
		if (prodType != null && prodType.equalsIgnoreCase("Cloud")) {
			isCloud = true;
		}

		// Banner.
		System.out.println(new StringBuilder("OpenPages Server environment initialized")
				.append(errors ? " with errors." : ".").toString());
		System.out.println();
		initialized =  true;
	}

	public static void reloadProps()  {
		// Errors are ignored here.
		try {
			loadProps();
		} catch(Exception e) {
		}

	}
	/**
	 * Load the properties from the files.
	 * 
	 * @exception   Exception   If any error occurred when loading properties.
	 */
	private static void loadProps() throws Exception {
		// Files load in order global, local, then the extenv bundle, so a key in a later source
		// replaces the earlier value.
		auroraProps.load(new FileInputStream(globalPropertiesPath));

		if (localPropertiesPath != null) {
			auroraProps.load(new FileInputStream(localPropertiesPath));
		}
		
		if (extEnvProperties != null && !extEnvProperties.isEmpty()) {
			// we load the additional extenv properties file
			String bundleName = new StringBuilder().append(packageName).append(".").append(extEnvProperties).toString();
		    ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
		    Enumeration<?> names = bundle.getKeys();
		    
		    while (names.hasMoreElements()) {
			    String name = (String)names.nextElement();
			    String value = bundle.getString(name);
			    
				auroraProps.setProperty(name, value);
			}
		}

	}

	
	
	/**
	 * Public function to load properties from arbitrary map.
	 * @param props a map of properties
	 */
	public  static void loadProps(Map<String,String> props) {
		for (String k : props.keySet()) {
			// Overwrites existing keys. Properties rejects a null key or value with a
			// NullPointerException.
			auroraProps.setProperty(k, props.get(k));
		}
	}
	
	/**
	 * Delete form files that OpenPages applications leave behind at 
	 * working directory.
	 */
	private static void deleteFormFiles() {
		File file = new File(".");
		File[] files = file.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				if (name.indexOf("_opfile_-")!= -1) {
					return true;
				}
				return false;
			}
		});
		for (int i = 0, n = files.length; i< n; i++) {
			files[i].delete();
		}
	}
	
	/**
	 * Get the resolved value for the given property from the context.
	 * The context contains all the properties loaded at server start
	 * from the various properties files.
	 * 
	 * @param   attributeName   The name of the property whose value is queried.
	 * @return  String  Resolved property value if any.
	 */
	public static String getAttribute(String attributeName) {
		return getProperty(attributeName, null);
	}
	
	public static String getProperty(String key) {
		return getProperty(key, null);
	}
	
	public static String getProperty (String key, String defaultValue) {
		// The registry is asked only when the key is absent from the loaded properties.
		String val = Environment.getProperty(key);
		if (val == null) {
			try {
				val = AuroraRegistry.getStringValue(key, defaultValue);
			} catch (Throwable t) {
				LoggerFactory.getLogger().error("AuroraEnv/Registry error!", t);
				// A registry failure is logged and treated as "not found", so callers get the
				// default rather than an exception.
				val = defaultValue;
			}
		}
		return val;
	}

	public static boolean isDB2() {
		return isDB2;
	}

	public static boolean isCloud() {
		return isCloud;
	}

	/**
	 * Default constructor.  This class is not meant to be instantiated.
	 */
	protected AuroraEnv() {
	}
	
	public static String getOpenPagesInstancePrefix() {
		// Returns "" when the instance name is unset or empty.
		if (getOpenpagesInstanceName() != null && getOpenpagesInstanceName().length() > 0) {
			return new StringBuilder().append(getOpenpagesInstanceName()).append("-").toString();
		}
		return "";
	}

	/**
	 * Used to set open pages context to local jvm scope
	 * @param enabled
	 */
	public static void setLocalJVM(boolean enabled){
		localJVMEnabled = enabled;
	}
	
	/**
	 * Returns true if aurora context is in local jvm
	 * scope
	 */
	public static boolean isLocalJVM() {
		boolean useLocalEJB = false;
		try {
			String useLocalEJBProperty = getProperty("server.use.local.ejb", "false");
			// Any text other than "true", in any case, parses as false.
			useLocalEJB=Boolean.parseBoolean(useLocalEJBProperty);
		} catch (Throwable t) {
			LoggerFactory.getLogger().error("Invalid server.use.local.ejb property", t);
		}
		
		// Both the runtime flag and the server.use.local.ejb property must be true.
		if (localJVMEnabled && useLocalEJB) {
			return true;
		}
		return false;
	}
}
