/*
 * Signals that building a synopsis list failed, wrapping the cause and optionally SQL error
 * details.
 */
package com.prilaro.aurora.service.persistence;

public class GetSynopsisListFailedException extends PersistenceException {

    /**
     * Constructor wrapping an exception.
     *
     */
    public GetSynopsisListFailedException(Exception e) {
        super(e);
    }

    /**
     * Constructor wrapping an exception with error information.
     *
     */
    public GetSynopsisListFailedException(ISqlErrorInfo errorInfo, Exception e) {
        super(errorInfo, e);
    }

}
