/*
 * Holds fixed values for global search: the names of its modes and run states, registry path keys
 * for the search server and connection settings, and default values for several of those settings.
 * Every member is static, so the class is never needed as an instance.
 */
package com.prilaro.sdk.admin.globalsearch;

/**
 * 
 * This class is used to hold global search constants
 *
 */
public class GlobalSearchConstants {
	/**
	 * Mode names: disabled, incremental, full and sync.
	 */
	public final static String CURRENT_MODE_DISABLED = "DISABLED";
	
	public final static String CURRENT_MODE_INCREMENTAL = "INCREMENTAL";
	
	public final static String CURRENT_MODE_FULL = "FULL";

	public final static String CURRENT_MODE_SYNC = "SYNC";

	/**
	 * State names, running and stopped, kept separately from the mode names.
	 */
	public final static String CURRENT_STATE_RUNNING = "RUNNING";

	public final static String CURRENT_STATE_STOPPED = "STOPPED";
	
	/**
	 * Registry paths for the search server's administration URL and query path.
	 */
	public static final String SEARCH_ADMIN_SERVER_URL_REGISTRY =  "/OpenPages/Platform/Search/Admin/Search Server Administration URL";
	
	public static final String SEARCH_ADMIN_QUERY_PATH_REGISTRY =  "/OpenPages/Platform/Search/Admin/Query Path";
	
	public static final String SEARCH_REQUEST_RETRIES_REGISTRY = "/OpenPages/Platform/Search/Request Retry Attempts";

	public static final String SEARCH_ALLOW_COMPRESSION_REGISTRY = "/OpenPages/Platform/Search/Allow Compression";

	public static final String SEARCH_CONNECTION_TIMEOUT_REGISTRY = "/OpenPages/Platform/Search/Connection Timeout";
	
	public static final String SEARCH_SOCKET_TIMEOUT_INDEX_REGISTRY = "/OpenPages/Platform/Search/Socket Timeout (index)";
	
	public static final String SEARCH_FOLLOW_REDIRECTS_REGISTRY = "/OpenPages/Platform/Search/Follow Redirects";
	
	public static final String SEARCH_SOLR_USER_NAME_REGISTRY = "/OpenPages/Platform/Search/Solr User ID";
	
	public static final String SEARCH_SOLR_PASSWORD_REGISTRY =  "/OpenPages/Platform/Search/Solr Password";
	
	/**
	 * Defaults for the connection timeout, the index socket timeout and the retry count.
	 */
	public static final int DEFAULT_HTTP_CONNECTION_TIMEOUT = 60000;
	
	public static final int DEFAULT_SOCKET_TIMEOUT_INDEX = 1800000;

	public static final int DEFAULT_SEARCH_ERROR_RETRIES = 3;

	public static final String DEFAULT_SEARCH_ADMIN_SERVER_URL = "http://localhost:8985";
	
	/**
	 * The template carries three placeholders, %{cmd}%, %{arg}% and %{pid}%, which are to be
	 * replaced before the path is used.
	 */
	public static final String DEFAULT_SEARCH_ADMIN_QUERY_PATH = "/solr/opsearchtool/opsearchtoolhandler?cmd=%{cmd}%&arg=%{arg}%&pid=%{pid}%";
			
	/**
	 * The package-private constructor stops code outside this package from creating instances.
	 */
	GlobalSearchConstants(){
		super();
	}
}
