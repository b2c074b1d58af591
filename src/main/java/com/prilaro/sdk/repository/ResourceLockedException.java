package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;
import com.prilaro.sdk.common.OpenpagesExceptionInfo;

import java.util.List;

public class ResourceLockedException extends OpenpagesException
{
    /**
     * Error numbers for lock failures. DEFAULT is the number handed to getOriginalErrorMessage
     * when wrapping a LockException.
     */
    public static final int DEFAULT = -3060;
    public static final int ASSOCIATION_NOT_ALLOWED_WHEN_PARENT_IS_LOCKED = -4050;   
    
    /**
     * @param token
     * @param errorMessage
     * @param errorNumber
     * @param cause
     */
    protected ResourceLockedException(AuroraAccessToken token,
            ErrorMessage errorMessage, String errorNumber, Throwable cause)
    {
        // This form carries no message parameters.
        super(token, errorMessage, errorNumber, null, cause);
    }
    
    /**
     * For some lock exceptions it is useful to indicate the resource that is
     * holding the lock.
     * 
     * @param token The sessionToken.
     * @param errorMessage the errorMessage.
     * @param errorNumber the errorNumber.
     * @param cause The cause.
     * @param resourceId The ResourceId that is holding the lock.
     */
    protected ResourceLockedException(AuroraAccessToken token, 
            ErrorMessage errorMessage, String errorNumber, Throwable cause, 
            ResourceId resourceId)
    {
        // The resource holding the lock becomes the message parameters through params.
        super(token, errorMessage, errorNumber, params(resourceId), cause);
    }
    
    protected ResourceLockedException(AuroraAccessToken token, 
             ErrorMessage errorMessage, String errorNumber, List parameters, 
             Throwable cause)
        {
            super(token, errorMessage, errorNumber, parameters, cause);
        } 
    
    protected ResourceLockedException(AuroraAccessToken token, 
            LockException cause)
    {
       // This rewraps a client-api LockException, taking its message, number and parameters from
       // the cause.
       super(token, 
               OpenpagesExceptionInfo.getOriginalErrorMessage(cause, DEFAULT), 
               OpenpagesExceptionInfo.getOriginalErrorNumber(cause),
               OpenpagesExceptionInfo.getOriginalParameters(cause),
               cause);
    } 
}
