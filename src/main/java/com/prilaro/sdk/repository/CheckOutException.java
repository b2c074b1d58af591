package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * This class represents a check out related exception
 *
 */
public class CheckOutException extends OpenpagesException
{
    /**
     * error for check in/ out
     */
    public static final int DEFAULT = -3532;
    
    /**
     * error for check in/ out
     */
    public static final int ONLY_ASSETS = -3533;
    
    /**
     * error for check in
     */
    public static final int NOT_CHECKED_OUT = -3534;
    
    /**
     * error for check out
     */
    public static final int ALREADY_CHECKED_OUT = -3535;
    
    /**
     * error for recursive checkout
     */
    public static final int SOMEBODY_CHECKED_OUT = -3536;
    
    /**
     * error for delete
     */
    public static final int CANNOT_BE_DELETED_RESOURCE_CHECKED_OUT = -3547;
    
    /**
     * error for delete
     */
    public static final int CANNOT_BE_DELETED_RESOURCE_SOMEBODY_CHECKED_OUT = -3548;

    /**
     * Protected, so instances are created inside this package or by subclasses. errorNumber is a
     * String, while the codes above are ints.
     */
    protected CheckOutException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause)
    {
	super(token, errorMessage,errorNumber, parameters, cause);
    }

    /**
     * Same as the constructor above, but without a parameter list.
     */
    protected CheckOutException(AuroraAccessToken token, ErrorMessage errorMessage,String errorNumber, Throwable cause)
    {
	super(token, errorMessage, errorNumber, cause);
    }
}
