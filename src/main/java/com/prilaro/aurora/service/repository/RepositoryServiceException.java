package com.prilaro.aurora.service.repository;

import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.framework.ServiceException;

import java.util.List;

/**
 * An exception to describe an error when performing some repository service operation.<br>
 */
public class RepositoryServiceException extends ServiceException
{

    /** the error code if we are doing something with an illegal character, e.g., resource name contining an illegal
     * character */
    public final static int INVALID_CHAR_ERROR = -15106;
    /**
     * Constructs a repository exception with no detail message.
     */
    public
    RepositoryServiceException()
    {
    }


    /**
     * Constructs a repository exception with the specified cause.
     * @param cause the cause
     */
    public RepositoryServiceException(Exception cause)
    {
        super(cause);
    }


    /**
     * Constructs a repository exception with the specified detail message and cause.
     * @param message the message
     * @param cause the cause
     */
    public RepositoryServiceException(String message, Exception cause)
    {
        super(message, cause);
    }

    /**
     * Constructs a repository exception with an error code and message
     * and also sets the original exception that caused this exception.
     * @param errorId - the error code
     * @param message - the message
     * @param originalException - the exception that caused this exception.
     */
    public RepositoryServiceException(int errorId, String message, Throwable originalException)
    {
        // The access token is read from the current ServiceContext when the exception is
        // constructed.
        super(ServiceContext.getContext().getAccessToken(), errorId, message, originalException);
    }

    /**
     * Constructs a repository exception with an error code and message parameters.
     * @param errorId - the error code
     * @param parameters - the list of parameters to populate the message with.
     */
    public RepositoryServiceException(int errorId, List parameters)
    {
        // Like the constructor above, the access token comes from the current ServiceContext.
        super(ServiceContext.getContext().getAccessToken(), errorId, parameters);
    }
}
