package com.prilaro.aurora.webapp.webdav;

import com.prilaro.aurora.common.AuroraEnv;

import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Static environment for the WebDAV layer, built on the shared AuroraEnv properties.
 */
public class WebdavEnv extends AuroraEnv {
	public static String davPackageName = "com.prilaro.aurora.webapp.webdav";


    // ----------------------------------------------------------- Constants


    /**
     * Default depth is infinite.
     */
    public static final int INFINITY = 3; // To limit tree browsing a bit


    /**
     * Lock request creating a new lock.
     */
    public static final int LOCK_CREATION = 0;


    /**
     * Lock request refreshing an existing lock.
     */
    public static final int LOCK_REFRESH = 1;


    /**
     * Default WebDAV timeout in seconds (1 hour).
     */
    public static final int DEFAULT_TIMEOUT = 3600;


    /**
     * Maximum WebDAV timeout in seconds (1 week)
     */
    public static final int MAX_TIMEOUT = 604800;

    /**
     * The full path name of the WebDAV properties standard namespace.
     */
    public static final String DEFAULT_NAMESPACE = "DAV:";


    /**
     * The abbreviated name of the WebDAV properties standard namespace.
     */
    public static final String DEFAULT_NAMESPACE_ABBR = "S";


    /**
     * Simple date format for the creation date.
     */
    public static final SimpleDateFormat formatter = new SimpleDateFormat
        ("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

    // HTTP date formats
     public static final SimpleDateFormat[] formats = {
        new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US),
        new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US),
        new SimpleDateFormat("EEEEEE, dd-MMM-yy HH:mm:ss zzz", Locale.US),
        new SimpleDateFormat("EEE MMMM d HH:mm:ss yyyy", Locale.US),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
    };

    private static String console = null;


    // --------------------------------------------------------- Properties

    public static final String CREATION_DATE     = "creationdate";
    public static final String LAST_MODIFIED     = "getlastmodified";
    public static final String NAME              = "displayname";
    public static final String TYPE              = "resourcetype";
    public static final String SOURCE            = "source";
    public static final String CONTENT_TYPE      = "getcontenttype";
    public static final String CONTENT_LANGUAGE  = "getcontentlanguage";
    public static final String CONTENT_LENGTH    = "getcontentlength";
    public static final String ETAG              = "getetag";
    /**
     * Unlike the names above, this is element markup, not a property name.
     */
    public static final String COLLECTION_TYPE   = "<collection/>";

    public static void setup()
	{
    	// Runs first so that entries from LocalStrings are written over any property of the same
    	// name already loaded.
    	AuroraEnv.setup();
		String bundleName = davPackageName + ".LocalStrings";
		// getBundle throws MissingResourceException if LocalStrings is absent, which ends setup at
		// this point.
		ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
		Enumeration names = bundle.getKeys();
		while(names.hasMoreElements()) {
			String name = (String)names.nextElement();
			String value = bundle.getString(name);
			auroraProps.setProperty(name, value);
		}

		console = WebdavEnv.getProperty("webdav.console.message.prefix","[WebDAV]");
		// Ensures a separator after the prefix, so the default "[WebDAV]" becomes "[WebDAV] ".
		if (!console.endsWith(" ")) { console += " "; }
	}

	public static String getString(String key) {
		return WebdavEnv.getProperty(key);
	}

	public static String getConsole() {
		return console;
	}
}
