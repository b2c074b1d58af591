package com.prilaro.aurora.service.registry;

import com.prilaro.aurora.service.framework.ServiceException;

/**
 * This is the base exception used by the Registry service.
 */
public class RegistryServiceException extends ServiceException {
    /**
     * Creates a {@link RegistryServiceException} from the specified exception.
     * @param exception Exception.
     */
    public RegistryServiceException(final Exception exception) {
        // The cause is kept, so callers can still reach the original failure.
        super(exception);
    }
}
