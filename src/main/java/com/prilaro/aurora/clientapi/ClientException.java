package com.prilaro.aurora.clientapi;

import com.prilaro.aurora.common.I18n;

/**
 * Top-level exception class for the ClientAPI.
 * <p>A ClientException names a resource bundle and a message key within it, and may also accept
 * an array of objects to be inserted into the error message.
 */
public class ClientException extends Exception
{
	/**
	 * Sentinel key: getMessage returns an empty string for it without any bundle lookup.
	 */
	private final static String NO_MESSAGE = "no.message";
	private String messageKey;
	private Object[] messageArgs;
	private String resourceBundle = "";
	private Throwable cause;

	public ClientException(Throwable cause) {
		// Uses an empty bundle name and the sentinel key, so only the cause carries information.
		this("", NO_MESSAGE, cause);
	}
	
	public ClientException(String bundle, String messageKey, Throwable cause)
	{
		this(bundle, messageKey, new Object[0], cause);

	}

	public ClientException(String bundle, String messageKey, Object[] messageArgs, Throwable cause)
	{
		this.messageKey = messageKey;
		this.messageArgs = messageArgs;
		this.resourceBundle = bundle;
		this.cause = cause;
	}

	public String getMessage()
	{
		// A null messageKey makes this throw NullPointerException.
		if (messageKey.equals(NO_MESSAGE))
		{
			return "";
		}
		else
		{
			return I18n.getMessage(this.resourceBundle, messageKey, messageArgs);
		}
	}
	
	public String getMessageKey(){
		return messageKey;
	}
	
	public String getResourceBundleName(){
		return resourceBundle;
	}
	
	/**
	 * Returns the cause kept in this class's own field, which may be null.
	 */
	public Throwable getCause() 
	{
		return cause;
	}



}
