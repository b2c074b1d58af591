/*
 * Exception raised for an invalid home page panels configuration. It carries an access token, an
 * error code and any number of message parameters.
 */
package com.prilaro.aurora.service.admin.objectprofile;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ArgumentList;

//--------------------------------------------------------------------------
public class InvalidHomePagePanelsConfigurationException
	extends		AuroraException
{	
	public InvalidHomePagePanelsConfigurationException(AuroraAccessToken accessToken, int errorCode, Object... params)
	{
		// The varargs are wrapped in an ArgumentList before they reach AuroraException, so callers
		// can pass the parameters inline.
		super(accessToken, errorCode,new ArgumentList(params));
	}


	private static final long serialVersionUID = -507036324157544536L;
	public static final int DEFAULT = -2076;
}
