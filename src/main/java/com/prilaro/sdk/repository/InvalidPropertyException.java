package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>Class Description: </strong> <p>
 * The exception thrown when invalid data is supplied to a property.
 * </p>
 * @see Property
 */
public class InvalidPropertyException extends OpenpagesRuntimeException {
    /**
     * This exception is unchecked. RANGE, RANGE_MIN and RANGE_MAX are also used as message ids by
     * getMessage below.
     */
    public static final int RANGE = -3377;
    public static final int RANGE_MIN = -3378;
    public static final int RANGE_MAX = -3379;
    public static final int INVALID_VALUE = -3380;
    public static final int INVALID_STRING = -3381;
    public static final int PROPERTY_REQUIRED = -3382;
    public static final int INVALID_VALUE_INT = -3383;
    public static final int INVALID_VALUE_FLOAT = -3384;
    public static final int INVALID_VALUE_DATE = -3385;
    public static final int INVALID_VALUE_FILE_RESOURCEID = -3386;
    public static final int INVALID_DATE_RANGE = -3388;
    public static final int INVALID_RANGE = -3389;
    public static final int VALIDATION_FAILED = -228;
    public static final int LS_VALIDATION_FAILED = -234;

	/**
	 * @param token The access token.
	 * @param errorMessage The error message.
	 * @param errorNumber The error number.
	 * @param t The throwable wrapped by the exception.
	 */
	protected InvalidPropertyException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable t) {
		super(token, errorMessage, errorNumber, t);
	}
	
	/**
	 * @param token The access token.
	 * @param errorMessage The error message.
	 * @param errorNumber The error number.
	 * @param parameters The parameters.
	 * @param t The throwable wrapped by the exception.
	 */
	public InvalidPropertyException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable t) {
		super(token, errorMessage, errorNumber, parameters, t);
	}

	/**
	 * Builds the exception from a message id and a single message parameter.
	 * @param token The access token.
	 * @param msgId The message id.
	 * @param errorNumber The error number.
	 * @param msgParam The message parameter.
	 * @param t The throwable wrapped by the exception.
	 */
	public InvalidPropertyException(AuroraAccessToken token, int msgId, String errorNumber, String msgParam, Throwable t) {
		
		// The message is looked up by msgId. The parameter list holds only msgParam, because the
		// null min and max are left out.
		super(token, ErrorMessageCache.getMessage(msgId), errorNumber, getList(msgParam, null, null), t);
	}

	/**
	 * Builds a range error from the given min and max constraints.
	 * @param min The minimum allowed value.
	 * @param max The maximum allowed value.
	 * @param propertyName The property generating the error.
	 * @param errorNumber The error number.
	 * @param t The throwable wrapped by the exception.
	 */
	public InvalidPropertyException(AuroraAccessToken token, String errorNumber, String propertyName, Comparable min, 
				Comparable max, Throwable t) {
        // The message depends on which bounds are given. The parameters are the property name
        // followed by whichever of min and max are non-null.
        super(token, getMessage(min, max), errorNumber, getList(propertyName, min, max), t);

	}

	/**
	 * Gets an error code based on the min or max constraints.
	 * @param min The minimum allowed value.
	 * @param max The maximum allowed value.
	 * @return The proper ErrorMessage object.
	 */
	private static ErrorMessage getMessage(Comparable min, Comparable max) {
		// Both bounds give RANGE, and only min gives RANGE_MIN. Every other case gives RANGE_MAX,
		// including both bounds null.
		int id = 0;
        if (min != null && max != null ) {
        	id = RANGE;
        } else if (min != null) { 
        	id = RANGE_MIN;
        } else {
        	id = RANGE_MAX;
        }
        return ErrorMessageCache.getMessage(id);
	}

	/**
	 * Constructs a parameter list from the input propertyName, min and max values.
	 * @param propertyName The property generating the error.
	 * @param min The minimum allowed value.
	 * @param max The maximum allowed value.
	 * @return The parameter list.
	 */
	private static List getList(String propertyName, Comparable min, Comparable max) {
		// The property name is always first, even when null. Absent bounds leave no gap. For
		// example, "age", min 1 and max null give ["age", 1], while min null and max 9 give
		// ["age", 9].
		List l = new ArrayList();
        l.add(propertyName);
        if (min != null) {
        	l.add(min);
        }
        if (max != null) {
        	l.add(max);
        }
        return l;
    }
}
