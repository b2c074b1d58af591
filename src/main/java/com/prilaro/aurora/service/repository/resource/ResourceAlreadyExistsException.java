/*
 * Exception for a resource that already exists, built from an access token, an error code such as
 * the constants below, a parameter list and a cause.
 */
package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

/**
 * The exception thrown when a resource already exists.
 * 
 */
public class ResourceAlreadyExistsException extends AuroraException {
	private static final long serialVersionUID = 7404391029534925889L;

	public static final int RESOURCE = -3200;
	public static final int RESOURCE_2 = -3199;
	public static final int FILE     = -3202;
	public static final int FOLDER   = -3204;
	public static final int COPY_TO_ITSELF   = -3211;
	public static final int MOVE_TO_ITSELF   = -3212;
	public static final int RENAME_TO_ITSELF   = -3215;
	public static final int COPY_EXISTS   = -3213;
	public static final int MOVE_EXISTS   = -3214;
	
	
	
	public ResourceAlreadyExistsException(
		  AuroraAccessToken accessToken, 
		  int errorCode, 
		  List parameterList,
		  Throwable e) {
		// Always passes a null message, so only the code, parameter list and cause differ between
		// instances.
		super( accessToken, errorCode, null, parameterList, e);
    }
}
