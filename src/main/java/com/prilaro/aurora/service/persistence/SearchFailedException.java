/*
 * Signals a failed persistence-layer search, built from a message, a cause, or SQL error details
 * with a cause. Each form is passed straight to the matching PersistenceException constructor.
 */
package com.prilaro.aurora.service.persistence;

/**
 * Exception thrown when a search fails in the persistence layer. 
 */
public class SearchFailedException extends PersistenceException
{
    /**
     * Used when there is no underlying exception to wrap.
     */
    public SearchFailedException(String message)
    {
        super(message);
    }

    /**
     * Constructor
     * @param cause the source exception.
     */
    public SearchFailedException(Exception cause)
    {
        super(cause);
    }
    
    public SearchFailedException(ISqlErrorInfo sqlErrorInfo, Exception cause)
    {
        super(sqlErrorInfo, cause);
    }
}
