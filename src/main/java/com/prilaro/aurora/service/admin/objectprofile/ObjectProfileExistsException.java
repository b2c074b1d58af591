/*
 * Exception for an object profile item that already exists, keeping the conflicting name so
 * callers can read it through getName. Each constructor hands its code and details to
 * AuroraException. The name stays null when none can be taken from the arguments.
 */
package com.prilaro.aurora.service.admin.objectprofile;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

//---------------------------------------------------------------------------
public class ObjectProfileExistsException
	extends		AuroraException
{
	public ObjectProfileExistsException()
	{
		super();
	}

	//-----------------------------------------------------------------------
	public ObjectProfileExistsException(int code, String name)
	{
		// The message takes the form Name=X; for the name Risk it is Name=Risk.
		super(code, "Name=" + name);
		this.name = name;
	}


	//-----------------------------------------------------------------------
	public ObjectProfileExistsException(AuroraAccessToken accessToken, int errorCode, List parameters)
	{
		super(accessToken, errorCode, parameters);
		// Only the first parameter becomes the name, through its toString. An empty or null list
		// leaves the name null.
		if(parameters != null && parameters.size() > 0) {
			name = parameters.get(0).toString();
		}
	}

	//-----------------------------------------------------------------------
	public String getName()
	{
		return name;
	}

	//-----------------------------------------------------------------------
	private String name;

	public static final int GENERAL = 40;
	public static final int OBJECT_PROFILE = 41;
	public static final int OBJECT_PROFILE_VIEW = 42;
	public static final int OBJECT_PROFILE_SECTION = 43;

}
