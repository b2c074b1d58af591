package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * <strong>Class Description: </strong> <p>
 * The exception thrown on an attempt to create an invalid resource association.
 * </p>
 */
public class InvalidAssociationException extends OpenpagesException {
	/**
	 * The default error used.
	 */
    public static final int DEFAULT= -4100;
    /**
     * The error when the parent and child are the same resource.
     */
    public static final int PARENT_SAME_AS_CHILD = -4101;
    /**
     * The error when a loop is seen in the hierarchy.
     */
    public static final int LOOP_IN_HIERARCHY = -4102;
    
	/**
	 * These constructors are protected, so only this package or subclasses create instances. The
	 * error number arrives as a String, while DEFAULT, PARENT_SAME_AS_CHILD and LOOP_IN_HIERARCHY
	 * are ints.
	 */
	protected InvalidAssociationException (AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber,
			Throwable t) {
		super(token, errorMessage, errorNumber, t);
	}
	
	protected InvalidAssociationException (AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber,
			List parameters, Throwable t) {
		super(token, errorMessage, errorNumber, parameters, t);
	}
}
