package com.prilaro.aurora.service.repository.content;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Thrown by content handlers' extractProperties. Each constructor passes its message and/or cause
 * straight to AuroraException.
 */
public class ContentHandlerException extends AuroraException
{

    /**
     * Instantiates a new content handler exception.
     * 
     */
    public
    ContentHandlerException()
    {
    }

    /**
     * Instantiates a new content handler exception.
     * 
     * @param aString
     *        the message
     */
    public
    ContentHandlerException(final String aString)
    {
        super(aString);
    }

    /**
     * Instantiates a new content handler exception.
     * 
     * @param cause
     *        the cause
     */
    public
    ContentHandlerException(final Exception cause)
    {
        super(cause);
    }


    /**
     * Instantiates a new content handler exception.
     * 
     * @param aString
     *        the message
     * @param aCause
     *        the cause
     */
    public
    ContentHandlerException(final String aString, final Exception aCause)
    {
        // Both message and cause are kept, so callers can wrap a lower-level failure with context.
        super(aString, aCause);
    }

}
