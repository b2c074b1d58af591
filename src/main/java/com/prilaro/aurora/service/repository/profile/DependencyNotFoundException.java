package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

/**
 * The exception that indicates that a dependency or controller id was not found.
 */
public class DependencyNotFoundException extends AuroraException
{
	public static final int DEPENDENCY_ID_NOT_FOUND    = -1450;
	public static final int CONTROLLER_ID_NOT_FOUND    = -1451;

	/**
	 * The only constructor, so every raise must supply a code from this class and a parameter
	 * list, with no message or cause.
	 */
	public DependencyNotFoundException(AuroraAccessToken accessToken, int exceptionCode, List exparams)
	{
		super(accessToken,exceptionCode,exparams);
	}
}
