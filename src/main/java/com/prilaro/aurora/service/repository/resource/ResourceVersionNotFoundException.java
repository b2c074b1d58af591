package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * This exception is thrown when a Resource version is expected but is not found.
 */
public class ResourceVersionNotFoundException extends AuroraException
{
	/**
	 * Construct an empty exception.
	 */
	public ResourceVersionNotFoundException()
	{
	}

	/**
	 * Construct an exception with the specified detail message.
	 * @param ver	The Resource version.
	 */
	public ResourceVersionNotFoundException( String ver )
	{
		// The version is quoted in the message; a null version shows as 'null'.
		super( new Exception( "Version '" + ver + "' not found." ) );
	}

	/**
	 * Construct an exception with the specified detail message.
	 * @param path	The path of the Resource.
	 * @param ver	The Resource version.
	 */
	public ResourceVersionNotFoundException( String path, String ver )
	{
		// Only the path is quoted here, not the version.
		super( new Exception( "Resource version " + ver + " for resource '" + path + "' not found." ) );
	}

	/**
	 * Construct an exception with the specified detail message.
	 * @param	majVer	The major Resource version.
	 * @param	minVer	The minor Resource version.
	 */
	public ResourceVersionNotFoundException( int majVer, int minVer )
	{
		// For example, 2 and 5 read as "2.5", the same form that Version.toString produces.
		super( new Exception( "Resource version \"" + majVer + "." + minVer + "\" not found." ) );
	}

	/**
	 * Construct an exception with a nested exception.
	 * @param ex	describes the exception.
	 */
	public ResourceVersionNotFoundException( Exception ex )
	{
		super( ex );
	}
}
