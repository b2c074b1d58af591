/*
 * Signals a denied repository action through negative error codes passed to AuroraException
 * together with the caller's access token and an argument list. Three constructors cover the
 * cases: no arguments, an argument list, or an argument list plus a cause. The static
 * resolveErrorCode turns a resource type and right into the matching file or folder code so
 * callers can build the exception from a failed permission check.
 */
package com.prilaro.aurora.service.repository.security;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.ArgumentList;

import java.util.List;

public class AccessDeniedException extends AuroraException{
	
	// Access denied error codes
	public static final int GENERAL                   		= -3002;
	public static final int READ_FILE                 		= -3003;
	public static final int WRITE_FILE                		= -3004;
	public static final int DELETE_FILE               		= -3005;
	public static final int MANAGE_FILE               		= -3006;
	public static final int ASSOCIATE_FILE            		= -3007;
	public static final int READ_FOLDER               		= -3008;
	public static final int WRITE_FOLDER              		= -3009;
	public static final int DELETE_FOLDER             		= -3010;
	public static final int MANAGE_FOLDER             		= -3011;
	public static final int ASSOCIATE_FOLDER          		= -3012;
	public static final int SUBTREE                   		= -3013;
	public static final int APP_PERMISSION            		= -3014;
	public static final int FIELD                     		= -3028;

	/**
	 * This group covers targets, moves and renames, and resolveErrorCode never returns any of
	 * these codes.
	 */
	public static final int TARGET			          		= -3231;
	public static final int MOVE_DELETE_FILE          		= -3232;
	public static final int MOVE_DELETE_FOLDER        		= -3233;
	public static final int MOVE_WRITE_TARGET_FILE			= -3234;
	public static final int MOVE_WRITE_TARGET_FOLDER       	= -3235;
	public static final int RENAME_FILE               		= -3236;
	public static final int RENAME_FOLDER             		= -3237;


	public AccessDeniedException(AuroraAccessToken accessToken, int code) {
		// With no arguments given, a list of four empty strings is passed on.
		super(accessToken, code, new ArgumentList("","","",""));
	}
	
	public AccessDeniedException(AuroraAccessToken accessToken, int code, List argList) {
		super(accessToken, code,  argList);
	}

	public AccessDeniedException(AuroraAccessToken accessToken, int code, List argList, Throwable cause) {
		// This form calls the five-argument superclass constructor with null in the third
		// position.
		super(accessToken,  code, null, argList, cause);
	}

	// resource type: 1 = file, 2 = folder; right: 1 = read, 2 = write, 3 = manage, 4 = delete, 5 = associate
	public static int resolveErrorCode(int resourceTypeId, int rightId) {
		// Any type other than 1 or 2, or a right outside 1 to 5, leaves GENERAL; for example
		// resolveErrorCode(3, 1) gives -3002.
		int result = GENERAL;
		
		if(resourceTypeId == 1) 
		{
			// The rights are tested in the order 1, 2, 4, 3, 5, which cannot change the result
			// because each value matches only one branch.
			if(rightId == 1) result = READ_FILE;
			else if(rightId == 2) result = WRITE_FILE;
			else if(rightId == 4) result = DELETE_FILE;
			else if(rightId == 3) result = MANAGE_FILE;
			else if(rightId == 5) result = ASSOCIATE_FILE;
		}
		else if (resourceTypeId == 2) 
		{
			// Folders use the same right numbers, so resolveErrorCode(2, 4) gives DELETE_FOLDER,
			// -3010.
			if(rightId == 1) result = READ_FOLDER;
			else if(rightId == 2) result = WRITE_FOLDER;
			else if(rightId == 4) result = DELETE_FOLDER;
			else if(rightId == 3) result = MANAGE_FOLDER;
			else if(rightId == 5) result = ASSOCIATE_FOLDER;
		}
		
		return result;
	}
}
