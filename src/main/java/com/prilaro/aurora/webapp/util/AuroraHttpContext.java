package com.prilaro.aurora.webapp.util;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.sdk.OpenpagesSession;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/*
 * This is a centralized class for managing access to HttpSession.
 * 
 * The data structures are created on the fly at their first usage.
 * 
 * The session object is organized as below:
 * 
 * 	HttpSession
 *  |--> "sessiondata" (all apps except the application app)
 *  |    |------> asset 
 *  |    |  |---> key 1 -> object of type 0
 *  |    |  |---> key 2 -> object of type 1
 *  |    |  |---> ...
 *  |    |  |---> key n -> object of type m
 *  |    |------> session, workflow, admin ...
 *  |--> "opSessionData" (the application app)
 *       |------> application
 *          |---> key 1 -> object of type 0
 *          |---> ...
 *          |---> key n -> object of type m
 * 
 * These data structures are keyed by the above app values.
 * Each app's data structure can hold stuff shared across the app.
 */
public class AuroraHttpContext
{

	// the app values used as bucket keys
	 public static String SESSION_APP = "session";
	 public static String ASSET_APP = "asset";
	 public static String WORKFLOW_APP = "workflow";
	 public static String ADMIN_APP = "admin";
	 public static String APPLICATION_APP = "application";

	public static String SESSION_LOCALE_KEY = "SessionLocaleKey";
	public static String OPENPAGES_SESSION_KEY = "OpenpagesSession";

	private static final String DEFAULT_SESSIONDATA_KEY = "sessiondata";
	private static final String OP_SESSIONDATA_KEY = "opSessionData";
	
	public static AuroraSession getAuroraSession(HttpSession session)
	{
		return (AuroraSession) AuroraHttpContext.getAttribute(session,
				SESSION_APP, "AuroraSession");
	}
	/**
	 * Stores the aurora-session, unless one is already stored.
	 * 	
	 * @param session
	 * @param auroraSession
	 * @throws Exception
	 */
	public static void setAuroraSession(HttpSession session, AuroraSession auroraSession) throws Exception
	{
		// Only the first session stored is kept. A second call is ignored until
		// removeAuroraSession clears it.
		AuroraSession  existSession = getAuroraSession(session);
		if(existSession == null )
			AuroraHttpContext.setAttribute(session, SESSION_APP,
				"AuroraSession", auroraSession);
	}
	public static void removeAuroraSession(HttpSession session)  throws Exception
	{
		AuroraSession  existSession = getAuroraSession(session);
		// The key stays with a null value, which reads back the same as never set.
		if(existSession != null )
			AuroraHttpContext.setAttribute(session, SESSION_APP,
				"AuroraSession", null);
	}


	public static void setAttribute(HttpSession session, String appKey,
			String attributeName, Object value)
	{
		HashMap bucket = getBucket(session, appKey);
		bucket.put(attributeName, value);
	}

	public static Object getAttribute(HttpSession session, String appKey,
			String attributeName)
	{
		HashMap bucket = getBucket(session, appKey);
		return bucket.get(attributeName);
	}

	public static AuroraLocale getAuroraLocale(HttpSession session)
	{
		HashMap data = getBucket(session, SESSION_APP);
		return (AuroraLocale) data.get("AuroraLocale");
	}

	public static void setAuroraLocale(HttpSession session, AuroraLocale locale)
	{
		HashMap data = getBucket(session, SESSION_APP);
		data.put("AuroraLocale", locale);
		// The plain Locale is also stored directly on the HttpSession, for readers that do not go
		// through the bucket. The locale must not be null.
		session.setAttribute(SESSION_LOCALE_KEY, locale.getLocale());
	}

	private static HashMap getSessionData(HttpSession session, String appKey)
	{

		// The application app keeps its bucket under its own top-level attribute. Every other app
		// key, known or not, shares "sessiondata". The app key must not be null.
		String dataAttr = appKey.equals(APPLICATION_APP) ? OP_SESSIONDATA_KEY
				: DEFAULT_SESSIONDATA_KEY;

		/*
		 * Get the global session data
		 */
		HashMap data = (HashMap) session.getAttribute(dataAttr);

		/*
		 * If it doesn't yet exist, then create it
		 */
		if (data == null)
		{
			// The map is created on first use and stored once. Later writes change this same map
			// in place.
			data = new HashMap();
			session.setAttribute(dataAttr, data);
		}

		return data;
	}

	/**
	 * Always returns a bucket, creating it if absent, so even a read leaves empty maps in the
	 * session. The session must not be null.
	 */
	private static HashMap getBucket(HttpSession session, String appKey)
	{

		HashMap data = getSessionData(session, appKey);

		HashMap bucket = (HashMap) data.get(appKey);

		if (bucket == null)
		{
			bucket = new HashMap();
			data.put(appKey, bucket);
		}

		return bucket;
	}

	public static void setOpenpagesSession(HttpServletRequest request,
			OpenpagesSession openpagesSession)
	{

		/*
		 * Associate the op session with the existing http session
		 */
		HttpSession session = request.getSession(false);

		// getSession(false) never creates a session, so the request must already have one.
		setAttribute(session, SESSION_APP, OPENPAGES_SESSION_KEY,
				openpagesSession);
	}

	public static void removeOpenpagesSession(HttpServletRequest request)
	{

		/*
		 * Remove the session object
		 */
		HttpSession session = request.getSession(false);
		setAttribute(session, SESSION_APP, OPENPAGES_SESSION_KEY, null);
	}

	public static OpenpagesSession getOpenpagesSession(
			HttpServletRequest request)
	{
		HttpSession session = request.getSession(false);
		OpenpagesSession openpagesSession = (OpenpagesSession) getAttribute(
				session, SESSION_APP, OPENPAGES_SESSION_KEY);
		return openpagesSession;
	}

}
