package com.prilaro.sdk;

import java.io.Serializable;

/**
 * This is the main class for the OpenPages SDK.  In order to use the OpenPages SDK, take
 * advantage of this class methods to instantiate a class to establish a connection to the OpenPages
 * system, and retrieve a session in which to interact with the system.
 *
 * You instantiate this class by calling the public static method getInstance(). Each instance is a
 * connection to an instance of OpenPages. This instance can be used to create one or more sessions
 * to perform operations on the OpenPages system. This is a lightweight operation.
 *
 * <p><b>IMPORTANT: You should always call the OpenpagesSession.logout() method after you are
 * all done with the session.</b>
 *
 */
public class Openpages implements Serializable
{
	private final static String COPYRIGHT = "\ufffd Copyright IBM Corporation 2002, 2015.";
	public static final String OP_WEBSPHERE_SERVER	= "WebSphere";
	/**
	 * Both constants hold the same name; the two-argument getInstance connects with this default.
	 */
	public static final String OP_DEFAULT_SERVER	= "WebSphere";
	/**
	 * Runs OpenpagesEnv.setup once when the class is initialised, so the env properties are loaded
	 * before any getInstance or getInfo. If setup throws, class initialisation fails with
	 * ExceptionInInitializerError.
	 */
	static
	{
		OpenpagesEnv.setup();
	}

	/**
	 * Static, so it is shared by every instance and cached after the first successful build.
	 */
	private static OpenpagesInfo		info;

	/**
	 * The same info object is passed to every session created from this instance.
	 */
	OpenpagesSessionInfo 	sessionInfo;
	
	/**
	 * This constructor is used to create a connection info for the Openpages platform.
	 * @param sessionInfo this is a context object that contains the connection
	 * settings for the the session.
	 */
	private Openpages(OpenpagesSessionInfo sessionInfo)
	{
		this.sessionInfo = sessionInfo;
	}

	/**
	 * This method returns a new instance of this class for the specified host name and
	 * port number.
	 * @param hostName the host name.
	 * @param portNumber the port number for the Openpages platform.
	 * @return a non-null Openpages instance.
	 */
	public static Openpages getInstance(String hostName, int portNumber) 
	{
		return getInstance(OP_DEFAULT_SERVER, hostName, portNumber);
	}

	/**
	 * This method returns a new instance of this class for the specified host name and
	 * port number.
	 * @param appServerName the application server name.
	 * @param hostName the host name.
	 * @param portNumber the port number for the Openpages platform.
	 * @return a non-null Openpages instance.
	 */
	public static Openpages getInstance(String appServerName, String hostName, int portNumber) 
	{
		// Every call builds a new instance; nothing is cached per host or port.
		return new Openpages(new OpenpagesSessionInfo(appServerName, hostName, portNumber));
	}

	
	/**
	 * This method returns a new instance of this class for the specified host name and
	 * port number.
	 * @param appServerName the application server name.
	 * @param icfContext the initial context factory to use for the connection.
	 * @param host the host name.
	 * @param port the port number for the Openpages platform.
	 * @return a non-null Openpages instance.
	 */
	public static Openpages getInstance(String appServerName, 
					String icfContext, String host, int port) 
	{
		return new Openpages(new OpenpagesSessionInfo(appServerName, 
										icfContext, host, port));
	}


	/**
	 * This method returns the OpenPages session information of this instance. 
	 * @return the OpenpagesSessionInfo instance.
	 */
	public OpenpagesSessionInfo getSessionInfo()
	{
		return sessionInfo;
	}
	
	/**
	 * Use this method to retrieve the information for the OpenPages system on this server.
	 * @return an instance of the OpenpagesInfo, or null if it cannot be retrieved.
	 */
	public OpenpagesInfo getInfo()
	{
		// Not synchronized. Concurrent first calls may each build an info object, and any one of
		// them may end up cached.
		if (info == null)
		{
			try
			{
				String serverVersion = OpenpagesEnv.getServerVersion();
				String sdkVersion    = OpenpagesEnv.getPlatformSdkVersion();
				
				String copyright = OpenpagesEnv.getProperty("copyright",
										"Copyright (c) 2002-2006 OpenPages, Inc. All rights reserved.");
	
				info = new OpenpagesInfo(serverVersion, sdkVersion, copyright);
			}
			catch(Throwable th)
			{
				// info stays unavailable
			}
		}
		return info;
	}
	
	/**
	 * This method is used to create a connection to the OpenPages system. You call this
	 * method on an instance of this class that you use to connect to the OpenPages system.
	 * Passing in your user id and password as parameters, you will receive an instance
	 * of an OpenpagesSession that will be passed to subsequent methods.
	 * @param userName A unique name by which the user will be identified within the OpenPages system
	 * @param password The password credential of the user
	 * @param useLocalServices Value to indicate if user prefers to use LOCAL services (true),
	 * or REMOTE services (false)
	 * @return An instance of the OpenpagesSession
	 * @throws OpenpagesLoginException Thrown if there is a problem connecting to the OpenPages system 
	 * (e.g. incorrect userName or password)
	 */
	public OpenpagesSession createSession(String userName, String password, boolean useLocalServices)
			throws OpenpagesLoginException 
	{
        // All createSession overloads funnel into the LoginOptions form. Options not set here keep
        // their defaults.
        LoginOptions loginOptions = new LoginOptions();
        loginOptions.setUseLocalServices(useLocalServices);
        return createSession(userName, password, loginOptions);
	}

	/**
	 * This method is used to create a connection to the OpenPages system using
	 * remote services. Passing in your user id and password as parameters, you will
	 * receive an instance of an OpenpagesSession that will be passed to subsequent methods.
	 * @param userName A unique name by which the user will be identified within the OpenPages system
	 * @param password The password credential of the user
	 * @return An instance of the OpenpagesSession
	 * @throws OpenpagesLoginException Thrown if there is a problem connecting to the OpenPages system 
	 * (e.g. incorrect userName or password)
	 */
	public OpenpagesSession createSession(String userName, String password)
			throws OpenpagesLoginException 
	{
		// Defaults to remote services.
		return createSession(userName, password, false);
	}

	/**
	 * This method is used to create a connection to the OpenPages system. You call this
	 * method on an instance of this class that you use to connect to the OpenPages system.
	 * Passing in your user id and password as parameters, you will receive an instance
	 * of an OpenpagesSession that will be passed to subsequent methods.
	 * @param userName A unique name by which the user will be identified within the OpenPages system
	 * @param password The password credential of the user
	 * @param options the login options, including whether to use LOCAL services (true)
	 * or REMOTE services (false)
	 * @return An instance of the OpenpagesSession
	 * @throws OpenpagesLoginException Thrown if there is a problem connecting to the OpenPages system 
	 * (e.g. incorrect userName or password)
	 */
	public OpenpagesSession createSession(String userName, 
									String password, 
									LoginOptions options)
			throws OpenpagesLoginException 
	{
		// The local-services flag is read here for the session constructor, and login also
		// receives the full options.
		boolean useLocalServices = options.getUseLocalServices();
		// Each call creates a new session that is not tracked here; the caller owns it and must
		// log it out.
		OpenpagesSession openpagesSession = new OpenpagesSession(sessionInfo, useLocalServices);
		// If login throws, the session is never returned, so the caller has nothing to log out.
		openpagesSession.login(userName, password, options);
		return openpagesSession;
	}

	/**
	 * This method is used to create a connection to the OpenPages system. You call this
	 * method on an instance of this class that you use to connect to the OpenPages system.
	 * Passing in your user id and password as parameters, you will receive an instance
	 * of an OpenpagesSession that will be passed to subsequent methods.
	 * @param userName A unique name by which the user will be identified within the OpenPages system
	 * @param password The password credential of the user
	 * @param applicationId the application id.
	 * @param useLocalServices Value to indicate if user prefers to use LOCAL services (true),
	 * or REMOTE services (false)
	 * @return An instance of the OpenpagesSession
	 * @throws OpenpagesLoginException Thrown if there is a problem connecting to the OpenPages system 
	 * (e.g. incorrect userName or password)
	 */
	public OpenpagesSession createSession(String userName, String password, String applicationId,
				boolean useLocalServices)
			throws OpenpagesLoginException 
	{
        LoginOptions loginOptions = new LoginOptions();
        loginOptions.setApplicationId(applicationId);
        loginOptions.setUseLocalServices(useLocalServices);
        return createSession(userName, password, loginOptions);
	}

	/**
	 * This method is used to create a connection to the OpenPages system. You call this
	 * method on an instance of this class that you use to connect to the OpenPages system.
	 * Passing in your user id and password as parameters, you will receive an instance
	 * of an OpenpagesSession that will be passed to subsequent methods.
	 * @param userName A unique name by which the user will be identified within the OpenPages system
	 * @param password The password credential of the user
	 * @param applicationId the application id.
	 * @return An instance of the OpenpagesSession
	 * @throws OpenpagesLoginException Thrown if there is a problem connecting to the OpenPages system 
	 * (e.g. incorrect userName or password)
	 */
	public OpenpagesSession createSession(String userName, String password, String applicationId)
			throws OpenpagesLoginException 
	{
		// Defaults to remote services.
		return createSession(userName, password, applicationId, false);
	}	
	
	
	
	

}
