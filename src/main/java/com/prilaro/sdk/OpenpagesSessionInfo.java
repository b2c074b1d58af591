package com.prilaro.sdk;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.sdk.common.OpenpagesConstants;
import com.prilaro.sdk.i18n.LocaleId;

import java.io.Serializable;
import java.util.Properties;

import javax.naming.Context;

/**
 *  Session information.
 */
public class OpenpagesSessionInfo implements Serializable
{
	/**
	 * Kept as a constant string in the class; nothing in this class reads it.
	 */
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2002, 2015.";
	
	private static final long serialVersionUID = 6073346564174897759L;
    
	//  Connection environment
	private String appServer;
	private String icf;
	private String host;
	private int    port;
    
	//  User information
	private String  userName;
	/**
	 * Holds the default until login stores the type reported by the access token.
	 */
	private int authType = OpenpagesConstants.AUTH_DEFAULT;
	private LocaleId localeId;
    
    
	/**
	 *  Default constructor.
	 */
	private OpenpagesSessionInfo()
	{
	}
    
	/**
	 *  Initializes a new instance of the OpenpagesSessionInfo class using the specified
	 *  parameters.
	 *
     *  @param appServer Type of application server that hosts the Openpages server.
     *  @param host Name of the host that runs the application server.
     *  @param port Port number on which the application server listens for requests.
	 */
	OpenpagesSessionInfo(String appServer, String host, int port)
	{
		this( appServer, null, host, port );
	}
    
	/**
	 *  Initializes a new instance of the OpenpagesSessionInfo class using the specified
	 *  parameters.
	 *
     *  @param appServer Type of application server that hosts the Openpages server.
     *  @param icf Initial context factory class name, or null to resolve it from the environment.
     *  @param host Name of the host that runs the application server.
     *  @param port Port number on which the application server listens for requests.
	 */
	OpenpagesSessionInfo(String appServer, String icf, String host, int port)
	{
		// The SDK's entry point: the settings files are loaded before the first setting is read
		// (here and in the session's service lookups), which would else ask the registry first.
		AuroraEnv.setup();
		this.appServer = appServer;
		// An explicit icf always takes precedence. Otherwise the Aurora environment value is used,
		// falling back to the WebSphere naming factory.
		this.icf = (icf != null) ? icf : this.resolveICF( appServer );
		this.host = host;
		this.port = port;
	}
	
	/**
	 *  Get type of application server that hosts the Openpages server.
	 */
	public String getAppServer()
	{
		return this.appServer;
	}
    
	/**
	 *  Get the initial context factory that should be used when
	 *  instantiating Aurora connections.
     *
	 *  @return The initial context factory class name.
	 */
	public String getInitialContextFactory()
	{
		return this.icf;
	}
    
	/**
	 *  Get name of the host that runs the application server.
	 */
	public String getHost()
	{
		return this.host;
	}
	
	/**
	 *  Get port that is open for accessing the application server.
	 */
	public int getPort()
	{
		return this.port;
	}
	
    /**
     *  Get the service URL.
     */
	public String getServiceUrl()
	{
		String url;
		
		if (appServer.equalsIgnoreCase("WebSphere"))
		{
			url = "iiop://" + host + ":" + port ;
		}
		else
		{
			url = "iiop://" + host + ":" + port;
		}
		
		return url;
	}
	
	/**
	 *  Resolve the initial context factory from the Aurora environment.
	 */
	private String resolveICF( String appServer )
	{
		return AuroraEnv.getProperty("aurora.initialcontext.factory", "com.ibm.websphere.naming.WsnInitialContextFactory");
	}
    
	/**
	 *  Get user name under which the current session has been established.
	 */
	public String getUserName()
	{
		return userName;
	}
    
	/**
	 *  Set user name under which the current session has been established.
	 */
	void setUserName(String userName)
	{
		// The setters are package-private, so only classes in com.prilaro.sdk can change the
		// user, authentication type or locale.
		this.userName = userName;
	}
    
	/**
	 *  Get authentication type from session information.
	 */
	public int getAuthenticationType()
	{
		return authType;
	}
    
	/**
	 *  Set authentication type of the session.
	 */
	void setAuthenticationType(int authType)
	{
		this.authType = authType;
	}
    
	/**
	 *  Get locale ID.
	 */
	public LocaleId getLocaleId()
	{
		return localeId;
	}
    
	/**
	 *  Set locale ID.
	 */
	void setLocaleId(LocaleId localeId)
	{
		this.localeId = localeId;
	}
    
	/**
	 *  Return a {@link Properties} structure with connectivity information.
	 */
	Properties getConnectEnv()
	{
		Properties env = new Properties();
		
		// Uses the standard JNDI keys, unlike the "aurora.*" keys that OpenpagesSession.init
		// builds.
		env.put(Context.INITIAL_CONTEXT_FACTORY, this.getInitialContextFactory());
		env.put(Context.PROVIDER_URL, this.getServiceUrl());
		return env;
	}
    
	/**
	 *  Returns a string that represents the current object.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		// The initial context factory, authentication type and locale are left out of this text.
		sb.append( "Application Server = " + appServer );
		sb.append( "\nHost = " + host );
		sb.append( "\nPort = " + port );
		sb.append( "\nUser Name = " + userName );
		
		return sb.toString();
	}
	
}
