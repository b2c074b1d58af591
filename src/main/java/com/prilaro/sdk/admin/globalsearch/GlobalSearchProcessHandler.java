package com.prilaro.sdk.admin.globalsearch;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.admin.registry.RegistryCache;
import com.prilaro.tool.encrypt.CryptUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;

/**
 *  @hide
 */
class GlobalSearchProcessHandler {
	private static final String GZIP_ENCODING = "gzip";
	private static final String ACCEPT_ENCODING_HEADER = "Accept-Encoding";
	private static final String BASIC_AUTH_HEADER = "Authorization";

	/**
	 * Processing Server
	 */
	private String searchServerUrl;

	/**
	 * Process Server Path
	 */
	private String queryPath;

	/**
	 * Connection Timeout
	 */
	private int connectionTimeout;

	/**
	 * Number of retry attempts
	 */
	private int numberAllowedRetries;

	/**
	 * Handle Redirect
	 */
	private boolean followRedirects;

	/**
	 * Allow compression
	 */
	private boolean allowCompression;

	// the solr user and password can be modified at runtime, so they are
	// reloaded from the registry when the server answers with HTTP 401
	private String solrUser;
	private String solrPassword;
	/**
	 * Ready-made Authorization header value: "Basic " plus the Base64 of user:password. It is null
	 * when no user id is set and empty when building it failed.
	 */
	private String userCredentials;

	private final Log logger = LoggerFactory.getLogger(GlobalSearchProcessHandler.class);

	/**
	 * Registry settings are read once here. Only the Solr user and password are ever reloaded, and
	 * only after an HTTP 401.
	 */
	public GlobalSearchProcessHandler() {
		initialize();
	}

	/**
	 * Executes a Global Search Process based on the arguments
	 * 
	 * @param options - Process action options
	 * @param processId - OpenPages process tracking id
	 * @throws Exception
	 */
	public void doAction(GlobalSearchProcessOptions options, long processId, AuroraAccessToken aat) throws Exception {
		// Shared across attempts. Each attempt opens a new connection, and the inner finally
		// disconnects it.
		HttpURLConnection solrConnection = null;
		// Counts requests sent, so "Request Retry Attempts" is the total number of requests: with
		// 3, at most three go out, plus one extra after a 401. With 0 or less, no request is sent
		// and no cache refresh happens.
		int numberOfTries = 0;
		boolean succeed = false;
		// retry only with http 401 status response
		boolean retryOnHttpResponseCode401 = true;

		//If process fails, retry process the configured number of times
		while (!succeed & numberOfTries < this.numberAllowedRetries) {
			try {
				numberOfTries++;
				logger.trace(String.format("Global Search Process Retries {%d}", numberOfTries));

				/* Setup HTTP Connection */
				long beforeSearch = System.currentTimeMillis();
				String requestUrl = "";
				try {
					// Only the argument is URL-encoded. The command names are plain words and the
					// process id is numeric.
					String formattedQueryPath = queryPath.replace("%{cmd}%", getHttpRequestCommand(options));
					formattedQueryPath = formattedQueryPath.replace("%{arg}%", URLEncoder.encode(getHttpRequestArgument(aat), "UTF-8"));
					formattedQueryPath = formattedQueryPath.replace("%{pid}%", Long.toString(processId));
					// With the default path, SYNC_INDEX, actor 42 and process 7, this appends
					// ".../opsearchtoolhandler?cmd=syncIndex&arg=-initiator+42&pid=7" to the
					// server URL.
					requestUrl = searchServerUrl + formattedQueryPath;

					logger.info(String.format("Process Request URL: %s", requestUrl));
					URL solrRequestUrl = new URL(requestUrl);
					
					long beforeHttp = System.currentTimeMillis();
					//Open connection

                    solrConnection =(HttpURLConnection) solrRequestUrl.openConnection();
					// Set configurable connection timeout
					solrConnection.setConnectTimeout(this.connectionTimeout);

					solrConnection.setInstanceFollowRedirects(followRedirects);
					// enable compression for requests
					if (allowCompression) {
						solrConnection.setRequestProperty(ACCEPT_ENCODING_HEADER, GZIP_ENCODING);
					}

					// userCredentials is null when no user id is configured and empty when
					// building it failed.
					if(StringUtil.isGood(userCredentials)) {
						solrConnection.setRequestProperty(BASIC_AUTH_HEADER, userCredentials);
					}

					logger.trace("Opening connection to URL");

					//Connect
					solrConnection.connect();

					//Determine if success by response code of 200
					if (solrConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						long afterHttp = System.currentTimeMillis();
						logger.trace(String.format("HTTP Connection Duration: %d ms", (afterHttp - beforeHttp)));
						succeed = true;
						// continue re-tests the loop condition, which now ends the loop. The
						// finally blocks still disconnect and refresh the cache.
						continue;
					} else if ((solrConnection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) && retryOnHttpResponseCode401) {
                        logger.info("Got HTTP 401 unauthorized from Solr server. Refreshing registry cache to pick up a possible update made to 'Solr User ID' and/or 'Solr Password'");
						// Only one credential reload per call. A second 401 falls through to the
						// error below and uses up a try like any other failure.
						retryOnHttpResponseCode401 = false;
						// Undoes the increment so the reload attempt is not counted.
						numberOfTries--; // we are not exhausting the retries due to an invalid user/password configured
						setUserCredentials(true);
						continue;
					}

					String errorMessage = String.format("Process Request HTTP Error response code: {%s} - {%d} ",
							solrConnection.getResponseMessage(),
							solrConnection.getResponseCode());
					logger.error(errorMessage);
					// Caught by the Throwable handler below and wrapped once more before it
					// reaches the retry logic.
					throw new Exception(errorMessage);
				} catch (SocketTimeoutException se) {
					// Only the connect timeout is set, so this reports that configured value.
					throw new Exception(String.format("Exception in Global Search Process. SocketTimeoutException, Timeout: %d ms", this.connectionTimeout), se);
				} catch (Throwable t) {
					logger.error(String.format("Exception in Global Search Process. URL: %s, Error: %s", requestUrl, t.getMessage()));
					throw new Exception(String.format("Exception in Global Search Process. Error: %s", t.getMessage()), t);
				} finally {
					if (solrConnection != null) {
						try {
							solrConnection.disconnect();
						} catch (Throwable t) {
							logger.trace("Could not disconnect SOLR HTTP connection", t);
						}
					}

					long afterProcess = System.currentTimeMillis();
					logger.debug(String.format("Process Duration: %d ms", (afterProcess - beforeSearch)));
				}
			} catch (Exception se) {
				logger.error("Process Exception encountered. Retrying Process request", se);
				// Earlier failures are logged and retried at once, with no delay. The failure on
				// the last try is rethrown.
				if (numberOfTries >= this.numberAllowedRetries) {
					throw se;
				}
			} finally {
				// we need to perform cache refresh regardless of success/failure
				refreshAssetCache(options.getAction());
			}
		}
	}

	/**
	 * refresh asset cache based on the action
	 * performed. only the create, sync and drop index actions need cache refresh
	 * @param action
	 * @return boolean - true if asset cache needs to be refresh
	 * @throws Exception
	 */
	private boolean refreshAssetCache(GlobalSearchProcessAction action) throws Exception {
		// Called from doAction's finally after every attempt, including failed ones and the 401
		// retry. An exception thrown here, such as for a null or unlisted action, replaces any
		// exception already in flight. doAction ignores the return value.
		boolean needsRefresh = false;

		switch (action) {
		case CREATE_INDEX:
		case SYNC_INDEX:
		case DROP_INDEX:
			needsRefresh = true;
			break;
		case ENABLE_SEARCH:
		case DISABLE_SEARCH:
		case CHECK_FOR_UPDATES:
		case ENABLE_FILE_SEARCH:
		case DISABLE_FILE_SEARCH:
			break;
		default:
			// Any action not listed above ends here. A new action has to be added to this switch
			// and to getRequestAction.
			throw new Exception(new StringBuilder("Fatal Error: Not a valid action (").append(action.name()).append(") type.").toString());
		}

		if (needsRefresh) {
			//Refresh asset type caches
			AssetTypeCache.refresh(new ArrayList<>());
		}

		return needsRefresh;
	}

	/**
	 * Gets request URL Action Method call name from GlobalSearchProcessAction
	 *
	 * @param action
	 * @return
	 */
	private static String getRequestAction(GlobalSearchProcessAction action) {
		// Unlisted actions keep this empty value, so the request goes out with an empty cmd.
		String actionParam = "";

		switch (action) {
		case CREATE_INDEX:
			actionParam = "createIndex";
			break;
		case SYNC_INDEX:
			actionParam = "syncIndex";
			break;
		case DROP_INDEX:
			actionParam = "dropIndex";
			break;
		case ENABLE_SEARCH:
			actionParam = "enableSearch";
			break;
		case DISABLE_SEARCH:
			actionParam = "disableSearch";
			break;
		case CHECK_FOR_UPDATES:
			actionParam = "checkForUpdates";
			break;
		case ENABLE_FILE_SEARCH:
			actionParam = "enableFileSearch";
			break;
		case DISABLE_FILE_SEARCH:
			actionParam = "disableFileSearch";
			break;
		default:
			break;
		}

		return actionParam;
	}

	/**
	 * Initialize the Process Handler based on Registry
	 */
	private void initialize() {
		searchServerUrl = Registry.getStringValue("/OpenPages/Platform/Search/Admin/Search Server Administration URL", "http://localhost:8985");
		queryPath = Registry.getStringValue("/OpenPages/Platform/Search/Admin/Query Path", "/solr/opsearchtool/opsearchtoolhandler?cmd=%{cmd}%&arg=%{arg}%&pid=%{pid}%");
		// Milliseconds, applied to connecting only.
		connectionTimeout = Registry.getIntValue("/OpenPages/Platform/Search/Connection Timeout", 60000);
		numberAllowedRetries = Registry.getIntValue("/OpenPages/Platform/Search/Request Retry Attempts", 3);
		allowCompression = Registry.getBooleanValue("/OpenPages/Platform/Search/Allow Compression", false);
		followRedirects = Registry.getBooleanValue("/OpenPages/Platform/Search/Follow Redirects", true);
		solrUser = Registry.getStringValue("/OpenPages/Platform/Search/Solr User ID", "");
		solrPassword = Registry.getStringValue("/OpenPages/Platform/Search/Solr Password", "");
		
		setUserCredentials(false);
	}
	
	private void setUserCredentials(boolean reloadFromRegistry) {
		if(reloadFromRegistry) {
			// Refreshes the registry cache first so that values changed at runtime are read
			// instead of cached ones.
			RegistryCache.getCache().doRefresh(0, null);
			solrUser = Registry.getStringValue("/OpenPages/Platform/Search/Solr User ID", "");
			solrPassword = Registry.getStringValue("/OpenPages/Platform/Search/Solr Password", "");			
		}
		
		try {
			userCredentials=getBasicAuthEncodedString(solrUser, solrPassword);
		} catch (Exception e) {
			// Replaces any earlier value, so stale credentials are not kept after a failed reload.
			userCredentials="";
			logger.error("Failed retrieving basic authentication credentials for Solr Admin", e);
		}
		
	}

	/**
	 * Gets request URL command in the following format <Action Method name>
	 *
	 * @param options
	 * @return
	 * @throws IOException
	 */
	private String getHttpRequestCommand(GlobalSearchProcessOptions options) throws IOException  {
		return getRequestAction(options.getAction());
	}

	/*
	 * Gets request URL arguments in the following format
	 *
	 * For GlobalSearchProcessAction.CHECK_FOR_UPDATES: -initiator <userId>
	 *
	 * All other process actions: -initiator <userId>
	 */
	private String getHttpRequestArgument(AuroraAccessToken token) throws IOException {
		String commandFormat = "-initiator %d";

		// %d needs an integral id. Actor 42 gives "-initiator 42".
		return String.format(commandFormat, token.getActorId().getId());

	}
	
	/**
	 * Builds the HTTP Basic authentication header value from the user id and
	 * the AES encrypted password, or returns null when no user id is set
	 * 
	 * @param userId
	 * @param password
	 * @return
	 * @throws IOException
	 */
	private String getBasicAuthEncodedString(String userId, String password) throws IOException {
		// With no user id, no header value is built and the password is never decrypted.
		if(StringUtil.isEmpty(userId)) {
			return null;
		}
		
		// The registry password is stored AES-encrypted and is decrypted only here. For example,
		// admin with password pw gives "Basic YWRtaW46cHc=".
		String credential = new StringBuilder(userId).append(":").append(CryptUtil.decryptWithAES(password)).toString();
		
		// Uses the platform default charset, so non-ASCII characters encode according to the JVM
		// setting.
		byte [] credBytes = credential.getBytes();
		// false turns off chunking, keeping the header value on one line.
		byte [] encodedCredBytes = Base64.encodeBase64(credBytes, false);
		String credEncodedString = new StringBuilder("Basic ").append(new String(encodedCredBytes)).toString();
		
		credential = null;
		// Clears the byte copies only. The returned String still holds the encoded value.
		Arrays.fill(credBytes, (byte)0);
		Arrays.fill(encodedCredBytes, (byte)0);
		
		return credEncodedString;
	}
}
