package com.prilaro.aurora.service.repository;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * The Class ResourceNameInvalidException.
 */
public class ResourceNameInvalidException extends AuroraException
{
    /**
     * Instantiates a new resource name invalid exception.
     *
     */
    public
    ResourceNameInvalidException()
    {
    }

    /**
     * Instantiates a new resource name invalid exception.
     *
     * @param aString
     *            the message
     */
    public
    ResourceNameInvalidException(final String aString)
    {
        // The message goes to AuroraException unchanged. No cause or error code is kept.
        super(aString);
    }

}
