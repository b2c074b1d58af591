package com.prilaro.aurora.service.common;

/**
 * A class for handling websphere exceptions
 *
 */
public class WebsphereExceptionHandler implements IServerExceptionHandler {

    /**
     * No op -- return -2 for Websphere.
     * 
     * @param t the {@link Throwable} to parse.
     * @return -2 for Websphere
     */
    public int parseException(Throwable t) {
        // Always -2; the throwable is not inspected.
        return -2;
    }

}
