package com.prilaro.sdk;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.OpenpagesConstants;
import com.prilaro.sdk.i18n.LocaleId;

import java.io.Serializable;

/**
 * This class contains connection settings for OpenpagesSession.
 */
public class LoginOptions 
		implements Serializable 
{
	private final static String	COPYRIGHT = "\ufffd Copyright IBM Corporation 2005, 2007.";
	/**
	 * Keeps serialized instances compatible across field changes; changing it breaks
	 * deserialization of already stored instances.
	 */
	private static final long	serialVersionUID	= 2620252588747257907L;

	/**
	 * Null unless set. The createSession overloads that take no application id leave it null.
	 */
	private String applicationId;

	/**
	 * Defaults to remote services, the same default the two-argument createSession uses.
	 */
	private boolean 	useLocalServices = false;
	/**
	 * Kept as a boolean, so the login type can only be one of the two category constants; it
	 * defaults to internal.
	 */
	private boolean 	loginType = OpenpagesConstants.CATEGORY_INTERNAL;
	
	private String remoteAddress;
	private String remoteHost;
	
	/**
	 * Null unless set.
	 */
	private LocaleId localeId;

	/**
	 * Defaults to false and is changed only through setInVendorMode.
	 */
	private boolean inVendorMode = false;
	private AuroraAccessToken token	= null;		

	
	
	/**
	 * If true, the login is of type EXTERNAL, otherwise INTERNAL.
	 */
	public final static boolean	EXTERNAL	= OpenpagesConstants.CATEGORY_EXTERNAL;
	/**
	 * If true, the login is of type INTERNAL, otherwise EXTERNAL.
	 */
	public final static boolean	INTERNAL	= OpenpagesConstants.CATEGORY_INTERNAL;
	
	
	
	/**
	 * This method returns the Application ID.
	 * @return a valid Application id
	 */
	public String getApplicationId() {
		return applicationId;
	}

	/**
	 * This method sets the Application ID.
	 * @param applicationId the application id value
	 */
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}



	/**
	 * Check the login type.
	 * @return true for EXTERNAL login type, otherwise will return false.
	 */
	public boolean isExternal() {
		return loginType == OpenpagesConstants.CATEGORY_EXTERNAL;
	}

	/**
	 * Check the login type.
	 * @return true for INTERNAL login type, otherwise will return false.
	 */
	public boolean isInternal() {
		return loginType == OpenpagesConstants.CATEGORY_INTERNAL;
	}

	/**
	 * This method sets the login type. 
	 * @param isExternal a boolean flag
	 */
	public void setIsExternal(boolean isExternal) {

		// Passing false always resets the type to internal, whatever it was before.
		if (isExternal)
			loginType = EXTERNAL;
		else
			loginType = INTERNAL;
	}



	/**
	 * This method checks if the login option uses local services or not. 
	 * @return true if using local services otherwise returns false.
	 */
	public boolean getUseLocalServices() 
	{
		return useLocalServices;
	}

	/**
	 * This method sets the login option to use local services or not.
	 * @param useLocalServices a boolean flag
	 */
	public void setUseLocalServices(boolean useLocalServices) {
		this.useLocalServices = useLocalServices;
	}



	/**
	 * This method returns the locale id value. 
	 * @return the localeId value
	 */
	public LocaleId getLocaleId() {
		return localeId;
	}

	/**
	 * This method sets the locale id option. 
	 * @param localeId the given localeId value
	 */
	public void setLocaleId(LocaleId localeId) {
		this.localeId = localeId;
	}



	/**
	 * This method returns the remote IP address of the client.
	 * @return remoteAddress the IP address of the client
	 */
	public String getRemoteAddress() {
		return remoteAddress;
	}

	/**
	 * This method sets the remote IP address of the client.
	 * @param remoteAddress the IP address of the client
	 */
	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}



	/**
	 * This method returns the remote host name. 
	 * @return the remote host name
	 */
	public String getRemoteHost() {
		return remoteHost;
	}

	/**
	 * This method sets the remote host name.
	 * @param remoteHost the remote host name
	 */
	public void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	
	/**
	 * This field is only for system-managed login ids.
	 * @return true for vendor login, otherwise it is false.
	 */
	public boolean getInVendorMode() {
		return inVendorMode;
	}

	/**
	 * This field is only for system-managed login ids.
	 * @param inVendorMode the boolean flag
	 */
	public void setInVendorMode(boolean inVendorMode) {
		this.inVendorMode = inVendorMode;
	}

}
