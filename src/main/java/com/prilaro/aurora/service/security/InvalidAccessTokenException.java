/*
 * Exception that always carries SESSION_EXPIRED and passes a null access token to AuroraException.
 */
package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

public class InvalidAccessTokenException extends AuroraException
{

	private static final long serialVersionUID = 2901564393287715483L;
    public final static int SESSION_EXPIRED = -48;

    public InvalidAccessTokenException() {
        super(null,SESSION_EXPIRED);
    }
    
}
