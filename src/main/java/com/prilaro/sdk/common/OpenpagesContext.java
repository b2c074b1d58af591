package com.prilaro.sdk.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.i18n.OpenpagesLocale;

/**
 * Thread-Local storage for parameters specific to the current
 * request.
 */
public class OpenpagesContext
{
	private LocaleId _localeId;

	private String _url;
	
	private AuroraAccessToken _token;
	
	private String _username;
	
	private String _remoteAddress;
	
	private String _remoteHost;

    /**
     * Holds one context per thread, and its values last for the thread's lifetime until cleared.
     */
    private static ThreadLocal threadLocal = new ThreadLocal();

	/**
	 * Locates the OpenpagesContext object in the thread's local store.  If none
	 * is present, a new one will be created and placed in the local store.
	 *  
	 * @return OpenpagesContext
	 * 
	 */
    public static final OpenpagesContext getContext()
    {
    	// Created on first use, so this never returns null.
    	OpenpagesContext ctx = (OpenpagesContext) threadLocal.get();
    	if (ctx == null)
    	{
    		ctx = new OpenpagesContext();
    		threadLocal.set(ctx);
    	}
    	return ctx;
    }

    /**
     * setLocaleId sets the LocaleId for this thread's context.
     * 
     * @param localeId The LocaleId to set
     * 
     */
    public static final void setLocaleId(LocaleId localeId)
    {
    	// The static setters always act on the calling thread's context.
    	OpenpagesContext ctx = getContext();
    	ctx._localeId = localeId;
    }
    
    /**
     * getLocaleId returns the LocaleId for the current thread's context.
     * 
     * @return LocaleId
     * 
     */
    public final LocaleId getLocaleId()
    {
    	return _localeId;
    }

    /**
     * getLocale returns the OpenpagesLocale in effect for the current
     * thread.  The LocaleId must be set first.
     * 
     * @return OpenpagesLocale or null
     * 
     */
    public final OpenpagesLocale getLocale()
    {
    	// Without a LocaleId no lookup is made, and null is returned.
    	if (_localeId == null)
    	{
    		return null;
    	}
    	
    	return I18NCache.getLocale(_localeId);
    }
    
    /**
     * setUrl sets the url for this thread's context.
     * 
     * @param url The url to set
     * 
     */
    public static final void setUrl(String url)
    {
    	OpenpagesContext ctx = getContext();
    	ctx._url = url;
    }
    
    /**
     * getUrl returns the url for the current thread's context.
     * 
     * @return String
     * 
     */
    public String getUrl()
    {
    	return _url;
    }    
    
    /**
     * setToken sets the AuroraAccessToken for this thread's context.
     * 
     * @param token The AuroraAccessToken to set
     * 
     */
    public static final void setToken(AuroraAccessToken token)
    {
    	OpenpagesContext ctx = getContext();
    	ctx._token = token;
    }
    
    /**
     * getToken returns the AuroraAccessToken for the current thread's context.
     * 
     * @return AuroraAccessToken
     * 
     */
    public AuroraAccessToken getToken()
    {
    	return _token;
    }
    
    /**
     * getRemoteAddress returns the remote address assocated with the current thread's context.
     * 
     * @return String
     * 
     */    
    public String getRemoteAddress()
    {
    	return _remoteAddress;
    }

	/**
	 * setRemoteAddress sets the remote address for this thread's context.
	 * 
	 * @param remoteAddress The remote address to set
	 * 
	 */
	public static void setRemoteAddress(String remoteAddress)
	{
		getContext()._remoteAddress = remoteAddress;
	}
    
    /**
     * getRemoteHost returns the remote host assocated with the current thread's context.
     * 
     * @return String
     * 
     */    
    public String getRemoteHost()
    {
    	return _remoteHost;
    }

	/**
	 * setRemoteHost sets the remote host for this thread's context.
	 * 
	 * @param remoteHost The remote host to set
	 * 
	 */
	public static void setRemoteHost(String remoteHost)
	{
		getContext()._remoteHost = remoteHost;
	}  

	/**
     * getUsername returns the username assocated with the current thread's context.
     * 
     * @return String
     * 
     */    
    public String getUsername()
    {
    	return _username;
    }

	/**
	 * setUsername sets the username for this thread's context.
	 * 
	 * @param username The username to set
	 * 
	 */
	public static void setUsername(String username)
	{
		getContext()._username = username;
	}

	/**
	 * clearContextParameters clears/resets the context parameters for this thread's context.
	 */
	public static void clearContextParameters()
	{
		// _url is not reset here, so it keeps the last value set on this thread.
		getContext()._localeId = null;
		getContext()._token = null;
		getContext()._username = null;
		getContext()._remoteAddress = null;
	    getContext()._remoteHost = null;
	}
}
