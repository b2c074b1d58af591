package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

/**
 * This exception is thrown when no Resource is found for a given id or name.
 */
public class ResourceNotFoundException extends AuroraException
{
	/**
	 * Defines the default exception code <code>-3100</code>.
	 */
	public static int DEFAULT = -3100;

	/**
	 * Defines the exception code <code>-3102</code> to use when an action is attempted
	 * on a non-existant file.
	 */
	public static int FILE_NOT_FOUND = -3102;

	/**
	 * Defines the exception code <code>-3104</code> to use when an action is attempted
	 * on a non-existant folder.
	 */
	public static int FOLDER_NOT_FOUND = -3104;

	/**
	 * Defines the exception code <code>-3107</code> to use when an action is attempted
	 * on a non-existant resource link.
	 */
	public static int RESOURCE_WITH_LABEL_NOT_FOUND = -3107;

	/**
	 * Defines the exception code <code>-3108</code> to use when an action is attempted
	 * with a null ResourceId.
	 */
	public static int NULL_RESOURCEID = -3108;

	/**
	 * Builds an exception specifying the Resource ID for which a Resource could not be found.
	 * @param	exceptionCode	The exeption code for this exception.
	 * @param	cause	The exception cause, if applicable.
	 * @param	resourceId	The identifier of the Resource for which a Resource could not be found.
	 */
	public ResourceNotFoundException( int exceptionCode, Throwable cause, ResourceId resourceId )
	{
		// No access token is attached here; the resource id is handed to generateParams to build
		// the exception parameters.
		super( null, exceptionCode, null, generateParams( resourceId ), cause );
	}

	/**
	 * Builds an exception specifying the Resource path name for which a Resource could not be found.
	 * @param	exceptionCode	The exeption code for this exception.
	 * @param	cause	The exception cause, if applicable.
	 * @param	pathName	The path name of the Resource for which a Resource could not be found.
	 */
	public ResourceNotFoundException( int exceptionCode, Throwable cause, String pathName )
	{
		// Same as the id constructor, except the path name is what generateParams receives.
		super( null, exceptionCode, null, generateParams( pathName ), cause );
	}

	/**
	 * Builds an exception specifying the list of parameters. This constructor is
	 * maintained for backward compatibility.
	 * @param	pAccessToken - the access token
	 * @param	pExceptionCode - the error code
	 * @param	pParams - list of parameters
	 * @param	pCause - the cause of the exception
	 */
	public ResourceNotFoundException( AuroraAccessToken pAccessToken, int pExceptionCode, List pParams, Throwable pCause )
	{
		// This constructor forwards the caller's access token, the params list as given, and the
		// cause to AuroraException.
		super( pAccessToken, pExceptionCode, null, pParams, pCause );
	}
}
