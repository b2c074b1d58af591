/*
 * Signals that fetching an object failed. It wraps the underlying exception, optionally with
 * ISqlErrorInfo details about the SQL error.
 */
package com.prilaro.aurora.service.persistence;

/**
 * Exception thrown when an attempt to get an object fails.
 *
 */
public class GetObjectFailedException extends PersistenceException {

    /**
     * Class constructor wrapping an exception.
     * @param e the wrapped exception
     */
    public GetObjectFailedException(Exception e) {
        super(e);
    }

    /**
     * Class constructor wrapping an exception.
     * @param errorInfo the {@link ISqlErrorInfo} object containing error information
     * @param e the wrapped exception
     */
    public GetObjectFailedException(ISqlErrorInfo errorInfo, Exception e) {
        super(errorInfo, e);
    }

}
