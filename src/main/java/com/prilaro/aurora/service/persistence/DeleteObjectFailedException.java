/*
 * Signals a failed delete. It can carry a stored-procedure result code from DBConstants, or wrap a
 * cause with SQL error details.
 */
package com.prilaro.aurora.service.persistence;

public class DeleteObjectFailedException extends PersistenceException {

    /**
     * Stays SP_ERR_UNKNOWN unless the int constructor is used; the wrapping constructors never set
     * it.
     */
    int executionErrorCode = DBConstants.SP_ERR_UNKNOWN;

    /**
     * No argument constructor.
     */
    public DeleteObjectFailedException() {
        super();
    }

    /**
     * Constructor with an execution error code.
     */
    public DeleteObjectFailedException(int code) {
        // Chaining to this() runs the no-argument superclass setup before the code overwrites the
        // default.
        this();
        executionErrorCode = code;
    }

    /**
     * Constructor wrapping an exception.
     */
    public DeleteObjectFailedException(Exception e) {
        super(e);
    }

    /**
     * Constructor wrapping an exception with error information.
     */
    public DeleteObjectFailedException(ISqlErrorInfo errorInfo, Exception e) {
        super(errorInfo, e);
    }

    /**
     * Gets the error code of the exception
     */
    public int getExecutionErrorCode() {
        return executionErrorCode;
    }

}
