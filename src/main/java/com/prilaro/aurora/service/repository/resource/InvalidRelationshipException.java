package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

/**
 * Exception thrown with an invalid relationship value is provided - 
 * such as a parent or child ResourceId that does not exist.
 *  
 */
public class InvalidRelationshipException extends AuroraException
{

	/**
	 * Codes passed as errorCode to the token constructors.
	 */
	public static final int DEFAULT                   = 104;
	public static final int CYCLIC_RELATIONSHIP       = 105;
	public static final int SAME_PARENT_CHILD         = 106;
	public static final int PARENT_OR_CHILD_NOT_FOUND = 107;
	public final static int OTHER_RELATIONSHIP_EXISTS = 6028;
	
	/**
	 * Constructor 
	 * @see java.lang.Exception#Exception(java.lang.String)
	 */
	public InvalidRelationshipException(AuroraAccessToken token, int errorCode, String message, List parameterList)
	{
		// The message and parameter list are passed to AuroraException as given.
		super(token, errorCode, message, parameterList);
	}

	/**
	 * Constructor 
	 * @see java.lang.Exception#Exception(java.lang.String)
	 */
	public InvalidRelationshipException(AuroraAccessToken token, int errorCode, List parameterList)
	{
		super(token, errorCode, parameterList);
	}

	/**
	 * Constructor 
	 * @see java.lang.Exception#Exception(java.lang.String)
	 */
	public InvalidRelationshipException(AuroraAccessToken token, int errorCode, String message, List parameterList, Throwable e)
	{
		super(token, errorCode, message, parameterList, e);
	}
	
	/**
	 * The constructors without a token carry no parameter list.
	 */
	public InvalidRelationshipException()
	{
		super();
	}

	/**
	 * @param code
	 */
	public InvalidRelationshipException(int code)
	{
		super(code);
	}
	
	/**
	 * @param code
	 * @param msg
	 */
	public InvalidRelationshipException(int code, String msg)
	{
		super(code, msg);
	}
}
