/*
 * Signals a failed query by handing its cause, and optionally SQL error details and a message,
 * straight to the PersistenceException constructors; it adds no state or behaviour of its own.
 */
package com.prilaro.aurora.service.persistence;

/**
 * Exception thrown when a query fails during one of the operations, such as
 * Create, Read, Update, or Delete (CRUD).
 */
public class QueryFailedException extends PersistenceException
{

    public QueryFailedException(Exception cause)
    {
        super(cause);
    }
    
    public QueryFailedException(ISqlErrorInfo sqlErrorInfo, Exception cause)
    {
        super(sqlErrorInfo, cause);
    }
    
    /**
     * The error info and the message are both passed up unchanged, so their meaning is set by
     * PersistenceException.
     */
    public QueryFailedException(ISqlErrorInfo sqlErrorInfo, String message, Exception cause)
    {
        super(sqlErrorInfo, message, cause);
    }
}
