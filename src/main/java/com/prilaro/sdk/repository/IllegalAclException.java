package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * <strong>Class Description: </strong> <p>
 * The exception thrown when an update on an ACL or resource
 * results in an invalid operation.
 * </p>
 * @see Acl
 */
public class IllegalAclException extends OpenpagesException {
	/**
	 * The default errorNumber.
	 */
    public static final int DEFAULT= -3018;
    /**
     * The errorNumber used when attempting to create an ACL on a resource that already has a
     * security set applied.
     */
    public static final int ILLEGAL_RESOURCE_ACL_REDUNDANT= -3023;
    
	/**
	 * These constructors are protected, so instances are created within this package or by
	 * subclasses. errorNumber is passed as a String, while the codes above are ints.
	 */
	protected IllegalAclException (AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber,
			Throwable t) {
		super(token, errorMessage, errorNumber, t);
	}
	
	protected IllegalAclException (AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber,
			List parameters, Throwable t) {
		super(token, errorMessage, errorNumber, parameters, t);
	}
}
