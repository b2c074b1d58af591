package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * DeleteFailedException can be thrown from any script deleting a resource
 * form the context
 */
public class DeleteFailedException extends ClientException {
    
    /**
     * @param cause the exception that is being wrapped in the DeleteFailedException
     */
    public DeleteFailedException(Throwable cause) {
        // deleteAssociatedResource wraps other failures in this type. The original exception stays
        // reachable as the cause.
        super(cause);
    }
}
