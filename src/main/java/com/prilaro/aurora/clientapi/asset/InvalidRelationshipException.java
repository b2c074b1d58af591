package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * Exception indicating a failure due to an invalid or incorrect
 * relationship being created within the context.
 *
 */
public class InvalidRelationshipException extends ClientException {
    
    /**
     * Constructor.
     * @param cause Throwable
     */
    public InvalidRelationshipException(Throwable cause) {
        // Only the cause is passed on; the type alone marks the bad relationship.
        super(cause);
    }    
}
