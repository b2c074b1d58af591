package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.util.ArgumentList;

public class ActorAlreadyExistException extends AuroraException
{
	/**
	 * With no actor type given, the combined user-or-group code is used.
	 */
	public ActorAlreadyExistException(AuroraAccessToken token, String msg)
	{
		super(token, USER_GROUP, new ArgumentList(msg));
    }
    
    public ActorAlreadyExistException(AuroraAccessToken token, int type, String msg)
    {
        super(token, resolveErrorCode(type), new ArgumentList(msg));
	}
	
	// actor type 1 is a user, 2 is a group
	private static int resolveErrorCode(int type)
	{
		if(type == 1) return USER;
		if(type == 2) return GROUP;
		return USER_GROUP;
	}
	
	public static final int USER_GROUP = -5041; //User or group already exists
	public static final int USER = -5040; //User already exists
	public static final int GROUP = -5042; //Group already exists
	
}
